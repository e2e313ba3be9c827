/*
 * Fetches one page of event items for a talk in the background and reports through
 * CommentManager's static handler. It posts 102 with a non-empty list, or 103 when parsing gives
 * null, an empty list or an exception. CommentManager.getInstance must have set appContext and
 * handler before execute runs, since this task reads both statics when it runs.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.banner.BannerItem;
import com.eltanix.parser2.AppEventListParser;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;

final class CommentListTask extends AsyncTask<Object, String, ArrayList<BannerItem>> {
	
	final CommentManager owner;
	
	private String talkId;
	
	private int pageNo;

	public CommentListTask(CommentManager owner, String talkId, int pageNo) {
		this.owner=owner;
		this.talkId = talkId;
		this.pageNo = pageNo;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private ArrayList<BannerItem> fetchList() {
		ArrayList<BannerItem> items = null;
		try {
			// When offline nothing is posted and null is returned; a null server response likewise
			// posts nothing.
			if (CommonUtils.refreshNetworkStatus(CommentManager.appContext)) {
				// 获取最新数据
				HttpWorkFactory api = HttpWorkFactory.getInstance();
				String xml = api.getBeanEvent(talkId, pageNo);
				if (xml != null) {
					items = new AppEventListParser()
							.parseEvents((Object) xml);
					// An empty list is treated the same as a null one and posts 103.
					if (items != null && items.size() != 0) {
						Message msg = new Message();
						msg.obj = items;
						msg.what = 102;
						CommentManager.handler.sendMessage(msg);
					} else {
						// 失败
						Message message = new Message();
						message.what = 103;
						CommentManager.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 失败
			Message message = new Message();
			message.what = 103;
			CommentManager.handler.sendMessage(message);
		}
		return items;
	}

	@Override
	protected final ArrayList<BannerItem> doInBackground(Object... params) {
		return fetchList();
	}
}
