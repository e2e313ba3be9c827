/*
 * Runs a QQ or weibo login in the background, chosen by the type string, then routes the user by
 * the returned bind status. login passes the credential strings to the activity's config manager
 * and keeps the tokens in fields so onPostExecute can forward them. Status 0 opens registration
 * carrying those tokens; status 1 with a LoginResult stores the session in preferences and a
 * per-user database, then opens the home screen. A failure posts code 4 to the activity's handler
 * and finishes the activity; result stays null, so onPostExecute does nothing.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.LoginResult;
import com.eltanix.util.CommonUtils;

import java.sql.SQLException;

final class LoginSyncTask extends AsyncTask<String, Void, Object[]> {
	final ExtraLoginSyncActivity activity;

    private String qqOauthToken;
    private String qqOpenid;
    private String sinaOauthToken;
    private String sinaOauthSecret;
    private String sinaUserId;
    private Object[] result;
    private String loginType;

    public LoginSyncTask(ExtraLoginSyncActivity activity, String type) {
    	this.activity = activity;
        loginType = type;
    }

    /**
     * The params layout differs by type. QQ passes four strings, the first two being the token and
     * openid; weibo passes five, the first three being the token, secret and user id. Any other
     * type leaves result null.
     */
    private Object[] login(String... params) {
        try {
            if (loginType.equals("QQ")) {
                qqOauthToken = params[0];
                qqOpenid = params[1];
                result = activity.configManager.qqLogin(params[0], params[1], params[2], params[3]);
            } else if (loginType.equals("weibo")) {
                sinaOauthToken = params[0];
                sinaOauthSecret = params[1];
                sinaUserId = params[2];
                result = activity.configManager.weiboLogin(params[0], params[1], params[2], params[3], params[4]);
            }
        } catch (NetWorkException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = e.getCode();
            activity.handler.sendMessageDelayed(msg, 200);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.sendDelayedMessage(4);
            activity.finish();
        }
        return result;
    }

    @Override
    protected final Object[] doInBackground(String... params) {
        return login(params);
    }

    @Override
    protected final void onPostExecute(Object[] result) {
        super.onPostExecute(result);
        
        if (result == null) {
            return;
        }

        // result[0] is unboxed as the bind status: 0 sends the user to registration and 1 logs
        // them in with result[1] as the LoginResult.
        int bindStatus = (Integer) result[0];
        String statusText = "bindstatus:" + bindStatus;
        CommonUtils.placeholderA();
        // For QQ, a status other than 0 or 1 does nothing and leaves the activity open.
        if (loginType.equals("QQ")) {
            if (bindStatus == 0) {
            	CommonUtils.placeholderA();
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("from_channel", "QQ");
                intent.putExtra("qq_oauth_token", qqOauthToken);
                intent.putExtra("qq_openid", qqOpenid);
                activity.startActivity(intent);
                activity.finish();
            } else if (bindStatus == 1) {
            	CommonUtils.placeholderA();
                // A bound status with no LoginResult just closes the activity.
                if (result[1] == null)  {
                	activity.finish();
                } else {
                    BaiheApplication.setLoginResult((LoginResult) result[1]);
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    String uid = BaiheApplication.getCurrentUser().getUid();
                    String[] tokens = {qqOauthToken, qqOpenid};
                    // Preferences are written only when both QQ tokens and the uid are present;
                    // ScreenUtil saves the uid again below in every case.
                    if (editor != null && tokens[0] != null && tokens[1] != null && uid != null) {
                        editor.putString("baihe_uid", uid);
                        editor.putString("qq_oauth_token", tokens[0]);
                        editor.putString("qq_openid", tokens[1]);
                        editor.commit();
                    }
                    try {
                        ScreenUtil.saveUid(activity.prefs.edit(), BaiheApplication.getCurrentUser().getUid());
                        // The database helper is replaced with one built for this uid before
                        // saveLogin runs, so the login is recorded in that helper; the first two
                        // saveLogin arguments are empty strings.
                        BaiheApplication.databaseHelper = new DatabaseHelper(activity, BaiheApplication.getCurrentUser().getUid());
                        BaiheApplication.getInstance();
                        BaiheApplication.databaseHelper.saveLogin("", "", BaiheApplication.getCurrentUser().getUid(),false);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("auto_login", false);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        } else {
            // A type other than QQ or weibo falls through to the finish at the end.
            if (loginType.equals("weibo")) {
                if (bindStatus == 0) {
                	CommonUtils.placeholderA();
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    intent.putExtra("from_channel", "weibo");
                    intent.putExtra("sina_oauth_token", sinaOauthToken);
                    intent.putExtra("sina_oauth_secret", sinaOauthSecret);
                    intent.putExtra("sina_user_id", sinaUserId);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } else if (bindStatus == 1) {
                	CommonUtils.placeholderA();
                    if (result[1] == null)  {
                    	activity.finish();
                    	return;
                    } else {
                        BaiheApplication.setLoginResult((LoginResult) result[1]);
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        String uid = BaiheApplication.getCurrentUser().getUid();
                        String[] tokens = {sinaOauthToken, sinaOauthSecret, sinaUserId};
                        // Only the token and secret are checked here; the user id is written
                        // alongside them without a check of its own.
                        if (editor != null && tokens[0] != null && tokens[1] != null && uid != null) {
                            editor.putString("baihe_uid", uid);
                            editor.putString("sina_oauth_token", tokens[0]);
                            editor.putString("sina_oauth_secret", tokens[1]);
                            editor.putString("sina_user_id", tokens[2]);
                            editor.commit();
                        }
                        try {
                            ScreenUtil.saveUid(activity.prefs.edit(), BaiheApplication.getCurrentUser().getUid());
                            BaiheApplication.databaseHelper = new DatabaseHelper(activity, BaiheApplication.getCurrentUser().getUid());
                            BaiheApplication.getInstance();
                            BaiheApplication.databaseHelper.saveLogin("", "", BaiheApplication.getCurrentUser().getUid(), false);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("auto_login", false);
                        // Unlike the QQ branch, this path finishes the activity through the shared
                        // call below.
                        activity.startActivity(intent);
                    }
                } else {
                    // A weibo status other than 0 or 1 returns without finishing, so the activity
                    // stays open.
                    return;
                }
            }
            activity.finish();
        }
    }
}
