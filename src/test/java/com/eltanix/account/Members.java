package com.eltanix.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltanix.R;
import com.eltanix.activity.EasyLoginActivity;


import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;
import stubs.backend.Member;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the account tests: members set up on the backend stand-in (one per test, with a
 * mobile no other test of the JVM uses), a device as a fresh install finds it, and waiting for
 * the app's background requests.
 */
public final class Members {

	private static int made;

	private Members() {
	}

	/** A mobile number that no other test of this JVM uses. */
	public static synchronized String newMobile() {
		return String.format("137%04d%04d", Integer.valueOf((int) (System.currentTimeMillis() / 1000 % 10000)),
				Integer.valueOf(++made));
	}

	/** A member the server knows, with this mobile, password and sex ("1" man, "0" woman). */
	public static Member member(String mobile, String password, String gender) {
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("nickname", "n" + mobile.substring(7));
		fields.put("gender", gender);
		fields.put("birthday", "1990-05-01");
		return Backend.store().register(mobile, password, fields);
	}

	/** Logs in on the log-in screen; the screen it started (Home on success), or null. */
	public static Intent logIn(String mobile, String password) throws Exception {
		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.phoneEditText)).setText(mobile);
		((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
		screen.findViewById(R.id.loginbutton).performClick();
		return nextStarted(screen);
	}

	/** Runs the main looper, with short real pauses for background requests, until done holds (5 s at most). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call().booleanValue(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
		}
	}

	/** The next activity that {@code from} started, waiting for it; null if none came. */
	public static Intent nextStarted(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return Boolean.valueOf(next[0] != null);
			}
		});
		return next[0];
	}
}
