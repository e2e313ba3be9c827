package com.eltanix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support-v4 FragmentActivity that enters itself in ActivityStack
 * while it lives, so log-out and exit can close every screen.
 */
public class BaseActivity extends FragmentActivity {

	/** Set once onCreate has run. */
	protected boolean created;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.remove(this);
		super.onDestroy();
	}

	/** Shows a short toast with the text. */
	protected void showToast(String text) {
		android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	/** Shows a short toast with the string resource. */
	protected void showToast(int resId) {
		android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
	}
}
