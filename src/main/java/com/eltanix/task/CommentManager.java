/*
 * Process-wide singleton that starts the comment-list and verification tasks. Each getInstance
 * call replaces the static context and handler that those tasks read, so messages go to the most
 * recent caller's handler, even for tasks started earlier.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public final class CommentManager {

	private static CommentManager instance = null;

	public static Context appContext = null;

	private boolean initialized = false;

	static Handler handler = null;

	private List<BannerItem> items = new ArrayList<BannerItem>();

	private CommentManager() {
	}

	public static CommentManager getInstance(Context applicationContext,
			Handler handler) {
		if (instance == null) {
			instance = new CommentManager();
		}
		// Overwritten on every call, not just on first creation.
		appContext = applicationContext;
		CommentManager.handler = handler;
		return instance;
	}

	public void loadComments(String talkId, int page) {
		new CommentListTask(this,talkId, page).execute();
	}

	public void checkResult(Context context, String username,
			String password) {
		new VerifyTask(this,context, username, password).execute();
	}
}
