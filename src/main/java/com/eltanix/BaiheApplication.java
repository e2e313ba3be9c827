package com.eltanix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.eltanix.util.StringUtils;

/**
 * The app's Application: holds the process-wide state that screens, tasks and services share
 * (the context, the logged-in member, the member's database and the session flags).
 */
public class BaiheApplication extends Application {

	public static BaiheApplication instance;
	public static Context appContext;

	/** The logged-in member's database, named after the member's uid. */
	public static DatabaseHelper databaseHelper;

	/** The logged-in member, as the log-in reply or the saved account gave it. */
	private static LoginResult currentUser;

	/** True while a member is logged in; cleared by log-out and by the start screen. */
	public static boolean loggedIn;
	/** The next reply's cookies are to be kept (set before a log-in request). */
	public static boolean needSaveCookie;
	/** The cookie store has been written to the preferences in this process. */
	public static boolean isSetCookie;
	/** The server's MobiAuthCookie and AuthCookie of the session. */
	public static String mobiAuthCookie;
	public static String authCookie;

	/** The activity and handler of the open Home menu, for services that update it. */
	public static Activity currentActivity;
	public static Handler menuHandler;

	/** How the app was launched: 7829248 from Alipay, 7829250 normally (StartActivity). */
	public int startMode;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		CrashHandler.getInstance().init(appContext, this);
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		AdFlowState.memoryClass = manager.getMemoryClass();
	}

	public static BaiheApplication getInstance() {
		return instance;
	}

	public static LoginResult getCurrentUser() {
		return currentUser;
	}

	public static void setLoginResult(LoginResult user) {
		currentUser = user;
	}

	/**
	 * Opens the saved account's database when none is open yet, so that the helper can be read
	 * right after; does nothing when no account is saved.
	 */
	public static void initUserDb() {
		if (databaseHelper == null) {
			String name = ScreenUtil.getDatabaseName(AppConfig.getPreferences());
			if (!StringUtils.isEmpty(name)) {
				databaseHelper = new DatabaseHelper(appContext, name);
			}
		}
	}

	/** The logged-in member's own profile, in memory and in a file (see ProfileCache). */
	public static ProfileCache profileCache = new ProfileCache();

	/** Told when the member's verification changes (PhoneAuthActivity: 1 = phone verified). */
	public interface AuthListener {
		void onAuthChanged(int type);
	}

	/** The screen listening for verification changes, if any. */
	public AuthListener authListener;

	public AuthListener getAuthListener() {
		return authListener;
	}

	/** The device location client (Baidu location SDK stand-in: reports no position). */
	public com.baidu.location.e locationClient = new com.baidu.location.e(this);

	/** Set by log-out: the menu reloads its advert the next time it shows. */
	public static boolean needReloadAdvert;

	/**
	 * The id of the order that the buy pages' bridge (payment.OrderFactory) has just created; the
	 * screen takes it (and sets it back to 0) to query the order's payment status.
	 */
	public static int pendingOrderId;

	/** The member's order count from the order list (charge.php?act=OrderListByApp), "0" if none. */
	public static String orderNumber;

	/** Appended to the web pages' URLs (buy, welfare): this client's version. */
	public String getUrlParams() {
		return "&version=" + AppConfig.getInstance().getVersion();
	}

	// Added for the home shell (shell area).

	/** Set when Back on the open menu sent the app to the background. */
	public static boolean wentToBackground;
	/** The menu shows the new-talk reminder. */
	public static boolean showNewSsReminder;
	/** A push of type 501 arrived (the notification helper notes it). */
	public static boolean receivedPush501;
	/** The member's region: province, city and district ("" while unknown). */
	public static String province = "";
	public static String city = "";
	public static String district = "";

	/** The offer to change the member's region is done with: it is not shown again. */
	public static void clearLocationFlag() {
		AppConfig.getPreferences().edit().putBoolean("male_first_in_home", false).commit();
	}

	/** Whether a reply to the member's talks came in that the replies screen has not shown. */
	public static boolean hasNewReply;
}
