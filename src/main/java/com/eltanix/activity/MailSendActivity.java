/*
 * Runs a private-message chat with one other member. onCreate reads the partner and message
 * details from the launching intent, then either shows a profile summary with two canned replies
 * or goes straight to the chat list. Paged history, sending, deletion, blacklist toggling and
 * red-bean checks are started through request helpers that post their results to resultHandler.
 * Its message codes update the shared adapter list, the page counters and the canSend gate.
 * canSend is cleared when a send starts and set again by most handler branches, so the send button
 * refuses repeated taps while a request is in flight. pageCache and currentPage/totalPage drive
 * paging, and isInputMode decides whether back is honoured.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.ActivityStack;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.adapter.EmotionAdapter;
import com.eltanix.adapter.MessageChatAdapter;
import com.eltanix.data.RealNameDialog;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.entitypojo.NotificationSettings;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoader;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.ApiRequester;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.Encrypter;
import com.eltanix.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发私信，聊天页面
 */
public class MailSendActivity extends BaseActivity{
	
	/**
	 * Selected tab index; MailSendActivityPageChangeListener reads it to pick the cursor
	 * animation's start point and writes the new tab back.
	 */
	int currentTab = 0;	// 当前哪页
	/** 缓存已加载页面 0-page_n <Page,List<Msgs>> **/ Map<Integer, ArrayList> pageCache = new HashMap<Integer, ArrayList>();
	private List<ChatMessage> messages = new ArrayList<ChatMessage>(); // 消息集合
	public List<ArrayList<ChatMessage>> messagePages = new ArrayList<ArrayList<ChatMessage>>(); // 消息集合(按页存)
	/**
	 * 0 before any load; loadPage always requests currentPage + 1, so the first request asks for
	 * page 1.
	 */
	int currentPage = 0; // 当前页
	/**
	 * Set from the server's totalpage; loadPage stops with a last-page toast once currentPage
	 * equals it.
	 */
	int totalPage = 1; // 总页
	int blackStatus = 0;// 黑名单 0未加入 1已加入
	int pageSize = 10;// 每页记录条数

	/**
	 * When true, the history handler clears the adapter rows before showing the loaded page;
	 * refreshMessages sets it false and loadLatestMessages sets it true.
	 */
	boolean isRefresh = true; // 是否刷新操作
	private boolean isLoading = true;
	/**
	 * Send gate: the send button sets it false before its request, and the result branches of
	 * resultHandler set it back to true.
	 */
	boolean canSend = true;
	
	/**
	 * Only the value "1" turns on the template flow checked in onCreate, the title back button and
	 * onKeyDown.
	 */
	String isShowTemplate;
	String pathId;
	private String flag;
	private String age;
	private String height;
	private String marriage;
	private String cityName;
	View.OnClickListener rewardClick;
	String content;
	String nowSendText;
	String laterSendText;
	/**
	 * A value of "0" on the template path means the profile view with canned replies is shown and
	 * back is ignored until the chat view opens.
	 */
	String hasReplay;
	private LinearLayout blacklistTipLayout;
	private RelativeLayout messageListLayout;
	/**以下是简介页**/
	private TextView ageText;
	private TextView marryText;
	private TextView heightText;
	private TextView areaText;
	private ImageView headImage;
	private ImageLoader imageLoader;
	private TextView msgInfoText;
	private Button continueButton;
	private Button laterButton;
	private Button topLeftButton;
	Button topRightButton;
	/**
	 * True while the chat view is shown; the back handlers use it to ignore back on the profile
	 * view.
	 */
	boolean isInputMode;

	int destSex;
	String nickName;
	String myId;
	String otherId;
	private String otherHeadUrl;
	private String baseUrl;
	private int screenHeight;
	private int screenWidth;
	private String isRealName;
	private InputStream emotionStream;
	private XmlPullParser emotionParser;
	private LayoutInflater inflater;

    String fromTag = "";
	/** 私信盒子(发件箱/收件箱) **/
	private String boxType = "inbox";
	/**
	 * Passed as the type argument of every prepareCall.
	 */
	String sendType = "send";
	/** 当前的私信实体 **/
	ChatMessage currentMessage;
	ChatMessage otherMessage;
	private ChatMessage otherMessageSecond;
	List<NoteInfo> emotions;
	/** 表情 **/
	LinearLayout emotionPanel;
	GridView emotionGrid;

	private BaiheApplication app;
	ApiRequester chatSender;
	private Bundle extras;
	private String msgId;
	/**
	 * Derived in onCreate from msgId; stays null when msgId is empty, and is sent with every page
	 * request either way.
	 */
	private String msgKey;
	private boolean isReadStatus = false;// 是否为已读未读状态
	/** 控件 **/
	// 输入框和发送按钮
	EditText inputEdit;
	private Button sendButton;
	LinearLayout toolsBar;
	LinearLayout inputBar;
	LinearLayout deleteBar;	// 删除栏
	
	// 表情和红豆
	private Button emotionButton;
	ImageView backToTopImage;
	Button redFlowerButton;
	private Button deleteButton;
	private Button reportButton;// 举报
	Button blacklistButton;	// 黑名单
	
	PullToRefreshListView refreshListView;
	ListView messageListView;
	MessageChatAdapter chatAdapter;
	/** 简介页下方的回复区 */
	private LinearLayout replyLayout;

	/** 发送内容 **/
	String sendContent;

	ChatMessage verifyInfo;

	EmojiRenderer emotionHelper;

	/**
	 * Passed with every prepareCall; becomes "1" only after handler case 13 reports a positive
	 * red-bean count.
	 */
	String redFlowerFlag = "0";// 是否加红豆 0无1有 默认无
	
	private String draft = "";
	/**
	 * The adapter receives this same map in its constructor; deleteSelectedMessages sends every
	 * value in it, and every exit from edit mode clears it.
	 */
	Map<Integer, ChatMessage> selectedMessages = new HashMap<Integer, ChatMessage>(); // 被选中的消息集合

	String tag = "MsgSendActivity";
	View.OnClickListener realNameClick;
	View.OnClickListener cancelClick;
	/**
	 * Local tick state of the red-bean button: set when a check is requested, cleared on untick or
	 * on a zero count.
	 */
	boolean isRedFlower = false;

	private LinearLayout realNameTipLayout;
	private TextView realNameTipText;
	
	/** 私信主Handler **/
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null result from any request ends the pull-to-refresh spinner and re-enables
			// sending without looking at the message code.
			if (msg.obj == null) {
				canSend = true;
				refreshListView.onRefreshComplete();
				return;
			}
			switch (msg.what) {
			case 0: // 加载私信历史

				// A failed history request reports an Integer or String instead of a map.
				if (msg.obj instanceof Integer || msg.obj instanceof String) {
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.common_server_error);
					refreshListView.onRefreshComplete();
					return;
				}
				// Only a fresh load drops the old rows; pull-down paging keeps them and merges the
				// pages through pageCache.
				if (isRefresh) {
					chatAdapter.messages.clear(); // 清空旧纪录
				}
				refreshListView.onRefreshComplete();
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				if (map == null) {
					currentPage--;
					refreshListView.onRefreshComplete();
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.common_net_error));
					finish();
					return;
				}
				ArrayList<ChatMessage> messageArray = (ArrayList<ChatMessage>) map.get("msgList");
				if (messageArray == null) {
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.common_net_error_shua));
					currentPage--;
					return;
				}
				// Page fields arrive as strings: currentpage "3" and totalpage "5" give 3 and 5,
				// and loadPage will next ask for page 4.
				currentPage = StringUtils.toInt((String) map.get("currentpage"));
				totalPage = StringUtils.toInt((String) map.get("totalpage"));
				
				blackStatus = StringUtils.toInt((String) map.get("isblack"));
				
				// The back-to-top arrow appears only from page 3 onward.
				if(currentPage>2){
					backToTopImage.setVisibility(View.VISIBLE);
				}else{
					backToTopImage.setVisibility(View.GONE);
				}
				// blackAction holds the action the blacklist button will send next: "add" while
				// not blacklisted, "del" while blacklisted.
				if (blackStatus == 0) {
					blackAction = "add";
					blacklistButton.setBackgroundResource(R.drawable.switch_msg_heiming);
				} else if (blackStatus == 1) {
					blackAction = "del";
					blacklistButton.setBackgroundResource(R.drawable.switch_msg_del_heiming);
				}

				// 判断加载的页面 currentPage小于2时直接显示出来
				if (currentPage < 2) {
					// Pages 0 and 1 replace the list outright and are cached under their own
					// number.
					chatAdapter.messages = messageArray;
					pageCache.put(currentPage, messageArray);
				} else if ("1".equals(currentPage) || currentPage > Integer.valueOf(totalPage)) {
					// 超出总页数时不处理
				} else {
					if (messageArray == null) {
						CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.common_net_error_shua));
						return;
					} else {
						// 将消息加载至缓存中
						pageCache.put(currentPage, messageArray);
						// 遍历缓存中的页 并显示出来
						int cacheSize = pageCache.size();
						// Builds the list from the highest cached page down to page 1. With pages
						// 1 to 3 cached, page 3 becomes the list and pages 2 and then 1 are
						// appended after it.
						while (cacheSize > 0) {
							int index = cacheSize;
							if (cacheSize == pageCache.size()) {
								chatAdapter.messages = pageCache.get(index);
							} else {
								chatAdapter.messages.addAll(pageCache.get(index));
							}
							cacheSize--;
						}
					}
				}
				messageListView.setAdapter(chatAdapter);
				chatAdapter.notifyDataSetChanged();
				// 滚动条
				if (currentPage == 1){
					// The first page jumps to the last row; deeper pages go to row 0, where the
					// newly loaded page now begins.
					messageListView.setSelection(chatAdapter.messages.size()-1);
				}else{
					messageListView.setSelection(0);
				}
				break;
			// Result of the request sent with blackAction: 1 means success and flips blackAction
			// and the button image; anything else shows a network error.
			case 1:// 加入/移出黑名单
				canSend = true;
				int result = ((Integer) msg.obj).intValue();
				if (result == 1 && blackAction.equals("add")) {
					blackAction = "del";
					blacklistButton.setBackgroundResource(R.drawable.switch_msg_del_heiming);
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.msg_add_hei));
				} else if (result == 1 && blackAction.equals("del")) {
					blackAction = "add";
					blacklistButton.setBackgroundResource(R.drawable.switch_msg_heiming);
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.msg_del_hei));
				} else {
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.common_net_error));
				}
				break;
			// Reply to the message-detail request. An Integer means no data; otherwise element 0
			// carries the has-reply marker, the prompt text and both canned reply texts, and the
			// marker picks the profile view or the chat.
			case 2:
				if (msg.obj instanceof Integer) {
					break;
				}
				Object[] tempobj = (Object[]) msg.obj;
				if (tempobj[0] == null) {
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.msg_read_err);
					return;
				}
				ChatMessage tempmessage = (ChatMessage) tempobj[0];
				if (tempmessage != null) {
					hasReplay = tempmessage.getAttachment();
					content = tempmessage.getTag();
					nowSendText = tempmessage.getCoverUrl();
					laterSendText = tempmessage.getThumbUrl();
					if (hasReplay != null && "0".equals(hasReplay)) {
						showProfileView();
					} else {
						startChat();
					}
				} else {
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.msg_read_err);
				}
				break;
			// Drops the message object carried in the result from the list and scrolls to the end.
			case 3:
				canSend = true;
				ChatMessage cm = (ChatMessage) msg.obj;
				chatAdapter.messages.remove(cm);
				chatAdapter.notifyDataSetChanged();
				messageListView.setSelection(chatAdapter.messages.size() - 1);
				break;
			// Sets the blacklist action from the settings flag, then loads the next history page
			// whether or not the flag arrived.
			case 4:// 黑名单状态
				if (msg.obj != null && msg.obj instanceof NotificationSettings) {
					if (((NotificationSettings) msg.obj).isEnabled()) {
						blackAction = "del";
						blacklistButton.setBackgroundResource(R.drawable.switch_msg_del_heiming);
					} else {
						blackAction = "add";
						blacklistButton.setBackgroundResource(R.drawable.switch_msg_heiming);
					}
				}
				loadPage(currentPage, pageSize, myId, otherId, true);
				break;
			// Same handling as case 3.
			case 10:// 删除消息成功
				canSend = true;
				ChatMessage ccm = (ChatMessage) msg.obj;
				chatAdapter.messages.remove(ccm);
				chatAdapter.notifyDataSetChanged();
				messageListView.setSelection(chatAdapter.messages.size() - 1);
				break;
			// Send confirmed: the bubble that was flagged when added at send time is unflagged,
			// and the input box is emptied.
			case 11:
				canSend = true;
				ChatMessage cccm = (ChatMessage) msg.obj;
				cccm.setFlagged(false);
				chatAdapter.notifyDataSetChanged();
				messageListView.setSelection(chatAdapter.messages.size() - 1);
				inputEdit.setText("");
				break;
			// Delete result: 1 reloads from page 1 with a success toast, anything else shows a
			// failure toast; edit mode is left in both cases.
			case 12:
				canSend = true;
				refreshListView.setRefreshEnabled(true);
				if ((Integer) msg.obj == 1) {
					loadLatestMessages();
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.msg_del_all_msg_success));
				} else {
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.msg_del_all_msg_fail));
				}
				exitEditMode();
				break;
			// Red-bean check: a positive count ticks the button and sets the flag to "1". Zero or
			// less unticks it and shows a two-button popup whose confirm button runs rewardClick.
			case 13:
				canSend = true;
				if ((Integer) msg.obj > 0) {
					redFlowerFlag = String.valueOf(1);
					redFlowerButton.setBackgroundResource(R.drawable.common_fang_red_gou_ed);
				} else {
					isRedFlower = false;
					redFlowerFlag = String.valueOf(0);
					redFlowerButton.setBackgroundResource(R.drawable.common_fang_red_gou);
					CommonUtils.showTwoButtonPopup(MailSendActivity.this,
							"\u9644\u4e0a\u7ea2\u8c46\u8ba9TA\u514d\u8d39\u770b\u4fe1,\u8868\u8fbe<font color=\"#FE8605\">\u8bda\u610f</font>,\u589e\u52a0\u56de\u4fe1\u673a\u7387,\u63d0\u5347\u597d\u611f!\u6b64\u540e,\u53cc\u65b9\u901a\u4fe1<font color=\"#FE8605\">\u6c38\u4e45\u514d\u8d39</font>!",
							"\u8868\u8fbe\u8bda\u610f,\u73b0\u5728\u8d2d\u4e70", "", rewardClick, null);
				}
				break;
			// Pre-send check reply; element 1 is the bubble added at send time. Code 1 goes ahead
			// with prepareCall, while -1 or a String message removes the bubble and re-enables
			// sending. Code 31 shows the real-name dialog when otherMessage's content is "1" and
			// sends anyway otherwise.
			case 50:
				Object[] objx = (Object[]) msg.obj;
				if (objx[0] instanceof Integer) {
					if ((Integer) objx[0] == 1) {
						// A fresh SayHiManager is made for the actual send, as the send button
						// does for its check.
						mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
						mailRequest.prepareCall(otherId,sendContent,redFlowerFlag,sendType,"1408010002",resultHandler, (ChatMessage) objx[1]);
					}else if ((Integer) objx[0] == -1) {
						  CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.common_server_error));
						  canSend = true;
						  ChatMessage msgsend = (ChatMessage) objx[1];
						  chatAdapter.messages.remove(msgsend);
						  chatAdapter.notifyDataSetChanged();
						  messageListView.setSelection(chatAdapter.messages.size() - 1);
					}else if ((Integer) objx[0] == 31) {// 未认证
						if(otherMessage!=null&&otherMessage.getContent()!=null&&otherMessage.getContent().equals("1")){
							new RealNameDialog(MailSendActivity.this, tag, realNameClick,cancelClick, getString(R.string.rezheng_title),otherMessage.getReceiverName(), "去认证", "稍后认证").show();
						}else{
							mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
							mailRequest.prepareCall(otherId,sendContent,redFlowerFlag,sendType,"1408010002",resultHandler, (ChatMessage) objx[1]);
						}
					}
				}else if (objx[0] instanceof String) {
					  CommonUtils.showLongToast(MailSendActivity.this,(String) objx[0]);
					  canSend = true;
					  ChatMessage msgsend = (ChatMessage) objx[1];
					  chatAdapter.messages.remove(msgsend);
					  chatAdapter.notifyDataSetChanged();
					  messageListView.setSelection(chatAdapter.messages.size() - 1);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set to "add" in onCreate and kept in step with the server's blacklist state by handler cases
	 * 0, 1 and 4.
	 */
	String blackAction = "";
	/** 加载下一页私信 **/
	final void loadPage(int pageNo, int pageSize, String uid, String otherId, boolean fill) {
		// Requests page pageNo + 1 unless pageNo already equals totalPage. With currentPage 2 and
		// totalPage 5, page 3 is fetched; with currentPage 5, only the last-page toast appears and
		// the spinner stops.
		if (pageNo == totalPage) // 最后一页
		{
			CommonUtils.showLongToast(this, getResources().getString(R.string.common_last_page));
			refreshListView.onRefreshComplete();
			return;
		}
		// msgId and msgKey go with every page request; both are null when no msgId came in the
		// intent.
		String[] params = new String[] { String.valueOf(pageNo + 1), String.valueOf(pageSize), uid, otherId, msgId, msgKey };
		new ActivityRequests(MailSendActivity.this, resultHandler).loadFlagged(MailSendActivity.this, params, fill);
	}


	/**
	 * 启动聊天界面
	 */
	final void startChat() {
		// The chat view is shown first. Without a flag extra, the partner's profile is loaded;
		// otherwise history paging starts directly.
		showChatView();
		if (StringUtils.isEmpty(this.flag)) {
			MailSendActivity.this.mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
			SayHiManager sp = MailSendActivity.this.mailRequest;
			Handler handler = MailSendActivity.this.resultHandler;
			sp.loadProfileFor(otherId);
		}else{
			refreshMessages();
		}
	}

	/**
	 * 显示简介页，隐藏聊天列表和输入框
	 */
	final void showProfileView() {
		// Profile mode hides the whole chat UI, including both title buttons, so only the continue
		// and later replies lead on to the chat.
		blacklistTipLayout.setVisibility(View.GONE);
		messageListLayout.setVisibility(View.GONE);
		inputBar.setVisibility(View.GONE);
		toolsBar.setVisibility(View.GONE);
		deleteBar.setVisibility(View.GONE);
		topLeftButton.setVisibility(View.GONE);
		topRightButton.setVisibility(View.GONE);
		replyLayout.setVisibility(View.VISIBLE);
		ageText.setText("年龄:"+this.age);
		marryText.setText("婚姻:"+marriage);
		areaText.setText("城市:"+cityName);
		heightText.setText("身高:"+height);
		msgInfoText.setText(this.content);
		this.imageLoader.display(otherHeadUrl, headImage, 0);
		// Marks the profile view so that back is ignored on the template path.
		isInputMode = false;
	}

	/**
	 * 显示聊天页和输入框，隐藏简介页
	 */
	final void showChatView() {
		blacklistTipLayout.setVisibility(View.VISIBLE);
		messageListLayout.setVisibility(View.VISIBLE);
		inputBar.setVisibility(View.VISIBLE);
		toolsBar.setVisibility(View.VISIBLE);
		deleteBar.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		topLeftButton.setVisibility(View.VISIBLE);
		topRightButton.setVisibility(View.VISIBLE);
		isInputMode = true;
	}

	/** 退出编辑模式 **/
	final void exitEditMode() {
		// Restores the normal chat state from any mode; refreshMessages and loadLatestMessages
		// call it before every page load.
		canSend = true;
		refreshListView.setRefreshEnabled(true);
		inputBar.setVisibility(View.VISIBLE);
		toolsBar.setVisibility(View.VISIBLE);
		deleteBar.setVisibility(View.GONE);
		topRightButton.setBackgroundResource(R.drawable.common_title_delete);
		topRightButton.setText("");
		chatAdapter.editMode = false;

		selectedMessages.clear();
	}

	Handler navigateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to chatSender.loadPageList from rewardClick; the first result's band name
			// becomes the URL handed to BuyServiceActivity.
			case 65560:
			{
				List<Skp_Bander_Result> list = (List<Skp_Bander_Result>)msg.obj;
				Skp_Bander_Result skp_bander_result = list.get(0);
				String url = skp_bander_result.getBandName();
				Intent intent = new Intent(MailSendActivity.this,BuyServiceActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				break;
			}
			case 65561:
				CommonUtils.showLongToast(MailSendActivity.this, "数据加载失败，未能跳转");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Pull-down loads the page after the current one (older letters), keeping the pages shown so far.
	 */
	public final void refreshMessages() {
		// With isRefresh false, the handler keeps the current rows and merges the new page through
		// pageCache.
		exitEditMode();
		isRefresh = false;
		loadPage(currentPage, pageSize, myId, otherId, false);
	}
	/**
	 * Starts over from page 1: currentPage 0 makes loadPage ask for page 1, and isRefresh true
	 * clears the shown rows first.
	 */
	public final void loadLatestMessages() {
		exitEditMode();
		isRefresh = true;
		currentPage = 0;
		loadPage(currentPage, pageSize, myId, otherId, false);
	}
	/**
	 * Animated by MailSendActivityPageChangeListener when a tab is selected.
	 */
	ImageView cursorImage;/** 动画图片 */
	int cursorStart = 0;

	/***
	 * 加载表情
	 */
	private List<NoteInfo> loadEmotions() {
		// Stays null if opening or parsing fails before the first event; a failure later returns
		// the notes read so far.
		List<NoteInfo> infos = null;
		try {
			emotionStream = this.getResources().getAssets().open("Emotions.xml");
			emotionParser = Xml.newPullParser();
			emotionParser.setInput(emotionStream, "UTF-8");
			int eventType = emotionParser.getEventType();
			NoteInfo currentNote = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created on the parser's first event, which is START_DOCUMENT.
					infos = new ArrayList<NoteInfo>();
					break;
				case XmlPullParser.START_TAG:
					String name = emotionParser.getName();
					if (name.equalsIgnoreCase("dict")) {
						// Each dict element starts one emotion; tags outside a dict are ignored
						// because currentNote is null there.
						currentNote = new NoteInfo();
					}
					if (currentNote != null) {
						if (name.equalsIgnoreCase("tag")) {
							// The tag, hintValue and iconUrl elements fill title, content and
							// createdAt respectively.
							currentNote.setTitle(emotionParser.nextText());
						} else if (name.equalsIgnoreCase("hintValue")) {
							currentNote.setContent(emotionParser.nextText());
						} else if (name.equalsIgnoreCase("iconUrl")) {
							currentNote.setCreatedAt(emotionParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A closing dict stores the finished note and resets currentNote for the next
					// one.
					if (emotionParser.getName().equalsIgnoreCase("dict") && currentNote != null) {
						infos.add(currentNote);
						currentNote = null;
					}
					break;
				}
				eventType = emotionParser.next();
			}
			emotionStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return infos;
	}
	
	SayHiManager mailRequest;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_send_layout);
		app = (BaiheApplication) getApplication();
		this.inflater = LayoutInflater.from(this);
		imageLoader = ImageLoader.getInstance(this);
		gender = BaiheApplication.getCurrentUser().getGender();
		// chatSender reports to navigateHandler, so its purchase-page lookups end there rather
		// than in resultHandler.
		chatSender = new ApiRequester(this, AppConfig.getHttpWorkFactory(), navigateHandler);
        if (getIntent() != null) {
        	// Optional serialized messages; otherMessage drives the real-name tip here and the
        	// real-name prompts at send time and in handler case 50.
        	otherMessage = (ChatMessage) getIntent().getSerializableExtra("bmm0");
        	otherMessageSecond = (ChatMessage) getIntent().getSerializableExtra("bmm1");

            this.extras = getIntent().getExtras();
            otherId = this.extras.getString("destId");
            nickName = this.extras.getString("nickName");
            otherHeadUrl = this.extras.getString("otherUrl");
			destSex = this.extras.getInt("dest_sex");
			isRealName = this.extras.getString("is_realname");
			pathId = this.extras.getString("pathid");
			isShowTemplate = this.extras.getString("isShowTemplate");// 是否启用模板
			
			/**以下属性用于渲染信息简介页*/
			age = this.extras.getString("age");
			marriage = this.extras.getString("marriage_zh_cn");
			height = this.extras.getString("height");
			cityName = this.extras.getString("cityChn");
            flag = this.extras.getString("flag");
            this.msgId = this.extras.getString("msgId");
            this.isReadStatus = this.extras.getBoolean("isReadstatus");
            if (!StringUtils.isEmpty(this.msgId)) {
                // msgKey is the first 8 characters, lowercased, of the Encrypter output for msgId
                // plus a fixed suffix; the substring requires that output to be at least 8
                // characters long.
                String encrypted = Encrypter.encrypt(this.msgId + "MSG_KEY_SALT");
                this.msgKey = new String(encrypted).substring(0, 8).toLowerCase();
            }
            this.fromTag = this.extras.getString("fromTag");
            content = this.extras.getString("content");
            nowSendText = this.extras.getString("now_send_text");
            laterSendText = this.extras.getString("later_send_text");
            hasReplay = this.extras.getString("has_replay");
		}
		/** 设置个人信息 **/
		myId =  BaiheApplication.getCurrentUser().getUid();
		baseUrl = BaiheApplication.getCurrentUser().getUrl();
		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
        selectedMessages.clear();
        this.mailRequest = new SayHiManager(this, this);
        realNameClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MailSendActivity.this,RealNameActivity.class);
				startActivity(intent);
			}
		};
 		cancelClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		rewardClick = new View.OnClickListener() {
			public void onClick(View v) {
					// Coming from the profile, attention or say-say pages, every open activity
					// except login and home is finished first.
					if(!StringUtils.isEmpty(fromTag)){
						// 从这些页面进入时，先关闭登录页和首页以外的页面
						if(fromTag.equals("OtherProfileActivity")||fromTag.equals("ProfileMyAttentionActivity")||fromTag.equals("SaySayActivity")){
							ActivityStack.getInstance();
							List<Activity> list = ActivityStack.activities;
							for (int i = 0; i < list.size(); i++) {
								if(!(list.get(i) instanceof LoginActivity)&&!(list.get(i) instanceof HomeActivity)&& list.get(i) != null){
									list.get(i).finish();
								}
							}
						}
					}
				// The purchase URL comes back in navigateHandler, which opens BuyServiceActivity.
				chatSender.loadPageList("2", "android");
			}
		};
		this.emotionHelper = new EmojiRenderer(this);
		// The adapter shares selectedMessages with this activity, so rows it selects are what
		// deleteSelectedMessages sends.
		this.chatAdapter = new MessageChatAdapter(selectedMessages, boxType, MailSendActivity.this, MailSendActivity.this, baseUrl, otherHeadUrl,
				app, myId, otherId, isRealName, this.emotionHelper);
		// Assumes the partner is not blacklisted until the history or settings reply says
		// otherwise.
		blackAction = "add";
		/** 组件初始化 **/
		reportButton = ((Button) findViewById(R.id.msg_jubao));
		reportButton.setOnClickListener(clickListener);
		
		blacklistButton = ((Button) findViewById(R.id.msg_heiming));
		blacklistButton.setOnClickListener(clickListener);
		
		this.inputEdit = ((EditText) findViewById(R.id.msg_send_edit));
 		this.deleteBar = ((LinearLayout) findViewById(R.id.msg_send_del_linear));
		deleteBar.setOnClickListener(clickListener);
		this.deleteButton = ((Button) findViewById(R.id.msg_send_del_btn));
		deleteButton.setOnClickListener(clickListener);
		
		this.inputBar = ((LinearLayout) findViewById(R.id.msg_send_shuru_linear));
		inputBar.setOnClickListener(clickListener);
		this.toolsBar = ((LinearLayout) findViewById(R.id.msg_send_gongju_relative));
		toolsBar.setOnClickListener(clickListener);
		this.emotionButton = ((Button) findViewById(R.id.msg_send_biaoqing));
		emotionButton.setOnClickListener(clickListener);
		replyLayout = ((LinearLayout) findViewById(R.id.msg_reply_message));
		
		blacklistTipLayout = ((LinearLayout) findViewById(R.id.ll_jubao_hieming_page));
		messageListLayout = ((RelativeLayout) findViewById(R.id.rl_message_list));
		headImage = ((ImageView) findViewById(R.id.iv_head));
		ageText = (TextView) findViewById(R.id.tv_age);
		heightText= (TextView) findViewById(R.id.tv_height);
		areaText= (TextView) findViewById(R.id.tv_area);
		marryText = (TextView) findViewById(R.id.tv_marry);
		msgInfoText = (TextView) findViewById(R.id.tv_msg_info);
		continueButton = ((Button) findViewById(R.id.btn_continue));
		laterButton = ((Button) findViewById(R.id.btn_later));
		continueButton.setOnClickListener(clickListener);
		laterButton.setOnClickListener(clickListener);

		// 对方实名认证提示
		realNameTipLayout = ((LinearLayout) findViewById(R.id.mail_chat_other_realname_tip));
		realNameTipText = ((TextView) findViewById(R.id.tv_other_realname_tip_content));
		// The partner's real-name tip shows only when otherMessage's sender name is "1"; its text
		// comes from the extra field.
		if (otherMessage != null && "1".equals(otherMessage.getSenderName()))
		{
		    realNameTipLayout.setVisibility(View.VISIBLE);
		    realNameTipText.setText(otherMessage.getExtra());
		}
		final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.msg_send_title);
		this.topRightButton = (Button) relativeLayout.findViewById(R.id.topbarrightBtn);
		topRightButton.setBackgroundResource(R.drawable.common_title_delete);
		topRightButton.setOnClickListener(clickListener);

		this.topLeftButton = ((Button) relativeLayout.findViewById(R.id.topbarleftBtn));
		topLeftButton.setBackgroundResource(R.drawable.switch_go_back);
		topLeftButton.setOnClickListener(clickListener);
		final TextView titleTextView = (TextView) relativeLayout.findViewById(R.id.topbar_title);
		titleTextView.setText(nickName);

		this.sendButton = ((Button) findViewById(R.id.msg_send_btn));
		sendButton.setOnClickListener(clickListener);
		
		this.redFlowerButton = ((Button) findViewById(R.id.msg_hongdou));
		redFlowerButton.setOnClickListener(clickListener);
		
		this.refreshListView = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
		// Pulling down pages deeper via refreshMessages; load-more at the other end reloads from
		// page 1.
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				refreshMessages();
			}
		});
		refreshListView.setOnLoadMoreListener(new OnRefreshListener() {
			public void onRefresh() {
				loadLatestMessages();
			}
		});
		backToTopImage = ((ImageView) findViewById(R.id.lv_backtotop));
		refreshListView.setBackToTopView(backToTopImage);
		backToTopImage.setVisibility(View.GONE);
		messageListView = (ListView) refreshListView.getRefreshableView();
		messageListView.setDivider(null);
		// Always-scroll transcript mode keeps the list pinned to the bottom when rows change.
		messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		
		// Touching the list closes the emotion panel (8 is View.GONE) and the keyboard; returning
		// false lets the list still scroll.
		this.messageListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				emotionPanel.setVisibility(8);
				try {
					CommonUtils.hideKeyboard(MailSendActivity.this);
				} catch (Exception e) {
				}
				return false;
			}
		});
		this.inputEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				emotionPanel.setVisibility(8);
			}
		});

		/** 初始化表情 **/
		emotionPanel = (LinearLayout) findViewById(R.id.activity_chat_emotions);
		emotionPanel.setVisibility(8);
		// emotions is read by grid position in the emotion button handler, so it is loaded before
		// any click can happen.
		emotions = loadEmotions();
		emotionGrid = (GridView) emotionPanel.findViewById(R.id.emotins_gridview_1);
		// On the template path with a pathId containing "070003", has-reply "0" shows the profile
		// directly; any other value fetches the message details first. Every other case opens the
		// chat.
		if(isShowTemplate!=null&&"1".equals(isShowTemplate)){
			if(pathId!=null&&pathId.contains("070003")){
				if(hasReplay!=null&&"0".equals(hasReplay)){
					showProfileView();
				}else{
					new SayHiManager(MailSendActivity.this,MailSendActivity.this).sendWithEntity(resultHandler, otherId, msgId, "inbox", "0", verifyInfo);
				}
			}else{
				startChat();
			}
		}else{
			startChat();
		}
	}

	private int gender;
	
	private Button.OnClickListener clickListener = new Button.OnClickListener() {
		/** 收起键盘并关闭页面 **/
		private void hideKeyboardAndFinish() {
			try {
				CommonUtils.hideKeyboard(MailSendActivity.this);
			} catch (Exception e) {
			}
			finish();
		}

		public void onClick(View clickView) {
			switch (clickView.getId()) {
			// Each canned reply sends its text with prepareCall, then switches to the chat and
			// loads the next page.
			case R.id.btn_continue:
				mailRequest.prepareCall(otherId,nowSendText,redFlowerFlag,sendType,"1408070002",resultHandler, currentMessage);
				showChatView();
				loadPage(currentPage, pageSize, myId, otherId, true);
				break;
			case R.id.btn_later:
				mailRequest.prepareCall(otherId,laterSendText,redFlowerFlag,sendType,"1408070002",resultHandler, currentMessage);
				showChatView();
				loadPage(currentPage, pageSize, myId, otherId, true);
				break;
			case R.id.topbarleftBtn://返回
				 // On the template path with has-reply "0", back finishes only after the chat view
				 // has opened; every other case finishes at once.
				 if(isShowTemplate!=null&&"1".equals(isShowTemplate)){
					 if(pathId!=null&&pathId.contains("070003")){
						 if(hasReplay!=null&&"0".equals(hasReplay)){
							 if(isInputMode){
								 hideKeyboardAndFinish();
							 }
						 }else{
							 hideKeyboardAndFinish();
						 }
					 }else{
						 hideKeyboardAndFinish();
					 }
				 }else{
					 hideKeyboardAndFinish();
				 };
				 break;
			case R.id.topbarrightBtn: // 切换编辑 
				if (chatAdapter == null) {
					break;
				}
				// Edit mode disables pull-to-refresh and swaps the input and tool bars for the
				// delete bar; leaving it drops all selections.
				if (chatAdapter.editMode) {
					refreshListView.setRefreshEnabled(true);
					topRightButton.setBackgroundResource(R.drawable.common_title_delete);
					//离开编辑模式
					chatAdapter.editMode = chatAdapter.editMode ? false : true;
					chatAdapter.notifyDataSetChanged();
					inputBar.setVisibility(View.VISIBLE);
	                toolsBar.setVisibility(View.VISIBLE);
	                deleteBar.setVisibility(View.GONE);
					selectedMessages.clear();
				} else {
					refreshListView.setRefreshEnabled(false);
					topRightButton.setBackgroundResource(R.drawable.common_title_cancel);
					//进入编辑模式 
					chatAdapter.editMode = chatAdapter.editMode ? false : true;
					chatAdapter.notifyDataSetChanged();
					inputBar.setVisibility(View.GONE);
	                toolsBar.setVisibility(View.GONE);
	                deleteBar.setVisibility(View.VISIBLE);
				}	
				break;
			case R.id.msg_send_btn:// 点击发送按钮
				mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
				// Checks run in order: say-hi permission, in-flight send, network, empty or blank
				// text, then the partner's real-name requirement. Any failure returns before
				// canSend is cleared.
				if(!mailRequest.checkSayHi(otherId,destSex))return;
				if(!canSend){
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.msg_send_shaodeng);
					return;
				}
				sendContent = inputEdit.getText().toString();
				if (!CommonUtils.refreshNetworkStatus(MailSendActivity.this)){
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.common_net_error);
					canSend = true;
					return;
				}
				if (StringUtils.isEmpty(sendContent) || StringUtils.isBlank(sendContent)) {
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.msg_edit_no_null);
					canSend = true;
					return;
				}
				if (otherMessage != null && otherMessage.getVoiceUrl() != null && "1".equals(otherMessage.getContent()))
				{
				    new RealNameDialog(MailSendActivity.this,tag, realNameClick,cancelClick,getString(R.string.rezheng_title), otherMessage.getReceiverName(), "去认证", "稍后认证").show();
					return;
				}
				// The bubble is added before the request answers and stays flagged until case 11
				// unflags it; case 50 removes it again on failure.
				canSend = false;
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setTag(sendContent);
				chatMessage.setExtraInfo(otherId);
				chatMessage.setDraft(myId);
				chatMessage.setPriority(1);
				chatMessage.setFlagged(true);
				chatAdapter.messages.add(chatMessage);
				messageListView.setAdapter(chatAdapter);
				chatAdapter.notifyDataSetChanged();
				mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
				mailRequest.sendWithCallback(otherId, resultHandler,chatMessage);
				break;

			case R.id.msg_send_biaoqing:// 表情按钮
				// The keyboard is hidden both when the panel opens and when it closes.
				if (emotionPanel.getVisibility() == View.VISIBLE) {
					emotionPanel.setVisibility(View.GONE);
					try {
						CommonUtils.hideKeyboard(MailSendActivity.this);
					} catch (Exception e) {
					}
				} else {
					try {
						CommonUtils.hideKeyboard(MailSendActivity.this);
					} catch (Exception e) {
					}
					emotionPanel.setVisibility(View.VISIBLE);
					emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Grid positions index emotions from loadEmotions while the grid draws
							// EmojiRenderer.emotionIds, so both must list the same emotions in the
							// same order.
							NoteInfo emotion = emotions.get(position);
							CommonUtils.insertEmotionText(emotion.getTitle(), inputEdit, emotionHelper);
                            emotionPanel.setVisibility(View.GONE);
						}
					});
					EmojiRenderer emotionHelper2 = MailSendActivity.this.emotionHelper;
					int[] emotionz = EmojiRenderer.emotionIds;
					EmotionAdapter emotionAdapter = new EmotionAdapter(MailSendActivity.this, emotionz);
					emotionGrid.setAdapter(emotionAdapter);
				}
				break;
			case R.id.msg_hongdou:// 点击红豆按钮
				// Ticking asks for a red-bean count, which handler case 13 answers; unticking
				// clears the flag locally without a request.
				if(isRedFlower==false){
					isRedFlower = isRedFlower ? false : true;
					mailRequest = new SayHiManager(MailSendActivity.this,MailSendActivity.this);
					mailRequest.sendEmptyRequest(resultHandler);
				}else{
					isRedFlower = isRedFlower ? false : true;
					redFlowerFlag = String.valueOf(0);
					redFlowerButton.setBackgroundResource(R.drawable.common_fang_red_gou);
				}
			    break;
			case R.id.msg_send_del_linear:// 点击下部的删除栏
				// Nothing is sent when no message is selected; otherwise the selection goes to
				// deleteSelectedMessages.
				if (selectedMessages.size() == 0) {
					CommonUtils.showLongToast(MailSendActivity.this, getResources().getString(R.string.msg_send_del_xuanze));
					break;
				}
				deleteSelectedMessages();
				break;
			case R.id.msg_send_del_btn:// 点击下部的删除按钮
				if (selectedMessages.size() == 0) {
					CommonUtils.showLongToastRes(MailSendActivity.this,R.string.msg_send_del_xuanze);
					break;
				}
				deleteSelectedMessages();
				break;
            case R.id.msg_jubao:// 点击举报按钮
                MailSendActivity.this.intent = new Intent(MailSendActivity.this, MsgSendJuBaoActivity.class);
                MailSendActivity.this.intent.putExtra("nickName", nickName);
                MailSendActivity.this.intent.putExtra("juId", otherId);
                MailSendActivity.this.intent.putExtra("myId", myId);
                startActivity(MailSendActivity.this.intent);
				break;
			case R.id.msg_heiming:// 点击加入黑名单按钮
                // Sends the current blackAction; handler case 1 flips it on success.
                String[] param = { blackAction, myId, otherId };
                new ActivityRequests(MailSendActivity.this, resultHandler).loadInfo(MailSendActivity.this, param);
                break;
			default:
				break;
			}
		}
	};

	/** 删除选中的私信 **/
	private void deleteSelectedMessages() {
		// Builds one JSON object per selected message: two selected messages give an array of two
		// objects, each with sourceId, destId, messageId, and a boxType taken from the message
		// subject.
		JSONArray arry = new JSONArray();
		JSONObject obj = new JSONObject();
		Iterator<Map.Entry<Integer, ChatMessage>> iter = selectedMessages.entrySet().iterator();
		try {
			while (iter.hasNext()) {
				Map.Entry<Integer, ChatMessage> entry = iter.next();
				ChatMessage message = entry.getValue();
				JSONObject obj1 = new JSONObject();
				obj1.put("sourceId", myId);
				obj1.put("destId", otherId);
				obj1.put("messageId", message.getMsgId());
				obj1.put("boxType", message.getSubject());
				arry.put(obj1);
			}
		} catch (JSONException e) {
			// A JSON error stops the loop, but the array built so far is still sent.
			e.printStackTrace();
		}
		// The whole array travels as a single string parameter.
		String[] str = { arry.toString() };
		new ActivityRequests(MailSendActivity.this, resultHandler).loadSummary(MailSendActivity.this, str);
	}
	
	/** 处理返回键 **/
	private void handleBack() {
		// 如果是编辑状态则退出编辑状态
		if (chatAdapter.editMode) {
			// Back peels one layer at a time: first edit mode, then non-empty input text, and only
			// then does the activity close.
			refreshListView.setRefreshEnabled(true);
	        topRightButton.setBackgroundResource(R.drawable.common_title_delete);
			topRightButton.setText("");
			//离开编辑模式
			chatAdapter.editMode = chatAdapter.editMode ? false : true;
			chatAdapter.notifyDataSetChanged();

	        inputBar.setVisibility(View.VISIBLE);
            toolsBar.setVisibility(View.VISIBLE);
            deleteBar.setVisibility(View.GONE);
			selectedMessages.clear();
		} else if (!StringUtils.isEmpty(inputEdit.getText().toString())) {
			inputEdit.setText("");
		} else {
			StringUtils.isEmpty(flag);
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press counts. Back is always consumed, so on the template
		// profile view it does nothing until the chat view opens.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			 if(isShowTemplate!=null&&"1".equals(isShowTemplate)){
				 if(pathId!=null&&pathId.contains("070003")){
					 if(hasReplay!=null&&"0".equals(hasReplay)){
						 if(isInputMode){
							 handleBack();
						 }
					 }else{
						 handleBack();
					 }
				 }else{
					 handleBack(); 
				 }
			  }else{
				 handleBack();
			  }
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
