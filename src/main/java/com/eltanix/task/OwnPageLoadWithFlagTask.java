/*
 * Loads one page of status entries for a user, showing a dialog through DialogAsyncTask, and posts
 * the list to the DiscussManager's handler as 306 from the cache, 294 from the network or 295 when
 * null. With owner.enabled set it reads cached rows marked self 1 for the requested page;
 * otherwise it fetches from apiClient and, only for the signed-in user's uid, caches the entries,
 * clearing self 1 rows first when the page is "1".
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.model.StatusEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

final class OwnPageLoadWithFlagTask extends DialogAsyncTask {
    final DiscussManager owner;
    List<StatusEntity> mstatusEntity = null;

    private List<StatusEntity> doPageLoadWithFlag(String[] request) {
        List<StatusEntity> statusEntity = null;
        try {
            Dao<StatusEntity, Integer> statusEntityDao = this.owner.config.getSsEntityDao();
            List<StatusEntity> list;
            if (this.owner.enabled) {
                QueryBuilder<StatusEntity, Integer> statusQueryBulider = statusEntityDao.queryBuilder();
                statusQueryBulider.where().eq("self", Integer.valueOf(1)).and().eq("currentPage", request[1]);
                list = statusQueryBulider.query();
                // An empty cache result turns into null, which onPostExecute reports as 295.
                if (list == null || list.size() != 0) {
                    statusEntity = list;
                    return list;
                }
                list = statusEntity;
                return list;
            }
            this.mstatusEntity = this.owner.apiClient.getUserStatusList(request[0], request[1], request[2]);
            if (request[0].equals(BaiheApplication.getCurrentUser().getUid())) {
                if ("1".equals(request[1])) {
                    DeleteBuilder<StatusEntity, Integer> statusDeleteBulider = statusEntityDao.deleteBuilder();
                    statusDeleteBulider.where().eq("self", Integer.valueOf(1));
                    statusDeleteBulider.delete();
                }
                for (StatusEntity status : this.mstatusEntity) {
                    statusEntityDao.create(status);
                }
            }
            return this.mstatusEntity;
        } catch (Exception e) {
            // Returns the fetched list if only the database writes failed, or null if the request
            // itself threw.
            e.printStackTrace();
            return this.mstatusEntity;
        }
    }

    protected final void onPostExecute(List<StatusEntity> mstatusEntity) {
        super.onPostExecute(mstatusEntity);
        Message msg = new Message();
        if (mstatusEntity != null) {
            msg.obj = mstatusEntity;
            if (this.owner.enabled) {
                msg.what = 306;
            } else {
                msg.what = 294;
            }
        } else {
            msg.what = 295;
        }
        this.owner.handler.sendMessage(msg);
    }

    public OwnPageLoadWithFlagTask(DiscussManager discussManager, Activity context, String alertMessage, boolean bf) {
        // bf is passed through as the base class's last argument, and context is the Activity that
        // base class receives.
        super(context, null, false, alertMessage, bf);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doPageLoadWithFlag((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List<StatusEntity>) (List) result);
    }
}
