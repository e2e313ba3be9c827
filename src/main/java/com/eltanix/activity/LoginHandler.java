/*
 * Receives login results for BaiheLoginActivity. Code 16 is success: it logs the login duration,
 * stores the uid, opens the per-user database, saves the credentials, and moves to HomeActivity
 * while closing the login screen. Code 1193046 carries an error message and 10066329 is a timeout;
 * both hide the loading view. A group of other codes send the user home through
 * CommonUtils.goToHome.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StatsTracker;

import java.sql.SQLException;

/**
 * @see BaiheLoginActivity#handler
 */
final class LoginHandler extends Handler {
    final BaiheLoginActivity activity;

    LoginHandler(BaiheLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16: {
                // 记錄登入結束時間
                activity.loginEndTime = System.currentTimeMillis();
                // 記錄登入時長
                activity.statsTracker.record("m3",
                        "d1",
                        StatsTracker.encode("" + System.currentTimeMillis()),
                        activity.loginStartTime, activity.loginEndTime, 0L, StatsTracker.getDeviceInfo(activity));
                SharedPreferences.Editor editor = activity.prefs.edit();
                // The current user must already be set when success arrives, since its uid is read
                // here and below.
                ScreenUtil.saveUid(editor, BaiheApplication.getCurrentUser().getUid());
                // 保存账号密码
                try {
                    // The database helper is replaced by one built for this uid between the two
                    // init calls, so saveLogin runs on the new user's helper.
                    BaiheApplication.initUserDb();
                    BaiheApplication.databaseHelper = new DatabaseHelper(activity, BaiheApplication.getCurrentUser().getUid());
                    BaiheApplication.initUserDb();
                    // The password is stored only as far as saveLogin decides from
                    // rememberPassword. A SQL failure is logged, and navigation still goes ahead.
                    BaiheApplication.databaseHelper.saveLogin(BaiheLoginActivity.username, BaiheLoginActivity.password, BaiheApplication.getCurrentUser().getUid(), activity.rememberPassword);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Finishing right after the start keeps back navigation from returning to the
                // login form.
                Intent starter = new Intent(activity, HomeActivity.class);
                starter.putExtra("auto_login", false);
                activity.startActivity(starter);
                activity.finish();
                break;
            }
            case 1193046:
                String errMsg = (String) msg.obj;
                activity.loadingLayout.setVisibility(View.GONE);
                // A null message hides the loading view without a toast.
                if (errMsg != null) {
                    CommonUtils.showLongToast(activity, errMsg);
                }
                break;
            case 10066321:
                CommonUtils.goToHome(activity);
                break;
            case 10066323:
                CommonUtils.goToHome(activity);
                break;
            case 10066324:
                CommonUtils.goToHome(activity);
                break;
            case 10066325:
                CommonUtils.goToHome(activity);
                break;
            case 10066326:
                CommonUtils.goToHome(activity);
                break;
            case 10066327:
                CommonUtils.goToHome(activity);
                break;
            // 处理超时异常
            case 10066329:
                activity.loadingLayout.setVisibility(View.GONE);
                CommonUtils.showLongToast(activity, "登录超时");
                break;
            default:
                break;
        }
    }
}
