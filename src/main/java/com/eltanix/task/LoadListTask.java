/*
 * Requests a list document from the server, parses it into BannerItem objects and posts them
 * through RequestManager's static handler with 102. It posts 103 when the parse gives null or an
 * empty list.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.banner.BannerItem;
import com.eltanix.parser2.ItemListParser;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;

final class LoadListTask extends AsyncTask<Object, String, ArrayList<BannerItem>> {
	
	final RequestManager owner;

	public LoadListTask(RequestManager owner) {
		this.owner=owner;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private static ArrayList<BannerItem> loadList() {
		ArrayList<BannerItem> items = null;
		try {
			if (CommonUtils.refreshNetworkStatus(RequestManager.appContext)) {
				HttpWorkFactory api = HttpWorkFactory.getInstance();
				String xml = api.getAppHqUrl();
				if (xml != null) {
					items = new ItemListParser().parseItems((Object) xml);
					if (items != null && items.size() != 0) {
						Message msg = new Message();
						msg.obj = items;
						msg.what = 102;
						RequestManager.handler.sendMessage(msg);
					} else {
						// 失败
						Message message = new Message();
						message.what = 103;
						RequestManager.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	@Override
	protected final ArrayList<BannerItem> doInBackground(Object... params) {
		return loadList();
	}
}
