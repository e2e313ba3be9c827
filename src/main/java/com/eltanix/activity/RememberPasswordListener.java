/*
 * Mirrors the remember-password checkbox into the saved preference and into the activity's
 * rememberPassword flag. LoginHandler passes that flag to saveLogin after a successful login. Both
 * branches commit at once, and the login screen's onCreate sets the preference back to true each
 * time.
 */
package com.eltanix.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class RememberPasswordListener implements OnCheckedChangeListener {
	final BaiheLoginActivity activity;

	RememberPasswordListener(BaiheLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (!arg1) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("save_password_or_not", false);
			editor.commit();
			activity.rememberPassword = false;
		} else {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("save_password_or_not", true);
			editor.commit();
			activity.rememberPassword = true;

		}
	}
}
