package com.eltanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltanix.activity.EasyLoginActivity;

/**
 * OK button of the "already registered" dialog: counts the click under the given event name
 * and takes the member to the log-in screen instead of the registration.
 */
final class LoginDialogClickListener implements View.OnClickListener {

	private final Context context;
	private final String eventName;

	LoginDialogClickListener(Context context, String eventName) {
		this.context = context;
		this.eventName = eventName;
	}

	@Override
	public void onClick(View view) {
		com.umeng.a.a_2.b(context, eventName);
		context.startActivity(new Intent(context, EasyLoginActivity.class));
		((Activity) context).finish();
	}
}
