package com.eltanix.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Album button of the photo popup shown for an activity: closes the popup and picks a picture from the gallery (request code 0).
 */
final class ActivityAlbumListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Activity activity;

	ActivityAlbumListener(PopupWindow popupWindow, Activity activity) {
		this.popupWindow = popupWindow;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		CommonUtils.pickImageFromActivity(activity);
	}
}
