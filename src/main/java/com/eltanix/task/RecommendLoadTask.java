/*
 * Fetches version information in the background into the owner's recommend field and posts it to
 * RecommendManager's static handler as what 11.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;

final class RecommendLoadTask extends DialogAsyncTask<Void, Void, Object> {
    final RecommendManager owner;
    public RecommendLoadTask(RecommendManager recommendManager, Activity activity) {
        super(activity, null, true, "", false);
        this.owner = recommendManager;
    }

    private Object load() {
        try {
            owner.recommend = AppConfig.getHttpWorkFactory().checkAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the field keeps its earlier value, possibly null, and that value is what
        // gets posted.
        return owner.recommend;
    }
    @Override
    protected final Object doInBackground(Void[] params) {
        return this.load();
    }

    @Override
    protected final void onPostExecute(Object result) {
        RecommendManager.handler.sendMessage(RecommendManager.handler.obtainMessage(11, result));
        super.onPostExecute(result);
    }
}
