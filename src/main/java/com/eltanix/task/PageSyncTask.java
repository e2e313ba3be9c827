/*
 * Sends the page to the DiscussManager's handler as 305 from the cache, 272 from the network or
 * 273 when null. param is {page, second value, type}: type "1" selects rows marked self 2 and any
 * other type selects self 0, in both the cache query and the first-page delete, so both kinds and
 * the own-page tasks' self 1 rows share one table without clearing each other.
 */
package com.eltanix.task;

import android.os.Message;
import android.view.View;

import com.eltanix.model.StatusEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

/**
 * Loads a page of status entries, from the network when owner.enabled is false, else from the local
 * cache.
 */
final class PageSyncTask extends LoadingAsyncTask {
    final DiscussManager owner;
    List<StatusEntity> mstatusEntity = null;
    private View view2;

    private List<StatusEntity> doPageSync(String[] param) {
        List<StatusEntity> statusEntity = null;
        try {
            List<StatusEntity> statusEntityList;
            Dao<StatusEntity, Integer> statusEntityDao = this.owner.config.getSsEntityDao();
            // On the network path every fetched entry is inserted, whoever it belongs to.
            if (!this.owner.enabled) {
                this.mstatusEntity = this.owner.apiClient.getOneCityStatus(param[0], param[1], param[2]);
                // The first page replaces the cached entries of the same kind
                if ("1".equals(param[0])) {
                    DeleteBuilder<StatusEntity, Integer> statusDelete = statusEntityDao.deleteBuilder();
                    // Example: page "1" with type "1" deletes all self 2 rows, page "1" with type
                    // "0" deletes self 0 rows, and page "2" deletes nothing.
                    if ("1".equals(param[2])) {
                        statusDelete.where().eq("self", Integer.valueOf(2));
                    } else {
                        statusDelete.where().eq("self", Integer.valueOf(0));
                    }
                    statusDelete.delete();
                }
                for (StatusEntity status : this.mstatusEntity) {
                    statusEntityDao.create(status);
                }
                return this.mstatusEntity;
            }
            QueryBuilder<StatusEntity, Integer> queryBuilder = statusEntityDao.queryBuilder();
            if ("1".equals(param[2])) {
                queryBuilder.where().eq("self", Integer.valueOf(2)).and().eq("currentPage", param[0]);
            } else {
                queryBuilder.where().eq("self", Integer.valueOf(0)).and().eq("currentPage", param[0]);
            }
            statusEntityList = queryBuilder.query();
            // An empty cached page becomes null and so reports 273.
            if (statusEntityList == null || statusEntityList.size() != 0) {
                statusEntity = statusEntityList;
                return statusEntityList;
            }
            statusEntityList = statusEntity;
            return statusEntityList;
        } catch (Exception e) {
            // A null network list fails in the insert loop and arrives here with mstatusEntity
            // null, giving 273; a failed write after a good fetch still returns the fetched list.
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
                msg.what = 305;
            } else {
                msg.what = 272;
            }
        } else {
            msg.what = 273;
        }
        this.owner.handler.sendMessage(msg);
    }

    public PageSyncTask(DiscussManager discussManager, View loadingText, String alertMessage, boolean bf) {
        super(loadingText, alertMessage, bf);
        this.owner = discussManager;
        this.view2 = loadingText;
    }

    protected final Object doInBackground(Object[] params) {
        return doPageSync((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List<StatusEntity>) (List) result);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
