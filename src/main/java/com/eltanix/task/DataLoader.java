package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser2.SearchHomeParser;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * Loads the member's online reminders page by page (index.php?act=getOnLineAlert, ten to a
 * page) and removes members from them (index.php?act=onLineAlert, type 2), off the main thread;
 * the outcome goes to the handler by the codes below. Loading stays true while a page loads.
 */
public final class DataLoader {

	static final int NETWORK_ERROR = 32513;
	static final int LOADED = 32514;
	static final int FINISHED = 32515;
	static final int DELETED = 32516;
	static final int DELETE_FAILED = 32517;
	static final int NO_DATA = 32519;

	private final Handler handler;
	volatile boolean loading = false;

	public DataLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * Loads page {@code page}: LOADED with the list of SearchUserEntity, NO_DATA for an empty
	 * page, NETWORK_ERROR when the request fails; then FINISHED.
	 */
	public void loadData(final String page) {
		loading = true;
		new Thread() {
			public void run() {
				try {
					String json = HttpWorkFactory.getInstance().getOnlineAlertList(page);
					List<SearchUserEntity> users = (List<SearchUserEntity>) new SearchHomeParser()
							.parseResponse(json);
					handler.obtainMessage(users == null || users.isEmpty() ? NO_DATA : LOADED, users)
							.sendToTarget();
				} catch (NetWorkException e) {
					// The parser refuses a page without users.
					handler.sendEmptyMessage(NO_DATA);
				} catch (Exception e) {
					handler.sendEmptyMessage(NETWORK_ERROR);
				} finally {
					loading = false;
					handler.sendEmptyMessage(FINISHED);
				}
			}
		}.start();
	}

	/** Removes the reminders of {@code users}: DELETED with the set when all went, else DELETE_FAILED. */
	public void loadProfiles(final Set<SearchUserEntity> users) {
		new Thread() {
			public void run() {
				try {
					for (SearchUserEntity user : users) {
						String json = HttpWorkFactory.getInstance().setOnlineAlert("2", user.uid);
						if (new JSONObject(json).getInt("code") != 0) {
							handler.sendEmptyMessage(DELETE_FAILED);
							return;
						}
					}
					handler.obtainMessage(DELETED, users).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(DELETE_FAILED);
				}
			}
		}.start();
	}
}
