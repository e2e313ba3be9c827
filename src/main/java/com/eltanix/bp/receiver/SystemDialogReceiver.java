package com.eltanix.bp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltanix.BaiheApplication;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.fragment.SearchFragment;

/**
 * Registered by HomeActivity for ACTION_CLOSE_SYSTEM_DIALOGS: when the member presses the home
 * key the app goes to the background, and the same flags are set as when HomeActivity sends
 * itself home on back, so the advert and banner show again on return.
 */
public class SystemDialogReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			RecommendFragment.advertShowable = true;
			SearchFragment.bannerVisible = true;
			BaiheApplication.wentToBackground = true;
		}
	}
}
