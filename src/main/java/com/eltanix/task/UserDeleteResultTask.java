/*
 * Sends a JSON object of user ids to the service in the background and reports the parsed Boolean
 * to UserIdsDeleter's handler: true as what 102 with the Boolean as obj, false as what 103. A
 * failed network check returns false without sending a request. Any exception, including unboxing
 * a null parse result, also becomes false.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.parser2.BooleanResultParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONObject;

final class UserDeleteResultTask extends LoadingAsyncTask {

	UserIdsDeleter owner;

	public UserDeleteResultTask(UserIdsDeleter owner, String message) {
		super(null, message, false);
		this.owner = owner;
	}

	/**
	 * params[0] is the JSONObject built by UserIdsDeleter, and its string form is passed to
	 * getNewStatus.
	 */
	private Boolean request(Object[] params) {
		boolean bool;
		try {
			if (CommonUtils.refreshNetworkStatus(owner.context)) {
				JSONObject jsonObject = (JSONObject) params[0];
				String value = HttpWorkFactory.getInstance().getNewStatus(
						jsonObject.toString());
				BooleanResultParser parser = new BooleanResultParser();
				bool = (Boolean) parser.parseResponse(value);
			} else {
				bool = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			bool = false;
		}
		return bool;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return request(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if (((Boolean) result).booleanValue()) {
			Message message = new Message();
			message.what = 102;
			message.obj = result;
			owner.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 103;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
