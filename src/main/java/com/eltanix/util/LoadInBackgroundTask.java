package com.eltanix.util;

import android.os.AsyncTask;

import com.eltanix.BaiheApplication;
import com.eltanix.activity.HomeActivity;
import com.eltanix.model.ChatEntity;

import java.sql.SQLException;

/**
 * Recounts the unread chat messages stored for the member, off the main thread, and hands the
 * total to Home's unread counter, whose observers (menu, tabs) update their badges.
 */
final class LoadInBackgroundTask extends AsyncTask<Void, Void, Integer> {

	private final HomeActivity activity;

	LoadInBackgroundTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		BaiheApplication.initUserDb();
		if (BaiheApplication.databaseHelper == null) {
			return null;
		}
		int total = 0;
		try {
			for (ChatEntity chat : BaiheApplication.databaseHelper.getChatEntityDao().queryForAll()) {
				total += StringUtils.toInt(chat.getNoReadCount());
			}
		} catch (SQLException e) {
			return null;
		}
		return total;
	}

	@Override
	protected void onPostExecute(Integer total) {
		if (total != null && activity.unreadCounter != null) {
			activity.unreadCounter.setCount(total);
			activity.unreadCounter.notifyObservers(activity.pendingType);
		}
	}
}
