package com.eltanix.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpRequester;
import com.eltanix.util.StringUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a {@link MessageView} with the latest broadcast message from the server
 * (msg.php?act=getMessageBroadcast, since the member's previous visit): who it is from, its text
 * and the sender's avatar. A message stays up until the view says it has expired, unless a
 * refresh is forced.
 */
public class MessageController {

	private static final String TAG = "MessageController";
	static final String BROADCAST_PATH = "msg.php?act=getMessageBroadcast";

	/** The time (ms) of the member's previous visit, as the home screen found it. */
	private static long lastLogTime;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MessageView messageView;
	private boolean loading;

	/** The context is the home screen that owns the controller. */
	public MessageController(Context context) {
	}

	/** Stores the time (ms) of the previous visit, sent with each request. */
	public static void setLastLogTime(Long time) {
		lastLogTime = time == null ? 0 : time.longValue();
	}

	/** The view the next message goes to. */
	public void setMessageView(MessageView view) {
		this.messageView = view;
	}

	/**
	 * Loads the latest broadcast message into the view, when forced or when the message shown has
	 * expired. A request already running is not repeated.
	 */
	public void refresh(boolean force) {
		final MessageView view = messageView;
		if (view == null || loading || (!force && !view.isExpired())) {
			return;
		}
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject message = load();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						loading = false;
						if (message != null) {
							view.setMessageData(StringUtils.getJsonString(message, "nickname"),
									StringUtils.getJsonString(message, "content"),
									StringUtils.getJsonString(message, "uid"),
									StringUtils.getJsonString(message, "iconurl"));
						}
					}
				});
			}
		}).start();
	}

	/** The reply's message object (the "ret" of a code 0 reply), or null when there is none. */
	static JSONObject load() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("lasttime", String.valueOf(lastLogTime / 1000)));
			String body = new HttpRequester().getRequest(params, AppConfig.apiBaseUrl + BROADCAST_PATH);
			JSONObject reply = new JSONObject(body);
			if (reply.optInt("code", -1) != 0) {
				return null;
			}
			JSONObject message = reply.optJSONObject("ret");
			return message != null && message.has("uid") ? message : null;
		} catch (Exception e) {
			Log.w(TAG, "no broadcast message: " + e);
			return null;
		}
	}
}
