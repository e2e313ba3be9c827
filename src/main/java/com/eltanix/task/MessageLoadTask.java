/*
 * Loads a page of chat sessions for ContentLoader. It either fetches them from the server and
 * stores the new ones in the ChatEntity table, or reads a page from the local records.
 * owner.loading stays true from onPreExecute until onPostExecute, and results go to owner.handler
 * as what 103 with the list, or 102 when anything throws. A saved "get_all_message_finish" flag
 * decides whether userId is reset and whether the server is asked.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.ChatEntity;
import com.eltanix.parser2.ChatSessionListParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.RecordDao;
import com.eltanix.util.StringUtils;
import com.j256.ormlite.dao.Dao;

import java.util.List;

final class MessageLoadTask extends LoadingAsyncTask {
	final ContentLoader owner;
	public MessageLoadTask(ContentLoader contentLoader, String message) {
		super(null, message, false);
		this.owner = contentLoader;
	}

	private List<ChatEntity> loadMessages(Object... pargs) {
		List<ChatEntity> dfs = null;
		try {
			StringBuilder cs;
			Dao<ChatEntity, String> dao = ContentLoader.appConfig.getChatEntityDao();
			boolean loadEnd = AppConfig.getPreferences().getBoolean(
					"get_all_message_finish", false);
			if (!loadEnd) {
				owner.userId = "99999";
				// 必须重置为99999
			}
			// The server path is taken when the network is up and the full load is not yet
			// flagged, or when the local table is empty; otherwise a local page is read.
			if ((CommonUtils.refreshNetworkStatus(owner.context) && !loadEnd)
					|| RecordDao.queryAll() == null
					|| RecordDao.queryAll().size() == 0) {
				String rsp = HttpWorkFactory.getInstance().checkInstallAppSucess(
						(String) pargs[0], owner.userId);
				if (rsp != null) {
					dfs = (List<ChatEntity>) new ChatSessionListParser().parseResponse(rsp);
				}

				// 检索到了所有的list表
				if ("1".equals(pargs[0]) && dfs.size() > 0) {
					// Only page "1" with a non-empty result sets the flag, so later loads read
					// locally as long as stored records exist.
					AppConfig.getPreferences()
							.edit()
							.putBoolean("get_all_message_finish", true)
							.commit();
				}

				// 数据库保存
				List<ChatEntity> allRecords = RecordDao.queryAll();
				// For stored oids 3 and 15, strM is "-3--15-"; an incoming oid 5 searches for
				// "-5-", finds nothing, and is created.
				cs = new StringBuilder();
				for (ChatEntity ce : allRecords) {
					cs.append("-" + ce.getOid() + "-");
				}
				String strM = cs.toString();
				if (!StringUtils.isEmpty(strM)) {
					for (ChatEntity entity : dfs) {
						// Matched with its dashes, so only a whole stored oid counts as already
						// saved.
						if (strM.indexOf("-" + entity.getOid() + "-") < 0) {
							dao.create(entity);
						} else {
							String str = "数据库已经存在该条数据" + entity.getOid();
							CommonUtils.placeholderA();
						}
					}
				} else {
					for (ChatEntity entity : dfs) {
						dao.create(entity);
					}
				}
			} else {
				// pargs[0] and userId must parse as integers, since a NumberFormatException lands
				// in the catch and sends 102.
				dfs = RecordDao.queryPage(
						Integer.parseInt((String) pargs[0]),
						Integer.parseInt(owner.userId), "lastRevDate");
				if (!loadEnd) {
					CommonUtils.sendRefreshMessage(owner.handler);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			owner.handler.sendMessage(msg);
			dfs = null;
		}
		return dfs;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadMessages(params);
	}

	@Override
	protected final void onPostExecute(Object result) {

		List<ChatEntity> dfs = (List<ChatEntity>) result;
		super.onPostExecute(dfs);
		owner.loading = false;
		if (dfs != null) {
			Message msg = new Message();
			msg.what = 103;
			msg.obj = dfs;
			owner.handler.sendMessage(msg);
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loading = true;
	}
}
