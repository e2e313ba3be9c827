package com.eltanix.customview;

/** Told when a control's action happens (the voice button's long press). */
public interface OnActionListener {

	void onAction();
}
