/*
 * Front end for the talk screens. Each public method packs its arguments into a String array and
 * starts one task, passing itself as owner so the task can reach apiClient and handler. Most
 * methods first check connectivity and show a network-error toast instead of starting a task.
 * loadReplies, loadTalk, loadTalkDetail and loadTalkContent skip that check. Tasks report back
 * only through handler messages, and every method that casts context needs it to be an Activity.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.util.CommonUtils;

public final class DiscussManager {

	boolean enabled = false;

	DatabaseHelper config = null;
	private static String TAG = "Baihe_Discuss_Logical";
	HttpWorkFactory apiClient;
	Handler handler;
	private Context context;

	/**
	 * Keeps the last argument array built by loadTalk.
	 */
	private String[] listArgs;

	public DiscussManager(Context context, HttpWorkFactory api, Handler handler) {
		this.context = context;
		this.apiClient = api;
		this.handler = handler;
		context.getApplicationContext();
		// The database helper is taken from the application's static field.
		config = BaiheApplication.databaseHelper;
	}

	public void comment() {
		if (CommonUtils.refreshNetworkStatus(context)) {
			// Starts the task with an empty array, so TextFetchTask receives no parameters from
			// here.
			new TextFetchTask(this, (Activity) context, "正在努力评论中...").execute(new String[0]);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void uploadPhoto(String mPhotoPath) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new StringFetchTask(this, (Activity) context, "正在上传照片...")
					.execute(new String[] { mPhotoPath });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void loadReplies(String talkId, String userId, View view) {
		// The page is always "1" as the third element; the array is also kept in replyArgs.
		replyArgs = new String[] { talkId, userId, String.valueOf(1) };
		new ReplyListTask(this, view, "正在获取说说回复...").execute(replyArgs);
	}

	public void loadCommentContent(String talkId, String userId,
			String commentId) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new ItemListTask(this, (Activity) context, "正在获取评论内容...")
					.execute(new String[] { talkId, userId, commentId });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	private String[] replyArgs;

	public void loadTalk(String refresh, String touid, String uid, View view,
			int actionType) {
		// actionType becomes a string, e.g. 2 becomes "2".
		listArgs = new String[] { touid, uid, String.valueOf(actionType) };
		// Only the exact string "on" selects the true flag; any other value picks false, and a
		// null refresh throws NullPointerException.
		if (refresh.equals("on")) {
			new PageSyncTask(this, view, "正在获取说说内容...", true).execute(listArgs);
		} else {
			new PageSyncTask(this, view, "正在获取说说内容...", false).execute(listArgs);
		}
	}

	public void loadTalkDetail(String refresh, String talkId, String userId,
			String tId) {
		if (refresh.equals("on")) {
			// Same refresh pattern as loadTalk, with the dialog text taken from the load_message
			// resource.
			new OwnPageLoadWithFlagTask(this, (Activity) context, context
					.getResources().getString(R.string.load_message), true)
					.execute(new String[] { talkId, userId, tId });
		} else {
			new OwnPageLoadWithFlagTask(this, (Activity) context, context
					.getResources().getString(R.string.load_message), false)
					.execute(new String[] { talkId, userId, tId });
		}
	}

	public void loadTalkContent(String refresh, String touid, String uid,
			String tId, View view) {
		if (refresh.equals("on")) {
			new OwnPageLoadTask(this, view, "正在获取说说内容...", true).execute(new String[] {
					touid, uid, tId });
		} else {
			new OwnPageLoadTask(this, view, "正在获取说说内容...", false).execute(new String[] {
					touid, uid, tId });
		}
	}

	public void publishTalk(String userId, String info, String photoName,
			boolean flag) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			// The caller's flag is passed to FlagResultTask unchanged.
			new FlagResultTask(this, (Activity) context, "正在发表说说...", flag)
					.execute(new String[] { userId, info, photoName });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void loadTalkList(String refresh, String[] args, int actionType) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			if (refresh.equals("on")) {
				// Here refresh drives DiscussListTask's showDialog argument: "on" shows the
				// loading dialog, any other value loads without it.
				new DiscussListTask(this, (Activity) context,
						cancelListener, "正在获取说说内容...", true, actionType)
						.execute(args);
			} else {
				new DiscussListTask(this, (Activity) context,
						cancelListener, "正在获取说说内容...", false, actionType)
						.execute(args);
			}
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// Notifies the handler when the loading dialog is cancelled
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			Message msg = new Message();
			// 304 is the cancel code. The listener is built before the constructor body runs, but
			// it reads handler only when onCancel fires, and by then the constructor has assigned
			// it.
			msg.what = 304;
			handler.sendMessage(msg);
		}
	};

	public void likeTalk(String tId) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new LikeDiscussTask(this, (Activity) context, "正在努力Ding中...")
					.execute(new String[] { tId });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void deleteTalk(String tId) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new DeleteDiscussTask(this, (Activity) context, "正在删除说说数据")
					.execute(new String[] { tId });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	public void loadLikers(String tId) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			// Same connectivity check as the other network actions; the talk id is the only
			// argument.
			new EntityListTask(this, (Activity) context,
					"正在获取赞过的用户").execute(new String[] { tId });
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
}
