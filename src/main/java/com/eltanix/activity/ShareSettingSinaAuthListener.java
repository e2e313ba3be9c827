/*
 * Handles the results of the "sina" authorization on the share settings screen. On success it
 * passes on the returned values, saves two derived strings to preferences and opens the "sina"
 * share dialog; both error callbacks show the share_fail toast.
 */
package com.eltanix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.eltanix.R;
import com.eltanix.share.ShareHelper;
import com.eltanix.util.CommonUtils;

/**
 * 分享设置页面 新浪微博 授权 监听
 */
final class ShareSettingSinaAuthListener
		implements com.d.a.n {
	
	final ShareSettingActivity activity;
	ShareSettingSinaAuthListener(ShareSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public final void a(Bundle values) {
		String token = values.getString("access_token");
		String urlstr = values.getString("expires_in");
		// The "access_token" value and com.d.a.k.d() build the com.d.a.a object, which then takes
		// the "expires_in" value and is passed to com.d.a.k.a().a.
		com.d.a.a accesssToken = new com.d.a.a(token,
				com.d.a.k.d());
		accesssToken.a(urlstr);
		com.d.a.k.a().a(accesssToken);

		// 记录token.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("sina_oauth_token", com.d.a.k.a().b().a());
		editor.putString("sina_oauth_secret", com.d.a.k.a().b().c());
		editor.commit();

		activity.shareHelper = new ShareHelper(activity, activity.fromPage,
				activity.oid, activity.loveType, activity.iconPath);
		activity.shareHelper.showShareDialog("sina");
	}

	@Override
	public final void a(com.d.a.o error) {
		CommonUtils.showLongToastRes(activity, R.string.share_fail);
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(com.d.a.d error) {
		CommonUtils.showLongToastRes(activity, R.string.share_fail);
	}
}
