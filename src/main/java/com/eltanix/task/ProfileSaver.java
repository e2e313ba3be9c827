package com.eltanix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;

/**
 * Saves one part of the member's extended profile (index.php?act=updateUserExtend). The first
 * value is the part: "1" personal life, "2" love plan, "3" interests; the others follow in the
 * order that part's fields are sent. The reply comes to the handler as message 0 with arg1 the
 * server's code (0 = saved, -1 = no reply or a failed request).
 */
public final class ProfileSaver {

	private static ProfileSaver instance;

	private ProfileSaver() {
	}

	public static synchronized ProfileSaver getInstance() {
		if (instance == null) {
			instance = new ProfileSaver();
		}
		return instance;
	}

	public static void saveProfile(Context context, final Handler handler, String[] values) {
		new AsyncTask<String, Void, Integer>() {
			@Override
			protected Integer doInBackground(String... params) {
				try {
					return HttpWorkFactory.getInstance().saveWorkInfo(params);
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
			}

			@Override
			protected void onPostExecute(Integer code) {
				Message msg = handler.obtainMessage(0);
				msg.arg1 = code;
				handler.sendMessage(msg);
			}
		}.execute(values);
	}
}
