/*
 * Starts a MessageLoadTask with a loading message and exposes a loading flag; the constructor also
 * keeps the application's database helper in a static field.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.database.DatabaseHelper;

public final class ContentLoader {
    static DatabaseHelper appConfig = null;
    boolean loading = false;
    Context context;
    Handler handler;
    String userId;

    public ContentLoader(Context ctx, Handler hand, String uid) {
        this.context = ctx;
        this.handler = hand;
        this.userId = uid;
        ctx.getApplicationContext();
        // Static, so every new ContentLoader overwrites the helper that all instances see.
        appConfig = BaiheApplication.databaseHelper;
    }

    public final void load(String uid) {
        new MessageLoadTask(this, this.context.getResources().getString(R.string.load_message)).execute(new String[]{uid, null});
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
