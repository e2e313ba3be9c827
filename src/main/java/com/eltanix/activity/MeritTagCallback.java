/*
 * Fills MeritTagActivity's grid with a MeritAdapter built from a non-null List result; a null
 * result shows an error toast and finishes the activity. After the grid is filled, a further
 * request goes through the activity's manager (request 1, no arguments, answered to its handler)
 * unless the cached profile exists and belongs to the current user.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.adapter.MeritAdapter;
import com.eltanix.task.ResultCallback;
import com.eltanix.util.CommonUtils;

import java.util.List;

final class MeritTagCallback implements ResultCallback {
    final MeritTagActivity tagActivity;
    Context context;

    public MeritTagCallback(MeritTagActivity tagActivity, Context context) {
        super();
        this.tagActivity = tagActivity;
        this.context=context;
    }

    @Override
    public void onResult(Object resultObj) {
        if (resultObj != null) {
            tagActivity.grid = (GridView) tagActivity.findViewById(R.id.asset_grid);
            tagActivity.adapter = new MeritAdapter<>(context,
                    ((List) resultObj));
            tagActivity.grid.setAdapter(tagActivity.adapter);
            if (BaiheApplication.profileCache.getProfile() == null
                    || !BaiheApplication.getCurrentUser().getUid().equals(BaiheApplication.profileCache.getProfile().getBase().getUid()))
                tagActivity.manager.executeRequest((Activity)context,1,new String[]{},tagActivity.handler);
        } else {
            // The error path casts context to MeritTagActivity, so the context given must be that
            // activity.
            CommonUtils.showShortToast("无法获取优势印章，请稍后重试",context);
            ((MeritTagActivity)context).finish();
        }
    }

}
