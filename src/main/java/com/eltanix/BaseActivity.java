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
}
