package com.eltanix.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.RegionInfo;

import org.json.JSONObject;

/**
 * Loads how often the member changed the limited base fields in the current period
 * (index.php?act=checkLimitedField: height, children and city may each change once). The counts
 * come to the handler as message 32516, obj a RegionInfo (province = height, city = children,
 * district = city) or null when the request failed, arg1 the field number given to loadState.
 */
public final class StateController {

	private final Activity activity;
	private final Handler handler;

	public StateController(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** Loads the counts; field is handed back as arg1 (2 height, 1 children, 3 city). */
	public void loadState(final int field) {
		new AsyncTask<Void, Void, RegionInfo>() {
			@Override
			protected RegionInfo doInBackground(Void... params) {
				try {
					String json = HttpWorkFactory.getInstance().getDsn();
					if (json == null) {
						return null;
					}
					JSONObject counts = new JSONObject(json);
					RegionInfo info = new RegionInfo();
					info.province = counts.optString("height", "0");
					info.city = counts.optString("haveChildren", "0");
					info.district = counts.optString("city", "0");
					return info;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(RegionInfo info) {
				if (activity.isFinishing()) {
					return;
				}
				Message msg = handler.obtainMessage(32516, info);
				msg.arg1 = field;
				handler.sendMessage(msg);
			}
		}.execute();
	}
}
