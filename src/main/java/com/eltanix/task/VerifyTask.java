/*
 * Reports an event for the given user and token to the server and reads the JSON reply, posting
 * through CommentManager's static handler. It posts 10000001 with the raw reply when code is "0"
 * and ret is "1". Every other outcome posts 10000002, including being offline, a malformed reply
 * or any exception. The token is returned as the task result either way.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyTask extends AsyncTask<Object, String, String> {
	
	final CommentManager owner;
	
	private String token;
	
	private String userId;
	
	private Context context;

	public VerifyTask(CommentManager owner, Context context,
			String username, String password) {
		this.owner=owner;
		this.context = context;
		userId = username;
		token = password;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private String verifyRemote() {
		try {
			// Offline, a failure message is posted.
			if (CommonUtils.refreshNetworkStatus(CommentManager.appContext)) {
				HttpWorkFactory api = HttpWorkFactory.getInstance();
				String xml = api.reportEvent(context, userId, token);
				try {
					// A null or malformed reply is caught by one of the two handlers and also ends
					// in 10000002.
					JSONObject obj = new JSONObject(xml);
					// getString throws JSONException when the key is absent, so a reply without
					// code or ret fails too.
					String code = obj.getString("code");
					if (!StringUtils.isEmpty(code) && "0".equals(code)) {
						String codeT = obj.getString("ret");
						// E.g. {"code":"0","ret":"1"} posts 10000001, while {"code":"0","ret":"2"}
						// posts 10000002.
						if (!StringUtils.isEmpty(codeT) && "1".equals(codeT)) {
							// 成功
							Message msg = new Message();
							msg.obj = xml;
							msg.what = 10000001;
							CommentManager.handler.sendMessage(msg);
						} else {
							// 失败
							Message message = new Message();
							message.what = 10000002;
							CommentManager.handler.sendMessage(message);
						}
					} else {
						Message message = new Message();
						message.what = 10000002;
						CommentManager.handler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 10000002;
					CommentManager.handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 10000002;
				CommentManager.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 10000002;
			CommentManager.handler.sendMessage(msg);
		}
		return token;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return verifyRemote();
	}
}
