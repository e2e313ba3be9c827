/*
 * Sends a JSON object of ids to the service in the background and reports the parsed Boolean to
 * DestIdsDeleter's handler. A failed network check returns false without sending a request. Any
 * exception, including unboxing a null parse result, also becomes false, so onPostExecute always
 * gets a Boolean: true posts what 104 with the Boolean as obj, and false posts what 105.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.parser2.BooleanResultParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONObject;

final class DeleteResultTask extends LoadingAsyncTask {

	DestIdsDeleter owner;

	public DeleteResultTask(DestIdsDeleter owner, String message) {
		super(null, message, false);
		this.owner = owner;
	}

	/**
	 * params[0] must be the JSONObject built by DestIdsDeleter; its string form is passed to
	 * getAppRu.
	 */
	private Boolean request(Object[] params) {
		boolean bool;
		try {
			if (CommonUtils.refreshNetworkStatus(owner.context)) {
				JSONObject jsonObject = (JSONObject) params[0];
				String value = HttpWorkFactory.getInstance().getAppRu(
						jsonObject.toString());
				BooleanResultParser parser = new BooleanResultParser();
				bool = (Boolean) parser.parseResponse(value);
			} else {
				bool = false;
			}
		} catch (Exception exception) {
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
			message.what = 104;
			message.obj = result;
			owner.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 105;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
