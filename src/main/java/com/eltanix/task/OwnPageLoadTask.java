/*
 * Posts the resulting list to the DiscussManager's handler as 306 when read from the cache, 294
 * from the network and 295 when null. The network path clears and refills self 1 rows only for the
 * signed-in user, while PageSyncTask deletes only self 0 and 2 rows, so the two tasks sharing this
 * table do not clear each other's entries.
 */
package com.eltanix.task;

import android.os.Message;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.model.StatusEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

/**
 * Loads a user's status page, reading cached rows with self 1 when owner.enabled is set and otherwise
 * requesting it from the network.
 */
final class OwnPageLoadTask extends LoadingAsyncTask {
    final DiscussManager owner;
    List<StatusEntity> mstatusEntity = null;

    /**
     * key[0] is compared with the current user's uid and key[1] names the page for both the cache
     * query and the network call, along with key[2].
     */
    private List<StatusEntity> doPageLoad(String[] key) {
        List<StatusEntity> staticStatusEntities = null;
        try {
            List<StatusEntity> list;
            Dao<StatusEntity, Integer> statusEntityDao = this.owner.config.getSsEntityDao();
            if (this.owner.enabled) {
                QueryBuilder<StatusEntity, Integer> statusQueryBulider = statusEntityDao.queryBuilder();
                statusQueryBulider.where().eq("self", Integer.valueOf(1)).and().eq("currentPage", key[1]);
                list = statusQueryBulider.query();
                // A non-empty cache hit is returned; an empty result becomes null, so an uncached
                // page reports 295 instead of an empty list.
                if (list == null || list.size() != 0) {
                    staticStatusEntities = list;
                    return list;
                }
                list = staticStatusEntities;
                return list;
            }
            this.mstatusEntity = this.owner.apiClient.getUserStatusList(key[0], key[1], key[2]);
            // Only the signed-in user's own entries are cached
            if (key[0].equals(BaiheApplication.getCurrentUser().getUid())) {
                if ("1".equals(key[1])) {
                    // Example: own uid with page "1" deletes every self 1 row before inserting,
                    // while page "2" appends to the rows already cached.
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
            e.printStackTrace();
            return this.mstatusEntity;
        }
    }

    protected final void onPostExecute(List<StatusEntity> mstatusEntity) {
        super.onPostExecute(mstatusEntity);
        Message msg = new Message();
        if (mstatusEntity != null) {
            msg.obj = mstatusEntity;
            // enabled is read again here, so the code chosen follows its value at completion, not
            // at start.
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

    public OwnPageLoadTask(DiscussManager discussManager, View loadingView, String alertMessage, boolean bf) {
        super(loadingView, alertMessage, bf);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doPageLoad((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List<StatusEntity>) (List) result);
    }
}
