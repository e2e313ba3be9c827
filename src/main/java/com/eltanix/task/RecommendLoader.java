/*
 * Holds the state the recommendation tasks share and starts them: RecommendNetworkTask for modes 3
 * and 4, RecommendCacheTask for filtered queries. The tasks read its service, callback, database
 * helper, context, offline flag, progress view and flags directly, so these must be set before a
 * task runs.
 */
package com.eltanix.task;

import android.content.Context;
import android.widget.LinearLayout;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;

public final class RecommendLoader {
    private String logicalKey = "Baihe_Recommend_Logical";

    boolean offlineMode = false;

    /**
     * Static, so all loaders share it; once a cache task clears it, it stays false for the rest of
     * the process.
     */
    static boolean firstLoad = true;

    Context context;

    LinearLayout progressView;

    HttpWorkFactory service;

    TypedResultCallback callback;

    DatabaseHelper dbHelper = null;

    int typeOneFlag;

    int typeTwoFlag;

    private RecommendLoader() {
    }

    public RecommendLoader(Context context, HttpWorkFactory service,
            TypedResultCallback callback) {
        this.context = context;
        this.service = service;
        this.callback = callback;
        this.context.getApplicationContext();
        dbHelper = BaiheApplication.databaseHelper;
    }

    public void loadRecommendations() {
        new RecommendNetworkTask(this, 4).execute();
    }

    public void loadPage(int page) {
        String[] params = new String[] {
                String.valueOf(page),
                String.valueOf(10) };
        new RecommendNetworkTask(this, 3).execute(params);
    }

    public void loadFiltered(int type, int flag, String distance, boolean vip,
            int pageNum, boolean sex, boolean photo, LinearLayout progress) {
        this.typeTwoFlag = type;
        this.progressView = progress;
        // RecommendCacheTask reads this index order: 0 type, 4 page, 7 longitude, 8 latitude. The
        // booleans become "1" or "0".
        String[] params = new String[] { String.valueOf(type),
                String.valueOf(flag),
                distance,
                String.valueOf(vip ? 1 : 0),
                String.valueOf(pageNum),
                String.valueOf(sex ? 1 : 0),
                String.valueOf(photo ? 1 : 0),
                String.valueOf(AppConfig.getInstance().getLongitude()),
                String.valueOf(AppConfig.getInstance().getLatitude()) };
        new RecommendCacheTask(this).execute(params);
    }

    public void setOfflineMode(boolean flag) {
        // Read when a cache task runs, so the change applies to tasks that have not yet reached
        // that check.
        this.offlineMode = flag;
    }
}
