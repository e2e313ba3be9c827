/*
 * Startup screen that picks the next screen after launch. onCreate clears the crash flag and the
 * one-time auth_token, checks whether the launch intent carries alipay_user_id and auth_code
 * extras, and then either calls AlipayAccountHelper.syncUserInfo or posts message 28997 or 105
 * with a 500 ms delay to the handler. Every run of onCreate ends by requesting the global
 * configuration. Follow-up work arrives as messages on the one Handler, which saves version and
 * configuration values to preferences and starts the next screen, in most branches finishing this
 * one. Message 104 reads the preferences field that onCreate assigns just before that request.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.eltanix.ActivityStack;
import com.eltanix.AdFlowState;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.entitypojo.AlipayUserInfo;
import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.model.ApiResponse;
import com.eltanix.model.GlobalConfig;
import com.eltanix.model.LoginCookie;
import com.eltanix.model.LoginResult;
import com.eltanix.task.AreaDictionary;
import com.eltanix.task.RecommendManager;
import com.eltanix.task.RequestManager;
import com.eltanix.util.AlipayAccountHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Calendar;

public class StartActivity extends BaseActivity {

	/**
	 * Shared by several handler branches; each overwrites it before starting a screen, so it
	 * carries nothing from one message to the next.
	 */
	Intent intent;
	/**
	 * Points at the "baihe_globle_config" file. It stays null until the end of onCreate and is
	 * read by message 104.
	 */
	SharedPreferences preferences;

	/**
	 * Removes firstInHome, blanks the saved uid, drops the cached list and the logged-in flag, and
	 * releases the HTTP factory. It then clears the activity stack and pushes this activity back
	 * onto it. onCreate calls it when an alipay launch finds a stored database name, or when a
	 * saved auth_token was present.
	 */
	private void clearLoginState() {
		AppConfig.getPreferences().edit().remove("firstInHome").commit();
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), "");
		AppConfig.setCachedList(null);
		BaiheApplication.loggedIn = false;
		HttpWorkFactory.getInstance().release();
		ActivityStack.clear();
		ActivityStack.push(this);
	}

	/**
	 * Created on the thread that builds the activity and bound to that thread's looper, so
	 * branches may start screens directly; codes with no case reach the default and are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			// The channel fields are saved only when getPackageName() is non-null, but the version
			// check runs either way, so a reply without a package name can still open
			// VersionPopupActivity.
			case 11: {
				VersionInfo info = (VersionInfo) message.obj;
				if (info != null) {
					String channel = info.getPackageName();
					if (channel != null) {
						PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext())
								.edit()
								.putString("11", channel)
								.putString("21", info.getFileSize())
								.putString("22", info.getMd5())
								.putString("31", info.getReleaseDate())
								.putString("template_reply_alert",
										info.getChannel())
								.putString("template_reply_content",
										info.getMinVersion())
								.commit();
					}
					// The popup receives the whole VersionInfo as the "version" extra, and this
					// activity is not finished here.
					boolean isNewVersionAvailable = CommonUtils
							.isVersionGreater(info.getLastVersion(),
									AppConfig.getInstance().getVersion());
					if (isNewVersionAvailable) {
						intent = new Intent(StartActivity.this,
								VersionPopupActivity.class);
						intent.putExtra("version", info);
						startActivity(intent);
					}
				}
				break;
			}
			case 16:
				// With arg1 7407367 the user goes to registration instead; this branch skips
				// loadRecommend and does not call finish() itself.
				if (message.arg1 == 7407367) {
					RegisterActivity.registerAndEnterProfile(StartActivity.this,
							"", "", false);
					break;
				}
				// Any other arg1 starts loading recommendations, then opens HomeActivity tagged
				// with this class's simple name as "from" and finishes.
				RecommendManager.getInstance(StartActivity.this, handler)
						.loadRecommend();
				intent = new Intent(StartActivity.this, HomeActivity.class);
				intent.putExtra("from", StartActivity.class.getSimpleName());
				startActivity(intent);
				finish();
				break;

			case 104: {
				ApiResponse apiResponse = (ApiResponse) message.obj;
				// Only the first result entry is used; a null reply or an empty result list leaves
				// every stored setting unchanged.
				if (apiResponse != null && apiResponse.result.size() > 0) {
					GlobalConfig appConfig = (GlobalConfig) apiResponse.result
							.get(0);
					// The string settings collect on this editor and are written by the single
					// commit at the end of the block, while the two ad keys below commit on their
					// own editors at once.
					SharedPreferences.Editor editor = preferences.edit();
					if (appConfig.update_time != null
							&& !appConfig.update_time.equals("")) {
						editor.putString("config_updatetime", appConfig.update_time);
					}

					// show_adver_time holds a day of the month (1 to 31), not a full date. With 5
					// stored and today the 6th, adver_every_show_count is refreshed; on the 5th of
					// a later month it is not, because only the day number is compared.
					int apsNumber = preferences.getInt("show_adver_time", 0);
					int nowTime = Calendar.getInstance().get(Calendar.DATE);
					if (nowTime != apsNumber) {
						preferences.edit()
								.putInt("adver_every_show_count",
										appConfig.adver_every_show_count)
								.commit();
					}
					// The day is written only while the stored value is still 0, so later runs
					// keep comparing against that first saved day.
					if (apsNumber == 0) {
						preferences.edit().putInt("show_adver_time", nowTime).commit();
					}
					// Each string is copied only when non-null and non-empty, so a blank value in
					// the reply keeps the previously stored value rather than clearing it.
					if (appConfig.im_auto_one_lock_0 != null
							&& !appConfig.im_auto_one_lock_0.equals("")) {
						editor.putString("im_auto_one_lock_0", appConfig.im_auto_one_lock_0);
					}
					if (appConfig.im_auto_one_lock_1 != null
							&& !appConfig.im_auto_one_lock_1.equals("")) {
						editor.putString("im_auto_one_lock_1", appConfig.im_auto_one_lock_1);
					}
					if (appConfig.im_chat_list_empty_0 != null
							&& !appConfig.im_chat_list_empty_0.equals("")) {
						editor.putString("im_chat_list_empty_0", appConfig.im_chat_list_empty_0);
					}
					if (appConfig.im_chat_list_empty_1 != null
							&& !appConfig.im_chat_list_empty_1.equals("")) {
						editor.putString("im_chat_list_empty_1", appConfig.im_chat_list_empty_1);
					}
					if (appConfig.im_chat_list_empty_1 != null
							&& !appConfig.im_chat_list_empty_1.equals("")) {
						editor.putString("im_chat_list_empty_1", appConfig.im_chat_list_empty_1);
					}
					if (appConfig.im_hand_one_lock_0 != null
							&& !appConfig.im_hand_one_lock_0.equals("")) {
						editor.putString("im_hand_one_lock_0", appConfig.im_hand_one_lock_0);
					}
					if (appConfig.im_hand_one_lock_1 != null
							&& !appConfig.im_hand_one_lock_1.equals("")) {
						editor.putString("im_hand_one_lock_1", appConfig.im_hand_one_lock_1);
					}
					if (appConfig.im_reply_one_lock_0 != null
							&& !appConfig.im_reply_one_lock_0.equals("")) {
						editor.putString("im_reply_one_lock_0", appConfig.im_reply_one_lock_0);
					}
					if (appConfig.im_reply_one_lock_1 != null
							&& !appConfig.im_reply_one_lock_1.equals("")) {
						editor.putString("im_reply_one_lock_1", appConfig.im_reply_one_lock_1);
					}
					if (appConfig.left_menu_gift_switch != null
							&& !appConfig.left_menu_gift_switch.equals("")) {
						editor.putString("left_menu_gift_switch", appConfig.left_menu_gift_switch);
					}
					if (appConfig.marriages_adver_picurl != null
							&& !appConfig.marriages_adver_picurl.equals("")) {
						editor.putString("marriages_every_show_count",
								appConfig.marriages_adver_picurl);
					}
					if (appConfig.small_secretary_avatar != null
							&& !appConfig.small_secretary_avatar.equals("")) {
						editor.putString("small_secretary_avatar", appConfig.small_secretary_avatar);
					}
					// The key lacks the im_ prefix that the field name has, so readers must use
					// "gift_buy_success".
					if (appConfig.im_gift_buy_success != null
							&& !appConfig.im_gift_buy_success.equals("")) {
						editor.putString("gift_buy_success", appConfig.im_gift_buy_success);
					}
					if (appConfig.marriage_view_count != null
							&& !appConfig.marriage_view_count.equals("")) {
						editor.putString("marriage_view_count", appConfig.marriage_view_count);
					}
					if (appConfig.im_gift_bubble != null
							&& !appConfig.im_gift_bubble.equals("")) {
						editor.putString("im_gift_bubble", appConfig.im_gift_bubble);
					}
					if (appConfig.im_gift_push_title != null
							&& !appConfig.im_gift_push_title.equals("")) {
						editor.putString("im_gift_push_title",
								appConfig.im_gift_push_title);
					}
					if (appConfig.im_gift_push_text != null
							&& !appConfig.im_gift_push_text.equals("")) {
						editor.putString("im_gift_push_text", appConfig.im_gift_push_text);
					}
					if (appConfig.im_red_bean_select_count != null
							&& !appConfig.im_red_bean_select_count.equals("")) {
						editor.putString("im_red_bean_select_count",
								appConfig.im_red_bean_select_count);
					}
					// Synchronous write; commit returns only after the file is saved.
					editor.commit();
				}
			}
				break;
			// Normal launch with no auth_token: recommendations load first. A first run of this
			// version shows GuideActivity, a stored user database name leads to the login check,
			// and any other case goes to IndexActivity.
			case 105:
				RecommendManager.getInstance(StartActivity.this, handler)
						.loadRecommend();
				if (CommonUtils.checkFirstRunVersion(StartActivity.this)) {
					// Holds the handler's thread for two seconds, so this screen stays visible
					// that long before the guide opens.
					SystemClock.sleep(2 * 1000);
					startActivity(new Intent(StartActivity.this, GuideActivity.class));
					finish();
				} else if (!StringUtils.isEmpty(ScreenUtil
						.getDatabaseName(AppConfig.getPreferences()))) {
					// The helper is rebuilt from the stored database name and replaces the
					// application-wide databaseHelper, so later code reads this user's tables.
					try {
						BaiheApplication.initUserDb();
						BaiheApplication.databaseHelper = new DatabaseHelper(
								getApplicationContext(), ScreenUtil
										.getDatabaseName(AppConfig
												.getPreferences()));

						BaiheApplication.initUserDb();
						Dao<LoginResult, Integer> resultDao = BaiheApplication.databaseHelper
								.getLoginResultDao();
						BaiheApplication.initUserDb();
						Dao<LoginCookie, Integer> cookieDao = BaiheApplication.databaseHelper
								.getLoginUserDao();
						// Home is possible only when both tables have rows. The first cookie row
						// decides: a username with an empty password goes to IndexActivity. Any
						// other pair, including an empty username, restores the first stored login
						// result and opens HomeActivity.
						if (resultDao.countOf() > 0 && cookieDao.countOf() > 0) {
							LoginCookie current = cookieDao.queryForAll().get(0);
							if (!StringUtils.isEmpty(current.getUsername())
									&& StringUtils.isEmpty(current.getPassword())) {
								intent = new Intent(StartActivity.this,
										IndexActivity.class);
								startActivity(intent);
								finish();
							} else {
								BaiheApplication.setLoginResult(resultDao
										.queryForAll().get(0));
								intent = new Intent(StartActivity.this,
										HomeActivity.class);
								intent.putExtra("from",
										StartActivity.class.getSimpleName());
								startActivity(intent);
								finish();
							}
						} else {
							intent = new Intent(StartActivity.this,
									IndexActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					startActivity(new Intent(StartActivity.this,
							IndexActivity.class));
					finish();
				}
				break;
			// Falls back to IndexActivity and finishes.
			case 10066329: {
				Intent failedIntent = new Intent(StartActivity.this, IndexActivity.class);
				startActivity(failedIntent);
				finish();
				break;
			}
			// A non-null payload opens RegisterActivity with from_channel "alipay" and the info as
			// "alipayUserInfo". A null payload starts nothing and leaves this screen open.
			case 7407368:
				if (message.obj != null) {
					AlipayUserInfo info = (AlipayUserInfo) message.obj;
					Intent registerIntent = new Intent(StartActivity.this,
							RegisterActivity.class);
					registerIntent.putExtra("from_channel", "alipay");
					if (info != null) {
						registerIntent.putExtra("alipayUserInfo", info);
					}
					startActivity(registerIntent);
					finish();
					return;
				}
				break;
			// Posted by onCreate after clearLoginState when an auth_token was saved, so it goes
			// straight to IndexActivity.
			case 28997:
				startActivity(new Intent(StartActivity.this,
						IndexActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * auth_token is read before auth_token and auth_mobile are removed, so the saved value can
	 * still pick the 28997 route on this launch while later launches no longer see it.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Uses this activity's private preferences; the city database is copied whenever its
		// "copy" flag is false or absent.
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		if (!sharedPreferences.getBoolean("copy", false)) {
			AreaDictionary.copyCityDatabase(this);
		}
		setContentView(R.layout.activity_main);
		com.tencent.stat.f.a(StartActivity.this, "onCreate", "");
		// Screen size is stored in AdFlowState static fields before any other screen opens.
		AdFlowState.screenWidth = ScreenUtil.getScreenWidth(StartActivity.this);
		AdFlowState.screenHeight = ScreenUtil.getScreenHeight(this);
		SharedPreferences.Editor editor = getSharedPreferences("baihe_sf", 0).edit();
		editor.putBoolean("baihe_crash_status", false);
		editor.commit();
		String auth_token = AppConfig.getPreferences().getString("auth_token", null);
		AppConfig.getPreferences().edit().remove("auth_token").remove("auth_mobile")
				.commit();
		Intent intentt = getIntent();
		boolean isAliPay = false;
		if (intentt != null) {
			String aLiAlipay_user_id = intentt.getStringExtra("alipay_user_id");
			String aLiAuth_code = intentt.getStringExtra("auth_code");
			// Both extras must be non-empty for an alipay launch; then the session is reset and
			// the extras are stored along with start_from_alipay set to true.
			if (!StringUtils.isEmpty(aLiAlipay_user_id)
					&& !StringUtils.isEmpty(aLiAuth_code)) {
				String logInfo = "alipay_user_id:"
						+ aLiAlipay_user_id
						+ ",app_id:"
						+ intentt
								.getStringExtra("app_id")
						+ ",auth_code:" + aLiAuth_code;

				AppConfig.resetSession();

				AppConfig
						.getPreferences()
						.edit()
						.putString("alipay_user_id", aLiAlipay_user_id)
						.putString("auth_code", aLiAuth_code)
						.putString(
								"app_id",
								intentt.getStringExtra("app_id"))
						.putString("alipay_version",
								intentt.getStringExtra("version"))
						.putString(
								"alipay_client_version",
								intentt.getStringExtra("alipay_client_version"))
						.putBoolean("start_from_alipay", true).commit();

				isAliPay = true;
			} else {
				// Any other launch removes start_from_alipay and resets the session, the same as
				// when there is no intent.
				AppConfig.getPreferences().edit().remove("start_from_alipay")
						.commit();
				AppConfig.resetSession();
			}
		} else {
			AppConfig.getPreferences().edit().remove("start_from_alipay").commit();
			AppConfig.resetSession();
		}
		BaiheApplication baiheApplication = (BaiheApplication) getApplication();
		// startMode records which route was taken. The alipay route clears login state only when a
		// user database name is stored, then hands the handler to
		// AlipayAccountHelper.syncUserInfo.
		if (isAliPay) {
			baiheApplication.startMode = 7829248;
			if (!StringUtils.isEmpty(ScreenUtil.getDatabaseName(AppConfig
					.getPreferences()))) {
				clearLoginState();
			}
			AlipayAccountHelper.syncUserInfo(handler, this);
		} else {
			baiheApplication.startMode = 7829250;
			// Both routes wait 500 ms. A saved auth_token clears login state and sends 28997 to
			// IndexActivity; otherwise 105 runs the normal startup check.
			if (!StringUtils.isEmpty(auth_token)) {
				clearLoginState();
				handler.sendEmptyMessageDelayed(28997, 500);
			} else {
				handler.sendEmptyMessageDelayed(105, 500);
			}
		}

		SharedPreferences prefs = getSharedPreferences(
				"baihe_globle_config", 0);
		preferences = prefs;
		// The stored update time goes out with the request; message 104 overwrites
		// config_updatetime when the reply has a non-empty update_time.
		String urlkey = prefs.getString("config_updatetime", "");
		RequestManager.getInstance(this, handler)
				.request(urlkey);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Every screen started from this activity, including those from the handler, uses the custom
	 * enter and logo-exit animations.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.enter_activity_anim,
				R.anim.baihe_logo_exit);
	}
}
