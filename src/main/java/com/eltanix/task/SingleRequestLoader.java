package com.eltanix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.ArticleSummary;
import com.eltanix.parser2.FreeServiceParser;
import com.eltanix.parser2.IntegerResultParser;

/**
 * One request for a profile screen, answered on the handler: {@link #loadSingle(String)} asks
 * whether a service (type "1" to "3") is open to the member for free, {@link #load(String, String)}
 * sets (type "1") or cancels (type "2") the online reminder for a member.
 */
public final class SingleRequestLoader {

	/** The request failed (no answer, or an answer that could not be read). */
	static final int FAILED = 32513;
	static final int REMINDER_SET = 32514;
	static final int REMINDER_NOT_SET = 32515;
	static final int REMINDER_CANCELLED = 32516;
	static final int REMINDER_NOT_CANCELLED = 32517;
	/** The service is not free: the ArticleSummary says how to get it. */
	static final int NOT_FREE = 32518;
	/** The member already has the most reminders allowed. */
	static final int REMINDER_LIMIT = 32519;
	/** The service is open: go on. */
	static final int FREE = 32520;
	/** The reply code of a refused reminder when the limit is reached (BaseParser hands it on). */
	private static final int LIMIT_CODE = 31;

	private final Handler handler;

	public SingleRequestLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	public void loadSingle(final String type) {
		new AsyncTask<Void, Void, Message>() {
			@Override
			protected Message doInBackground(Void... params) {
				try {
					String json = HttpWorkFactory.getInstance().getAwardRedBeansResult(type);
					ArticleSummary summary = (ArticleSummary) new FreeServiceParser().parseResponse(json);
					return summary.getPageNo() == 1 ? Message.obtain(handler, FREE)
							: Message.obtain(handler, NOT_FREE, summary);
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

	public void load(final String type, final String uid) {
		new AsyncTask<Void, Void, Message>() {
			@Override
			protected Message doInBackground(Void... params) {
				boolean set = "1".equals(type);
				try {
					String json = HttpWorkFactory.getInstance().submitData(type, uid);
					int result = (Integer) new IntegerResultParser().parseResponse(json);
					if (result == 0) {
						return Message.obtain(handler, set ? REMINDER_SET : REMINDER_CANCELLED);
					}
					if (set && result == LIMIT_CODE) {
						return Message.obtain(handler, REMINDER_LIMIT);
					}
					return Message.obtain(handler, set ? REMINDER_NOT_SET : REMINDER_NOT_CANCELLED);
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
