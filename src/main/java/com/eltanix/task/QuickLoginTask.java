/*
 * Runs a quick login with only uid, existence, gender, city and marriage, then checks the returned
 * LoginResult field by field on the main thread. A complete result is stored app-wide, a new
 * per-user DatabaseHelper is built with its login table replaced by this result, and the user
 * status is dispatched through LoginController; a String reply goes out as what 1193046 and a null
 * result as 10066329.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class QuickLoginTask extends DialogAsyncTask<String, Void, Object> {
    Object object;
    final LoginController owner;

    public QuickLoginTask(LoginController controller, Activity context, String alertMessage) {
        super(context, null, true, alertMessage, false);
        this.owner = controller;
    }

    private Object doQuickLogin(String[] request) {
        try {
            // The last four userLogin arguments are null on this path.
            this.object = LoginController.loginService.userLogin(request[0], request[1], request[2], request[3], request[4], null, null, null, null);
            return this.object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected final Object doInBackground(String... params) {
        return doQuickLogin(params);
    }

    protected final void onPostExecute(Object obj) {
        if (obj != null) {
            if (obj instanceof LoginResult) {
                LoginResult result = (LoginResult) obj;
                // Each missing profile field is reported with its own message code
                if (result.getUid() == null) {
                    LoginController.handler.sendEmptyMessage(10066328);
                } else if (String.valueOf(result.getGender()) == null) {
                    LoginController.handler.sendEmptyMessage(10066327);
                } else if (String.valueOf(result.getCity()) == null) {
                    LoginController.handler.sendEmptyMessage(10066326);
                } else if (result.getMarriage() == null) {
                    LoginController.handler.sendEmptyMessage(10066324);
                } else if (result.getNickname() == null) {
                    LoginController.handler.sendEmptyMessage(10066323);
                } else if (result.getUrl() == null) {
                    LoginController.handler.sendEmptyMessage(10066322);
                } else if (result.getUserLevel() == null) {
                    LoginController.handler.sendEmptyMessage(10066321);
                } else if (result.getIsRealname() == null) {
                    LoginController.handler.sendEmptyMessage(10066325);
                } else {
                    // Only a result that passes every check is stored.
                    BaiheApplication.setLoginResult(result);
                    try {
                        // The helper is created after setLoginResult, keyed by getCurrentUser's
                        // uid, and replaces the application's shared helper.
                        Dao dao = (BaiheApplication.databaseHelper = new DatabaseHelper(LoginController.context, BaiheApplication.getCurrentUser().getUid())).getLoginResultDao();
                        // Deleting every row before create leaves the login table holding just
                        // this one result.
                        dao.delete(dao.queryForAll());
                        dao.create(result);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    int userstatus = result.getUserstatus();
                    LoginController.dispatchUserStatus(userstatus);
                }
            } else if (obj instanceof String) {
                Message msg = new Message();
                msg.what = 1193046;
                msg.obj = obj;
                LoginController.handler.sendMessage(msg);
            }
        } else {
            LoginController.handler.sendEmptyMessage(10066329);
        }
        super.onPostExecute(obj);
    }
}
