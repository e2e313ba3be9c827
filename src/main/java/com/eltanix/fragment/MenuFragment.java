/*
 * Drives the home screen's side menu: it binds ten menu buttons and a profile header, swaps the
 * matching page into content_frame through switchFragment, and shows advert images, a countdown, a
 * reply notice and an unread badge. One Handler, also published as BaiheApplication.menuHandler,
 * takes advert data (what 151), profile refresh requests (16) and location restarts (200), the
 * last posted every ten minutes by a single-thread scheduler. A location fix is stored in
 * AppConfig and preferences, starts a geocoder request and turns location off until a later
 * message turns it on again. Views, listeners, helper objects and the scheduler are all set up in
 * onActivityCreated, so the handler and click paths rely on it having run; onDestroy stops
 * location, the scheduler and the countdown.
 */
package com.eltanix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.ModifyActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.data.NotificationHelper;
import com.eltanix.entitypojo.MediaItem;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.LoginResult;
import com.eltanix.service.LoginIntentService;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.ObservableIntValue;
import com.eltanix.util.CommonUtils;
import com.ellaza.android.location.CellLocationProvider;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 侧边菜单片段
 */
@SuppressLint("HandlerLeak")
public class MenuFragment extends Fragment implements LocationListener, View.OnClickListener, Observer {

    private LinearLayout menuLayout;
    private ImageView headIcon;
    private TextView nicknameText;
    private TextView percentText;
    private ImageView realnameIcon;
    /**
     * newMsgText carries the reply notice from HomeActivity.replyText and unreadMsgCountText the
     * unread count; showReplyNotice and update switch between the two.
     */
    public TextView unreadMsgCountText, newMsgText;

    /**
     * The highlighted menu item. switchFragment clears its selection on entry, so it must be
     * non-null before the first switch, which onActivityCreated ensures by setting it to
     * recommendButton.
     */
    private TextView selectedButton = null;
    private TextView recommendButton, messageButton, discussButton, searchButton, buyButton, activButton,
            loveMeetButton, gratuitousButton, appRecommendButton, helpButton;
    private LinearLayout profileLayout;
    // Localmap logic
    CellLocationProvider locationProvider;
    /**
     * Passed to CommonUtils.logout when the head icon cannot be loaded.
     */
    private HttpWorkFactory userInfoStore;
    /**
     * Single-thread executor that posts message 200 every ten minutes; shut down in onDestroy.
     */
    private ScheduledThreadPoolExecutor scheduler;

    /**
     * The page last put in content_frame. switchFragment compares against it to avoid replacing a
     * page with itself, and it is saved into the instance state so a recreated menu restores it.
     */
    public Fragment	currentFragment;
    private HomeActivity homeActivity;
    /**
     * Static, so the tag of the last page switched to is shared by every instance of this
     * fragment.
     */
    public static String currentTag = null;
    /**
     * Sends the advert request that is started with what 151 and this handler.
     */
    private AsyncRequestController helper;
    // 图片下载
    ImageLoader imageLoader;
    TextView activAdverTime;
    private TextView newSsReminder;
    ImageView activAdverImage, buyAdverImage, loveMeetAdverImage, gratuitousImage;

    private View rootView;
    
    // 倒计时
    long countdownSeconds;
    /**
     * A new countdown advert cancels the running timer before it starts its own.
     */
    Timer countdownTimer;
    /**
     * Unit sizes in seconds used to split countdownSeconds into hours, minutes and seconds;
     * secondUnit * 1000 also gives the one-second timer period.
     */
    static long secondUnit = 1, minuteUnit = 60,hourUnit= 3600;
	/**
	 * 处理广告、资料刷新与定位消息
	 */
	Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
        public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on the message code; any code without a case is ignored.
			switch (msg.what) {
                case 151:// 加载广告图片数据
                    // msg.obj must be a MediaItem. Its url fills the buy advert, name the activity
                    // advert, cover the meet advert and description the free-task image, each only
                    // when non-null.
                    final MediaItem mediaItem = (MediaItem) msg.obj;
                    if (mediaItem.url != null) {
                        imageLoader.displayImage(mediaItem.url, buyAdverImage, 0);
                    }

                    // The activity slot shows either an image or a countdown: a null source or any
                    // source other than "1" shows the image from name, while "1" hides the image
                    // and counts down detail.duration seconds, or leaves the slot empty when the
                    // duration is zero or less.
                    if (mediaItem.detail.source == null ||
                            !mediaItem.detail.source.equals("1")) {
                        if (mediaItem.name != null) {
                            activAdverTime.setVisibility(View.GONE);
                            activAdverImage.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(mediaItem.name, activAdverImage, 0);
                        }
                    } else {
                        activAdverImage.setVisibility(View.GONE);
                        if (mediaItem.detail.duration > 0) {
                            // Without this cancel, a second advert would leave two timers
                            // decrementing the same countdownSeconds.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            // 单位秒
                            countdownSeconds = mediaItem.detail.duration;
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the timer's own thread, so the label
                                    // update is posted to the UI thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DecimalFormat df = new DecimalFormat("00");
                                            StringBuilder builder = new StringBuilder();
                                            // Example: 3725 seconds gives 3725 / 3600 = 1 hour
                                            // with 125 left, then 125 / 60 = 2 minutes with 5 left
                                            // (the second division reuses hour for the minutes),
                                            // so the label reads the note followed by 01:02:05.
                                            long remaining = countdownSeconds;
                                            long hour = remaining/hourUnit;
                                            if (hour >= 0) {
                                                remaining = remaining % hourUnit;
                                            }
                                            builder.append(df.format(hour)+":");
                                            hour = remaining/minuteUnit;
                                            if (hour >= 0) {
                                                remaining = remaining % minuteUnit;
                                            }
                                            builder.append(df.format(hour)+":");
                                            builder.append(df.format(remaining/secondUnit));
                                            String timer = builder.toString();
                                            activAdverTime.setText(mediaItem.detail.note + "  " + timer);
                                            // The counter drops after drawing, so the tick that
                                            // draws 00:00:00 takes it to -1, cancels the timer and
                                            // hides the label.
                                            countdownSeconds--;
                                            if (countdownSeconds < 0) {
                                                countdownTimer.cancel();
                                                activAdverTime.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            };
                            countdownTimer = new Timer();
                            // The first tick runs at once, then one tick every second.
                            countdownTimer.schedule(task, 0, secondUnit * 1000);
                            activAdverTime.setVisibility(View.VISIBLE);
                        } else {
                            activAdverImage.setVisibility(View.GONE);
                        }
                    }

                    if (mediaItem.cover != null) {
                        imageLoader.displayImage(mediaItem.cover, loveMeetAdverImage, 0);
                    }

                    if (mediaItem.description != null) {
                        imageLoader.displayImage(mediaItem.description, gratuitousImage, 0);
                    }
                    // 同时重新开启定位
                    locationProvider.enableLocation();
                    break;
                case 16:// 刷新用户资料

                    // Reloads the stored login result from the first database row and hands it to
                    // the application before the header is redrawn. The two steps are caught
                    // separately, so an empty table or failed read still redraws the header with
                    // the data already held.
                    try {
                        LoginResult loginResult = null;
                        loginResult = (LoginResult) BaiheApplication.getInstance().databaseHelper.getLoginResultDao()
                                .queryForAll().get(0);
                        BaiheApplication.setLoginResult(loginResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        refreshProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 200:// 重新开启定位
                    locationProvider.enableLocation();
                    break;
                case 2097156:
                    Object obj = msg.obj;
                    break;
            }
		}
	};

    /**
     * Sends request 151 with this handler only when the network check passes, so offline the
     * advert slots keep what they show.
     */
    private void loadAdvert() {
        if (CommonUtils.refreshNetworkStatus(getActivity())) {
            this.helper.executeRequest(getActivity(),
                    151, new String[]{""}, this.handler);
        }
    }


	/**
	 * 更新概况文字
	 */
	private final void updatePercentText() {
        // Hides the label for a null or empty value, otherwise shows it in parentheses: a value of
        // 80 shows as (80).
        String percent = BaiheApplication.getCurrentUser().getProfile_percent();
        if ((percent == null || "".equals(percent))) {
            percentText.setVisibility(View.GONE);
        } else {
            percentText.setText("(" + percent + ")");
            percentText.setVisibility(View.VISIBLE);
        }
	}

    /**
     * 刷新我的资料
     */
    final void refreshProfile() {
        // 是否实名认证
        String realnameStatus = BaiheApplication.getCurrentUser().getIsRealname();
        // Only the exact string "1" shows the real-name badge; null or any other value hides it.
        if (realnameStatus != null && realnameStatus.equals("1")) {
            realnameIcon.setVisibility(View.VISIBLE);
        } else {
            realnameIcon.setVisibility(View.GONE);
        }
        // 资料信息刷新
        updatePercentText();
        nicknameText.setText("我的资料");
        // A failure while loading the head image is treated as a broken login: the user is logged
        // out and asked to sign in again.
        try {
            ImageLoader.getInstance(getActivity()).displayImage(BaiheApplication.getCurrentUser().getUrl(),
                    headIcon, R.drawable.simple_head_default);
        } catch (final Exception e) {
            CommonUtils.logout(getActivity(), userInfoStore);
            CommonUtils.showLongToast(getActivity(), "登录异常请重新登录");
        }
    }

	/**
	 * 切换Fragment
	 * @param fragmentTag 片段标签
	 * @param clearHandler 片段已显示时是否重新加载数据
	 * @return 当前片段,标签未知时为null
	 */
	public final Fragment switchFragment(final String fragmentTag, final boolean clearHandler) {
        // For each known tag the page already held by the fragment manager under that tag is
        // reused and a new one is created only when none exists, so a page keeps its state between
        // visits.
        final FragmentManager fragmentManager = ((HomeActivity) this.getActivity()).getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old selection is cleared first. The MyProfileFragment branch sets no new button, so
        // after it no menu item is highlighted while selectedButton still points at the previous
        // one.
        this.selectedButton.setSelected(false);
        Fragment currFragment = null; // 当前展示出来的碎片片段对象
        String currentFragTag = null;
        // 根据菜单栏选项TAG字符串去加载对应选项碎片片段
        if (MyProfileFragment.TAG.equals(fragmentTag)) {
            currentFragTag = MyProfileFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new MyProfileFragment(); // 我的资料
            }
        } else if ("RecommendFragment".equals(fragmentTag)) {
            currFragment = fragmentManager.findFragmentByTag("RecommendFragment");
            if (currFragment == null) {
                currFragment = new RecommendFragment(); // 推荐
            }
            currentFragTag = "RecommendFragment";
            this.selectedButton = this.recommendButton;
        } else if (MessageFragment.TAG.equals(fragmentTag)) {
            currentFragTag = MessageFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            // 清除通知
            NotificationHelper.clearNotifications();
            // An existing message page is asked to refresh its chat list when pendingType is 30,
            // then background loading starts; in both cases pendingType is then set to 31.
            if (currFragment != null) {
                if (((HomeActivity) this.getActivity()).pendingType == 30) {
                    final MessageFragment messageFragment = (MessageFragment) currFragment;
                    messageFragment.refreshChatPage();
                }
                CommonUtils.loadInBackground((HomeActivity) this.getActivity());
            } else {
                currFragment = new MessageFragment();
            }
            homeActivity.pendingType = 31;
            this.selectedButton = this.messageButton;
        } else if (DiscussFragment.TAG.equals(fragmentTag)) {
            currentFragTag = DiscussFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new DiscussFragment();
            }
            this.selectedButton = this.discussButton;
        } else if (SearchFragment.TAG.equals(fragmentTag)) {
            currentFragTag = SearchFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            // An existing search page reloads its search; after that, refreshMessage is called on
            // the page whether it was reused or new.
            if (currFragment != null) {
                final SearchFragment searchFragment = (SearchFragment) currFragment;
                searchFragment.reloadSearch();
            } else {
                currFragment = new SearchFragment();
            }// 搜索
            this.selectedButton = this.searchButton;
            ((SearchFragment) currFragment).refreshMessage();
        } else if (BuyFragment.TAG.equals(fragmentTag)) {
            currentFragTag = BuyFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new BuyFragment(); // 购买
            }
            this.selectedButton = this.buyButton;
        } else if (ActivFragment.TAG.equals(fragmentTag)) {
            currentFragTag = ActivFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new ActivFragment(); // 活动
            }
            this.selectedButton = this.activButton;
        } else if (LoveMeetFragment.TAG.equals(fragmentTag)) {
            currentFragTag = LoveMeetFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new LoveMeetFragment(); // 见见
            }
            this.selectedButton = this.loveMeetButton;
        } else if (GratuitousTaskFragment.TAG.equals(fragmentTag)) {
            currentFragTag = GratuitousTaskFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new GratuitousTaskFragment(); // 免费任务
            }
            this.selectedButton = this.gratuitousButton;
        } else if (AppRecommendFragment.TAG.equals(fragmentTag)) {
            currentFragTag = AppRecommendFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new AppRecommendFragment();
            }// 应用推荐
            this.selectedButton = this.appRecommendButton;
        } else if (HelpFragment.TAG.equals(fragmentTag)) {
            currentFragTag = HelpFragment.TAG;
            currFragment = fragmentManager.findFragmentByTag(currentFragTag);
            if (currFragment == null) {
                currFragment = new HelpFragment();
            }// 帮助
            this.selectedButton = this.helpButton;
        } else {
            // An unknown tag returns null before the transaction is committed, and the selection
            // cleared above stays cleared.
            return null;
        }
        // 除我的资料外,选中对应的菜单项
        if (!MyProfileFragment.TAG.equals(fragmentTag)) {
            this.selectedButton.setSelected(true);
        }
        this.homeActivity.showContent();

        // 添加片段替换当前展示的片段; the page already shown stays, since replacing a fragment
        // with itself takes it out of content_frame and leaves the page blank.
        if (currFragment != this.currentFragment) {
            transaction.replace(R.id.content_frame, currFragment, currentFragTag);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // at the cost of losing it on restore. The commit runs later, so the lookup below finds
        // the page only if it was already attached: loadData runs only for a reused BaseFragment
        // and only when clearHandler is true.
        transaction.commitAllowingStateLoss();// 允许状态丢失

        // 当前加载对象和之前一样则更新数据
        if (((HomeActivity) this.getActivity()).getSupportFragmentManager().findFragmentByTag(currentFragTag) == currFragment &&
                currFragment instanceof BaseFragment && clearHandler) {
            ((BaseFragment) currFragment).loadData();
        }
        // 替换当前片段
        currentTag = currentFragTag;
        currentFragment = currFragment;

        return this.currentFragment;
    }

	public final void showReplyNotice() {
		// When the reply label exists and is hidden it is filled from HomeActivity.replyText and
		// shown; otherwise, for example when it is already visible, the unread badge is hidden
		// instead.
		if (this.newMsgText != null && this.newMsgText.getVisibility() == View.GONE) {
			this.newMsgText.setText(HomeActivity.replyText);
			this.newMsgText.setVisibility(View.VISIBLE);
		} else {
			this.unreadMsgCountText.setVisibility(View.GONE);
		}
	}

	public final Fragment getCurrentFragment() {
		return this.currentFragment;
	}
	
	public final void refreshPercent(){
		this.updatePercentText();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Registers with the activity's unread counter so update is called when it notifies
        // observers, and publishes this handler and the activity through BaiheApplication statics
        // for other code to use.
        this.homeActivity = (HomeActivity) this.getActivity();
        this.homeActivity.unreadCounter.addObserver(this);
		BaiheApplication.menuHandler = this.handler;
		BaiheApplication.currentActivity = this.getActivity();
		// A page saved in the instance state is restored; without one the menu starts on
		// RecommendFragment.
		if (savedInstanceState != null) {
			this.currentFragment = this.getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
		}
		if (this.currentFragment == null) {
            this.currentFragment = new RecommendFragment();
		}
		this.menuLayout = (LinearLayout) this.rootView.findViewById(R.id.rg_menu_left);
		this.activButton = (TextView) this.menuLayout.findViewById(R.id.rb_activ);
		this.appRecommendButton = (TextView) this.menuLayout.findViewById(R.id.rb_apprecommend);
		this.buyButton = (TextView) this.menuLayout.findViewById(R.id.rb_buy);
		this.discussButton = (TextView) this.menuLayout.findViewById(R.id.rb_discuss);
		this.gratuitousButton = (TextView) this.menuLayout.findViewById(R.id.rb_gratuitous);
		this.helpButton = (TextView) this.menuLayout.findViewById(R.id.rb_help);
		this.loveMeetButton = (TextView) this.menuLayout.findViewById(R.id.rb_lovemeet);
		this.messageButton = (TextView) this.menuLayout.findViewById(R.id.rb_message);
		this.recommendButton = (TextView) this.menuLayout.findViewById(R.id.rb_recommend);
		this.searchButton = (TextView) this.menuLayout.findViewById(R.id.rb_search);
        this.activAdverImage = (ImageView) this.menuLayout.findViewById(R.id.iv_activ_adver);
        this.activAdverTime = (TextView) this.menuLayout.findViewById(R.id.iv_activ_adver_have_time);
        this.buyAdverImage = (ImageView) this.menuLayout.findViewById(R.id.iv_buy_adver);
        this.loveMeetAdverImage = (ImageView) this.menuLayout.findViewById(R.id.iv_lovemeet_adver);
        this.gratuitousImage = (ImageView) this.menuLayout.findViewById(R.id.iv_gratuitous);
        this.newMsgText = (TextView) this.menuLayout.findViewById(R.id.tv_new_msg);
        this.unreadMsgCountText = (TextView) this.menuLayout.findViewById(R.id.tv_no_read_msg_count);
        this.newSsReminder = (TextView)this.menuLayout.findViewById(R.id.tv_new_ss_tixing);
        this.selectedButton = this.recommendButton;
        this.activButton.setOnClickListener(this);
		this.appRecommendButton.setOnClickListener(this);
		this.buyButton.setOnClickListener(this);
		this.discussButton.setOnClickListener(this);
		this.gratuitousButton.setOnClickListener(this);
		this.helpButton.setOnClickListener(this);
		this.loveMeetButton.setOnClickListener(this);
		this.messageButton.setOnClickListener(this);
		this.recommendButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		// The button ids are replaced with 0 to 9, which onClick switches on, while the profile
		// layout keeps R.id.firstLinearLayout. A new menu button needs an unused number here and a
		// matching case there.
		this.recommendButton.setId(0);
		this.messageButton.setId(1);
		this.discussButton.setId(2);
		this.searchButton.setId(3);
		this.buyButton.setId(4);
		this.activButton.setId(5);
		this.loveMeetButton.setId(6);
		this.gratuitousButton.setId(7);
		this.appRecommendButton.setId(8);
		this.helpButton.setId(9);
		this.selectedButton.setSelected(true);
        this.nicknameText = (TextView) this.rootView.findViewById(R.id.menu_nickname);
        this.percentText = (TextView) this.rootView.findViewById(R.id.menu_percent);
        this.realnameIcon = (ImageView) this.rootView.findViewById(R.id.home_realname);
        this.headIcon = (ImageView) this.rootView.findViewById(R.id.munu_0_headicon);
        this.profileLayout = (LinearLayout) this.rootView.findViewById(R.id.firstLinearLayout);
        this.profileLayout.setOnClickListener(this);
        this.homeActivity.onMenuCreated();
		// The first switch is keyed by the page's simple class name, which must equal one of the
		// tags switchFragment knows; false means an existing page is not reloaded.
		this.switchFragment(this.currentFragment.getClass().getSimpleName(), false);
		this.locationProvider = new CellLocationProvider(getActivity());
		this.locationProvider.addLocationListener(this);
		// Location starts on; onLocationChanged turns it off after a fix, and handler messages 151
		// and 200 turn it on again.
		this.locationProvider.enableLocation();
        this.userInfoStore = HttpWorkFactory.getInstance();
        this.helper = new AsyncRequestController();
        this.imageLoader = ImageLoader.getInstance(this.getActivity());
        this.scheduler = new ScheduledThreadPoolExecutor(1);
		try {
			// Posts message 200 every 600000 ms (ten minutes), first after a ten-minute delay, so
			// location is retried while the fragment lives.
			this.scheduler.scheduleAtFixedRate(new Runnable() {
				public void run() {
					MenuFragment.this.handler.sendEmptyMessage(200);
				}
			}, 600000, 600000, TimeUnit.MILLISECONDS);
		} catch (IllegalArgumentException e) {
			// ignore it.
		}

        // The advert request needs helper and handler ready, so it runs after they are set.
        loadAdvert();
	}

	@Override
    public void onClick(final View view) {
		// Cases 0 to 9 are the ids set in onActivityCreated. Each logs an analytics event and
		// switches page; clearHandler is true only for recommend, discuss, buy and the profile
		// page, so only those reload a page that is already present.
		switch (view.getId()) {
			case 0:
				MobclickAgent.onEvent(this.homeActivity, "M_Recommend");
				this.switchFragment("RecommendFragment", true);
				break;
			case 1:
				MobclickAgent.onEvent(this.homeActivity, "M_News");
				this.switchFragment(MessageFragment.TAG, false);
				break;
			case 2:
				MobclickAgent.onEvent(this.homeActivity, "M_Talk");
				this.switchFragment(DiscussFragment.TAG, true);
				break;
			case 3:
				MobclickAgent.onEvent(this.homeActivity, "M_Search");
				this.switchFragment(SearchFragment.TAG, false);
				break;
			case 4:
				MobclickAgent.onEvent(this.homeActivity, "M_Buy");
				this.switchFragment(BuyFragment.TAG, true);
				break;
			case 5:
				MobclickAgent.onEvent(this.homeActivity, "M_Activity");
				this.switchFragment(ActivFragment.TAG, false);
				break;
			case 6:
				MobclickAgent.onEvent(this.homeActivity, "M_Meet");
				this.switchFragment(LoveMeetFragment.TAG, false);
				break;
			case 7:
				MobclickAgent.onEvent(this.getActivity(), "GratuitousTaskEnvent");
				this.switchFragment(GratuitousTaskFragment.TAG, false);				
				break;
			case 8:
				MobclickAgent.onEvent(this.homeActivity, "M_OtherApp");
				this.switchFragment(AppRecommendFragment.TAG, false);
				break;
			case 9:
				MobclickAgent.onEvent(this.homeActivity, "M_Help");
				this.switchFragment(HelpFragment.TAG, false);
				break;
			case R.id.firstLinearLayout:
                // A profile header tap sends a user with gender 1 and profile percent below 30 to
                // ModifyActivity with extra flag; everyone else gets the profile page. Example:
                // gender 1 at 25 opens ModifyActivity, gender 1 at 30 opens the profile page.
                int percentProfile = BaiheApplication.getCurrentUser().getProfilePercent();
                int gender = BaiheApplication.getCurrentUser().getGender();
                if(percentProfile<30 && 1==gender){
                    Intent intent = new Intent(getActivity(),ModifyActivity.class);
                    intent.putExtra("flag","flag");
                    getActivity().startActivity(intent);
                }else {
                    MobclickAgent.onEvent(this.homeActivity, "M_PersonalProfile");
                    this.switchFragment(MyProfileFragment.TAG, true);//进入我的资料
                }
                break;
			default:
				break;
		}
	}

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent; the child views are looked up later in onActivityCreated
        // through rootView.
        rootView = inflater.inflate(R.layout.s_home_linear, null);
        return this.rootView;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the activity's static pending count, stops location and drops its listeners,
		// shuts down the scheduler so no further 200 messages are posted, and cancels any running
		// countdown.
		HomeActivity.pendingCount = 0;
		this.locationProvider.disableLocation();
		this.locationProvider.clearLocationListener();
		if (this.scheduler != null) {
		    this.scheduler.shutdown();
		}
		if(null != countdownTimer){
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored. A fix with latitude or longitude exactly 0 is not stored but
        // still starts the geocoder request and turns location off; stored coordinates go to
        // AppConfig as doubles and to the recommand_diy preferences as floats.
        if (location != null) {
            double latitude = location.getLatitude();
            double longtitude = location.getLongitude();
            if (latitude != 0 && longtitude != 0) {
                AppConfig.getInstance().setLatitude(Double.valueOf(latitude).doubleValue());
                AppConfig.getInstance().setLongitude(Double.valueOf(longtitude).doubleValue());
                AppConfig.getInstance().setLastLocation(location);
                getActivity()
                        .getSharedPreferences("recommand_diy", Context.MODE_PRIVATE)
                            .edit()
                            .putFloat("latitude", (float)latitude)
                                .putFloat("longitude", (float)longtitude)
                                    .commit();
            }
            getActivity().startService(new Intent(getActivity(), LoginIntentService.class)
                    .setAction("geocoder_request"));
            // After one fix location stays off until handler message 151 or 200 turns it on.
            locationProvider.disableLocation();
        }
    }

    @Override
    public void onProviderDisabled(String arg0) {
        // implements interface
    }

	@Override
    public void onProviderEnabled(final String s) {
		// interface
	}

	@Override
	public void onResume() {
		super.onResume();
        // needReloadAdvert is a one-shot flag: it is cleared before the reload so one request
        // leads to one advert load.
        if (BaiheApplication.needReloadAdvert) {
            BaiheApplication.needReloadAdvert = false;
            this.loadAdvert();
        }
        // 刷新我的资料
        this.refreshProfile();
		// The reminder label follows the application flag on every resume, hidden whenever the
		// flag is false.
		if(BaiheApplication.showNewSsReminder){
			newSsReminder.setVisibility(View.VISIBLE);
		}else{
			newSsReminder.setVisibility(View.GONE);
		}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key currentFragment, which onActivityCreated reads back with
        // getFragment.
        this.getActivity().getSupportFragmentManager().putFragment(outState, "currentFragment", this.currentFragment);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        //implements method;
    }

    @Override
	public void update(Observable observable, Object data) {
		// pendingType 30 shows the reply notice in place of the unread badge; any other value
		// hides the reply label.
		if (this.homeActivity.pendingType == 30) {
			this.newMsgText.setText(HomeActivity.replyText);
			this.newMsgText.setVisibility(View.VISIBLE);
			this.unreadMsgCountText.setVisibility(View.GONE);
		} else {
			this.newMsgText.setVisibility(View.GONE);
			// The badge shows the unread counter's count, only when positive, and is not hidden
			// here when the count is zero.
			int count = ((ObservableIntValue) observable).getCount();
			if (count > 0) {
				this.unreadMsgCountText.setText(String.valueOf(count));
				this.unreadMsgCountText.setVisibility(View.VISIBLE);
			}
		}
	}
}
