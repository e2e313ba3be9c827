/*
 * Starts a NowPageLoadTask and exposes the loading flag that the task sets in onPreExecute and
 * clears in onPostExecute; the constructor shares the application's database helper through a
 * static field.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.database.DatabaseHelper;

public final class ListLoader {
    static DatabaseHelper appConfig = null;
    boolean loading = false;
    Context context;
    Handler handler;
    private String userId;

    public ListLoader(Context ctx, Handler hand, String userId) {
        this.context = ctx;
        this.handler = hand;
        this.userId = userId;
        BaiheApplication.getInstance();
        appConfig = BaiheApplication.databaseHelper;
    }

    public final void loadList(String uid) {
        // The uid argument becomes key[0], which NowPageLoadTask compares with "1" and matches
        // against the nowPage column.
        new NowPageLoadTask(this, this.context.getResources().getString(R.string.load_message)).execute(new String[]{uid, this.userId});
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
