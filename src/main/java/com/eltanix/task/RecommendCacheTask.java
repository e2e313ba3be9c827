/*
 * Loads recommended users and returns them to the loader's TypedResultCallback with this task's
 * mode. Online, it fetches them from the network and caches them in the ORM table; when the owning
 * RecommendLoader is offline, it reads them from that cache instead. Mode 2 selects the filtered
 * query built by loadFiltered and rows of type 2; any other mode uses getRecommend4New and rows of
 * type 1. A network failure returns the Integer 100, and other failures return whatever list was
 * loaded so far.
 */
package com.eltanix.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.eltanix.AppConfig;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.RecommendUser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

final class RecommendCacheTask extends
        AsyncTask<String, Void, Object> {
    int mode;

    List<RecommendUser> items;

    int errorCode;

    final RecommendLoader owner;

    public RecommendCacheTask(RecommendLoader loader) {
        super();
        this.mode = 2;
        this.errorCode = 100;
        this.owner = loader;
    }

    private Object queryAndStore(String... params) {
        Dao<RecommendUser, Integer> dao;
        try {
            dao = owner.dbHelper.getUserInfoDao();
            if (mode == 2) {
                if (!(owner.offlineMode)) {
                    // params follow loadFiltered's layout: index 0 is the type, 4 the page, and 7
                    // and 8 the two coordinates.
                    int page = Integer.parseInt(params[4]);
                    double longti;
                    // Only while the static firstLoad is set does a page other than 1 wait two
                    // seconds when index 8 is 0 and then re-read both coordinates from AppConfig.
                    // Clearing the flag then affects every loader.
                    if ((page != 1) && (RecommendLoader.firstLoad)) {
                        longti = Double.parseDouble(params[8]);
                        if (longti == 0) {
                            Thread.sleep(2000);
                        }
                        params[7] = String.valueOf(AppConfig.getInstance().getLongitude());
                        params[8] = String.valueOf(AppConfig.getInstance().getLatitude());
                        RecommendLoader.firstLoad = false;
                    }
                    longti = Double.parseDouble(params[8]);
                    double latii;
                    if (longti == 0) {
                        // no current location: fall back to the saved one
                        SharedPreferences sp = owner.context
                                .getSharedPreferences("recommand_diy",
                                        Context.MODE_PRIVATE);
                        longti = sp.getFloat("longitude", 0);
                        latii = sp.getFloat("latitude", 0);
                        params[7] = String.valueOf(longti);
                        params[8] = String.valueOf(latii);
                    }
                    // Example: page "3" with index 8 still 0 after the saved fallback is sent as
                    // page "1", so the type 2 cache is cleared below.
                    if ((page != 1) && (Double.parseDouble(params[8]) == 0)) {
                        params[4] = String.valueOf(1);
                    }
                    // The check below uses params[4], which holds the page.
                    this.items = this.owner.service.getRecommend(params);
                    // the first page replaces the cached entries
                    if ("1".equals(params[4])) {
                        DeleteBuilder<RecommendUser, Integer> builder = dao.deleteBuilder();
                        builder.where().eq("type", 2);
                        builder.delete();
                    }
                    if (this.items != null) {
                        for (RecommendUser u : this.items) {
                            u.setType(2);
                            // Rows are tagged with params[0], the same value the offline query
                            // below filters on.
                            u.setPage(Integer.parseInt(params[0]));
                            dao.create(u);
                        }
                    }
                } else {
                    // Offline, this returns only cached type 2 rows whose page column equals
                    // params[0], with no network call.
                    QueryBuilder<RecommendUser, Integer> builder = dao.queryBuilder();
                    builder.where().eq("type", 2)
                            .and()
                            .eq("page", params[0]);
                    this.items = builder.query();
                }
            } else if (!(owner.offlineMode)) {
                // Same scheme for type 1, where params[0] is the page and page "1" clears the old
                // type 1 rows.
                this.items = owner.service.getRecommend4New(params[0]);
                if ("1".equals(params[0])) {
                    DeleteBuilder<RecommendUser, Integer> builder = dao.deleteBuilder();
                    builder.where().eq("type", 1);
                    builder.delete();
                }
                if (this.items != null) {
                    for (RecommendUser u : this.items) {
                        u.setType(1);
                        u.setPage(Integer.parseInt(params[0]));
                        dao.create(u);
                    }
                }
            } else {
                QueryBuilder<RecommendUser, Integer> builder = dao.queryBuilder();
                builder.where().eq("type", 1)
                        .and().eq("page", params[0]);
                this.items = builder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error returns the items already fetched, which may be non-null even
            // though not all were stored.
            return items;

        } catch (NetWorkException e) {
            e.printStackTrace();
            // Returns the Integer 100 instead of a list, so the callback must check the result's
            // type.
            return errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected Object doInBackground(String... params) {
        return queryAndStore(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (owner.progressView != null && owner.progressView.getVisibility() == View.VISIBLE)
            owner.progressView.setVisibility(View.GONE);
        // Mode lets the callback tell this result from RecommendNetworkTask's modes 3 and 4.
        owner.callback.onResult(result, mode);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress view is shown only when the flag for the current mode is 1; loadFiltered
        // sets typeTwoFlag from its type argument.
        if (((mode == 2) && (owner.typeTwoFlag == 1))
                || ((mode == 1) && (owner.typeOneFlag == 1))) {
            if (owner.progressView != null)
                owner.progressView.setVisibility(View.VISIBLE);
        }
    }
}
