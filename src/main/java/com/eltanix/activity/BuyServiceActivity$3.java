/*
 * Handles the top bar's right button by moving the web view back one page. When there is no
 * history, it has a ProfileManager reload the list and report to mainHandler.
 */
package com.eltanix.activity;

import android.view.View;

import com.eltanix.task.ProfileManager;

final class BuyServiceActivity$3 implements android.view.View.OnClickListener
{

    final BuyServiceActivity activity;

    BuyServiceActivity$3(BuyServiceActivity buyserviceactivity)
    {
        activity = buyserviceactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.webView.canGoBack())
            activity.webView.goBack();
        else
        {
            // 无法后退时重新加载列表
            ProfileManager profilemanager = new ProfileManager(activity.urlBuilder,activity.mainHandler);
            profilemanager.loadList();
        }
    }
}
