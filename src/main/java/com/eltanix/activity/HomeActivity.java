/*
 * Hosts the sliding menu and its content fragments, and routes pushed chat messages and launch
 * intents to them. onCreate attaches a MenuFragment behind the content and hands chatHandler to
 * PushClient. It restores the logged-in user from the database when none is in memory, turns the
 * "NOTTIFICATION_FROM_TAB" extra into a view change, and requests the global config, which
 * configHandler copies into the "baihe_globle_config" preferences. onNewIntent repeats the tab
 * dispatch for intents that reach a running instance. unreadCounter and pendingType hold the
 * unread state that chatHandler updates and onMenuCreated passes to the menu.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltanix.AdFlowState;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.client.PushClient;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.bp.receiver.SystemDialogReceiver;
import com.eltanix.bp.service.PushService;
import com.eltanix.customview.MessageController;
import com.eltanix.data.CommonDialog;
import com.eltanix.data.MessageTemplateDialog;
import com.eltanix.data.NotificationHelper;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.database.MessageSaver;
import com.eltanix.fragment.AllChatFragment;
import com.eltanix.fragment.BuyFragment;
import com.eltanix.fragment.MenuFragment;
import com.eltanix.fragment.MessageFragment;
import com.eltanix.fragment.MyProfileFragment;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.fragment.SearchFragment;
import com.eltanix.model.ApiResponse;
import com.eltanix.model.ChatMessage;
import com.eltanix.model.GlobalConfig;
import com.eltanix.model.LoginResult;
import com.eltanix.service.LoginIntentService;
import com.eltanix.service.ViewControlReceiver;
import com.eltanix.task.ObservableIntValue;
import com.eltanix.task.RequestManager;
import com.eltanix.uiframwork.SlidingFragmentActivity;
import com.eltanix.uiframwork.SlidingMenu;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.umeng.a.a_2;

import java.util.Calendar;

/**
 * 主页面（侧滑菜单能使用的Fragment的容器）
 */

@SuppressWarnings("deprecation")
public class HomeActivity extends SlidingFragmentActivity {

	private static String TAG = HomeActivity.class.getSimpleName();

	private SharedPreferences prefs;
	private SystemDialogReceiver systemDialogReceiver;

	private ViewControlReceiver controlReceiver;

	public static String msgAction = "msg_action";
	public static String msgSwitchBroadcast = "MsgTixingKaiguanBroad";
	public static String ssFlushAction = "ss_flush";
	public static String luckFlushAction = "luck_flush";
	public static String actionLocation = "action_location";
	public static String actionSsDingCount = "action_ss_ding_count";
	
	public static boolean isStarted =  false;
	/**
	 * Set true in onResume and false in onPause; public static, so it is readable without a
	 * reference to the activity.
	 */
	public static boolean isResumed = false;
	
	public static int pendingCount = 0;
	public static String unreadMessageSuffix = "条未读消息";
	public static String onlinePushOidKey = "online_push_oid";  // 上线推送的oid 
	/**
	 * Reply notice text, rebuilt by chatHandler from the template stored under preference key "31"
	 * just before menuFragment.showReplyNotice() is called.
	 */
	public static String replyText = null;
	/**
	 * Kind of notice waiting for the menu: 31 at start and again in onCreate, and chatHandler sets
	 * it to 30 whenever a message arrives; onMenuCreated and unreadCounter.notifyObservers pass it
	 * on.
	 */
	public int pendingType = 31;

	/**
	 * Static, so it keeps the last tab number across instances: when onCreate gets no tab extra it
	 * is not reassigned, and the "msgType!=30" check there sees the value left by an earlier
	 * intent.
	 */
	private static int msgType;
	public MessageController loadingDialog;

	/**
	 * At most one template popup exists at a time; a new template message dismisses and drops the
	 * old one before building its own.
	 */
	MessageTemplateDialog messagePopup = null;
	
	/**
	 * Receives chat messages from PushClient on the thread this handler was made on (the main
	 * thread). msg.obj is a String[] whose third element holds the ChatMessage JSON; an empty one
	 * drops the message. Only what == 20 is handled: arg1 0 refreshes the message list when it is
	 * on screen, arg1 1 saves the message, posts a notification and then either shows a template
	 * popup or raises the unread count.
	 */
	private Handler chatHandler = new Handler() {
		// Overwritten by every message, so it describes only the message being handled.
		ChatMessage chatMessage;
		private String pushTag;

		@Override
		public final void handleMessage(Message msg) {

			// obj needs at least three elements; a shorter array throws
			// ArrayIndexOutOfBoundsException here.
			final String[] obj = (String[]) msg.obj;
			if (StringUtils.isEmpty(obj[2])) {
				return;
			}
			Gson gson;
			gson = new Gson();
			// Malformed JSON makes Gson throw JsonSyntaxException, which is not caught in this
			// handler.
			chatMessage = gson.fromJson(obj[2],
					new TypeToken<ChatMessage>() {
					}.getType());
			switch (msg.what) {

			case 20:
				// When the current fragment is not a MessageFragment, arg1 0 does nothing at all,
				// not even a count change.
				if (msg.arg1 == 0) {
					Fragment fragment = menuFragment.getCurrentFragment();
					if (fragment != null && fragment instanceof MessageFragment) {
						((MessageFragment) fragment).updateChatNames(obj);
						HomeActivity.this.pendingType = 30;
						SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						// Template under key "31", with a default when unset. With a template
						// containing "{nickname}" and a sender nickname, the formatted nickname
						// replaces the placeholder; an empty nickname or a template without the
						// placeholder is used unchanged.
						final String template = defaultSharedPreferences.getString("31", "你有新消息");
						replyText = !StringUtils.isEmpty(chatMessage.userInfo.nickname)
								&& template.contains("{nickname}") ? template.replace("{nickname}", StringUtils.formatNickname(chatMessage.userInfo.nickname)) : template;
						menuFragment.showReplyNotice();
					}

				} else if (msg.arg1 == 1) {


					// A message with sender info is also added to AllChatFragment's offline list;
					// one without sender info is only saved, and AllChatFragment.preload is called
					// afterwards.
					if (chatMessage.userInfo != null) {
						
						AllChatFragment.saveOfflineMessage(obj);
						
						new Thread(new Runnable() {
				
							@Override
							public void run() {
								MessageSaver.saveMessage(obj);
							}
						}).run();
					} else {
						
						new Thread(new Runnable() {
				
							@Override
							public void run() {
								MessageSaver.saveMessage(obj);
							}
						}).run();

						AllChatFragment.preload(HomeActivity.this);
					}
					
					SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String string = defaultSharedPreferences.getString("11", null);
					// The notification helper is configured from preference key "11" before the
					// message is posted.
					NotificationHelper.init(string, this.pushTag);
					NotificationHelper.notifyMessage(HomeActivity.this, chatMessage);
					HomeActivity.this.pendingType = 30;
					defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					final String template = defaultSharedPreferences.getString("31", "你有新消息");
					// Same substitution as in the arg1 0 branch, but a null userInfo falls back to
					// the plain template here.
					replyText = chatMessage.userInfo != null
						&& !StringUtils.isEmpty(chatMessage.userInfo.nickname)
						&& template.contains("{nickname}") ? template.replace("{nickname}",
						StringUtils.formatNickname(chatMessage.userInfo.nickname)) : template;
					menuFragment.showReplyNotice();
					
					
					// Template messages (msgStyle 1 and tplFree 1) may show a popup and never
					// change the unread count; every other message adds one to the count.
					if (chatMessage.msgStyle == 1 && chatMessage.tplFree == 1) {
						// The popup is suppressed while the buy page or the message page is
						// current, while the activity is finishing, or when the message has no
						// sender info.
						if (!menuFragment.currentFragment.getClass().getSimpleName().equals(BuyFragment.class.getSimpleName()))
                        {
							if (!HomeActivity.this.isFinishing() && chatMessage.userInfo != null) {
								Fragment fragment = menuFragment.getCurrentFragment();
								if (!(fragment instanceof BuyFragment) && !(fragment instanceof MessageFragment)) {

									{
										if (messagePopup != null) {
											messagePopup.dismiss();
											messagePopup.cancel();
											messagePopup = null;
										}
										messagePopup = new MessageTemplateDialog(HomeActivity.this);
										// Popup text comes from key "template_reply_alert" with
										// the same "{nickname}" substitution as the reply notice.
										final String hintText = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("template_reply_alert", "你有新消息");
										final String text = !StringUtils.isEmpty(chatMessage.userInfo.nickname)
											&& hintText.contains("{nickname}") ? hintText.replace("{nickname}", StringUtils.formatNickname(chatMessage.userInfo.nickname))
											: hintText;
										messagePopup.setIconUrl(chatMessage.userInfo.iconurl);
										messagePopup.setText(text);
										// Tapping the popup's action closes it and sends view
										// change 2 through CommonUtils.
										messagePopup.setActionListener(new View.OnClickListener() {
											@Override
											public final void onClick(View arg0) {
												messagePopup.dismiss();
												messagePopup.cancel();
												CommonUtils.sendViewChange(HomeActivity.this, 2);
											}
										});
										messagePopup.show();
									}
								}
							}
                        }
					} else {
						// Example: a count of 3 becomes 4, and observers receive 30 as the pending
						// type.
						int count = unreadCounter.getCount();
						unreadCounter.setCount(count + 1);
						HomeActivity.this.pendingType = 30;
						unreadCounter.notifyObservers(HomeActivity.this.pendingType);
					}

				}
				break;
			}
		}
	};
	private CommonDialog confirmDialog;
	private View.OnClickListener popupConfirmListener;
	
	private View.OnClickListener popupCancelListener;
	/**
	 * True only until the first onCreate that reaches the avatar check; that check writes false
	 * back whether or not the prompt appeared.
	 */
	private boolean isFirstInHome;

	/**
	 * Created first thing in onCreate, so chatHandler and onMenuCreated always find it set.
	 */
	public ObservableIntValue unreadCounter;



    /**
     * HttpWorkFactory singleton; onCreate uses it on a background thread to call
     * upDateUserstatus(true).
     */
    HttpWorkFactory sessionManager;
    /**
     * The "baihe_globle_config" preferences, reopened in onCreate and onRestart before each config
     * request; configHandler writes into them.
     */
    SharedPreferences configPrefs;
    /**
     * Handles the result of the config request. Message 104 carries an ApiResponse whose first
     * result is a GlobalConfig; an empty result list leaves every stored value untouched.
     */
    Handler configHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 104 is handled; any other what value is ignored.
            switch (msg.what) {
                case 104:
                    ApiResponse response = (ApiResponse) msg.obj;
                    if(response!=null){
                        if(response.result.size()>0){
                            GlobalConfig temp = (GlobalConfig) response.result.get(0);
                            SharedPreferences.Editor edit = configPrefs.edit();
                            // Each string field is copied only when non-null and non-empty, so a
                            // blank server value keeps whatever is already stored.
                            if(temp.update_time!=null && !temp.update_time.equals("")){
                                edit.putString("config_updatetime",temp.update_time);
                            }
                            // show_adver_time holds a day of the month (1 to 31), so 0 means it
                            // was never stored. Example: stored 5 and today 7, so
                            // adver_every_show_count is set to the server value. The day itself is
                            // written only while it is still 0.
                            int show_adver_time = configPrefs.getInt("show_adver_time", 0);
                            int curTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            if(curTime!=show_adver_time){
                                // These two writes use their own editors and commit at once, apart
                                // from the batch committed at the end.
                                configPrefs.edit().putInt("adver_every_show_count",  temp.adver_every_show_count).commit();
                            }
                            if(show_adver_time==0){
                                configPrefs.edit().putInt("show_adver_time",curTime).commit();
                            }

                            if(temp.im_auto_one_lock_0!=null && !temp.im_auto_one_lock_0.equals("")){
                                edit.putString("im_auto_one_lock_0",temp.im_auto_one_lock_0);
                            }
                            if(temp.im_auto_one_lock_1!=null && !temp.im_auto_one_lock_1.equals("")){
                                edit.putString("im_auto_one_lock_1",temp.im_auto_one_lock_1);
                            }
                            if(temp.im_chat_list_empty_0!=null && !temp.im_chat_list_empty_0.equals("")){
                                edit.putString("im_chat_list_empty_0",temp.im_chat_list_empty_0);
                            }
                            if(temp.im_chat_list_empty_1!=null && !temp.im_chat_list_empty_1.equals("")){
                                edit.putString("im_chat_list_empty_1",temp.im_chat_list_empty_1);
                            }
                            if(temp.im_chat_list_empty_1!=null && !temp.im_chat_list_empty_1.equals("")){
                                edit.putString("im_chat_list_empty_1",temp.im_chat_list_empty_1);
                            }
                            if(temp.im_hand_one_lock_0!=null && !temp.im_hand_one_lock_0.equals("")){
                                edit.putString("im_hand_one_lock_0",temp.im_hand_one_lock_0);
                            }
                            if(temp.im_hand_one_lock_1!=null && !temp.im_hand_one_lock_1.equals("")){
                                edit.putString("im_hand_one_lock_1",temp.im_hand_one_lock_1);
                            }
                            if(temp.im_reply_one_lock_0!=null && !temp.im_reply_one_lock_0.equals("")){
                                edit.putString("im_reply_one_lock_0",temp.im_reply_one_lock_0);
                            }
                            if(temp.im_reply_one_lock_1!=null && !temp.im_reply_one_lock_1.equals("")){
                                edit.putString("im_reply_one_lock_1",temp.im_reply_one_lock_1);
                            }
                            if(temp.left_menu_gift_switch!=null && !temp.left_menu_gift_switch.equals("")){
                                edit.putString("left_menu_gift_switch",temp.left_menu_gift_switch);
                            }
                            if(temp.marriages_adver_picurl!=null && !temp.marriages_adver_picurl.equals("")){
                                edit.putString("marriages_every_show_count",temp.marriages_adver_picurl);
                            }
                            if(temp.small_secretary_avatar!=null && !temp.small_secretary_avatar.equals("")){
                                edit.putString("small_secretary_avatar",temp.small_secretary_avatar);
                            }
                            if(temp.im_gift_buy_success!=null && !temp.im_gift_buy_success.equals("")){
                                edit.putString("gift_buy_success",temp.im_gift_buy_success);
                            }
                            if(temp.marriage_view_count!=null && !temp.marriage_view_count.equals("")){
                                edit.putString("marriage_view_count",temp.marriage_view_count);
                            }
                            if(temp.im_gift_bubble!=null && !temp.im_gift_bubble.equals("")){
                                edit.putString("im_gift_bubble",temp.im_gift_bubble);
                            }
                            if(temp.im_gift_push_title!=null && !temp.im_gift_push_title.equals("")){
                                edit.putString("im_gift_push_title",temp.im_gift_push_title);
                            }
                            if(temp.im_gift_push_text!=null && !temp.im_gift_push_text.equals("")){
                                edit.putString("im_gift_push_text",temp.im_gift_push_text);
                            }
                            if(temp.im_red_bean_select_count!=null && !temp.im_red_bean_select_count.equals("")){
                                edit.putString("im_red_bean_select_count",temp.im_red_bean_select_count);
                            }
                            // One commit writes every field copied into this editor above.
                            edit.commit();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Restored from the saved state under "mcf" or created fresh in onCreate; onSaveInstanceState
     * stores it under the same key.
     */
    public MenuFragment menuFragment;

    /**
     * Value of the "from" extra of the launching intent, or null when absent.
     */
    public String fromSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unreadCounter = new ObservableIntValue();
		setContentView(R.layout.content_frame);

		LayoutInflater layoutInflater = this.getLayoutInflater();
		// Inflated without a parent and set as the view behind the content, into which
		// MenuFragment is placed.
		View menuFrame = layoutInflater.inflate(R.layout.menu_frame, null);
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		setBehindContentView(menuFrame);
		loadingDialog = new MessageController(this);
		// After recreation the fragment manager still holds the old MenuFragment; taking it back
		// by the "mcf" key reuses that instance instead of adding a second one.
		if (savedInstanceState != null)
			menuFragment = (MenuFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mcf");
		if (menuFragment == null) {
			menuFragment = new MenuFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

		
		// From here on, pushed chat messages reach chatHandler.
		PushClient.getInstance().setHandler(chatHandler);


		prefs = AppConfig.getPreferences();
		// On first launch the key is absent, so true is written and read back; later launches read
		// the stored value, which the first-home check sets to false.
		if(prefs.contains("firstInHome")){ 
			isFirstInHome = prefs.getBoolean("firstInHome", false);
		}else{
			prefs.edit().putBoolean("firstInHome", true).commit(); 
			isFirstInHome = prefs.getBoolean("firstInHome",false);
		}
		// customize the SlidingMenu
		int screenW = ScreenUtil.getScreenWidth(this);
		// Integer division; a 1080 px wide screen gives 1080 / 5 * 1 = 216 px of menu offset.
		int offset = screenW / 5 * 1;
		slidingMenu = getSlidingMenu();
		slidingMenu.setMenuOffset(offset);
		slidingMenu.setScrollScale(0.0F);
		slidingMenu.setTouchMode(0);
		slidingMenu.setAnimationCacheEnabled(true);
		// prefs stays the user preferences, where the "firstInHome" flag was read and where the
		// log-in screens keep "save_password_or_not".
		prefs = AppConfig.getPreferences();
	
		sessionManager=HttpWorkFactory.getInstance();
		// Both receivers registered here are unregistered in onDestroy.
		systemDialogReceiver=new SystemDialogReceiver();
		IntentFilter ifil = new IntentFilter();
		ifil.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(systemDialogReceiver, ifil);
		controlReceiver = new ViewControlReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("control_view");
		filter.addAction("control_view_chanage_url");
		registerReceiver(controlReceiver, filter);
		
		pendingType = 31;

		// With no user in memory, the database named from the preferences is opened and its first
		// stored LoginResult becomes current. No stored row finishes the activity, but the rest of
		// onCreate still runs; exceptions are only printed.
		if (BaiheApplication.getCurrentUser() == null) {
			try {
				BaiheApplication.getInstance();
				BaiheApplication.databaseHelper = new DatabaseHelper(
						HomeActivity.this,
						ScreenUtil.getDatabaseName(AppConfig.getPreferences()));
				BaiheApplication.getInstance();
				Dao<com.eltanix.model.LoginResult, Integer> loginResultDao = BaiheApplication.databaseHelper
						.getLoginResultDao();
				if (loginResultDao.queryForAll().size() > 0) {
					LoginResult loginResult = loginResultDao
							.queryForAll().get(0);
					BaiheApplication.setLoginResult(loginResult);

				} else {
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		// Swaps "log_time": the previous value (0 on first run) goes to MessageController, and the
		// current time is stored for the next launch.
		Long preTime = AppConfig.getPreferences().getLong("log_time", 0);
		Long current = System.currentTimeMillis();
		AppConfig.getPreferences().edit().putLong("log_time", current).commit();
		MessageController.setLastLogTime(preTime);
		

		// 跳转到登录页时跳过首页提示和推送服务重启
		homeSetup: {
		if (getIntent() != null) {
			if (getIntent().hasExtra("from")) {
				fromSource = getIntent().getStringExtra("from");
			}
		
			// Defaults to true when the key was never written.
			boolean showLogin = prefs.getBoolean("save_password_or_not", true);
			String changeUrl = "";
			String fromTab = "";
			int get_flag = 0;
			String onlineOId = "";
			if (getIntent().hasExtra("change_url")) {
				changeUrl = getIntent().getStringExtra("change_url");
			}
			if (getIntent().hasExtra("NOTTIFICATION_FROM_TAB")) {
				fromTab = getIntent().getStringExtra("NOTTIFICATION_FROM_TAB");
			}
			if (getIntent().hasExtra("get_flag")) {
				get_flag = getIntent().getIntExtra("get_flag", 0);
			}
			if (getIntent().hasExtra(onlinePushOidKey)) {
				onlineOId = getIntent().getStringExtra(onlinePushOidKey);
			}
			// Breaking out of homeSetup still leaves the ad screen size, the config request and
			// both background threads below it to run.
			if (!StringUtils.isEmpty(fromTab)) {

				if (!showLogin) {

					Intent intentNew=new Intent(HomeActivity.this, IndexActivity.class);
					HomeActivity.this.startActivity(intentNew);
					HomeActivity.this.finish();
					break homeSetup;
				}
				// A non-numeric tab extra makes Integer.valueOf throw NumberFormatException, which
				// nothing here catches.
				msgType = Integer.valueOf(fromTab);
				// Each tab number passes changeUrl on with the same number. Tabs 2, 20 and 30 use
				// the variant that takes get_flag; 20 also opens MsgMailActivity, and 30 opens
				// OtherProfileActivity with the push oid as "uid" when one is present. Numbers not
				// listed do nothing.
				switch (msgType) {
				case 0:
					CommonUtils.sendViewUrlChange(this, 0, changeUrl);
					break;
				case 1:
					CommonUtils.sendViewUrlChange(this, 1, changeUrl);
					break;

				case 2:  //我的个人中心，图标微推
					CommonUtils.sendViewUrlChangeWithFlag(this, changeUrl, get_flag);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}
					break;
				case 3:
					CommonUtils.sendViewUrlChange(this, 3, changeUrl);
					break;

				case 4:
					CommonUtils.sendViewUrlChange(this, 4, changeUrl);
					break;
				case 5:
					CommonUtils.sendViewUrlChange(this, 5, changeUrl);
					break;
				case 6:
					CommonUtils.sendViewUrlChange(this, 6, changeUrl);
					break;


				case 9:
					CommonUtils.sendViewUrlChange(this, 9, changeUrl);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}

					break;	
				case 11:
					CommonUtils.sendViewUrlChange(this, 11, changeUrl);
					break;
				case 12:
					CommonUtils.sendViewUrlChange(this, 12, changeUrl);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}
					break;
				case 13:
					CommonUtils.sendViewUrlChange(this, 13, changeUrl);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}
					break;
				case 20:
					CommonUtils.sendViewUrlChangeWithFlag(this, changeUrl, get_flag);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}
					Intent inform = new Intent(HomeActivity.this, MsgMailActivity.class);
					this.startActivity(inform);
					break;
				case 30:
					CommonUtils.sendViewUrlChangeWithFlag(this, changeUrl, get_flag);
					if (getSlidingMenu().isMenuShowing()) {
						toggle();
					}

					if (!StringUtils.isEmpty(onlineOId)) {
						Intent proflile = new Intent(
								HomeActivity.this,
								OtherProfileActivity.class);
						proflile.putExtra("uid", onlineOId);
						this.startActivity(proflile);
					}
					break;
				default:
					break;
				}
			}
		}
	
		
		// 首次进入主页时提示上传头像
		if(msgType!=30){
			// The prompt needs all of these: network type 1, a current user, an icon URL
			// containing the default picture path, and a profile percent of at least 30.
			if (isFirstInHome) {

				if(CommonUtils.getNetworkType(this)==1){
					try {
						if(BaiheApplication.getCurrentUser()!=null){
							String iconUrl = BaiheApplication.getCurrentUser().getUrl();

							if (iconUrl != null&&iconUrl.contains("baihe_new/images/default_pictures/120_150")) {
								if(BaiheApplication.getCurrentUser().getProfilePercent()>=30){
									popupConfirmListener = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											a_2.b(HomeActivity.this,
													"R1_HeadPopCertain");
											// Sets the static flag before sending view change 0,
											// so the target page can read it when it reacts.
											MyProfileFragment.uploadingAvatar = true;
											CommonUtils.sendViewChange(HomeActivity.this, 0);
										}
									};

									popupCancelListener = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											a_2.b(HomeActivity.this,
													"R1_HeadPopCancel");

										}
									};

									confirmDialog = 
											new CommonDialog(
																HomeActivity.this,
																"View1_Recommend_Logical",
																popupConfirmListener, popupCancelListener,
																"温馨提示", 
																getResources().getString(R.string.user_not_upload_image),
																"上传形象照", 
																"暂不上传", 
																120);
									confirmDialog.show();


								}
							}else{
								BaiheApplication.getCurrentUser().getIsRealname();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Cleared even when offline or when no prompt was shown, so the prompt is tried
				// only on the first home entry.
				prefs.edit().putBoolean("firstInHome", false).commit();
			}
		}

		
		// With no stored device id the push service is stopped; otherwise it is restarted.
		if (StringUtils.isEmpty(PreferenceUtil.getDeviceId())) {
			PushService.stopService("stop while restart service", true);
		} else {
			PushService.restartService("restart HomeActivity");
		}
		}

		// Screen size is copied into AdFlowState statics for use elsewhere.
		AdFlowState.screenWidth = ScreenUtil.getScreenWidth(this);
		AdFlowState.screenHeight = ScreenUtil.getScreenHeight(this);

		configPrefs = this.getSharedPreferences("baihe_globle_config", Context.MODE_PRIVATE);
        String updateTime = configPrefs.getString("config_updatetime","");
        // The last stored update time is sent with the request, an empty string the first time;
        // the reply arrives at configHandler.
        RequestManager.getInstance(this, configHandler).request(updateTime);


		// Runs the network call off the main thread; failures are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpWorkFactory giftLocalUtils = sessionManager;
					giftLocalUtils.upDateUserstatus(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

        // Starts three LoginIntentService actions in order; "LOGIN_REQUEST_BACK_LOGING" is skipped
        // only when the "auto_login" extra is explicitly false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent discrep = new Intent(HomeActivity.this, LoginIntentService.class);
                discrep.setAction("LOGIN_REQUEST_ACTIV_DISCREPTION");
                HomeActivity.this.startService(discrep);

                Intent intent = HomeActivity.this.getIntent();
                boolean auto_login = intent.getBooleanExtra("auto_login", true);
                if (auto_login) {
                    Intent is = new Intent(HomeActivity.this, LoginIntentService.class);
                    is.setAction("LOGIN_REQUEST_BACK_LOGING");
                    HomeActivity.this.startService(is);
                }

                HomeActivity.this.startService(new Intent(HomeActivity.this, LoginIntentService.class).setAction("LOGIN_REQUEST_FILE_CACHE_DELETE"));
            }
        }).start();



	}

    /**
     * Set in onCreate and read by onKeyUp; public static, so it is reachable without an activity
     * reference.
     */
    public static SlidingMenu slidingMenu;

	/** Same as {@link #toggle()} (the name the buy pages use). */
	public void onTopLeftButtonClick() {
		toggle();
	}

	/** Same as {@link #toggle()} (the name my profile page uses). */
	public void toggleMenu() {
		toggle();
	}

	/** The menu's views exist: it shows the unread state noted before it was made. */
	public void onMenuCreated() {
		menuFragment.update(unreadCounter, pendingType);
	}

	public static String pendingMessage;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch keeps onDestroy from failing.
		try {
			unregisterReceiver(controlReceiver);
			unregisterReceiver(systemDialogReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back with the menu open sends the app to the home screen instead of closing this
		// activity, after resetting the static ad and banner flags; back with content showing goes
		// to the superclass. The menu case returns false.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (slidingMenu.isMenuShowing())
			{
				RecommendFragment.advertShowable = true;
				SearchFragment.bannerVisible = true;
				BaiheApplication.wentToBackground = true;
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				// An ACTION_MAIN intent, so the startActivity override below skips the custom
				// transition.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(i);
			}
			else ret = super.onKeyUp(keyCode, event);
		}
		else
		{
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;

	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Defaults to "1", so an intent without the tab extra goes to case 1; an empty extra also
		// gives 1, and a null intent keeps the previous msgType.
		String changeUrl = "";
		String fromTab = "1";
		String onlineOId = "";
		int get_flag = 0;
		if (intent != null) {
			if (intent.hasExtra("change_url")) {
				changeUrl = intent.getStringExtra("change_url");
			}
			if (intent.hasExtra("NOTTIFICATION_FROM_TAB")) {
				fromTab = intent.getStringExtra("NOTTIFICATION_FROM_TAB");
			}
			if (intent.hasExtra("get_flag")) {
				get_flag = intent.getIntExtra("get_flag", 0);
			}
			if (intent.hasExtra(onlinePushOidKey)) {
				onlineOId = intent.getStringExtra(onlinePushOidKey);
			}
			if (!StringUtils.isEmpty(fromTab)) {
				msgType = Integer.valueOf(fromTab);
			} else {
				msgType = 1;
			}
		}
		switch (msgType) {
		
		// Case 0 calls showContent directly; the other cases close an open menu with toggle.
		case 0:
			CommonUtils.sendViewUrlChange(this, 0, changeUrl);
			if(getSlidingMenu().isMenuShowing()){
				getSlidingMenu().showContent();
			}
			break;
		
		case 1:
			CommonUtils.sendViewUrlChange(this, 1, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;	
		case 2:  //我的个人中心，图标微推
			CommonUtils.sendViewUrlChangeWithFlag(this, changeUrl, get_flag);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 3:
			CommonUtils.sendViewUrlChange(this, 3, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 4:
			CommonUtils.sendViewUrlChange(this, 4, changeUrl); 
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 5:
			CommonUtils.sendViewUrlChange(this, 5, changeUrl); 
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 6:
			CommonUtils.sendViewUrlChange(this, 6, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		
		case 9:
			CommonUtils.sendViewUrlChange(this, 9, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;	
		case 11:
			CommonUtils.sendViewUrlChange(this, 11, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 12:
			CommonUtils.sendViewUrlChange(this, 12, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 13:
			CommonUtils.sendViewUrlChange(this, 13, changeUrl);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			break;
		case 20:
			CommonUtils.sendViewUrlChangeWithFlag(this, changeUrl, get_flag);
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			}
			Intent inform = new Intent(HomeActivity.this, MsgMailActivity.class);
			this.startActivity(inform);
			break;
		// Unlike onCreate, case 30 here sends no view change and only opens the profile when an
		// oid is present.
		case 30:
			if (!StringUtils.isEmpty(onlineOId)) {
				Intent proflile = new Intent(
						HomeActivity.this,
						OtherProfileActivity.class);
				proflile.putExtra("uid", onlineOId);
				this.startActivity(proflile);
			}
			break;
		
		default:
			break;

		}
	}


	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	
	
	@Override
	protected void onRestart() {
		super.onRestart();
        // Each return from the stopped state asks for the config again, sending the stored update
        // time.
        configPrefs = this.getSharedPreferences("baihe_globle_config", Context.MODE_PRIVATE);
        String time = configPrefs.getString("config_updatetime","");
        RequestManager.getInstance(this, configHandler).request(time);
	}
	
	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with the "mcf" lookup in onCreate, which takes this fragment back after
		// recreation.
		getSupportFragmentManager().putFragment(outState, "mcf", menuFragment);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Heights are only measured once the window has focus, when layout is done; a layout
		// without R.id.title leaves AppConfig unchanged.
		if (hasFocus) {
			View titleView = findViewById(R.id.title);
			if (titleView != null) {
				int titleHeight = titleView.getHeight();
				Rect bounds = new Rect();
				this.getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
				// The top of the visible display frame is taken as the status bar height.
				int statusBarHeight = bounds.top;
				AppConfig.setTopbarHeight(titleHeight);
				AppConfig.setStatusBarHeight(statusBarHeight);
			}
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Intents with "isAdvert" slide up, other intents get the standard enter animation, and
		// ACTION_MAIN intents such as the home jump in onKeyUp keep the system transition.
		if (intent.getBooleanExtra("isAdvert", false)) {
			overridePendingTransition(R.anim.push_up_in, R.anim.exit_activity_anim);
		} else if (!Intent.ACTION_MAIN.equals(intent.getAction())){
			overridePendingTransition(R.anim.enter_activity_anim, R.anim.exit_activity_anim);
		}
	}

}
