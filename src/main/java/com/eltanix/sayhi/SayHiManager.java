/*
 * Drives greeting, photo-request and related calls from the current user to another user, and
 * reports outcomes through toasts and a caller-supplied handler. Most entry points check the
 * network, set shared fields such as action, typeCode, targetUid and replyText, and start an
 * ActivityRequests call whose replies land on callbackHandler. sendWithEntity, sendWithCallback
 * and sendEmptyRequest route replies straight to the caller's handler instead. callbackHandler
 * reads the fields when each reply arrives, so the most recent call decides how a reply is
 * handled.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

public final class SayHiManager {

	public SayHiManager(Context context) {
		this.context = context;
		// Mode 0 opens the private CallStatus file; a successful sendHi with no replyText stores
		// isCall true there.
		prefs = this.context.getSharedPreferences("CallStatus", 0);
		this.uid = BaiheApplication.getCurrentUser().getUid();
		// The no-argument Handler binds to this constructor's thread, so the manager must be
		// created on a Looper thread, normally the UI thread.
		callbackHandler = new Handler() {

			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Final reply mapping: null is a network error and sends pending as what 10. A
				// String sends what 3 and is toasted, or replaced by replyText under wannaPhoto.
				// An Integer is a status code handled below.
				case 0:
					if (msg.obj == null) {
						if (resultHandler != null) {
							Message m = new Message();
							m.what = 10;
							m.obj = pending;
							resultHandler.sendMessage(m);
						}
						CommonUtils.showLongToast(SayHiManager.this.context,
								SayHiManager.this.context.getResources().getString(R.string.common_net_error));
					} else if (msg.obj instanceof String) {
						if (resultHandler != null) {
							Message m = new Message();
							m.what = 3;
							m.obj = pending;
							resultHandler.sendMessage(m);
						}
						String result = (String) msg.obj;
						// action is dereferenced without a null check, so one of the setters must
						// have run before any reply arrives.
						if (action.equals("wannaPhoto")) {
							if (result != null) {
								CommonUtils.showLongToast(SayHiManager.this.context, replyText);
							} else {
								CommonUtils.showLongToast(SayHiManager.this.context,
										SayHiManager.this.context.getResources().getString(R.string.msg_sayhi_ok));
							}
						} else {
							CommonUtils.showLongToast(SayHiManager.this.context, result);
						}
					} else if (msg.obj instanceof Integer) {
						int stateCode = (Integer) msg.obj;
						// Example: after sayHi with a null logline, a reply of 1 posts what 11,
						// shows the OK toast and saves isCall. A reply of 0 posts what 10 with the
						// greeting-fail toast. A reply of -1 posts nothing and shows the server
						// error.
						if (stateCode == 1) {
							if (resultHandler != null) {
								Message m = new Message();
								m.what = 11;
								m.obj = pending;
								resultHandler.sendMessage(m);
							}
							if (action.equals("sendHi")) {
								if (replyText != null) {
									CommonUtils.showLongToast(SayHiManager.this.context, replyText);
								} else {
									CommonUtils.showLongToast(SayHiManager.this.context,
											SayHiManager.this.context.getResources().getString(R.string.msg_sayhi_ok));
									prefs.edit().putBoolean("isCall", true).commit();
								}
							}
						} else if (stateCode == -1) {
							CommonUtils.showLongToast(SayHiManager.this.context,
									SayHiManager.this.context.getResources().getString(R.string.common_server_error));
						} else {
							if (resultHandler != null) {
								Message m = new Message();
								m.what = 10;
								m.obj = pending;
								resultHandler.sendMessage(m);
							}
							if (action.equals("sendHi")) {
								CommonUtils.showLongToast(SayHiManager.this.context,
										SayHiManager.this.context.getResources().getString(R.string.msg_sayhi_fail));
							} else {
								CommonUtils.showLongToast(SayHiManager.this.context,
										SayHiManager.this.context.getResources().getString(R.string.msg_send_fail));
							}
						}
					}
					break;
				// Intermediate reply carrying an Object[]: 1 or 31 in slot 0 resends the stored
				// request with fullScreen true. Other Integers show a server error, and a String
				// is shown as is.
				case 1:
					Object[] params = (Object[]) msg.obj;
					if (params[0] instanceof Integer) {
						if (((Integer) params[0]) == 1) {
							sendRequest(targetUid, true);
						} else if (((Integer) params[0]) == 31) {
							sendRequest(targetUid, true);
						} else {
							CommonUtils.showLongToastRes(SayHiManager.this.context, R.string.common_server_error);
						}
					} else if (params[0] instanceof String) {
						CommonUtils.showLongToast(SayHiManager.this.context, (String) params[0]);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Sets activity, which every request method passes on; with the one-argument constructor it
	 * stays null.
	 */
	public SayHiManager(Context context, Activity activity) {
		this(context);
		this.activity = activity;
	}

	public final void prepareCall(String receptor, String methods, String status, String paramaction,
			String msgtypecode, Handler handler, ChatMessage infoShort) {
		this.pending = infoShort;
		this.resultHandler = handler;
		this.targetUid = receptor;
		this.message = methods;
		this.flag = status;
		this.action = paramaction;
		this.typeCode = msgtypecode;
		// Starts without fullScreen; only sayHi and the case 1 retry send true.
		sendRequest(targetUid, false);
	}

	private void sendRequest(String targetUid, boolean fullScreen) {
		// When offline, nothing is sent and resultHandler gets no message, only the network-error
		// toast.
		if (CommonUtils.refreshNetworkStatus(context)) {
			String[] params = new String[] { uid, targetUid, message, flag, action, typeCode, extra };
			new ActivityRequests(context, callbackHandler).loadMessages(activity, params, fullScreen);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final boolean checkSayHi(String targetUid, int rxGender) {
		boolean result = false;
		// Rules run in order and stop at the first match, showing its toast: own uid, then same
		// gender, then a marriage value of "4". targetUid must not be null.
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

	// ******************************************************发送呼叫请求*************************************************/
	public final void sayHi(String targetUid, int rxGender, String logline) {
		if (checkSayHi(targetUid, rxGender)) {
			// sayHi fills every field sendRequest packs except extra, so it does not depend on an
			// earlier prepareCall. pending and resultHandler keep their previous values.
			this.message = context.getResources().getString(R.string.msg_say_hi_all);
			this.flag = "0";
			action = "sendHi";
			this.typeCode = "1408010003";
			this.targetUid = targetUid;
			this.replyText = logline;
			sendRequest(this.targetUid, true);
		}
	}

	public final void sendHiAsync(String tarid) {
		// Setting action to sendHi makes callbackHandler treat the reply as a greeting, so an
		// Integer 1 can store isCall.
		this.typeCode = "1408010003";
		action = "sendHi";
		if (CommonUtils.refreshNetworkStatus(context)) {
			String[] params = new String[] { typeCode, tarid };
			new ActivityRequests(context, callbackHandler).loadNewest(activity, params);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final void sendWithEntity(Handler handler, String messageId, String infoID, String filePath, String intent, ChatMessage infoShort) {
		// Assigned before the network check, so even when offline the caller's handler becomes the
		// target for later callbackHandler replies.
		this.resultHandler = handler;
		if (CommonUtils.refreshNetworkStatus(context)) {
			String[] params = new String[] { messageId, infoID, filePath, intent };
			// Replies go to the caller's handler rather than callbackHandler, so none of this
			// class's toasts or status mapping apply.
			new ActivityRequests(context, resultHandler).loadWithCallback(activity, params, infoShort);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final void sendSayHi(String tarid) {
		this.typeCode = "1408010003";
		action = "sendHi";
		if (CommonUtils.refreshNetworkStatus(context)) {
			String[] params = new String[] { typeCode, tarid };
			new ActivityRequests(context, callbackHandler).loadHistory(activity, params);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final void sendWithCallback(String tarid, Handler handler, ChatMessage infoShort) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			resultHandler = handler;
			String[] params = new String[] { tarid };
			new ActivityRequests(context, resultHandler).loadDetail(activity, params, infoShort);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final void sendEmptyRequest(Handler handler) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			this.resultHandler = handler;
			String[] params = new String[] {};
			new ActivityRequests(context, resultHandler).loadWithCode(activity, params, true, 13);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public final void requestPhoto(String targetUid, int rxGender, String logline) {
		if (checkSayHi(targetUid, rxGender)) {
			this.targetUid = targetUid;
			// With wannaPhoto set, a String reply makes callbackHandler show replyText (the
			// logline) rather than the server text.
			action = "wannaPhoto";
			this.replyText = logline;
			String ruid = this.targetUid;
			if (CommonUtils.refreshNetworkStatus(context)) {
				String[] params = new String[] { ruid };
				new ActivityRequests(context, callbackHandler).loadNotice(activity, params);
			} else {
				CommonUtils.showLongToastRes(context, R.string.common_net_error);
			}
		}
	}

	public final void loadProfileFor(String nid) {
		// Connectivity is checked with context and again with activity; if either check fails, a
		// network-error toast is shown and nothing is sent.
		if (CommonUtils.refreshNetworkStatus(context)) {
			String[] params = new String[] { nid };
			if (CommonUtils.refreshNetworkStatus(activity)) {
				// A fresh ActivityRequests becomes the owner, but the settings are posted to
				// callbackHandler as what 4.
				new ProfileLoadTask(new ActivityRequests(), activity, callbackHandler).execute(params);
			} else {
				CommonUtils.showLongToastRes(activity, R.string.common_net_error);
			}
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	private Handler callbackHandler;
	Context context;
	private Activity activity;
	private String typeCode, uid, message, flag;
	String targetUid, replyText, action;
	SharedPreferences prefs;
	ChatMessage pending;
	Handler resultHandler;
	private String scene = "SayHiAll";
	private String extra = "";
}
