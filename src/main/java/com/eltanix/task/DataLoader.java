package com.eltanix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser2.IntegerResultParser;
import com.eltanix.parser2.SearchHomeParser;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Loads the member's online reminders a page (10) at a time and cancels reminders, answering on
 * the handler of the reminder list screen.
 */
public final class DataLoader {

	static final int FAILED = 32513;
	static final int LOADED = 32514;
	static final int DELETED = 32516;
	static final int NOT_DELETED = 32517;
	static final int EMPTY = 32519;

	private final Handler handler;
	private boolean loading;

	public DataLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	/** True while a page is being loaded. */
	public boolean isLoading() {
		return loading;
	}

	/** Loads page {@code page} (from "1"); an empty page is answered as EMPTY. */
	public void loadData(final String page) {
		loading = true;
		new AsyncTask<Void, Void, Message>() {
			@Override
			protected Message doInBackground(Void... params) {
				try {
					String json = HttpWorkFactory.getInstance().getOnlineAlertList(page);
					List<?> users = (List<?>) new SearchHomeParser().parseResponse(json);
					return users == null || users.isEmpty() ? Message.obtain(handler, EMPTY)
							: Message.obtain(handler, LOADED, users);
				} catch (NetWorkException e) {
					// SearchHomeParser throws this on a page without users
					return Message.obtain(handler, EMPTY);
				} catch (Exception e) {
					e.printStackTrace();
					return Message.obtain(handler, FAILED);
				}
			}

			@Override
			protected void onPostExecute(Message message) {
				loading = false;
				message.sendToTarget();
			}
		}.execute();
	}

	/** Cancels the reminders of {@code items}; DELETED carries the set back to the screen. */
	public void loadProfiles(final Set<SearchUserEntity> items) {
		new AsyncTask<Void, Void, Message>() {
			@Override
			protected Message doInBackground(Void... params) {
				try {
					Iterator<SearchUserEntity> it = items.iterator();
					while (it.hasNext()) {
						String json = HttpWorkFactory.getInstance().submitData("2", it.next().uid);
						if ((Integer) new IntegerResultParser().parseResponse(json) != 0) {
							return Message.obtain(handler, NOT_DELETED);
						}
					}
					return Message.obtain(handler, DELETED, items);
				} catch (Exception e) {
					e.printStackTrace();
					return Message.obtain(handler, FAILED);
				}
			}

			@Override
			protected void onPostExecute(Message message) {
				message.sendToTarget();
			}
		}.execute();
	}
}
