/*
 * Starts a BeansTask when the network is up and otherwise shows a network error toast; the task
 * reports back through the static activity and handler kept here.
 */
package com.eltanix.task;

import android.os.Handler;

import com.eltanix.R;
import com.eltanix.activity.ShowAddressBookActivity;
import com.eltanix.util.CommonUtils;

public final class AddressBookLoader {
    static Handler handler;
    static ShowAddressBookActivity activity;
    private static AddressBookLoader instance;

    /**
     * Keeps one shared instance but replaces the static activity and handler on every call, so a
     * running BeansTask reports to whichever pair was set last.
     */
    public static AddressBookLoader getInstance(ShowAddressBookActivity act, Handler hand) {
        if (instance == null) {
            instance = new AddressBookLoader();
        }
        activity = act;
        handler = hand;
        return instance;
    }

    public final void load() {
        if (CommonUtils.refreshNetworkStatus(activity)) {
            new BeansTask(this, activity, "").execute(new String[0]);
        } else {
            CommonUtils.showLongToastRes(activity, R.string.common_net_error);
        }
    }
}
