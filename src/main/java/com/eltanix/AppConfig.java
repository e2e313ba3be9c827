package com.eltanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.network.NetworkUtil;
import com.eltanix.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * App-wide configuration: the server base URLs (from the server settings file), the app's
 * preferences, the request layer's singleton, the key of the saved password, and this client's
 * identity and location (the instance from {@link #getInstance()}).
 */
public final class AppConfig {

	/** Base of the main API ("index.php?act=..." and the other *.php routes). */
	public static final String apiBaseUrl = ServerSettings.get("api.base");
	/** Base of the app's web pages (charge, activities, help). */
	public static final String appBaseUrl = ServerSettings.get("app.base");

	/** Key that the saved log-in password is encrypted with. */
	public static final String passwordKey = "eltanix.saved.password";

	/** Preference flag set once a member has registered on this device. */
	public static final String registerFlag = "baihe_register_flag";

	/** The app's files directory, under which every path below lies. */
	private static final File FILES_DIR = BaiheApplication.appContext.getFilesDir();
	/** Where pictures are taken, picked, cropped and compressed ("temp.jpg" is the camera's). */
	public static final String imageDir = makeDir("image");
	/** The member's new avatar before it is uploaded. */
	public static final String avatarPath = imageDir + "/avatar.png";
	/** A picture compressed for upload. */
	public static final String compressedImagePath = imageDir + "/compressed.jpg";
	/** The serialised lists and profile kept for the next start. */
	public static final String recommendCachePath = makeDir("cache") + "/recommend";
	public static final String ATTENTION_CACHE_PATH = makeDir("cache") + "/attention";
	public static final String cacheFilePath = makeDir("cache") + "/seeme";
	public static final String USER_CACHE_FILE = "user_profile";
	public static final String USER_CACHE_PATH = FILES_DIR + "/" + USER_CACHE_FILE;

	/** True while the device has a network connection (the network receivers keep it). */
	public static boolean isOnline = true;

	/** The session cookie sent with the push log-in (HttpRequester fills it). */
	public static String cookie;

	private static List<?> cachedList;

	private static AppConfig instance;

	private double longitude;
	private double latitude;
	/** The city or area name of the last location fix. */
	private String location;
	/** The street of the last location fix, from the geocoder. */
	private String street;

	private AppConfig() {
	}

	/** This client: its version, channel and app id, and its last known location. */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** Base of the user API (sms codes, password reset, phone check). */
	public static String userApiBaseUrl() {
		return ServerSettings.get("user.api.base");
	}

	/** The app's shared preferences (the saved account, cookie flag, settings). */
	public static SharedPreferences getPreferences() {
		return BaiheApplication.appContext.getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);
	}

	/** The request layer, through which every screen reaches the server. */
	public static HttpWorkFactory getHttpWorkFactory() {
		return HttpWorkFactory.getInstance();
	}

	/** Files under the app's storage (logs, downloads). */
	public static FileUtils getFileUtils() {
		return new FileUtils(BaiheApplication.appContext);
	}

	private static String makeDir(String name) {
		File dir = new File(FILES_DIR, name);
		dir.mkdirs();
		return dir.getPath();
	}

	/** Starts a new server session: the next reply's cookies are kept again. */
	public static void resetSession() {
		cookie = null;
		BaiheApplication.isSetCookie = false;
	}

	/** Replaces the list kept for the logged-in member (null on log-out). */
	public static void setCachedList(List<?> list) {
		cachedList = list;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/** The installed version name. */
	public String getVersion() {
		try {
			Context context = BaiheApplication.appContext;
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The distribution channel, the manifest's UMENG_CHANNEL ("index##name"). */
	public String getChannel() {
		try {
			Context context = BaiheApplication.appContext;
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
			return channel == null ? "" : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app id that the server knows this client by: the channel's index before "##". */
	public String getAppId() {
		String channel = getChannel();
		int end = channel.indexOf("##");
		return end < 0 ? channel : channel.substring(0, end);
	}

	/** Photo upload host (photograph/*.do). */
	public static final String photosBaseUrl = ServerSettings.get("photos.base");
	/** Voice file host (Photo_Voice/, Audio_Voice/). */
	public static final String mediaBaseUrl = ServerSettings.get("media.base");
	/** Users service (phone codes, online status, IM block text). */
	public static final String usersBaseUrl = ServerSettings.get("users.base");
	/** Payment host (Alipay orders and their status). */
	public static final String paymentBaseUrl = ServerSettings.get("payment.base");
	/** Page-view statistics host (app_pv). */
	public static final String publicBaseUrl = ServerSettings.get("public.base");
	/** Log beacon host. */
	public static final String logsBaseUrl = ServerSettings.get("logs.base");
	/** Account host (forgotten password by e-mail). */
	public static final String accountBaseUrl = ServerSettings.get("account.base");
	/** Mobile web pages that the purchase pages lead to (newcharge.php). */
	public static final String pagesBaseUrl = ServerSettings.get("pages.base");
	/** Download page of the app, quoted in shared and chat texts. */
	public static final String downloadUrl = ServerSettings.get("download.url");
	/** The service terms and privacy page, opened in the browser from the sign-up screens. */
	public static final String termsAndPrivacyUrl = ServerSettings.get("terms.url");

	/** The session's cookies, as saveCookies last kept them. */
	private static List<Cookie> cookies = new ArrayList<Cookie>();

	/**
	 * Keeps the session's cookies (HttpRequester, after a reply) in memory and in the preferences
	 * ("session_cookies": name, value and domain per line), for pages shown in a WebView.
	 */
	public static void saveCookies(List<Cookie> list) {
		cookies = new ArrayList<Cookie>(list);
		StringBuilder text = new StringBuilder();
		for (Cookie cookie : list) {
			text.append(cookie.getName()).append('\t').append(cookie.getValue()).append('\t')
					.append(cookie.getDomain()).append('\n');
		}
		getPreferences().edit().putString("session_cookies", text.toString()).commit();
	}

	/** Reads the cookies that saveCookies kept in the preferences. */
	public void loadCookies() {
		List<Cookie> list = new ArrayList<Cookie>();
		for (String line : getPreferences().getString("session_cookies", "").split("\n")) {
			String[] fields = line.split("\t");
			if (fields.length == 3) {
				BasicClientCookie cookie = new BasicClientCookie(fields[0], fields[1]);
				cookie.setDomain(fields[2]);
				list.add(cookie);
			}
		}
		cookies = list;
	}

	public static List<Cookie> getCookies() {
		return cookies;
	}

	/** The kind of recommendation search sent as "type"; no screen offers another than the default. */
	public static String getSearchType() {
		return "0";
	}

	/** The member's red beans, from the red-bean and level reply (index.php?act=getRBLV). */
	public static String countInfo;

	/** The member's level, from the same reply. */
	private String titleCount;

	public void setTitleCount(String titleCount) {
		this.titleCount = titleCount;
	}

	/** Type of the active network (ConnectivityManager.TYPE_*), or -1 when none is active. */
	public static int getNetworkType() {
		NetworkInfo info = NetworkUtil.getActiveNetworkInfo2();
		return info == null ? -1 : info.getType();
	}

	// Added for the home shell (shell area): bar heights, the last fix.

	private static int statusBarHeight;
	private static int topbarHeight;
	private android.location.Location lastLocation;


	/** The status bar's height in pixels, as the home screen measured it (0 before). */
	public static int getStatusBarHeight() {
		return statusBarHeight;
	}

	public static void setStatusBarHeight(int height) {
		statusBarHeight = height;
	}

	/** The screens' top bar height in pixels, as the home screen measured it (0 before). */
	public static int getTopbarHeight() {
		return topbarHeight;
	}

	public static void setTopbarHeight(int height) {
		topbarHeight = height;
	}

	/** The last location fix (the menu's location listener stores it). */
	public android.location.Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(android.location.Location location) {
		this.lastLocation = location;
	}

	/** The picture that the photo preview screen shows; nothing in the app sets it yet. */
	private Bitmap editBitmap;

	public Bitmap getEditBitmap() {
		return editBitmap;
	}

	/** Where the app may keep its files now (MsgXitongWebActivity): whether the card is mounted. */
	public static FileStorage getStorage() {
		return new FileStorage();
	}
}
