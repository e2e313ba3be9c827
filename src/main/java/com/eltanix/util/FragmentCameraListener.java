package com.eltanix.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Camera button of the photo popup shown for a fragment: closes the popup and takes a picture with the camera (request code 1), the result going to the fragment.
 */
final class FragmentCameraListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Activity activity;
	private final Fragment fragment;

	FragmentCameraListener(PopupWindow popupWindow, Activity activity, Fragment fragment) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		CommonUtils.captureImageFromFragment(fragment);
	}
}
