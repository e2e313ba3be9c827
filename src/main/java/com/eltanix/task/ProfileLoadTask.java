/*
 * Loads one user's profile by uid behind a cancelable dialog and posts the outcome to
 * ProfileManager's handler, if one is set.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.eltanix.entitypojo.UserProfile;

final class ProfileLoadTask extends
		DialogAsyncTask<String, Void, Object> {

	ProfileManager owner;

	public ProfileLoadTask(ProfileManager owner, Activity activity,
			DialogInterface.OnCancelListener onCancelListener, String message) {
		super(activity, onCancelListener, true, message, false);
		this.owner = owner;
	}

	private Object loadUser(String[] params) {
		Object result;
		try {
			result = owner.service.getProfile(params[0]);
		} catch (Exception exception) {
			exception.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return loadUser(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		Message message = new Message();
		// A UserProfile is posted as obj with what 592137, and a result equal to the
		// parameter-error string gets what 1052691. Any other non-null result gets 1052690, as
		// does a null result or a thrown exception.
		if (result != null) {
			if (result instanceof UserProfile) {
				message.obj = result;
				message.what = 592137;
			} else if (result.equals("参数错误")) {
				message.what = 1052691;
			} else {
				message.what = 1052690;
			}
		} else {
			message.what = 1052690;
		}
		if (owner.handler != null) {
			owner.handler.sendMessage(message);
		}
	}
}
