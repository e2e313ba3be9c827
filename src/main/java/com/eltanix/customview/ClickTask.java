package com.eltanix.customview;

/** Performs a posted tap on a {@link SwitchButton}. */
final class ClickTask implements Runnable {

	private final SwitchButton button;

	ClickTask(SwitchButton button, byte unused) {
		this.button = button;
	}

	@Override
	public void run() {
		button.performClick();
	}
}
