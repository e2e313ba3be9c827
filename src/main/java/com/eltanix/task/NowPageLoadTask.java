/*
 * Loads a page of followed users for ListLoader: online it fetches the page with getAttentionList
 * and writes each row to the local table, offline it reads the cached rows whose nowPage matches
 * and requests a refresh. A list goes to the owner's handler as what 100, while an empty or failed
 * online fetch sends what 101; onPreExecute and onPostExecute keep the owner's loading flag set
 * for the task's lifetime.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.AttentionUser;
import com.eltanix.util.CommonUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.util.List;

final class NowPageLoadTask extends LoadingAsyncTask {
    final ListLoader owner;

    public NowPageLoadTask(ListLoader loader, String message) {
        super(null, message, false);
        this.owner = loader;
    }

    private List<AttentionUser> queryList(String[] key) {
        List<AttentionUser> userList;
        try {
            Dao<AttentionUser, Integer> userDao = ListLoader.appConfig.getStatusDao();
            if (CommonUtils.refreshNetworkStatus(this.owner.context)) {
                userList = (List) HttpWorkFactory.getInstance().getAttentionList(key[0], key[1]);
                // An empty page sends 101 here and returns null, so onPostExecute sends nothing
                // further.
                if (userList.size() == 0) {
                    sendFailure();
                    userList = null;
                } else {
                    // Page "1" clears the whole table first, so a new first page replaces the
                    // cache while later pages append to it.
                    if ("1".equals(key[0])) {
                        userDao.deleteBuilder().delete();
                    }
                    for (AttentionUser user : userList) {
                        userDao.create(user);
                    }
                }
            } else {
                // Offline: read the cached page
                Where<AttentionUser, Integer> where = userDao.queryBuilder().where();
                where.eq("nowPage", key[0]);
                userList = where.query();
                CommonUtils.sendRefreshMessage(this.owner.handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure();
            userList = null;
        }
        return userList;
    }

    private void sendFailure() {
        Message msg = new Message();
        msg.what = 101;
        this.owner.handler.sendMessage(msg);
    }

    protected final void onPostExecute(List<AttentionUser> list) {
        super.onPostExecute(list);
        this.owner.loading = false;
        if (list != null) {
            Message msg = new Message();
            msg.what = 100;
            msg.obj = list;
            this.owner.handler.sendMessage(msg);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.owner.loading = true;
    }

    protected final Object doInBackground(Object[] params) {
        return queryList((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List<AttentionUser>) (List) result);
    }
}
