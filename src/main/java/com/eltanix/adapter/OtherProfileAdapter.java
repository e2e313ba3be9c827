/*
 * Drives a ListView that shows another member's profile. Row 0 is a full-screen header with a
 * photo gallery, a voice clip, and follow, online-reminder and say-hi controls. After it comes
 * either one detail row or, once the say-say list is expanded, one row per loaded status item. The
 * network helpers are given the shared handler, and each reply arrives there as a message code
 * that updates flags, shows a toast or opens another screen. The host supplies the header view,
 * the sticky tab bar, the sizes and the profile through the setters, and setUserProfile triggers a
 * rebind. Scrolling swaps the inline tab bar for the sticky copy and, at the end of the list,
 * requests the next say-say page.
 */
package com.eltanix.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.activity.MeritTagActivity;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.activity.MyOnlineNoticeActivity;
import com.eltanix.bp.client.ClientHolder;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.SSBigPicActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.client.HandlerHolder;
import com.eltanix.bp.service.DownloadVoiceService;
import com.eltanix.customview.BaiheGallery;
import com.eltanix.customview.PlaybackListener;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.customview.TextViewWithVedio;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.entitypojo.UserDetail;
import com.eltanix.entitypojo.UserFilter;
import com.eltanix.entitypojo.UserNotice;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.entitypojo.UserRecommend;
import com.eltanix.entitypojo.UserWant;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.image.VoiceStorage;
import com.eltanix.model.StatusEntity;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.DiscussManager;
import com.eltanix.task.ProfileManager;
import com.eltanix.task.SingleRequestLoader;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.transfer.TaskType;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.MessageHelper;
import com.eltanix.util.StatsTracker;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 个人主页的profile ListView的Adapter
 */
public final class OtherProfileAdapter extends BaseAdapter implements
		OnClickListener, OnScrollListener {

	/**
	 * Replacement click handler for the online-reminder button. When it is null, row 0 installs
	 * its own handler that sends the add or cancel request.
	 */
	private OnClickListener onlineNoticeListener;
	/**
	 * Current voice playback state. It is null before any clip has started and after stopVoice,
	 * which makes the next voice click rebuild it.
	 */
	AudioInfo voicePlayer;
	ImageView headImage;
	ApiRequester onlineRequest;
	/**
	 * Mirrors the reminder state. It is seeded from the profile in row 0 and flipped by handler
	 * messages 32514 and 32516, and it decides whether a click adds or cancels.
	 */
	boolean onlineNoticeOn;
	TextView picNumText;
	Button onlineNoticeButton;
	/**
	 * Set by onScroll while the last row is visible. onScrollStateChanged reads it when scrolling
	 * stops, to fetch the next page.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set once a page comes back empty or a load fails, which stops further paging.
	 */
	boolean hasNoMoreData = false;
	/**
	 * Chooses the list shape: false gives 2 rows (header and details), while true with loaded
	 * items gives items + 1 rows.
	 */
	private boolean saySayExpanded = false;
	/**
	 * Photo URLs of the bound gallery, kept so clearTagCache can evict them from the image memory
	 * cache.
	 */
	String[] tagNames;
	/**
	 * Say-say items accumulated across pages in load order. Row n (n >= 1) shows element n - 1.
	 */
	List<StatusEntity> saySayItems = new ArrayList<StatusEntity>();

	private EmojiRenderer emojiRenderer;
	private View stickyHeaderView;
	/**
	 * Always -1 in this class. bindGallery halves it, and -1 / 2 is 0 in Java integer division, so
	 * the gallery bottom margin stays 0.
	 */
	private int headerWidthOffset = -1;
	/**
	 * Used as the full height budget of row 0 and, halved, as the height of the empty say-say
	 * placeholder.
	 */
	private int headerHeight = 0;
	private int headerWidth = 0;
	OtherProfileActivity activity;
	VoicePlayTimer voiceAnimator;
	HttpWorkFactory httpFactory;
	/**
	 * Toggled by each single tap on the gallery. True means the overlays are shown, and the next
	 * tap hides the header view, user info and footer.
	 */
	boolean canLoadSaySay = true;
	/**
	 * True until the first say-say reply arrives. While it is true, a say-say tab click starts a
	 * load instead of just scrolling, and paging stays off.
	 */
	boolean noSaySayLoaded = true;
	Button attentionButton;
	TextView attentionText;
	/**
	 * Follow state shown on the follow button. Every successful follow or unfollow reply flips it,
	 * so the button toggles.
	 */
	boolean isFollowing = false;
	/**
	 * Makes row 0 read the follow flag from the profile only once per profile, so later rebinds
	 * keep the state changed by replies.
	 */
	private boolean followStateLoaded = false;
	private View attentionFatherView;
	/**
	 * Guards the one-time lookup of the sticky tab bar buttons in onScroll.
	 */
	private boolean bindingsAttached = false;
	private View menuDisplayView;
	private BaiheGallery photoGallery;
	private ListView listView;
	private DiscussManager saySayRequest;
	TextViewWithVedio voiceContentView;
	ProgressBar loadingProgress;

	private LayoutInflater inflater;
	/**
	 * True while the first row still fills the screen (see onScroll). It decides between scrolling
	 * by half a screen and switching the tab highlight.
	 */
	boolean isDetailTab = true;

	/**
	 * Last requested say-say page. loadSaySay pre-increments it, so the first request asks for
	 * page 1.
	 */
	private int saySayPage = 0;
	private TextView ageText;
	private TextView heightText;
	private TextView areaText;
	private TextView distanceText;
	UserProfile userProfile;
	private ImageLoader imageLoader;
	private TextView saySayText;

	private ImageView markImage;

	private LinearLayout callGetPicLayout;
	private LinearLayout sayHiPicLayout;

	private LinearLayout saySayParentLayout;
	private RelativeLayout userPageLayout;

	private UserDetail userDetailInfo;

	private UserRecommend selfLifeInfo;

	TextView selfIntroduceText;
	TextView showMoreText;
	private TextView detailHeightText;
	private TextView detailShuxiangText;
	private TextView detailIncomeText;
	private TextView educationText;
	private TextView detailXingzuoText;
	private TextView detailHometownText;
	private TextView detailBodytypeText;
	private TextView detailWeightText;
	private TextView detailBloodText;
	private TextView detailMinzuText;
	private TextView detailFaceLevelText;
	private TextView detailReligionText;
	private TextView detailJobText;
	private TextView detailHouseText;
	private TextView detailChildText;
	private TextView detailLoveTypeText;
	private TextView detailSchoolText;
	private TextView detailProfessionalText;
	private TextView detailLanguageText;
	private TextView userIdText;
	private TextView detailMarriedText;
	/**
	 * Index into userProfile.photos of the gallery item whose voice clip is used. It is also
	 * restored as the gallery selection on rebind.
	 */
	int selectedPosition;
	private TextView partnerAgeText;
	private TextView partnerHeightText;
	private TextView partnerDegreeText;
	private TextView partnerIncomeText;
	private TextView partnerMarriedText;
	private TextView partnerChildText;
	private TextView partnerHouseText;
	private TextView lifeChildsNoText;
	private TextView lifeChuyiText;
	private TextView lifeDrinkText;
	private TextView lifeHomeworkText;
	private TextView lifeInfoText;
	private TextView lifeParentCaseText;
	private TextView lifeSmokeText;
	private TextView planMarryTimeText;
	private TextView planDateTypeText;
	private TextView planWantChildText;
	private TextView planPartnerFocusText;
	private TextView planLiveWithParentsText;
	private TextView planWeddingTypeText;
	private TextView interestDietText;
	private TextView interestText;
	private TextView interestMusicText;
	private TextView interestSportText;
	private TextView interestMovieText;
	SayHiManager sayHiManager;
	private Button detailButton;
	private Button saySayButton;
	private Button detailTabButton;
	private Button saySayTabButton;
	private Button chatTabButton;
	private UserBaseInfo userInfo;
	private Button sayHiNoPicButton;
	private Button getPicButton;
	/**
	 * Start time of the head image load, paired with the end time when the load is reported to
	 * statsTracker.
	 */
	long loadStartTime;
	View headerView;
	/**
	 * Say-hi payload from message 1920, reused when the message is built and sent.
	 */
	UserProfile2 pendingSayItem;
	/**
	 * Passed to the chat screen as the "top" extra.
	 */
	int topOffset = 0;
	LinearLayout userInfoLayout;
	LinearLayout footerLayout;

	/**
	 * Main-thread receiver for all request results. Each message code below is handled on its own,
	 * and unknown codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				CommonUtils.showLongToast(activity, "打招呼失败");
				break;
			case 60:
				// Reply array from the say-hi request. Success needs at least three entries with
				// the third equal to "ok" after trimming, so {"a","b"," ok "} succeeds and a
				// two-entry array fails.
				String[] sss = (String[]) msg.obj;
				if (sss != null && sss.length > 2) {
					String ok = sss[2];
					if (ok != null && ok.trim().equals("ok")) {
						CommonUtils.showLongToast(activity, "您的招呼已发送");
					} else {
						CommonUtils.showLongToast(activity, "打招呼失败");
					}
				} else {
					CommonUtils.showLongToast(activity, "打招呼失败");
				}
				break;
			// 说说列表加载完成
			case 294:
				// An empty or null page marks the list as exhausted instead of adding rows. Either
				// way the first-load flag is cleared, so paging may run.
				if (msg.obj != null && ((List<StatusEntity>) msg.obj).size() > 0)
					saySayItems.addAll((List<StatusEntity>) msg.obj);
				else
					hasNoMoreData = true;
				noSaySayLoaded = false;
				notifyDataSetChanged();
				// Runs only while the first row is still on screen; scrollToSection then expands
				// the list and scrolls to it.
				if (isDetailTab) {
					scrollToSection();
				}
				break;
			// A load failure is treated as the end of the list, so no further pages are requested.
			case 295:
				notifyDataSetChanged();
				noSaySayLoaded = false;
				hasNoMoreData = true;
				if (isDetailTab) {
					scrollToSection();
				}
				break;
			case 1909:
				// Opens the chat screen with the viewed member's base fields, both as extras and
				// packed into a PhotoInfo. Request code 89 lets the host react when the chat
				// returns.
				final UserProfile2 initItem2 = (UserProfile2) msg.obj;
				Intent intent2 = new Intent(activity, MsgIMActivity.class);
				Bundle extras2;
				extras2 = new Bundle();
				extras2.putString("destId", userProfile.getBase().getUid());
				extras2.putString("nickName", userProfile.getBase()
						.getNickname());
				extras2.putString("otherUrl", userProfile.getLoginTime());
				extras2.putInt("dest_sex",
						StringUtils.toInt(userProfile.getBase()
								.getSex()));// 对方的性别
				extras2.putInt("top", topOffset);

				extras2.putString("is_realname", userProfile
						.getBase().getIsRealname());
				extras2.putString("height", userProfile.getBase()
						.getHeight());
				extras2.putString("age", userProfile.getBase().getAge());
				extras2.putString("marital", userProfile.getBase()
						.getMarital());
				extras2.putString("city", userProfile.getBase()
						.getApartment());
				extras2.putString("fromTag", "OtherProfileActivity");

				// PhotoInfo fields are reused as carriers: title holds the age, url the uid,
				// category the nickname and thumbUrl the sex, so the receiving screen must read
				// them the same way.
				PhotoInfo commonUserInfo2 = new PhotoInfo();
				commonUserInfo2.setTitle(userProfile.getBase()
						.getAge());
				commonUserInfo2.setDate(userProfile.getBase()
						.getProvince());
				commonUserInfo2.setUrl(userProfile.getBase()
						.getUid());
				commonUserInfo2.setTags("OtherProfileActivity");
				commonUserInfo2.setAuthor(userProfile.getBase()
						.getIsRealname());
				commonUserInfo2.setCategory(userProfile.getBase()
						.getNickname());
				commonUserInfo2.setDescription(userProfile
						.getLoginTime());
				commonUserInfo2.setThumbUrl(userProfile.getBase()
						.getSex());
				extras2.putSerializable("right", initItem2);
				extras2.putSerializable("commonUserInfo", commonUserInfo2);

				intent2.putExtras(extras2);
				activity.startActivityForResult(intent2, 89);
				break;
			case 1910:
				CommonUtils.showLongToast(activity,
						activity.getString(R.string.common_net_error));
				break;
			case 1920:
				// Kept in a field; nothing happens when the payload is null.
				pendingSayItem = (UserProfile2) msg.obj;
				if (pendingSayItem != null) {
					String isOpuxuan = pendingSayItem.getNickname();
					UserBaseInfo userInfo = null;
					if (userProfile == null) {
						userInfo = null;
					} else {
						userInfo = userProfile.getBase();
					}
					// A payload whose nickname field is "1" takes the direct message path, built
					// from the current user's data. Any other value sends the say-hi through
					// sayHiManager with extra text appended.
					if (userInfo != null && isOpuxuan != null
							&& isOpuxuan.trim().equals("1")) {
						// The message id is a random UUID with its dashes removed, which gives 32
						// hex characters.
						String msgId = UUID.randomUUID().toString()
								.replace("-", "") + "";
						String sourceId = BaiheApplication.getCurrentUser().getUid();
						String isRealname = BaiheApplication.getCurrentUser().getIsRealname();
						String otherUrl = BaiheApplication.getCurrentUser().getUrl();
						String destSex = String.valueOf(BaiheApplication.getCurrentUser()
								.getGender());
						String destCity = BaiheApplication.getCurrentUser().getCity();
						String destAge = BaiheApplication.getCurrentUser().getAge();
						String destNickName = BaiheApplication.getCurrentUser().getNickname();
						String destHeight = BaiheApplication.getCurrentUser().getHeight();
						String destMarriage = BaiheApplication.getCurrentUser().getMarriage();
						destMarriage = CommonUtils.getMarriageLabel(activity,
								destMarriage);

						// user str
						String userStr = "{\"uid\":" + quoteJson(sourceId)
								+ ",\"nickname\":" + quoteJson(destNickName)
								+ ",\"iconurl\":" + quoteJson(otherUrl)
								+ ",\"age\":" + quoteJson(destAge)
								+ ",\"isRealname\":" + quoteJson(isRealname)
								+ ",\"sex\":" + quoteJson(destSex) + ",\"citycode\":"
								+ quoteJson(destCity) + ",\"sourceId\":" + quoteJson(sourceId)
								+ ",\"destId\":" + quoteJson(userInfo.getUid())
								+ ",\"height\":" + quoteJson(destHeight)
								+ ",\"marital\":" + quoteJson(destMarriage) + "}";
						// content
						String contentStr = "{\"type\":1,\"text\":"
								+ quoteJson(pendingSayItem.getSayhiText())
								+ ",\"msgStyle\":1,\"tplFree\":0,"
								+ "\"userInfo\":" + userStr + "}";

						// The user and content objects are assembled as JSON text by
						// concatenation, with every value passed through quoteJson so quotes and
						// backslashes are escaped. The viewed member's uid goes in as destId, and
						// the other user fields come from the current user.
						MessageHelper.sendMessage(activity, msgId, sourceId,
								userProfile.getBase().getUid(), contentStr, 0,
								"1",
								pendingSayItem
										.getIncome(),
								pendingSayItem
										.getMarriage(),
								pendingSayItem
										.getOccupation(),
								"1", "0");
					} else {
						// 发送消息
						CommonUtils.showLongToast(activity, "您的招呼已发送");
						// The toast is shown before the request is queued.
						sayHiManager.prepareCall(
								userInfo.getUid(),
								pendingSayItem.getSayhiText()
										+ "\n[ 对方正在使用新版手机星缘，期待与你即时畅聊。立刻下载手机星缘：http://3g.xingyuan.example/html.php?action=download ]",
								"0", "send",
								"1408070003", handler, null);
					}
				}
				break;
			case 1921:
				CommonUtils.showLongToast(activity, "打招呼失败");
				break;
			case 10002:
				// The click listener was detached during the download. It is reattached only if
				// the progress bar is still visible, and then playback starts from the saved file.
				if (loadingProgress != null
						&& loadingProgress.getVisibility() == View.VISIBLE) {
					loadingProgress.setVisibility(View.INVISIBLE);
					voiceContentView.setOnClickListener(OtherProfileAdapter.this);
				}
				playVoice();
				break;
			case 10003:
				if (loadingProgress != null
						&& loadingProgress.getVisibility() == View.VISIBLE) {
					loadingProgress.setVisibility(View.INVISIBLE);
					voiceContentView.setOnClickListener(OtherProfileAdapter.this);
				}
				CommonUtils.showResToast(R.string.voice_download_failed,
						activity);
				break;
			case 32513:
				CommonUtils.showLongToast(activity, "请稍后重试");
				break;
			// online notice
			case 32514:
				// Reminder added: the flag is updated so the next click cancels it, and the clock
				// icon is swapped.
				onlineNoticeOn = true;
				CommonUtils.showLongToast(activity, "追踪成功，Ta上线后您将收到提醒通知");
				onlineNoticeButton.setBackgroundResource(R.drawable.clock_on);
				break;
			case 32515:
				CommonUtils.showLongToast(activity, "追踪失败");
				break;
			case 32516:
				onlineNoticeOn = false;
				CommonUtils.showLongToast(activity, "已成功取消上线提醒");
				onlineNoticeButton.setBackgroundResource(R.drawable.clock_off);
				break;
			case 32517:
				CommonUtils.showLongToast(activity, "取消上线提醒失败");
				break;
			case 32518:
				// Asks onlineRequest for a page list; its reply comes back to this handler.
				onlineRequest.loadPageList("9", "android");
				break;
			case 32519:
				// Shown when the reminder limit is reached. The positive button opens the screen
				// that lists existing reminders.
				new AlertDialog.Builder(activity)
						.setMessage("您设置上线提醒的用户已达10名上限，请取消已有设置后继续添加")
						.setPositiveButton("我的提醒",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(activity,
												MyOnlineNoticeActivity.class);
										activity.startActivity(intent);
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
				break;
			case 32520:
				// Sends request "1" for the viewed member's uid through a new SingleRequestLoader
				// bound to this handler.
				new SingleRequestLoader(activity, handler).load("1",
						userProfile.getBase().getUid());
				break;
			case 65560:
				List<Skp_Bander_Result> resultList = (List<Skp_Bander_Result>) msg.obj;
				// Only the first result is used. Its band-name field holds the URL opened in
				// BuyServiceActivity, and an empty or missing URL does nothing.
				if (resultList != null && resultList.size() > 0) {
					String url = resultList.get(0).getBandName();
					if (url != null && url.length() > 0) {
						Intent skypeIntent = new Intent(activity,
								BuyServiceActivity.class);
						skypeIntent.putExtra("url", url);
						activity.startActivity(skypeIntent);
					}
				}
				break;
			// 用户关注 成功
			case 592281:
				// The same success code answers both add and remove, so the current flag decides
				// which way to flip.
				if (!isFollowing) {
					isFollowing = true;
					attentionButton
							.setBackgroundResource(R.drawable.attention_on);
					attentionText.setText("已关注");
					CommonUtils.showLongToast(activity, "关注成功");

				} else {
					isFollowing = false;
					attentionButton
							.setBackgroundResource(R.drawable.attention_off);
					attentionText.setText("关注");
					CommonUtils.showLongToast(activity, "取消成功");
				}
				break;
			// 关注或取消关注失败
			case 1052689:
				// The flag is read before any flip, so isFollowing true means the failed request
				// was an unfollow.
				if (isFollowing) {
					CommonUtils.showLongToast(activity, "取消失败");
				} else {
					CommonUtils.showLongToast(activity, "关注失败");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the helpers that post to this adapter's handler and hands that handler to the
	 * HandlerHolder singleton. No views exist until getView runs.
	 */
	public OtherProfileAdapter(OtherProfileActivity activity) {
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		httpFactory = HttpWorkFactory.getInstance();
		sayHiManager = new SayHiManager(this.activity, this.activity);

		this.imageLoader = ImageLoader.getInstance(activity);
		emojiRenderer = new EmojiRenderer(activity);
		// 将Handler 传递给HandlerHolder
		HandlerHolder.getInstance().setHandler(handler);
		statsTracker = new StatsTracker(activity);
		onlineRequest = new ApiRequester(activity,
				HttpWorkFactory.getInstance(), handler);
	}

	// 把字符串转成带引号并转义的JSON值
	private static String quoteJson(String value) {
		// String.valueOf turns null into the text null, so a missing field becomes the JSON string
		// "null" rather than JSON null.
		return JSONObject.quote(String.valueOf(value));
	}

	@Override
	public int getCount() {
		// Expanded with 10 items, the list has 11 rows: the header and ten status rows. Expanded
		// with no items, it still has 2.
		if (saySayExpanded && this.saySayItems.size() > 0) {
			// 这个时候是选中SaySaylist 条目， 只需要显示saySay 相应的条目的item
			return saySayItems.size() + 1;
		} else {
			// 这个时候显示个人资料以及详细资料
			return 2;
		}
	}

	@Override
	public Object getItem(int position) {
		// Rows are identified by position alone; no item objects back them.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		LinearLayout ll;
		ItemHolder lHolder;
		View view;

		switch (position) {
		case 0:// 个人主页
			if (cv == null || cv.getTag() == null
					|| Integer.parseInt(cv.getTag().toString()) != 0) {
				// The parent is the ListView. The adapter captures it here and becomes its scroll
				// listener, so the scroll logic works only after row 0 has been inflated once.
				this.listView = (ListView) parent;
				this.listView.setOnScrollListener(this);
				cv = inflater.inflate(R.layout.profile_info, null);
				cv.setTag(0);
				userPageLayout = (RelativeLayout) cv
						.findViewById(R.id.rl_user_page);
				menuDisplayView = cv.findViewById(R.id.menu_display);
				headImage = (ImageView) cv.findViewById(R.id.iv_head);
				ageText = (TextView) cv.findViewById(R.id.tv_age);
				heightText = (TextView) cv.findViewById(R.id.tv_height);
				areaText = (TextView) cv.findViewById(R.id.tv_area);
				distanceText = (TextView) cv.findViewById(R.id.tv_distance);

				attentionButton = (Button) cv
						.findViewById(R.id.bt_attention);
				attentionFatherView=cv.findViewById(R.id.bt_attention_father);
				attentionText = (TextView) cv
						.findViewById(R.id.bt_attention_text);
				picNumText = (TextView) cv.findViewById(R.id.tv_pic_num);
				sayHiNoPicButton = (Button) cv.findViewById(R.id.bt_sai_hi_no_pic);
				getPicButton = (Button) cv.findViewById(R.id.bt_get_pic);
				detailButton = (Button) cv.findViewById(R.id.bt_profile_detail);

				saySayButton = (Button) cv.findViewById(R.id.bt_profile_saysay);

				saySayParentLayout = (LinearLayout) cv.findViewById(R.id.ll_profile_saysay_parent);
				
				View chatView = (View) cv
						.findViewById(R.id.bt_profile_message_chat);
				chatView.setOnClickListener(this);

				saySayText = (TextView) cv.findViewById(R.id.tv_saysay);

				photoGallery = (BaiheGallery) cv.findViewById(R.id.gallery);
				callGetPicLayout = (LinearLayout) cv.findViewById(R.id.ll_call_get_pic);
				onlineNoticeButton = (Button) cv
						.findViewById(R.id.btn_online_notice);
				sayHiPicLayout=(LinearLayout) cv.findViewById(R.id.ll_sai_hi_have_pic);
				markImage = (ImageView) cv.findViewById(R.id.iv_mark);
				userInfoLayout=(LinearLayout) cv.findViewById(R.id.ll_user_info);
				footerLayout=(LinearLayout) cv.findViewById(R.id.ll_foot_view);
				voiceContentView = (TextViewWithVedio) cv
						.findViewById(R.id.chatting_content_itv);
				loadingProgress = (ProgressBar) cv
						.findViewById(R.id.loading_progress);
			}
			// Row 0 fills the visible area below the status bar and the header. With headerHeight
			// 1920, frame top 72 and header height 144, the row gets 1920 - 216 + 1 = 1705 px.
			// headerView must be set before this row is drawn.
			Rect outRect1 = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(outRect1);
			int contentTop = outRect1.top;
			int headHeight = headerView.getHeight();
			int height = contentTop + headHeight;
			AbsListView.LayoutParams lpx = new AbsListView.LayoutParams(
					headerWidth, headerHeight - height + 1);
			userPageLayout.setLayoutParams(lpx);
             int gender = 0;
			// Everything below binds profile data; with no profile the row keeps only its size.
			if (userProfile != null) {
				detailButton.setOnClickListener(this);
				saySayButton.setOnClickListener(this);
				saySayParentLayout.setOnClickListener(this);
				
				userInfoLayout.setVisibility(View.VISIBLE);
				callGetPicLayout.setVisibility(View.VISIBLE);
				
				// Sex "0" gives gender 0, and any other value gives 1.
				if (userProfile.getBase().getSex().equals("0")) {
					gender = 0;
				} else {
					gender = 1;
				}
				headImage.setImageResource(R.drawable.simple_head_default);
				// The profile's phone field carries the reminder state: "0" means off and "1"
				// means on. Other values leave the flag and icon unchanged but still show the
				// button.
				if(onlineNoticeButton!=null && userProfile.getPhone()!=null){
					if ("0".equals(userProfile.getPhone())) {
						onlineNoticeOn = false;
						onlineNoticeButton.setBackgroundResource(R.drawable.clock_off);
					} else if ("1".equals(userProfile.getPhone())) {
						onlineNoticeOn = true;
						onlineNoticeButton.setBackgroundResource(R.drawable.clock_on);
						
					}
					onlineNoticeButton.setVisibility(View.VISIBLE);
					onlineNoticeButton.setOnClickListener(onlineNoticeListener!=null?onlineNoticeListener:new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							a_2.b(activity, "O_Online");
							// Same-sex check: compares the current user's gender with the
							// profile's sex parsed as an int, and only toasts when they match.
							if (BaiheApplication.getCurrentUser().getGender() == Integer
									.parseInt(userProfile.getBase()
											.getSex())) {
								CommonUtils.showLongToast(activity,
										"星缘只提供异性交友");
							} else {
								// When the reminder is off, request "3" is sent; when it is on,
								// request "2" is sent with the uid. The reply codes then update
								// the flag.
								if (!onlineNoticeOn) {
									new SingleRequestLoader(
											activity,
											handler)
											.loadSingle("3");
								} else {
									new SingleRequestLoader(
											activity,
											handler)
											.load("2",
													userProfile
															.getBase()
															.getUid());
								}

							}
						}
					});
				}
				
				if (saySayText != null) {
					// The user-id field holds the say-say count as text. Values longer than two
					// characters show as 99+, so "150" gives 99+ and "12" gives (12).
					if (!StringUtils.isEmpty(userProfile.getUserId())) {
						if (userProfile.getUserId().length() > 2) {
							saySayText.setText("TA的说说(99+)");
						} else {
							saySayText.setText("TA的说说("
									+ userProfile.getUserId()
									+ ")");
						}
					} else {
						saySayText.setText("TA的说说(0)");
					}
				}

				// An avatar field of "1" switches to the single say-hi button; see toggleSayHi.
				String hasImage = userProfile.getAvatar();
				toggleSayHi(hasImage);

				// The login-time field is used as the head image URL. On success, the load timing
				// is recorded before the bitmap is set.
				ImageLoader.getInstance(activity).display(userProfile.getLoginTime(), headImage,
						new ImageLoadListener() {

							int source;

							@Override
							public void onStart() {
								loadStartTime = System.currentTimeMillis();
							}

							@Override
							public void onProgress(
									final int current, final int source) {
								this.source = source;
							}

							@Override
							public void onSuccess(
									final Bitmap bitmap) {

								statsTracker.record("m1", "d1",
										StatsTracker.format(System
												.currentTimeMillis() + ""),
										OtherProfileAdapter.this.loadStartTime,
										System.currentTimeMillis(),
										this.source,
										StatsTracker
												.getClientInfo(OtherProfileAdapter.this.activity));

								headImage.setImageBitmap(bitmap);
							}

						});

				ageText.setText("年龄:"
						+ userProfile.getBase().getAge());
				heightText.setText("身高:"
						+ userProfile.getBase().getHeight()
						+ "cm");
				areaText.setText("地区:"
						+ userProfile.getBase()
								.getApartment());
				// A secret value in either coordinate field hides the distance. Otherwise
				// CommonUtils computes it, and an empty result is shown as unknown.
				if ("保密".equals(userProfile.getChannel())
						|| "保密".equals(userProfile.getSource())) {
					distanceText.setText("距离:保密");
				} else {
					String distance = CommonUtils.calculateDistance(
							userProfile.getChannel(),
							userProfile.getSource());
					if (!StringUtils.isEmpty(distance))
						distanceText.setText("距离:" + distance);
					else
						distanceText.setText("距离:未知");
				}

				// A non-empty timezone field is the URL of a badge image. Tapping the badge opens
				// MeritTagActivity.
				if (userProfile.getTimezone() != null
						&& !StringUtils.isEmpty(userProfile
								.getTimezone())) {
					markImage.setVisibility(View.VISIBLE);

					String markSex = null;
					if (userProfile.getBase() != null)
						markSex = userProfile.getBase().getSex();
					if (markSex != null)
						markSex.equals("0");

					imageLoader.display(userProfile.getTimezone(), markImage, 0);
				}

				// With photos, the count label shows and the request-photo button hides. Without
				// photos it is the reverse, over the default background.
				if (userProfile.getPhotoUrls().length > 0) {
					picNumText.setVisibility(View.VISIBLE);
					getPicButton.setVisibility(View.GONE);
				} else {
					if (gender == 0) {
						photoGallery
								.setBackgroundResource(R.drawable.my_profile_img_deault);
					} else {
						photoGallery
								.setBackgroundResource(R.drawable.my_profile_img_deault);
					}
					picNumText.setVisibility(View.GONE);
					getPicButton.setVisibility(View.VISIBLE);
					toggleSayHi(hasImage);
				}

				// Read once per profile, so a follow toggled by a reply survives later rebinds of
				// row 0.
				if (!followStateLoaded) {
					isFollowing = "1".equals(userProfile.getPhotoUrl());
					followStateLoaded = true;
				}
				if (isFollowing) {
					this.attentionButton.setBackgroundResource(R.drawable.attention_on);
					attentionText.setText("已关注");
				} else {
					this.attentionButton.setBackgroundResource(R.drawable.attention_off);
					attentionText.setText("关注");
				}

				// Rebuilds the gallery adapter from userProfile.photos on every bind of row 0.
				bindGallery();
				/**
				 * 个人页面关注用户
				 */
				attentionFatherView.setOnClickListener(new OnClickListener() {
					/**
					 * 关注
					 */
					@Override
					public void onClick(View v) {
						// Needs a network connection and the opposite sex. The request is "add"
						// when not following and "del" when following, and the reply arrives as
						// code 592281 or 1052689.
						if (CommonUtils
								.refreshNetworkStatus(OtherProfileAdapter.this.activity)) {
							int gender = BaiheApplication.getCurrentUser().getGender();

							// 如果 != gender 既不同性
							if (Integer.parseInt(userProfile.getBase()
									.getSex())!= gender) {
								ProfileManager mPM = new ProfileManager(
										OtherProfileAdapter.this.httpFactory,
										handler);
								if (!isFollowing) {
									String uid = BaiheApplication
											.getCurrentUser().getUid();
									mPM.submitUpdate(
											OtherProfileAdapter.this.activity,
											"add",
											uid,
											userProfile.getBase().getUid());
								} else {
									// 已经被关注
									String uid = BaiheApplication
											.getCurrentUser().getUid();
									mPM.submitUpdate(
											OtherProfileAdapter.this.activity,
											"del",
											uid,
											userProfile.getBase().getUid());
								}

							} else { 
								CommonUtils.showLongToast(activity, "对不起，星缘只提供异性交友!");
							}
						} else {
							CommonUtils.showLongToastRes(activity, R.string.common_net_error);
						}
					}
				});

				markImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						a_2.b(activity, "O_EdgeSeal");
						Intent intent = new Intent(activity, MeritTagActivity.class);

						activity.startActivity(intent);
					}
				});

				// Restores the last selected photo; the selection listener keeps selectedPosition
				// current.
				photoGallery.setSelection(selectedPosition);
				photoGallery.setOnItemSelectedListener(new GallerySelectListener(this, (byte) 0));

				// Single-tap action for the gallery. It toggles the header, user info and footer
				// between visible and invisible, tracked by canLoadSaySay.
				final PlaybackCallback callback = new PlaybackCallback() {

					@Override
					public void onFinished() {
						// 切换顶部栏、用户信息和底部栏的显示与隐藏
						if (!canLoadSaySay) {
							headerView.setVisibility(View.VISIBLE);
							userInfoLayout.setVisibility(View.VISIBLE);
							footerLayout.setVisibility(View.VISIBLE);
							canLoadSaySay = true;
						} else {
							headerView.setVisibility(View.INVISIBLE);
							userInfoLayout.setVisibility(View.INVISIBLE);
							footerLayout.setVisibility(View.INVISIBLE);
							canLoadSaySay = false;
						}

					}
				};

				if (photoGallery instanceof BaiheGallery) {
					((BaiheGallery) photoGallery)
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								// Created on the main thread, so the single-tap action runs there
								// even though the wait happens on a worker thread.
								final Handler clickHandler = new Handler() {

									@Override
									public void handleMessage(Message msg) {
										Object clickedView = msg.obj;
										callback.onFinished();

									}

								};
								// 判断单击  标志
								boolean ready = true;

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										final View clickedView,
										final int position, long id) {

									// Double-tap filter: the first tap clears ready and starts a
									// 350 ms wait, and a second tap within that time sets ready
									// back, so the waiting thread sees ready true and drops the
									// tap. For example, taps at 0 ms and 200 ms toggle nothing,
									// while one lone tap toggles after 350 ms.
									if (this.ready) {
										// 将单击标志设置成false
										this.ready = false;
										final Thread thread = new Thread() {
											@Override
											public void run() {
												try {
													// 等待350ms，看是否还有第二次点击
													Thread.sleep(350);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												// 期间没有第二次点击，按单击处理
												if (!ready) {
													ready = true;
													Message msg = clickHandler
															.obtainMessage();
													msg.obj = clickedView;
													clickHandler
															.sendMessage(msg);
												}
											}
										};
										thread.start();
									} else {
										// 双击的情况 ， 将ready 设置成为true
										ready = true;
									}
								}
							});
				}

				getPicButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends a photo request for the viewed member, with the sex as an int and
						// the success text.
						sayHiManager.requestPhoto(userProfile.getBase()
								.getUid(), StringUtils
								.toInt(userProfile.getBase().getSex()),
								"请求成功!");

					}
				});
				// Voice clicks are handled by onClick under chatting_content_itv.
				voiceContentView.setOnClickListener(this);
			}
			break;
		case 1:// 个人资料
			
				// When the say-say list is expanded, no break is reached, so row 1 falls through
				// to the default branch and shows the first status item.
				if (!saySayExpanded){
					if (cv == null || cv.getTag() == null
							|| Integer.parseInt(cv.getTag().toString()) != 2) {
						cv = inflater.inflate(R.layout.other_profile_other_items, null);
						cv.setTag(1);
						this.selfIntroduceText = (TextView) cv
								.findViewById(R.id.tv_selfintroduce);
						this.showMoreText = (TextView) cv
								.findViewById(R.id.other_profile_intrduce_show_more);

						this.detailHeightText = (TextView) cv
								.findViewById(R.id.tv_detaildata_height);
						this.detailShuxiangText = (TextView) cv
								.findViewById(R.id.tv_detaildata_shuxiang);
						this.detailIncomeText = (TextView) cv
								.findViewById(R.id.tv_detaildata_income);
						this.educationText = (TextView) cv
								.findViewById(R.id.tv_education);
						this.detailXingzuoText = (TextView) cv
								.findViewById(R.id.tv_detaildata_xingzuo);
						this.detailHometownText = (TextView) cv
								.findViewById(R.id.tv_detaildata_hometown);
						this.detailBodytypeText = (TextView) cv
								.findViewById(R.id.tv_detaildata_bodytype);
						this.detailWeightText = (TextView) cv
								.findViewById(R.id.tv_detaildata_weight);
						this.detailBloodText = (TextView) cv
								.findViewById(R.id.tv_detaildata_blood);
						this.detailMinzuText = (TextView) cv
								.findViewById(R.id.tv_detaildata_minzu);
						this.detailFaceLevelText = (TextView) cv
								.findViewById(R.id.tv_detaildata_facelevelself);
						this.detailReligionText = (TextView) cv
								.findViewById(R.id.tv_detaildata_zongjiao);

						this.detailJobText = (TextView) cv
								.findViewById(R.id.tv_detaildata_zhiye);
						this.detailHouseText = (TextView) cv
								.findViewById(R.id.tv_detaildata_havehouse);
						this.detailChildText = (TextView) cv
								.findViewById(R.id.tv_detaildata_havechild);
						this.detailLoveTypeText = (TextView) cv
								.findViewById(R.id.tv_detaildata_lovetype);
						this.detailSchoolText = (TextView) cv
								.findViewById(R.id.tv_detaildata_school);
						this.detailProfessionalText = (TextView) cv
								.findViewById(R.id.tv_detaildata_profesional);
						this.detailLanguageText = (TextView) cv
								.findViewById(R.id.tv_detaildata_language);
						this.userIdText = (TextView) cv
								.findViewById(R.id.tv_user_id);
						this.detailMarriedText = (TextView)cv
								.findViewById(R.id.tv_detaildata_married);

						this.partnerAgeText = (TextView) cv
								.findViewById(R.id.tv_find_partner_age);
						this.partnerHeightText = (TextView) cv
								.findViewById(R.id.tv_find_partner_height);
						this.partnerDegreeText = (TextView) cv
								.findViewById(R.id.tv_find_partner_degree);
						this.partnerIncomeText = (TextView) cv
								.findViewById(R.id.tv_find_partner_income);
						this.partnerMarriedText = (TextView) cv
								.findViewById(R.id.tv_find_partner_merraied);
						this.partnerChildText = (TextView) cv
								.findViewById(R.id.tv_find_partner_havachild);
						this.partnerHouseText = (TextView) cv
								.findViewById(R.id.tv_find_partner_havehouse);

						this.lifeChildsNoText = (TextView) cv
								.findViewById(R.id.tv_selflife_childsno);
						this.lifeChuyiText = (TextView) cv
								.findViewById(R.id.tv_selflife_chuyi);
						this.lifeDrinkText = (TextView) cv
								.findViewById(R.id.tv_selflife_drink);
						this.lifeHomeworkText = (TextView) cv
								.findViewById(R.id.tv_selflife_homework);
						this.lifeInfoText = (TextView) cv
								.findViewById(R.id.tv_selflife_lifeinfo);
						this.lifeParentCaseText = (TextView) cv
								.findViewById(R.id.tv_selflife_parentcase);
						this.lifeSmokeText = (TextView) cv
								.findViewById(R.id.tv_selflife_smoke);

						this.planMarryTimeText = (TextView) cv
								.findViewById(R.id.tv_loveplan_whentimemarry);
						this.planDateTypeText = (TextView) cv
								.findViewById(R.id.tv_loveplan_datetype);
						this.planWantChildText = (TextView) cv
								.findViewById(R.id.tv_loveplan_wantchild);
						this.planPartnerFocusText = (TextView) cv
								.findViewById(R.id.tv_loveplan_partnerfocus);
						this.planLiveWithParentsText = (TextView) cv
								.findViewById(R.id.tv_loveplan_livewithparents);
						this.planWeddingTypeText = (TextView) cv
								.findViewById(R.id.tv_loveplan_weddingtype);

						this.interestDietText = (TextView) cv
								.findViewById(R.id.tv_interests_dietaryhabit);
						this.interestText = (TextView) cv
								.findViewById(R.id.tv_interests_interest);
						this.interestMusicText = (TextView) cv
								.findViewById(R.id.tv_interests_lovemusic);
						this.interestSportText = (TextView) cv
								.findViewById(R.id.tv_interests_lovesport);
						this.interestMovieText = (TextView) cv
								.findViewById(R.id.tv_interests_lovemovie);

					}

					// The last-login field holds the introduction text. Over 200 characters, it is
					// cut to the first 200 plus "..." and the show-more link appears, so 250
					// characters show 200 followed by "...".
					final String introduction = userProfile == null ? null
							: userProfile.getLastLogin();

					if (introduction != null) {
						if (introduction.length() > 200) {
							String shortIntroduction = introduction.substring(0, 200);
							this.selfIntroduceText.setText(shortIntroduction + "...");
							this.showMoreText.setVisibility(View.VISIBLE);
						} else {
							this.selfIntroduceText.setText(introduction);
						}
					}

					// Each block below fills its section only when that part of the profile
					// exists; a missing part leaves the texts already in the views.
					if (this.userInfo != null) {
						this.detailHeightText.setText(this.userInfo.getHeight());
						this.detailShuxiangText.setText(this.userInfo.getAnimal());
						this.detailIncomeText.setText(this.userInfo.getIncome());
						this.educationText.setText(this.userInfo.getEducation());
						this.detailXingzuoText.setText(this.userInfo.getConstellation());
						this.detailJobText.setText(this.userInfo.getNewOccupation());
						this.detailHouseText.setText(this.userInfo.getHouse());
						this.detailChildText.setText(this.userInfo.getHasChild());
						this.detailLoveTypeText.setText(this.userInfo.getLoveType());
						this.userIdText.setText(this.userInfo.getUid());
						this.detailMarriedText.setText(this.userInfo.getMarital());
					}
					
					if (this.userDetailInfo != null) {
						// Zero counts as not filled in for both numeric fields, shown as the "未填写"
						// label.
						if (this.userDetailInfo.getMaxAge() == 0) {
							this.detailWeightText.setText("未填写");
						} else {
							this.detailWeightText.setText(String.valueOf(this.userDetailInfo.getMaxAge()));
						}
						this.detailBloodText.setText(this.userDetailInfo.getNickname());
						this.detailMinzuText.setText(this.userDetailInfo.getCar());
						if (this.userDetailInfo.getMinAge() == 0) {
							this.detailFaceLevelText.setText("未填写");
						} else {
							this.detailFaceLevelText.setText(String.valueOf(this.userDetailInfo.getMinAge()));
						}
						this.detailReligionText.setText(this.userDetailInfo.getEthnicity());
						this.detailSchoolText.setText(this.userDetailInfo.getReligion());
						this.detailProfessionalText.setText(this.userDetailInfo.getLanguage());
						this.detailLanguageText.setText(this.userDetailInfo.getMarriage());
						this.detailHometownText.setText(this.userDetailInfo.getIncome());
						this.detailBodytypeText.setText(this.userDetailInfo.getEducation());
					}
					UserWant userWant = userProfile == null ? null : userProfile.getWant();
					if (userWant != null) {
						// Ranges are shown as min-max, such as 25-30.
						this.partnerAgeText.setText(userWant.getMinAge() + "-"
								+ userWant.getMaxAge());
						this.partnerHeightText.setText(userWant.getMinHeight() + "-"
								+ userWant.getMaxHeight());
						this.partnerDegreeText.setText(userWant.getEducation());
						this.partnerIncomeText.setText(userWant.getIncome());
						this.partnerMarriedText.setText(userWant.getMarriage());
						this.partnerChildText.setText(userWant.getChildren());
						this.partnerHouseText.setText(userWant.getHouse());
					}

					if (this.selfLifeInfo != null) {
						this.lifeParentCaseText.setText(this.selfLifeInfo.getHeight());
						this.lifeChildsNoText.setText(this.selfLifeInfo.getOccupation());
						this.lifeHomeworkText.setText(this.selfLifeInfo.getNickname());
						this.lifeChuyiText.setText(this.selfLifeInfo.getUserId());
						this.lifeInfoText.setText(this.selfLifeInfo.getAvatar());
						this.lifeSmokeText.setText(this.selfLifeInfo.getAge());
						this.lifeDrinkText.setText(this.selfLifeInfo.getCity());
					}

					UserFilter userFilter =  userProfile == null ? null : userProfile.getFilter();
					if (userFilter != null) {
						this.planDateTypeText.setText(userFilter.getKeyword());
						this.planLiveWithParentsText.setText(userFilter.getGender());
						this.planPartnerFocusText.setText(userFilter.getRegion());
						this.planWantChildText.setText(userFilter.getMaxAge());
						this.planWeddingTypeText.setText(userFilter.getSortOrder());
						this.planMarryTimeText.setText(userFilter.getMinAge());
					}

					UserNotice userNotice = userProfile == null ? null : userProfile.getNotice();
					if(userNotice!=null){
					// Interest texts pass through stripBrackets before they are displayed.
					this.interestDietText.setText(CommonUtils.stripBrackets(userNotice.getTitle()));
					this.interestText.setText(CommonUtils.stripBrackets(userNotice.getDescription()));
					this.interestMovieText.setText(CommonUtils.stripBrackets(userNotice.getImageUrl()));
					this.interestMusicText.setText(CommonUtils.stripBrackets(userNotice.getDateTime()));
					this.interestSportText.setText(CommonUtils.stripBrackets(userNotice.getStatus()));
					}
					/**
					 * 个人介绍查看更多
					 */
					this.showMoreText.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Restores the full introduction and hides the link. Nothing happens
							// if the profile has been cleared.
							String fullIntroduction = userProfile == null ? null
									: userProfile.getLastLogin();
							if (userProfile != null) {
								selfIntroduceText.setText(fullIntroduction);
								showMoreText.setVisibility(View.GONE);
							}
						}
					});
					break;
				}
			
		default:// saysay
			// Status rows reuse a convertView only if it carries tag 100.
			view = cv;
			if (view == null
					|| view.getTag() == null
					|| Integer.parseInt(view.getTag().toString()) != 100) {
				view = inflater.inflate(R.layout.other_profile_discuss_list_item, null);
				view.setTag(100);
			}
			if (this.saySayItems.size() > 0) {
				// Row n reads item n - 1, so with 3 items, position 3 shows the third item.
				// Positions beyond the list size are left unbound.
				if (this.saySayItems.size() >= position) {
					lHolder = new ItemHolder();
					lHolder.userNameText = (TextView) view.findViewById(R.id.tv_userName);
					lHolder.headPicImage = (ImageView) view.findViewById(R.id.headpic);
					lHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
					lHolder.contentText = (TextView) view
							.findViewById(R.id.tv_text_content);
					lHolder.contentImage = (ImageView) view
							.findViewById(R.id.iv_image_content);
					lHolder.discussCountText = (TextView) view
							.findViewById(R.id.tv_discuss_count);
					lHolder.supportCountText = (TextView) view
							.findViewById(R.id.tv_support_count);
					lHolder.locationLayout = view.findViewById(R.id.linLocation);
					lHolder.locationText = (TextView) view.findViewById(R.id.txtLocation);
					lHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.tv_root);
					String logText = "ssList.size():" + this.saySayItems.size()
							+ ",position:" + position;
					CommonUtils.placeholderA();

					final StatusEntity item = this.saySayItems
							.get(position - 1);
					if (item != null) {
						// The URL tag on the head picture is set before the load. The content
						// image URL tag is reset to empty and set again only when a picture is
						// shown.
						lHolder.headPicImage.setTag(R.id.imgUrl, item.getHeadPic());
						lHolder.contentImage.setTag(R.id.imgUrl, "");

						imageLoader.display(item.getHeadPic(), lHolder.headPicImage,
								R.drawable.simple_head_default);
						lHolder.timeText.setText(item.getDatetime());
						// The verified mark comes from isRealname "1". The head image view must be
						// a RoundedCornerImageView in this layout for the cast to hold.
						if (item.getIsRealname().equals("1")) {
							((RoundedCornerImageView)lHolder.headPicImage).setVerified(true);
						} else {
							((RoundedCornerImageView)lHolder.headPicImage).setVerified(false);
						}
						lHolder.userNameText.setText(item.getNickname() + ":");
						CommonUtils.setEmotionText(lHolder.contentText,item.getContent()
								, emojiRenderer);
						// A picture is shown only when its first URL is present, is not the
						// unknown marker and is not empty.
						if (item.getPicUrl_1() != null
								&& !item.getPicUrl_1().equals("未知")
								&& !item.getPicUrl_1().equals("")) {
							lHolder.contentImage.setVisibility(View.VISIBLE);
							lHolder.contentImage.setTag(R.id.imgUrl, item.getPicUrl());
							imageLoader.display(item.getPicUrl_1(), lHolder.contentImage,
									R.drawable.activity_ss_pic_background);
						} else {
							lHolder.contentImage.setVisibility(View.GONE);
						}
					
						if(StringUtils.isEmpty(item.getLocation())){
							lHolder.locationLayout.setVisibility(View.GONE);
						}else{
							lHolder.locationLayout.setVisibility(View.VISIBLE);
							lHolder.locationText.setText("我在"+item.getLocation());
						}
						
						 lHolder.discussCountText.setText(item.getReview());
						lHolder.supportCountText.setText(item.getDing());
						// Position tags let the adapter's own onClick find the row for head and
						// comment-count clicks.
						lHolder.headPicImage.setTag(position);
						lHolder.contentText.setTag(position);
						lHolder.contentImage.setTag(position);
						lHolder.supportCountText.setTag(position);
						lHolder.discussCountText.setTag(position);
						lHolder.headPicImage.setOnClickListener(this);
						lHolder.contentImage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(final View v) {
								Intent intent = new Intent(activity,
										SSBigPicActivity.class);
								intent.putExtra("url", item.getPicUrl_1());
								activity.startActivity(intent);

								// Uses the custom zoom transition only when the parsed SDK level
								// is 5 or higher.
								if (Integer.valueOf(Build.VERSION.SDK)
										.intValue() >= 5) {

									activity.overridePendingTransition(
											R.anim.zoomin, R.anim.zoomout);
								}
							}

						});

						lHolder.discussCountText.setOnClickListener(this);
						lHolder.rootLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(final View arg0) {
								if (position == 0)
									return;
								Intent it = new Intent(activity,
										SaySayActivity.class);
								it.putExtra("ssEntity", item);
								activity.startActivity(it);
							}
						});

					}
				}
			} else {

				// With no items, the recycled row is treated as a LinearLayout, emptied and given
				// a placeholder half of headerHeight tall. Clearing its tag forces the next bind
				// of this position to inflate again.
				ll = (LinearLayout) view;
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, headerHeight / 2);
				View ret = inflater.inflate(R.layout.other_profile_no_say_say, null);
				ret.setLayoutParams(llp);
				ll.removeAllViews();
				if (ll.getChildCount() < 2)
					ll.addView(ret);
				ll.setTag(null);
			}
			// The status branch builds its result in view and returns it through cv.
			cv = view;
			break;
		}

		return cv;
	}

	/**
	 * Records head-image load timings; created in the constructor.
	 */
	StatsTracker statsTracker;

	@Override
	public void onClick(final View v) {
		// The inline and sticky tab bars share ids, so clicks from both route to the same cases
		// here.
		switch (v.getId()) {
		case R.id.bt_profile_message_chat:
			a_2.b(this.activity, "O_Chat");
			stopVoice();

			// Chat needs a loaded profile and a passing say-hi check. The reply to the request
			// then drives the next step through the handler.
			if (this.sayHiManager != null && userProfile != null && userProfile.getBase() != null && this.sayHiManager.checkSayHi(userProfile.getBase()
					.getUid(), StringUtils.toInt(userProfile.getBase().getSex())))
				new ActivityRequests(activity, handler).loadWithProfileCheck(activity,userProfile.getBase().getUid());

			break;
		case R.id.ll_profile_saysay_parent:
		case R.id.bt_profile_saysay:
			stopVoice();

			// The first click expands the list and loads page 1. Once any reply has arrived,
			// clicks only scroll and the loaded list is reused.
			if (noSaySayLoaded) {
				if (this.userInfo != null) {
					this.saySayExpanded = true;
					loadSaySay(); 
				}
			} else {
				scrollToSection();
			}

			break;
		case R.id.bt_profile_detail:
			stopVoice();

			// Both branches collapse the list. If the first row fills the screen, the list scrolls
			// by half a screen over 1000 ms; otherwise it scrolls to the top or just highlights
			// the detail tab.
			if (!saySayExpanded) {
				this.collapseSaySay();
				if (this.isDetailTab) {
					listView.smoothScrollBy(ScreenUtil.getScreenHeight(activity) / 2, 1000);
				} else {
					listView.smoothScrollToPosition(0);
				}
			} else {
				if (this.isDetailTab) {
					collapseSaySay();
					listView.smoothScrollBy(ScreenUtil.getScreenHeight(activity) / 2, 1000);
				} else {
					collapseSaySay();
					highlightDetailTab();
				}
			}
			
			break;
		case R.id.chatting_content_itv:
			// A playing clip is stopped by playVoice's toggle.
			if (this.voicePlayer != null && this.voicePlayer.playing) {
				playVoice();
			} else {
				// Clips are cached under the voice cache directory, in a subfolder named after the
				// member's uid.
				File dir = new File(VoiceStorage.getVoiceCachePath()
						+ "/" + userProfile.getBase().getUid());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, this.userProfile.photos
						.get(this.selectedPosition).thumbnail + ".spx");

				// A voice file that is missing or empty is downloaded first into voiceDir/uid,
				// named after the audio id (thumbnail) + ".spx". While the download runs, the
				// progress bar is shown and clicks are detached so it is not started twice.
				// Messages 10002 and 10003 restore
				// the click listener.
				if (!file.exists() || file.length() <= 0) {
					if (loadingProgress != null
							&& loadingProgress.getVisibility() != View.VISIBLE) {
						loadingProgress.setVisibility(View.VISIBLE);
						voiceContentView.setOnClickListener(null);
					}
					String saveFilePath = VoiceStorage
							.getVoiceCachePath() + "/"
							+ userProfile.getBase().getUid();
					String voiceid = userProfile.photos
							.get(selectedPosition).thumbnail;
					Intent i = new Intent("com.eltanix.intent.DOWNLOAD_VOICE");
					i.putExtra("voiceid", voiceid);
					i.putExtra("saveFilePath", saveFilePath);
					i.putExtra("targetType",
							TaskType.UPLOAD_PIC_VOICE.toString());
					i.setClass(BaiheApplication.appContext,
							DownloadVoiceService.class);
					// the service answers 10002 / 10003 to the registered handler: this one
					ClientHolder.getInstance().registerHandler(handler);
					BaiheApplication.appContext.startService(i);
				} else {
					// 直接读取路径， 播放语音
					playVoice();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Back to two rows; notifyDataSetChanged makes the list call getCount again.
	 */
	private void collapseSaySay() {
		saySayExpanded = false;
		notifyDataSetChanged();
	}

	/**
	 * Called after a say-say click or load. It expands the list if needed, then scrolls by half
	 * the screen height over 1000 ms while the first row fills the screen, and otherwise
	 * highlights the say-say tab or scrolls to the top.
	 */
	void scrollToSection() {
		if (saySayExpanded) {
			if (isDetailTab) {
				listView.smoothScrollBy(ScreenUtil.getScreenHeight(activity) / 2, 1000);
			} else {
				listView.smoothScrollToPosition(0);
			}
		} else {
			if (isDetailTab) {
				expandSaySay();
				listView.smoothScrollBy(ScreenUtil.getScreenHeight(activity) / 2, 1000);
			} else {
				expandSaySay();
				highlightSaySayTab();
			}
		}
	}

	private void expandSaySay() {
		saySayExpanded = true;
		notifyDataSetChanged();
	}

	/**
	 * Requests the next page of 10 items for the viewed uid, and the reply arrives as message 294
	 * or 295. userInfo must be non-null.
	 */
	private void loadSaySay() {

		if (CommonUtils.refreshNetworkStatus(activity)) {
			if (saySayRequest == null) {
				saySayRequest = new DiscussManager(activity, httpFactory, handler);
			}

			saySayRequest.setEnabled(false);

			// Because of the pre-increment, page numbers go 1, 2, 3 on successive calls, including
			// calls made after an earlier request failed.
			saySayRequest.loadTalkDetail("on", this.userInfo.getUid(), ++saySayPage + "", "10");
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	/**
	 * Toggles playback of the selected photo's clip at cache/uid/id.spx, the same path the
	 * download writes to. The first call after stopVoice builds a new AudioInfo.
	 */
	void playVoice() {
		String fileName = VoiceStorage.getVoiceCachePath() + "/"
				+ userProfile.getBase().getUid() + "/"
				+ userProfile.photos.get(selectedPosition).thumbnail + ".spx";
		if (voicePlayer == null) {
			voicePlayer = new AudioInfo(this);
		}
		// The duration is taken from selectedPosition and later drives the timer. localPath takes
		// the photo description and is shown as the seconds label.
		voicePlayer.duration = selectedPosition;
		voicePlayer.url = fileName;
		voicePlayer.textView = this.voiceContentView;
		voicePlayer.localPath = userProfile.photos.get(selectedPosition).description;
		// On each start, any previous timer is stopped and a new one is started; on finish, the
		// timer is stopped.
		voicePlayer.textView.setListener(new PlaybackListener() {
			@Override
			public void onPlaybackFinished() {
				if (voiceAnimator != null) {
					voiceAnimator.stop();
				}
			}

			@Override
			public void onPlaybackStarted() {
				if (voiceAnimator != null) {
					voiceAnimator.stop();
					voiceAnimator = null;
				}
				voiceAnimator = new VoicePlayTimer(OtherProfileAdapter.this);
				voiceAnimator.start(voicePlayer.duration,
						voicePlayer.textView);
				voiceAnimator.resume();
			}
		});
		// If not playing, it marks the clip as playing, shows the animated icon and starts
		// playback. If playing, it stops, restores the static icon and redraws the label.
		if (!voicePlayer.playing) {
			voicePlayer.playing = true;
			Drawable img = activity.getResources().getDrawable(
					R.anim.anim_voice_play_from);
			img.setBounds(0, 0, img.getIntrinsicWidth(),
					img.getIntrinsicHeight());
			voicePlayer.textView.setCompoundDrawables(null, null, img, null);
			voicePlayer.textView.startPlaying(fileName);
		} else {
			voicePlayer.playing = false;
			voicePlayer.textView.stopPlaying();
			Drawable img = activity.getResources().getDrawable(
					R.drawable.voice_play);
			img.setBounds(0, 0, img.getIntrinsicWidth(),
					img.getIntrinsicHeight());
			voicePlayer.textView.setCompoundDrawables(null, null, img, null);
			voicePlayer.textView.setText((voicePlayer.localPath) + "''");
			voicePlayer.textView.postInvalidate();
		}
	}

	/**
	 * Called before tab and chat actions. It discards the player, so the next voice click starts
	 * fresh.
	 */
	public void stopVoice() {
		if (voicePlayer != null) {
			if (voiceAnimator != null) {
				voiceAnimator.stop();
			}
			voicePlayer.playing = false;
			voicePlayer.textView.stopPlaying();
			Drawable img = activity.getResources().getDrawable(
					R.drawable.voice_play);
			img.setBounds(0, 0, img.getIntrinsicWidth(),
					img.getIntrinsicHeight());
			voicePlayer.textView.setCompoundDrawables(null, null, img, null);
			voicePlayer.textView.setText(voicePlayer.localPath+"''");
			voicePlayer = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// getChildAt takes an index among the visible children, so with firstVisibleItem 0 it
		// returns the header row.
		View item = view.getChildAt(firstVisibleItem);
		if (firstVisibleItem == 0) {
			if (menuDisplayView != null && item != null) {
				
				// With a row bottom of 500 and a tab height of 120, the difference is 380, so the
				// inline tabs are still visible and the sticky bar hides. A row bottom of 80 shows
				// the sticky bar.
				int tabHeight = menuDisplayView.getHeight();
				int cy = item.getBottom();
				// 页头的标签栏滑出屏幕后显示悬浮标签栏
				if (cy - tabHeight >= 0 && cy >= 0) {
					stickyHeaderView.setVisibility(View.GONE);
				} else {
					stickyHeaderView.setVisibility(View.VISIBLE);
				}
				// The detail tab counts as current while the first row's bottom plus the top bar and
				// status bar heights (the first row fills the screen below them) still reaches the
				// screen height. In that case both tab pairs are drawn unpressed.
				if (cy + AppConfig.getTopbarHeight() + AppConfig.getStatusBarHeight() >= ScreenUtil.getScreenHeight(activity)) {
					// With a screen of 1920, a top bar of 144 and a status bar of 72, any row
					// bottom of 1704 or more keeps the detail tab current.
					isDetailTab = true;

					if (this.detailButton != null) {
						this.detailTabButton.setBackgroundResource(R.drawable.other_person_detail_unpressed);
						this.saySayTabButton.setBackgroundResource(R.drawable.other_person_saysay_unpressed);
						this.detailButton.setBackgroundResource(R.drawable.other_person_detail_unpressed);
						this.saySayButton.setBackgroundResource(R.drawable.other_person_saysay_unpressed);
					}
				} else {
					isDetailTab = false;
					if (saySayExpanded) {
						highlightSaySayTab();
					} else {
						highlightDetailTab();
					}
				}
				
				// The sticky bar buttons are looked up the first time the header is at the top,
				// and they get the same click routing as the inline bar.
				if (!bindingsAttached) {
					bindingsAttached = true;
					this.detailTabButton = (Button) this.stickyHeaderView.findViewById(R.id.bt_profile_detail);
					this.detailTabButton.setOnClickListener(this);
					this.saySayTabButton = (Button) this.stickyHeaderView.findViewById(R.id.bt_profile_saysay);
					this.saySayTabButton.setOnClickListener(this);
					this.stickyHeaderView.findViewById(R.id.ll_profile_saysay_parent).setOnClickListener(this);
					this.chatTabButton = (Button) this.stickyHeaderView.findViewById(R.id.bt_profile_message_chat);
					this.chatTabButton.setOnClickListener(this);
				}
			}
		} else {
			// Any scroll past the header shows the sticky bar.
			this.stickyHeaderView.setVisibility(View.VISIBLE);
		}
		
		// Keeps the sticky bar's say-say label in step with the inline one.
		if (stickyHeaderView != null && saySayText != null) {
			TextView textView2 = (TextView) stickyHeaderView.findViewById(R.id.tv_saysay);
			textView2.setText(saySayText.getText());
		}
		
		// With first visible 8, 5 visible rows and 13 in total, the last row is on screen.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			this.isLoadingMore = true;
		} else {
			this.isLoadingMore = false;
		}

	}

	/**
	 * Shows say-say as pressed and details as unpressed on both tab bars; all four buttons must
	 * exist.
	 */
	private void highlightSaySayTab() {
		this.saySayButton.setBackgroundResource(R.drawable.other_person_saysay_pressed);
		this.saySayTabButton.setBackgroundResource(R.drawable.other_person_saysay_pressed);
		this.detailButton.setBackgroundResource(R.drawable.other_person_detail_unpressed);
		this.detailTabButton.setBackgroundResource(R.drawable.other_person_detail_unpressed);
	}

	private void highlightDetailTab() {
		
		this.saySayButton.setBackgroundResource(R.drawable.other_person_saysay_unpressed);
		this.saySayTabButton.setBackgroundResource(R.drawable.other_person_saysay_unpressed);
		this.detailButton.setBackgroundResource(R.drawable.other_person_detail_pressed);
		this.detailTabButton.setBackgroundResource(R.drawable.other_person_detail_pressed);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging fires only when scrolling stops at the end of the list, the list is expanded, the
		// first page has arrived and no empty page has been seen.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isLoadingMore) {
			if (saySayExpanded && !noSaySayLoaded && !hasNoMoreData) {
				loadSaySay();
			}
		}
	}

	/**
	 * 清除相册图片缓存
	 */
	public void clearTagCache() {
		// Does nothing before the gallery is bound, and skips empty URLs.
		if (tagNames != null) {
			ImageLoader imageLoader = ImageLoader.getInstance(activity);
			for (String tagName : tagNames) {
				if (!StringUtils.isEmpty(tagName))
					imageLoader.removeFromMemory(tagName);
			}
		}

	}

	// 绑定gallery
	private void bindGallery() {
		// Photo URLs become the gallery items. With no photos, the gallery wraps its content
		// instead of matching the width.
		tagNames = new String[this.userProfile.photos.size()];
		for (int i = 0; i < this.userProfile.photos.size(); i++) {
			tagNames[i] = this.userProfile.photos.get(i).url;
		}
		this.photoGallery.setParentListView(listView);
		ImageLoadingAdapter imageAdapter = new ImageLoadingAdapter(activity, tagNames);

		FrameLayout.LayoutParams lp;
		if (tagNames.length > 0) {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		} else {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		lp.gravity = Gravity.CENTER;
		lp.bottomMargin = headerWidthOffset / 2;
		this.photoGallery.setLayoutParams(lp);

		this.photoGallery.setAdapter(imageAdapter);
	}

	public void setTopOffset(final int topOffset) {
		this.topOffset = topOffset;
	}

	/**
	 * Must be set before row 0 is drawn, because the header height is subtracted there.
	 */
	public void setHeaderView(final View headerView) {
		this.headerView = headerView;
	}

	public void setDetailTabButton(final Button detailTabButton) {
		this.detailTabButton = detailTabButton;
	}

	/**
	 * Resets the follow latch and caches the detail, base and recommend parts, and a null profile
	 * clears them. The rebind then runs through getView.
	 */
	public void setUserProfile(final UserProfile userProfile) {
		this.userProfile = userProfile;
		followStateLoaded = false;
		userDetailInfo = this.userProfile == null ? null : this.userProfile.getDetail();
		userInfo = this.userProfile == null ? null : this.userProfile.getBase();
		selfLifeInfo = this.userProfile != null ? this.userProfile.getRecommend() : null;
		notifyDataSetChanged();
	}

	public void setStickyHeader(final View stickyHeaderView) {
		this.stickyHeaderView = stickyHeaderView;
	}

	public void setSaySayTabButton(final Button saySayTabButton) {
		this.saySayTabButton = saySayTabButton;
	}

	public void setHeaderWidth(final int headerWidth) {
		this.headerWidth = headerWidth;
	}

	public void setChatTabButton(final Button chatTabButton) {
		this.chatTabButton = chatTabButton;
	}

	public void setHeaderHeight(final int headerHeight) {
		this.headerHeight = headerHeight;
	}

	/**
	 * Only the value "1" switches to the no-picture say-hi button and attaches its handler; other
	 * values leave both views as they are.
	 */
	private void toggleSayHi(String hasImage) {
		if (hasImage != null && hasImage.equals("1")) {
			sayHiNoPicButton.setVisibility(View.VISIBLE);
			sayHiPicLayout.setVisibility(View.GONE);
			sayHiNoPicButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					a_2.b(activity, "O_SayHello");
					if (!CommonUtils.refreshNetworkStatus(activity)) {
						// 网络不可用
						CommonUtils.showLongToastRes(activity,
								R.string.common_net_error);
					} else {
						// Rejects greeting oneself and same-sex greetings. Otherwise it sends the
						// say-hi record request, whose reply comes back to the shared handler.
						UserBaseInfo base = userProfile.getBase();
						if (base.getUid().equals(
								BaiheApplication.getCurrentUser().getUid())) {
							// 不能给自己打招呼
							CommonUtils.showLongToastRes(activity,
									R.string.msg_judge_self_no_say_hi);
						} else if (base.getSex().equals(""
								+ BaiheApplication.getCurrentUser().getGender())) {
							CommonUtils.showLongToastRes(activity,
									R.string.msg_judge_tongxing_no_say_hi);
						} else {
							new ActivityRequests(activity, handler).loadRecord(activity,userProfile.getBase()
									.getUid());
						}
					}

				}
			});
		}
	}


}
