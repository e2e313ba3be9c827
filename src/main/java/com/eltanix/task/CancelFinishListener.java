/*
 * Finishes the activity when the dialog it listens to is cancelled. The constructor cast requires
 * the given context to be an Activity.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener {

	private Activity activity;
	final ProfileManager owner;

	public CancelFinishListener(ProfileManager owner, Context context) {
		this.owner = owner;
		activity = (Activity) context;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.finish();
	}
}
