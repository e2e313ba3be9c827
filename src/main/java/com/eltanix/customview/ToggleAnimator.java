package com.eltanix.customview;

/**
 * Slides a {@link SwitchButton}'s thumb to the checked or unchecked end in small steps (run by
 * its {@link AnimationHandler}) and then sets the checked state.
 */
final class ToggleAnimator {

	/** Thumb movement per 10 ms step, in pixels. */
	static final float STEP = 8f;

	private final SwitchButton button;
	boolean target;

	ToggleAnimator(SwitchButton button, byte unused) {
		this.button = button;
	}

	/** Starts sliding to the checked end (true) or the unchecked end (false). */
	void animateTo(boolean checked) {
		target = checked;
		button.animationHandler.removeMessages(0);
		button.animationHandler.removeMessages(1);
		SwitchButton.sendAnimationMessage(button, checked);
	}

	/** Moves the thumb one step; true once it has reached its end and the state is set. */
	boolean step(boolean checked) {
		float end = checked ? button.checkedX : button.uncheckedX;
		float next = checked ? Math.min(end, button.thumbCenterX + STEP)
				: Math.max(end, button.thumbCenterX - STEP);
		button.thumbCenterX = next;
		button.checkedOffset = button.centerToLeft(next);
		button.invalidate();
		if (next == end) {
			button.setChecked(checked);
			return true;
		}
		return false;
	}
}
