package com.eltanix.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Album button of the photo popup shown for a fragment: closes the popup and picks a picture from the gallery (request code 0), the result going to the fragment.
 */
final class FragmentAlbumListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Activity activity;
	private final Fragment fragment;

	FragmentAlbumListener(PopupWindow popupWindow, Activity activity, Fragment fragment) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		CommonUtils.pickImageFromFragment(fragment);
	}
}
