package com.eltanix.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Camera button of the photo popup shown for an activity: closes the popup and takes a picture with the camera (request code 1).
 */
final class ActivityCameraListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Activity activity;

	ActivityCameraListener(PopupWindow popupWindow, Activity activity) {
		this.popupWindow = popupWindow;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		CommonUtils.captureImageFromActivity(activity);
	}
}
