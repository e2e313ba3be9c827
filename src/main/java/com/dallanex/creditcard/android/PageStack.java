/*
 * Keeps a back stack of pages for one activity. goBack pops the newest page and reports it to the
 * listener, or reports onNoPage when the stack is empty. Both push and pop first dismiss pending
 * toasts.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;

import java.util.ArrayList;

public final class PageStack {
    private ArrayList<BasePage> pages = new ArrayList<BasePage>();
    private PageNavigationListener listener = null;
    private Activity activity;

    public PageStack(Activity activity) {
        this.activity = activity;
    }

    public final void setListener(PageNavigationListener listener) {
        this.listener = listener;
    }

    public final void goBack() {
        int index = pages.size()-1;
        if(index >= 0) {
        	Toaster.dismissAll(activity);//取消掉当前页面上的toast消息
            BasePage page = pages.remove(index);
            if(page != null) {
                // A listener must be set before goBack is called, since every branch calls it.
                listener.onPageRestored(page);
            } else {
                listener.onNoPage();
            }
        } else {
            listener.onNoPage();
        }
    }

    public final void pushPage(BasePage page) {
    	Toaster.dismissAll(activity);//取消掉当前页面上的toast消息
        // Null pages are skipped, so the stack holds only non-null pages.
        if(page != null) pages.add(page);
    }
}
