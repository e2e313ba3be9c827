/*
 * Sends an action request from the current user to a target user and turns the asynchronous reply
 * into toasts and status messages for a caller's handler. prepareCall stores the request fields
 * and a TransferTask, and sendRequest packs them for ActivityRequests.loadMessages, whose replies
 * reach callbackHandler. That handler reads the fields as they stand when each reply arrives, so
 * prepareCall must run first, and a later prepareCall changes how earlier replies are handled.
 * checkSayHi is a separate local pre-check.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

public final class PhotoSayHiManager {

	public PhotoSayHiManager(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		// Mode 0 opens the private CallStatus file, where a successful sendHi with no replyText
		// records isCall true.
		prefs = this.context.getSharedPreferences("CallStatus", 0);
		this.uid = BaiheApplication.getCurrentUser().getUid();
		// The no-argument Handler binds to the thread running this constructor, so the manager
		// must be built on a Looper thread, normally the UI thread.
		callbackHandler = new Handler() {

			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Final reply: null is a network error, a String is shown, and an Integer is a
				// status code. pending is forwarded to resultHandler as what 10 (failure), 3
				// (text) or 11 (success); -1 forwards nothing.
				case 0:
					if (msg.obj == null) {
						if (resultHandler != null) {
							Message m = new Message();
							m.what = 10;
							m.obj = pending;
							resultHandler.sendMessage(m);
						}
						CommonUtils.showLongToast(PhotoSayHiManager.this.context,
								PhotoSayHiManager.this.context.getResources().getString(R.string.common_net_error));
					} else if (msg.obj instanceof String) {
						if (resultHandler != null) {
							Message m = new Message();
							m.what = 3;
							m.obj = pending;
							resultHandler.sendMessage(m);
						}
						String result = (String) msg.obj;
						// action is dereferenced with no null check, so prepareCall must have set
						// it before any reply arrives.
						if (action.equals("wannaPhoto")) {
							if (result != null) {
								CommonUtils.showLongToast(PhotoSayHiManager.this.context, replyText);
							} else {
								CommonUtils.showLongToast(PhotoSayHiManager.this.context,
										PhotoSayHiManager.this.context.getResources().getString(R.string.msg_sayhi_ok));
							}
						} else {
							CommonUtils.showLongToast(PhotoSayHiManager.this.context, result);
						}
					} else if (msg.obj instanceof Integer) {
						// Example: 1 posts what 11 and, for sendHi without replyText, shows the OK
						// toast and saves isCall. 0 or 2 posts what 10 with a fail toast. -1 only
						// shows the server-error toast.
						int stateCode = (Integer) msg.obj;
						if (stateCode == 1) {
							if (resultHandler != null) {
								Message m = new Message();
								m.what = 11;
								m.obj = pending;
								resultHandler.sendMessage(m);
							}
							if (action.equals("sendHi")) {
								if (replyText != null) {
									CommonUtils.showLongToast(PhotoSayHiManager.this.context, replyText);
								} else {
									CommonUtils.showLongToast(PhotoSayHiManager.this.context,
											PhotoSayHiManager.this.context.getResources().getString(R.string.msg_sayhi_ok));
									prefs.edit().putBoolean("isCall", true).commit();
								}
							}
						} else if (stateCode == -1) {
							CommonUtils.showLongToast(PhotoSayHiManager.this.context,
									PhotoSayHiManager.this.context.getResources().getString(R.string.common_server_error));
						} else {
							if (resultHandler != null) {
								Message m = new Message();
								m.what = 10;
								m.obj = pending;
								resultHandler.sendMessage(m);
							}
							if (action.equals("sendHi")) {
								CommonUtils.showLongToast(PhotoSayHiManager.this.context,
										PhotoSayHiManager.this.context.getResources().getString(R.string.msg_sayhi_fail));
							} else {
								CommonUtils.showLongToast(PhotoSayHiManager.this.context,
										PhotoSayHiManager.this.context.getResources().getString(R.string.msg_send_fail));
							}
						}
					}
					break;
				// Intermediate reply: a params[0] of 1 or 31 resends the stored request with
				// loading true. Any other Integer shows a server error, and a String is shown as
				// is.
				case 1:
					Object[] params = (Object[]) msg.obj;
					if (params[0] instanceof Integer) {
						if (((Integer) params[0]) == 1) {
							sendRequest(targetUid, true);
						} else if (((Integer) params[0]) == 31) {
							sendRequest(targetUid, true);
						} else {
							CommonUtils.showLongToastRes(PhotoSayHiManager.this.context, R.string.common_server_error);
						}
					} else if (params[0] instanceof String) {
						CommonUtils.showLongToast(PhotoSayHiManager.this.context, (String) params[0]);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	public final void prepareCall(String targetUid, String message, String flag, String action, String typeCode,
			Handler handler, TransferTask pending) {
		this.pending = pending;
		this.resultHandler = handler;
		this.targetUid = targetUid;
		this.message = message;
		this.flag = flag;
		this.action = action;
		this.typeCode = typeCode;
		sendRequest(this.targetUid, false);
	}

	private void sendRequest(String targetid, boolean loading) {
		// Positional order: uid, target, message, flag, action, typeCode, then extra, which is
		// always empty.
		String[] params = new String[] { uid, targetid, message, flag, action, typeCode, extra };
		new ActivityRequests(context, callbackHandler).loadMessages(activity, params, loading);
	}

	public final boolean checkSayHi(String targetUid, int rxGender) {
		boolean result = false;
		// Rules run in order and stop at the first match, so a target equal to one's own uid gets
		// only the self toast even if the gender also matches. targetUid must not be null.
		if (targetUid.equals(BaiheApplication.getCurrentUser().getUid())) {
			CommonUtils.showLongToastRes(context, R.string.msg_judge_self_no);
			result = false;
		} else if (rxGender == BaiheApplication.getCurrentUser().getGender()) {
			CommonUtils.showLongToastRes(context, R.string.msg_judge_tongxing_no);
			result = false;
		} else if (!StringUtils.isEmpty(BaiheApplication.getCurrentUser().getMarriage())
				&& BaiheApplication.getCurrentUser().getMarriage().equals("4")) {
			CommonUtils.showLongToastRes(context, R.string.msg_judge_yihun);
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	private Handler callbackHandler;
	Context context;
	private Activity activity;
	private String typeCode, uid, message, flag;
	String targetUid, replyText, action;
	SharedPreferences prefs;
	TransferTask pending;
	Handler resultHandler;
	private String scene = "SayHiAll";
	private String extra = "";

}
