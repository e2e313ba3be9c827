/*
 * IntentService worker that runs background requests one Intent at a time off the main thread,
 * chosen by the Intent's action string, and reports outcomes by posting messages to the
 * application-wide menu handler. The actions fetch the unread message count, log in again with the
 * stored credentials, fetch the activity description, clear cached voice and image files, or
 * reverse-geocode the saved coordinates into a street name. onCreate must run first because it
 * captures the application context, handler and HTTP factory the branches use. Failures are
 * printed and otherwise swallowed.
 */
package com.eltanix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.image.FileCache;
import com.eltanix.image.VoiceStorage;
import com.eltanix.model.LoginCookie;
import com.eltanix.model.LoginResult;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StatsTracker;
import com.eltanix.util.StringUtils;
import com.cipher.core.util.CipherUtil;
import com.j256.ormlite.dao.Dao;
import com.ellaza.android.location.Geocoder;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * 服务IntentService
 * 
 */
public class LoginIntentService extends IntentService {

	private Context context;
	private HttpWorkFactory serviceApi;
	private Handler handler;
	private StatsTracker statsLogger;
	/**
	 * Bracket the login call; both go to the stats log only after a complete login.
	 */
	private long requestStartTime; // 接口请求开始时间
	private long requestEndTime; // 接口请求结束时间

	/**
	 * The name and context arguments are ignored; both constructors use the same worker name.
	 */
	public LoginIntentService(String name, Context context) {
		super("Sunvale");
	}

	/**
	 * The no-argument constructor is the one the system uses when it instantiates the service.
	 */
	public LoginIntentService() {
		super("Sunvale");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Taken from application statics, so the application must have set them before the service
		// starts; every result message goes to this one handler.
		context = BaiheApplication.appContext;
		handler = BaiheApplication.menuHandler;
		serviceApi = AppConfig.getHttpWorkFactory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents without an action are ignored.
		String action = intent.getAction();
		if (action != null) {
			if (action.equals("LOGIN_REQUEST_MSG_COUNT")) { // 请求消息界面未读
															// 信件数量
															// 和可登入空间数量
				try {
					// The result is cast to Integer; any other type throws, is only printed, and
					// no message is sent.
					Integer noReadCount = (Integer) AppConfig.getHttpWorkFactory()
							.MsgCount();
					Message msg = new Message();
					msg.obj = noReadCount;
					msg.what = 8873283;
					handler.sendMessage(msg);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (action
					.equals("LOGIN_REQUEST_BACK_LOGING")) { // 请求后台登录
				if (ScreenUtil.isNetworkAllowed(AppConfig.getNetworkType())) {
					// 仅在允许的网络类型下进行后台登录
					try {
						BaiheApplication.getInstance();
						// A new DatabaseHelper is stored in the application static on every
						// background login, opened on the database name kept in preferences, and
						// the reads below go through that static.
						BaiheApplication.databaseHelper = new DatabaseHelper(
								LoginIntentService.this,
								ScreenUtil.getDatabaseName(AppConfig.getPreferences()));

						// 数据库查询登入账户和密码

						BaiheApplication.getInstance();
						Dao<LoginCookie, Integer> loginUserDao = BaiheApplication.databaseHelper
								.getLoginUserDao();
						// With no stored account nothing is sent; otherwise only the first row is
						// used.
						if (loginUserDao.countOf() > 0) {
							List<LoginCookie> logins = loginUserDao
									.queryForAll();
							LoginCookie loginEntity = logins.get(0);
							String userId = loginEntity.getUsername();
							String initPass = loginEntity.getPassword();

							// If the network check fails the branch ends without sending any
							// message.
							if (CommonUtils
									.refreshNetworkStatus(LoginIntentService.this)) {
								String imei = CommonUtils.getImei(context);
								requestStartTime = System.currentTimeMillis(); // 接口请求开始时间
								// The stored password is decrypted with the app key just before
								// the call; longitude is passed before latitude, and the trailing
								// arguments are null.
								Object object = serviceApi.userLogin(
										userId,
										CipherUtil.decrypt(
												initPass,
												AppConfig.passwordKey),
										String.valueOf(AppConfig.getInstance()
												.getLongitude()), String.valueOf(AppConfig
												.getInstance().getLatitude()), imei, null, null,
										null, null);
								// The return is untyped: a LoginResult is a login, a String is a
								// server message forwarded as msg.obj, and null sends its own
								// failure code.
								if (object != null) {
									if (object instanceof LoginResult) {
										final LoginResult login = (LoginResult) object;
										// Required fields are checked in a fixed order and only
										// the first missing one sends its code; in that case the
										// login is neither stored nor logged.
										if (login.getUid() == null) {
											handler.sendEmptyMessage(10066328);
										} else if (String.valueOf(login
												.getGender()) == null) {
											handler.sendEmptyMessage(10066327);
										} else if (String.valueOf(login
												.getCity()) == null) {
											handler.sendEmptyMessage(10066326);
										} else if (login.getMarriage() == null) {
											handler.sendEmptyMessage(10066324);
										} else if (login.getNickname() == null) {
											handler.sendEmptyMessage(10066323);
										} else if (login.getUrl() == null) {
											handler.sendEmptyMessage(10066322);
										} else if (login.getUserLevel() == null) {
											handler.sendEmptyMessage(10066321);
										} else if (login.getIsRealname() == null) {
											handler.sendEmptyMessage(10066325);
										} else {
											// The end time is taken only here, after validation,
											// so the logged span includes the field checks.
											requestEndTime = System
													.currentTimeMillis(); // 接口请求结束时间
											statsLogger = new StatsTracker(
													context);
											statsLogger
													.log(
															"m3",
															"d1",
															StatsTracker
																	.formatTimestamp(String
																			.valueOf(System
																					.currentTimeMillis())),
															requestStartTime,
															requestEndTime,
															0,
															StatsTracker
																	.getDeviceInfo(context));

											// The result is published to the application before it
											// is written to the database.
											BaiheApplication
													.setLoginResult(login);
											try {

												BaiheApplication.getInstance();
												final Dao<LoginResult, Integer> loginResultDao = BaiheApplication.databaseHelper
														.getLoginResultDao();
												// Deleting every stored row before create keeps the
												// table at the single latest login; a database
												// failure here is caught locally, so the status
												// message below still goes out.
												loginResultDao
														.delete(loginResultDao
																.queryForAll());
												loginResultDao.create(login);
											} catch (SQLException e) {
												e.printStackTrace();
											}
											// userstatus 0, 1 and 2 map to messages 16, 32 and 48;
											// any other value sends nothing.
											switch (login.getUserstatus()) {
											case 0:
												handler.sendEmptyMessage(16);
												break;
											case 1:
												handler.sendEmptyMessage(32);
												break;
											case 2:
												handler.sendEmptyMessage(48);
												break;
											}

										}
									} else if (object instanceof String) {
										Message msg = new Message();
										msg.what = 1193046;
										msg.obj = object;
										handler.sendMessage(msg);
									}
								} else {
									handler.sendEmptyMessage(10066329);
								}

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (action
					.equals("LOGIN_REQUEST_ACTIV_DISCREPTION")) { // 请求报名活动描述
				try {
					String result = serviceApi.getMenuDescription();
					Message msg = new Message();
					// A null description sends the failure code without an obj.
					if (result != null) {
						msg.what = 2097156;
						msg.obj = result;
					} else {
						msg.what = 2097157;
					}
					handler.sendMessage(msg);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (action
					.equals("LOGIN_REQUEST_FILE_CACHE_DELETE")) { //清空文件缓存
				// Without the context set in onCreate nothing is cleared.
				if (context != null) {
					// With external storage both the voice and the cache directories are emptied,
					// and memory is cleared only for the first; otherwise the app's internal files
					// directory is cleared instead.
					if (VoiceStorage.isSdCardAvailable()) {
						File outVoiceFile = new File(VoiceStorage.getVoiceDirPath());
						FileCache imageCache1 = new FileCache(
								context.getApplicationContext(),
								outVoiceFile);
						imageCache1.clearMemory();
						imageCache1.clearFiles();
						outVoiceFile = new File(VoiceStorage.getCacheDirPath());
						FileCache imageCache2 = new FileCache(
								context.getApplicationContext(),
								outVoiceFile);
						imageCache2.clearFiles();
					} else {
						File voiceFile = context.getFilesDir();
						FileCache imageCache1 = new FileCache(
								context.getApplicationContext(),
								voiceFile);
						imageCache1.clearFiles();
					}
				}
			}else if(action.equals("geocoder_request")){ //请求反向地理编码
				try {
					// Latitude is passed before longitude here, the reverse of the login call's
					// order.
					Geocoder geocoder = new Geocoder(
							BaiheApplication.appContext,
							Locale.getDefault());
					// 取得经纬度对应的地址
					List<Address> addresses = geocoder.getFromLocation(
							AppConfig.getInstance().getLatitude(),
							AppConfig.getInstance().getLongitude(), 1);
					// Only the first address's thoroughfare is used; an empty list or an empty
					// street leaves the saved street unchanged.
					if (addresses.size() > 0) {
						String geoCode = addresses.get(0).getThoroughfare();
						if (! StringUtils.isEmpty(geoCode)) {
							AppConfig.getInstance().setStreet(geoCode);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
