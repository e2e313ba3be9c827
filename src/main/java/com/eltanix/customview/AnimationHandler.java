package com.eltanix.customview;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a {@link SwitchButton}'s slide: each message (1 = towards checked, 0 = towards unchecked)
 * moves the thumb a step and queues the next until it arrives.
 */
final class AnimationHandler extends Handler {

	private final SwitchButton button;

	AnimationHandler(SwitchButton button, byte unused) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean checked = msg.what == 1;
		if (!button.toggleAnimator.step(checked)) {
			SwitchButton.sendAnimationMessage(button, checked);
		}
	}
}
