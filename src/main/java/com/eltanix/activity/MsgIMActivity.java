/*
 * Runs a one-to-one chat screen: onCreate reads the other user's chat settings (the serialized
 * "right" extra) and intent extras, builds a JSON block describing the current user, wires views
 * and listeners, sets up the voice recorder, then requests the other profile and the first page of
 * history. Sending flows from sendTextMessage or onActivityResult through sendMessage and
 * dispatchSend to sendMessageContent. That last method either sends through MessageHelper and
 * schedules a delivery check, or also goes through PhotoSayHiManager. The Chat* listener and
 * handler classes share state through package-visible fields and the static accessors here.
 * onResume and onPause register and release the push handler, the proximity sensor and the static
 * HomeActivity flags.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.ChatMessageAdapter;
import com.eltanix.adapter.EmotionAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.client.ClientHolder;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.bp.messaging.ImSessionManager;
import com.eltanix.image.ImageLoader;
import com.eltanix.image.VoiceStorage;
import com.eltanix.customview.LongPressButton;
import com.eltanix.customview.ResizeLayout;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.customview.VoiceTrack;
import com.eltanix.data.CommonDialog;
import com.eltanix.data.RealNameDialog;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.model.ChatEntity;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.ProfileManager;
import com.eltanix.request.chat.ChatRecordRequest;
import com.eltanix.sayhi.PhotoSayHiManager;
import com.eltanix.transfer.CompletionCallback;
import com.eltanix.transfer.TransferInfo;
import com.eltanix.transfer.TransferResult;
import com.eltanix.transfer.TaskType;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.Encrypter;
import com.eltanix.util.MessageHelper;
import com.eltanix.util.RecordDao;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MsgIMActivity extends BaseActivity implements SensorEventListener {
	/**
	 * Static, so it is shared by every instance; sendMessageContent sets it to the id of each text
	 * or voice message sent on the direct path.
	 */
	public static String currentMsgId;
	/**
	 * Request code that onActivityResult matches for the real-name screen; request code 1 is
	 * handled separately as the quick-chat pick.
	 */
	public static int REALNAME_REQUEST_CODE = 101;
	private AudioManager audioManager;
	private LayoutInflater inflater;
	HttpWorkFactory chatService;
	BaiheApplication app;
	Button leftButton;
	Button rightButton;
	Button sendButton;
	private CheckBox hongdouCheck;
	EditText inputEdit;
	Intent intent;
	private Bundle extras;
	PullToRefreshListView pullRefreshList;
	ListView messageList;
	ChatMessageAdapter chatAdapter;
	Handler sendHandler;
	Button txtButton;
	Button voiceButton;
	LongPressButton recordButton;
	View.OnClickListener secondClickListener;
	ImageView avatarImage;
	private int screenWidth;
	private int screenHeight;
	LinearLayout emotionPanel;
	GridView emotionGrid;
	List<NoteInfo> emotionList;
	private InputStream emotionStream;
	private XmlPullParser emotionParser;
	EmojiRenderer emotionHelper;
	TaskGroup messageContent;
	LinearLayout redBeanLayout;
	UserProfile2 rightInfo;
	LinearLayout replyLayout;
	private boolean hasFreeMtl;
	private String freeMtlText;
	String pendingText;
	private String voiceFilePath;
	CommonDialog dialog;
	String messageText;
	String myUid;
	String otherUid;
	private String otherNickName;
	String otherAvatarUrl;
	private String msgFlag;
	String messageId;
	private String shortMsgId;
	String otherRealname;
	String userInfoJson;
	int destSex;
	private int topFlag;
	PhotoSayHiManager sendTask;
	private LinearLayout deleteLayout;
	LinearLayout inputLayout;
	private Button deleteButton;
	private RelativeLayout toolsLayout;
	private TextView titleView;
	private Button emotionButton;
	View.OnClickListener firstClickListener;
	private String age;
	private String nickname;
	private PhotoInfo commonUserInfo;
	String noticeText;
	ApiRequester payHelper;
	private LinearLayout realnameTipLayout;
	TextView messagePreview;
	private TextView realnameTipText;
	int readFlag;
	TransferTask pendingMsg;
	String lastContent;
	String lastType;
	String lastTime;
	private String sessionTag;
	private String sessionToken;
	TransferTask lastMsg;
	private boolean commonInfoSaved;
	private String height;
	private String ageText;
	private String city;
	private String marital;
	LinearLayout chatRoot;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private String isRealname;
	String avatarUrl;
	private String genderStr;
	private String cityCode;
	String flagText;
	public RelativeLayout headsUpLayout;
	public TextView headsUpText;
	public boolean voiceInProgress;
	public TransferTask voiceMsg;
	public String extraTag;
	CommonDialog tipDialog;
	UserProfile2 otherRightInfo;
	UserProfile userProfile;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	MsgIMActivity activity = this;
	boolean inviteSending = false;
	boolean inviteInProgress = false;
	boolean busy = false;
	private boolean sendBlocked = false;
	String logTag = "MsgIMActivity";
	boolean waitingReply = false;
	int pageIndex = 0;// 页码从0开始
	private int currentPage = 1;
	private int totalPages = 0;
	/**
	 * Page size passed to every history request by loadChatRecord.
	 */
	int pageSize = 18;
	boolean isFirstPage = true;
	private boolean canLoadMore = true;
	public boolean canSend = true;
	private boolean isLoading = false;
	private String fromTag = "";
	String blockState = "";
	/**
	 * History pages keyed by pageIndex; showHistoryPage rebuilds the adapter's rows from this map
	 * once two or more pages have been loaded.
	 */
	Map<Integer, ArrayList> pages = new HashMap<Integer, ArrayList>();
	private String draftText = "";
	String replyFlag = "0";
	String sendAction = "send";
	String boxType = "inbox";
	int scrollCount = 0;
	int lastCount = 0;
	/**
	 * The same map is handed to ChatMessageAdapter in onCreate, so rows the adapter selects are
	 * the ones deleteSelectedMessages sends; resetList empties it.
	 */
	Map<Integer, ChatMessage> selectedMsgs = new HashMap<Integer, ChatMessage>();
	boolean replyLocked = false; // 是否禁止回复消息
	boolean freeMtlLocked = false;
	private String sessionState = "0";
	private StringBuffer joinedContent = new StringBuffer("这是拼接的消息内容：");
	private ImSessionManager bpHelper = new ImSessionManager();
	String defaultFlag = "1";
	boolean sendPending = false;
	public TransferInfo voiceConfig = null;
	private boolean hasPaused = false;
	public boolean firstChat = false;
	List<String> tagList = new ArrayList<String>();
	/**
	 * handler is created on the main thread at construction, so delivery checks posted by
	 * scheduleSendCheck and profile results run on the UI thread.
	 */
	public MsgIMHandler helper = new MsgIMHandler(this);
	Handler handler = new ChatSendResultHandler(this);
	private CompletionCallback voiceCallback = new ChatVoiceRecordedCallback(this);
	Handler payHandler = new MsgIMActivity$29(this);
	int voiceSize = 0;
	private View.OnClickListener clickListener = new ChatClickListener(this);
	// State that the Chat* handlers and listeners keep here.
	/** Voice id, duration and file path of the voice message last uploaded or downloaded. */
	String lastSentText;
	String draftKey;
	String draftValue;
	/** Type code of the message being sent again. */
	public String unusedText;
	/** Id of the message whose delivery is being checked. */
	String pendingTag;
	/** Address of the pay page last offered. */
	String unusedTag;
	/** Whether the red bean of a message could be paid. */
	boolean unusedFlag;
	/** Whether the chat is locked behind payment (set by the adapter as it shows the rows). */
	public boolean isPaid;
	/** The last page of chat history loaded, and the voice folder the settings name. */
	TaskGroup pendingResult;
	String recordPath;

	/**
	 * Returns the new value so helper classes can clear the flag inside an expression.
	 */
	static boolean clearSendPending(MsgIMActivity activity) {
		activity.sendPending = false;
		return false;
	}

	/**
	 * Only runs with both profiles loaded and no invite sending or in progress; inviteInProgress
	 * is set first so repeated taps do nothing until clearInviteInProgress releases it.
	 */
	static void sendSayHi(MsgIMActivity activity) {
		if (activity.otherRightInfo != null && activity.userProfile != null && !activity.inviteSending
				&& !activity.inviteInProgress) {
			activity.inviteInProgress = true;
			String imFlag = activity.otherRightInfo.getNickname();
			UserBaseInfo target;
			// userProfile was already checked non-null above, so target is always the base info
			// here.
			if (activity.userProfile == null) {
				target = null;
			} else {
				target = activity.userProfile.getBase();
			}
			// A value of "1" in the other side's settings selects a direct IM send; any other
			// value falls back to the PhotoSayHiManager path below.
			if (target != null && imFlag != null && imFlag.trim().equals("1")) {
				String id = UUID.randomUUID().toString().replace("-", "");
				String uid = BaiheApplication.getCurrentUser().getUid();
				String isRealname = BaiheApplication.getCurrentUser().getIsRealname();
				String url = BaiheApplication.getCurrentUser().getUrl();
				String gender = String.valueOf(BaiheApplication.getCurrentUser().getGender());
				String city = BaiheApplication.getCurrentUser().getCity();
				String age = BaiheApplication.getCurrentUser().getAge();
				String nickname = BaiheApplication.getCurrentUser().getNickname();
				String height = BaiheApplication.getCurrentUser().getHeight();
				String marital = CommonUtils.getMarriageLabel(activity.activity,
						BaiheApplication.getCurrentUser().getMarriage());
				// Only nickname and citycode go through JSONObject.quote, which adds its own
				// surrounding quotes and escapes, which is why those two have no literal quotes
				// around them; the other values are written between literal quotes as they are.
				String userInfo = "{\"uid\":\"" + uid + "\",\"nickname\":" + JSONObject.quote(String.valueOf(nickname)) + ",\"iconurl\":\"" + url
						+ "\",\"age\":\"" + age + "\",\"isRealname\":\"" + isRealname + "\",\"sex\":\"" + gender
						+ "\",\"citycode\":" + JSONObject.quote(String.valueOf(city)) + ",\"sourceId\":\"" + uid + "\",\"destId\":\""
						+ target.getUid() + "\",\"height\":\"" + height + "\",\"marital\":\"" + marital + "\"}";
				String content = "{\"type\":1,\"text\":" + JSONObject.quote(String.valueOf(activity.otherRightInfo.getSayhiText()))
						+ ",\"msgStyle\":1,\"tplFree\":0,\"userInfo\":" + userInfo + "}";
				// Passes read flag 0, type "1" and the session values stored in the other side's
				// settings (income, marriage and occupation getters) as the trailing arguments.
				MessageHelper.sendMessage(activity.activity, id, uid, activity.userProfile.getBase().getUid(),
						content, 0, "1", activity.otherRightInfo.getIncome(), activity.otherRightInfo.getMarriage(),
						activity.otherRightInfo.getOccupation(), "1", "0");
			} else {
				// With no base info there is no one to send to, so the in-progress flag is
				// released at once and a later call can try again.
				if (target == null) {
					activity.inviteInProgress = false;
					return;
				}
				CommonUtils.showLongToast(activity.activity, "打招呼成功！建议随意逛逛等待TA回信");
				// The reply arrives on handler; inviteInProgress stays set on this path and on the
				// direct path until something calls clearInviteInProgress.
				activity.sendTask.prepareCall(target.getUid(),
						activity.otherRightInfo.getSayhiText()
								+ "\n[ 对方正在使用新版手机悦缘，期待与你即时畅聊。立刻下载手机悦缘：http://3g.app.example/html.php?action=download ]",
						"0", "send", "1408070003", activity.handler, null);
			}
		}
	}

	/**
	 * Resets readFlag and returns the new value, 0.
	 */
	static int access$3100(MsgIMActivity activity) {
		activity.readFlag = 0;
		return 0;
	}

	/**
	 * Resets pageIndex and returns the new value, 0.
	 */
	static int access$3200(MsgIMActivity activity) {
		activity.pageIndex = 0;
		return 0;
	}

	/**
	 * type 1 sends text and any other value sends voice; in both cases the payload is messageText.
	 */
	private void sendMessage(int type, int free) {
		// "del" means the other user is blocked, so a dialog offering to unblock is shown and
		// nothing is sent.
		if ("del".equals(blockState)) {
			dialog = new CommonDialog(this, "tag", null, new ChatUnblockConfirmListener(this), "提示", "你不能向阻止的用户发消息", "取消",
					"取消阻止", 80);
			dialog.show();
		} else {
			// Input is disabled before dispatch, which sets canSend false, so a second tap is
			// refused by sendTextMessage until input is enabled again.
			setInputEnabled(false);
			if (type == 1) {
				dispatchSend(ContentType.TXT.getCode(), messageText, free);
			} else {
				dispatchSend(ContentType.VOICE.getCode(), messageText, free);
			}
		}
	}

	/**
	 * page is zero-based while the request is one-based, e.g. pageIndex 0 asks for page "1" with
	 * size "18". Results go to sendHandler, which onCreate creates before its first call here.
	 */
	private void loadChatRecord(int page, int size, String destId) {
		new ChatRecordRequest(this, sendHandler).loadRecords(this, destId, String.valueOf(size),
				String.valueOf(page + 1));
	}

	static void access$10400(MsgIMActivity activity, int page, int size, String destId) {
		activity.loadChatRecord(page, size, destId);
	}

	/**
	 * Runs the upload on a new thread, off the UI thread.
	 */
	static void uploadMessageInBackground(MsgIMActivity activity, ChatMessageEntity record) {
		new ChatMessageUploadThread(activity, record).start();
	}

	static void access$10600(MsgIMActivity activity, String type, String text) {
		activity.sendMessageContent(type, text, 0);
	}

	/**
	 * The three strings go into the request in the order given, and the answer arrives on
	 * sendHandler.
	 */
	static void sendBlockRequest(MsgIMActivity activity, String first, String second, String third) {
		String[] params = { first, second, third };
		new ChatRecordRequest(activity, activity.sendHandler).submit(activity, params);
	}

	/**
	 * The parsed height is discarded; the call throws NumberFormatException when the stored value
	 * is not an integer.
	 */
	static void access$12000(MsgIMActivity activity, boolean showDialog, boolean force) {
		Integer.valueOf(activity.rightInfo.getHeight());
		activity.prefsEditor = activity.prefs.edit();
		// The prompt only appears when the settings flag is "1", the chat is already readable
		// (readFlag not 0), or the caller forces it.
		if ("1".equals(activity.rightInfo.getBirthPlace()) || activity.readFlag != 0 || force) {
			// destSex 1 takes the first flow, counted as the woman purchase; every other value
			// takes the man flow below.
			if (1 == activity.destSex) {
				activity.canSend = true;
				if (showDialog) {
					ChatWomanPayListener payListener = new ChatWomanPayListener(activity, showDialog);
					ChatRemindToBuyListener remindListener = new ChatRemindToBuyListener(activity);
					new ChatWomanBuyCancelListener(activity);
					CommonUtils.showOptionalButtonPopup(activity, "一颗红豆留住缘分，即刻永久免费聊天", "支付红豆", "提醒对方购买",
							payListener, remindListener);
				} else {
					// Without a dialog the purchase page list is requested at once, and the answer
					// goes to payHandler; countAction needs prefsEditor, which is set just above.
					activity.countAction("pay_onclick_count_go_buy_woman");
					activity.payHelper.loadPageList("2", "android");
				}
			} else {
				activity.canSend = true;
				if (showDialog) {
					ChatManPayListener payListener = new ChatManPayListener(activity, showDialog);
					new ChatManBuyCancelListener(activity);
					// The first button has the label "-" and no listener, so only the second
					// button acts.
					CommonUtils.showOptionalButtonPopup(activity, "沟通是恋爱的开始，\n仅需一颗红豆即刻和她永久免费聊天", "-", "支付红豆",
							null, payListener);
				} else {
					activity.countAction("pay_onclick_count_go_buy_man");
					activity.payHelper.loadPageList("2", "android");
				}
			}
		}
	}

	/**
	 * Chooses between sending now, paying first or asking for real-name verification. E.g.
	 * readFlag 1, box checked, free 0: a ProfileManager array load starts and no message is sent
	 * from this method.
	 */
	private void dispatchSend(String type, String text, int free) {
		// Clearing sendBlocked here means the value onCreate derived from the settings does not
		// stop a send through this method.
		sendBlocked = false;
		if (!sendBlocked) {
			// Unread chat with the settings flag "0": a free message, or an avatar setting of "0",
			// sends directly; anything else shows the real-name dialog.
			if (readFlag == 0 && "0".equals(rightInfo.getBirthPlace())) {
				if (free == 1) {
					sendMessageContent(type, text, free);
				} else if ("0".equals(rightInfo.getAvatarUrl())) {
					sendMessageContent(type, text, free);
				} else {
					rightInfo.getAge();
					showRealnameDialog("现在认证");
				}
			} else {
				if (free == 1) {
					// A free message never uses the red-bean box, so it is unchecked before the
					// check below.
					hongdouCheck.setChecked(false);
				}
				if (hongdouCheck.isChecked()) {
					MsgIMActivity$31 callback = new MsgIMActivity$31(this);
					new ProfileManager(chatService, callback).loadArray();
				} else if (free == 1) {
					sendMessageContent(type, text, free);
				} else if ("0".equals(rightInfo.getAvatarUrl())) {
					sendMessageContent(type, text, free);
				} else {
					rightInfo.getAge();
					showRealnameDialog("现在认证");
				}
			}
		}
	}

	/**
	 * Returns the new value so callers can use it inline.
	 */
	static boolean clearWaitingReply(MsgIMActivity activity) {
		activity.waitingReply = false;
		return false;
	}

	/**
	 * Undoes what onCreate did for the free-template panel: the title buttons, chat list and input
	 * come back and both locks are released.
	 */
	static void closeReplyPanel(MsgIMActivity activity) {
		activity.replyLayout.setVisibility(View.GONE);
		activity.leftButton.setVisibility(View.VISIBLE);
		activity.rightButton.setVisibility(View.VISIBLE);
		activity.chatRoot.setVisibility(View.VISIBLE);
		activity.inputLayout.setVisibility(View.VISIBLE);
		activity.replyLocked = false;
		activity.freeMtlLocked = false;
		// The red-bean box stays hidden under the same condition onCreate and resetList use.
		if (activity.readFlag == 0 && "0".equals(activity.rightInfo.getBirthPlace())) {
			activity.redBeanLayout.setVisibility(View.GONE);
			activity.redBeanLayout.findViewById(R.id.msg_hongdou).setClickable(false);
		}
		// The local record is updated so onCreate, which shows the panel only when replyMsg is 0
		// and a free template exists, will not show it again for this user.
		ChatEntity chatEntity = RecordDao.queryById(activity.otherUid);
		if (chatEntity != null) {
			chatEntity.setHasFreeMtl(false);
			chatEntity.setReplyMsg(1);
			chatEntity.setShowReply(false);
			RecordDao.update(chatEntity);
		}
	}

	static void access$13700(MsgIMActivity activity) {
		MsgIMActivity$30 callback = new MsgIMActivity$30(activity);
		new ProfileManager(activity.chatService, callback).loadArray();
	}

	static void sendRecordedVoice(MsgIMActivity activity) {
		activity.sendMessage(0, 0);
	}

	/**
	 * One JSON object per selected message, carrying source, destination, message id and box type;
	 * an empty selection sends "[]".
	 */
	static void deleteSelectedMessages(MsgIMActivity activity) {
		JSONArray array = new JSONArray();
		new JSONObject();
		Iterator<Map.Entry<Integer, ChatMessage>> iterator = activity.selectedMsgs.entrySet().iterator();
		// The try wraps the whole loop, so a JSONException stops collecting and the objects built
		// so far are still sent.
		try {
			while (iterator.hasNext()) {
				ChatMessage message = iterator.next().getValue();
				JSONObject object = new JSONObject();
				object.put("sourceId", activity.myUid);
				object.put("destId", activity.otherUid);
				object.put("messageId", message.getMsgId());
				object.put("boxType", message.getSubject());
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] params = { array.toString() };
		// The whole array goes as a single string parameter, and the answer arrives on
		// sendHandler.
		new ChatRecordRequest(activity, activity.sendHandler).deleteMessages(activity, params);
	}

	/**
	 * A new adapter and click listener are set on each call, from the fixed EmojiRenderer.ICONS
	 * list.
	 */
	static void showEmotionPanel(MsgIMActivity activity) {
		activity.emotionPanel.setVisibility(View.VISIBLE);
		activity.emotionGrid.setOnItemClickListener(new ChatEmotionClickListener(activity));
		int[] icons = EmojiRenderer.ICONS;
		EmotionAdapter adapter = new EmotionAdapter(activity, icons);
		activity.emotionGrid.setAdapter(adapter);
	}

	/**
	 * Handles one page of history delivered through sendHandler.
	 */
	static void showHistoryPage(MsgIMActivity activity, TaskGroup content) {
		ArrayList<TransferTask> list = (ArrayList) content.getTasks();
		if (list == null) {
			// A null task list means the request failed, so pageIndex steps back and the same page
			// can be asked for again.
			CommonUtils.showLongToast(activity, activity.getResources().getString(R.string.common_net_error_shua));
			activity.pageIndex--;
		} else {
			// The avatar field of the settings holds the block state here: "false" leaves the user
			// unblocked ("add"), "true" marks them blocked ("del"); other values keep the current
			// state.
			if (activity.rightInfo.getAvatarUrl().equals("false")) {
				activity.blockState = "add";
				activity.rightButton.setText("阻止");
			} else if (activity.rightInfo.getAvatarUrl().equals("true")) {
				activity.blockState = "del";
				activity.rightButton.setText("取消阻止");
			}
			// The first pages are appended as they come; from pageIndex 2 on, the adapter is
			// rebuilt from the map.
			if (activity.pageIndex < 2) {
				activity.chatAdapter.messages.addAll(list);
				activity.pages.put(activity.pageIndex, list);
			} else if (!"1".equals(activity.pageIndex)) {
				if (list == null) {
					CommonUtils.showLongToast(activity,
							activity.getResources().getString(R.string.common_net_error_shua));
					return;
				}
				activity.pages.put(activity.pageIndex, list);
				int size = activity.pages.size();
				activity.chatAdapter.messages.clear();
				// Reads keys from pages.size() down to 1, so older pages come first; e.g. with
				// keys 1, 2 and 3 stored, it adds page 3, then 2, then 1.
				for (; size > 0; size--) {
					activity.chatAdapter.messages.addAll(activity.pages.get(size));
				}
			}
			if (activity.chatAdapter.getCount() > 0) {
				activity.messagePreview.setText(activity.chatAdapter.getFirstText());
			}
			activity.chatAdapter.notifyDataSetChanged();
			// On the first page the list jumps to the newest row at the bottom; later pages put
			// older rows on top, so the list goes to position 0.
			if (activity.pageIndex == 1) {
				activity.messageList.setSelection(activity.chatAdapter.messages.size() - 1);
			} else {
				activity.messageList.setSelection(0);
			}
			if (activity.chatAdapter.messages.size() > 0) {
				activity.chatRoot.setVisibility(View.VISIBLE);
				// While the reply panel holds the screen, the chat view stays hidden even when
				// there are rows.
				if (activity.replyLocked) {
					activity.chatRoot.setVisibility(View.GONE);
				}
			}
		}
	}

	// Checks the delivery of a sent message again after five seconds.
	private void scheduleSendCheck(String id, String type, int free) {
		// The check runs on the main thread, 5000 ms later, with the same id, type and free flag.
		handler.postDelayed(new ChatSendTimeoutCheck(this, id, type, free), 5000L);
	}

	/**
	 * type is a ContentType code. Text gets wrapped in JSON with userInfoJson embedded as a raw
	 * object, while voice codes carry text through unchanged.
	 */
	final void sendMessageContent(String type, String text, int free) {
		String content = null;
		if (ContentType.TXT.getCode().equals(type)) {
			if (free == 1) {
				// A free text message adds msgStyle 1 and tplFree 1 to the JSON; JSONObject.quote
				// escapes the text and adds its quotes.
				content = "{\"type\":" + type + ",\"text\":" + JSONObject.quote(text)
						+ ",\"msgStyle\":1,\"tplFree\":1,\"userInfo\":" + userInfoJson + "}";
			} else {
				content = "{\"type\":" + type + ",\"text\":" + JSONObject.quote(text) + ",\"userInfo\":"
						+ userInfoJson + "}";
			}
		} else if (ContentType.VOICE.getCode().equals(type)) {
			content = text;
		} else if (ContentType.VOICE_SEND.getCode().equals(type)) {
			content = text;
		}
		// == compares references rather than contents, so the local row is added only when type is
		// the same String instance ContentType.TXT.getCode() returns.
		if (ContentType.TXT.getCode() == type) {
			// A local row shown right away: content, other uid, own uid and type code go into the
			// task's file name, mime type, size and save path, with progress 1 and paused set.
			pendingMsg = new TransferTask(new TaskGroup());
			pendingMsg.setFileName(content);
			pendingMsg.setMimeType(otherUid);
			pendingMsg.setSize(myUid);
			pendingMsg.setProgress(1);
			pendingMsg.setPaused(true);
			pendingMsg.setSavePath(type);
			chatAdapter.messages.add(pendingMsg);
			// The adapter is set again, and the list then moves to the new last row.
			messageList.setAdapter(chatAdapter);
			chatAdapter.notifyDataSetChanged();
			messageList.setSelection(chatAdapter.messages.size() - 1);
		}
		// "1" here selects the direct IM path; any other value also sends through
		// PhotoSayHiManager.
		if ("1".equals(rightInfo.getNickname())) {
			if (ContentType.TXT.getCode().equals(type)) {
				sendPending = false;
				// The id is the UUID's 32 hex digits with the dashes removed.
				String id = UUID.randomUUID().toString().replace("-", "");
				currentMsgId = id;
				if (free == 1) {
					// A free message passes "1", "1" as the last two arguments; others pass empty
					// strings.
					MessageHelper.sendMessage(this, id, myUid, otherUid, content, readFlag, type, sessionState,
							sessionTag, sessionToken, "1", "1");
				} else {
					MessageHelper.sendMessage(this, id, myUid, otherUid, content, readFlag, type, sessionState,
							sessionTag, sessionToken, "", "");
				}
				scheduleSendCheck(id, ContentType.TXT.getCode(), free);
			} else if (ContentType.VOICE.getCode().equals(type)) {
				sendPending = false;
				// The app files directory is used when VoiceStorage reports it is not available.
				if (VoiceStorage.isAvailable()) {
					voiceFilePath = VoiceStorage.getVoiceDir() + "/" + voiceConfig.getUid() + "/" + UUID.randomUUID()
							+ ".spx";
				} else {
					voiceFilePath = BaiheApplication.getInstance().getFilesDir() + "/" + voiceConfig.getUid() + "/"
							+ UUID.randomUUID() + ".spx";
				}
				recordButton.startRecording(voiceFilePath);
			} else if (ContentType.VOICE_SEND.getCode().equals(type)) {
				sendPending = false;
				String id = UUID.randomUUID().toString().replace("-", "");
				currentMsgId = id;
				// The upload result is sent with the plain VOICE type code, not VOICE_SEND.
				MessageHelper.sendMessage(this, id, myUid, otherUid, content, readFlag, ContentType.VOICE.getCode(),
						sessionState, sessionTag, sessionToken, "", "");
				scheduleSendCheck(id, ContentType.VOICE_SEND.getCode(), free);
			}
		} else if (ContentType.TXT.getCode().equals(type)) {
			sendTask = new PhotoSayHiManager(this, this);
			if (free == 1) {
				// The text gets a fixed download notice appended, and the template code passed
				// depends on free; the answer arrives on sendHandler.
				sendTask.prepareCall(otherUid, text
						+ "\n[ 对方正在使用新版手机悦缘，期待与你即时畅聊。立刻下载手机悦缘：http://3g.app.example/html.php?action=download ]",
						replyFlag, sendAction, "1408070002", sendHandler, pendingMsg);
			} else {
				sendTask.prepareCall(otherUid, text
						+ "\n[ 对方正在使用新版手机悦缘，期待与你即时畅聊。立刻下载手机悦缘：http://3g.app.example/html.php?action=download ]",
						replyFlag, sendAction, "1408010001", sendHandler, pendingMsg);
			}
			// sendPending stays true on this path, whereas the direct path clears it. The id made
			// below is not stored in currentMsgId, and no delivery check is scheduled.
			sendPending = true;
			String id = UUID.randomUUID().toString().replace("-", "");
			if (free == 1) {
				MessageHelper.sendMessage(this, id, myUid, otherUid, content, readFlag, type, sessionState,
						sessionTag, sessionToken, "1", "1");
			} else {
				MessageHelper.sendMessage(this, id, myUid, otherUid, content, readFlag, type, sessionState,
						sessionTag, sessionToken, "", "");
			}
		} else if (ContentType.VOICE.getCode().equals(type)) {
			String voicePath = VoiceStorage.isAvailable()
					? VoiceStorage.getVoiceDir() + "/" + voiceConfig.getUid() + "/" + UUID.randomUUID() + ".spx"
					: BaiheApplication.getInstance().getFilesDir() + "/" + voiceConfig.getUid() + "/"
							+ UUID.randomUUID() + ".spx";
			recordButton.startRecording(voicePath);
		} else if (ContentType.VOICE_SEND.getCode().equals(type)) {
			// Only this fallback voice send checks the network before sending.
			if (!CommonUtils.refreshNetworkStatus(this)) {
				CommonUtils.showLongToastRes(this, R.string.common_net_error);
			} else {
				sendTask = new PhotoSayHiManager(this, this);
				sendTask.prepareCall(otherUid,
						"对方正在使用新版手机悦缘，期待与你即时畅聊。立刻下载手机悦缘：http://3g.app.example/html.php?action=download",
						replyFlag, sendAction, "1408010001", sendHandler, pendingMsg);
				sendPending = true;
				// The IM message on this path carries empty content.
				MessageHelper.sendMessage(this, UUID.randomUUID().toString().replace("-", ""), myUid, otherUid, "",
						readFlag, ContentType.VOICE.getCode(), sessionState, sessionTag, sessionToken, "", "");
			}
		}
	}

	/**
	 * Increments a per-action counter in preferences and commits it synchronously, then passes the
	 * new count to two statistics calls. prefsEditor must already be set; in this class only
	 * access$12000 sets it.
	 */
	final void countAction(String action) {
		prefsEditor.putInt(action, prefs.getInt(action, 0) + 1);
		prefsEditor.commit();
		com.b.a.a.a.c.a(this, action, prefs.getInt(action, 0));
		a_2.a(this, action, prefs.getInt(action, 0));
	}

	/**
	 * Hides the delete bar, clears the selection and the adapter's loading flag, and restores
	 * input, pulling and the input bar.
	 */
	final void resetList() {
		setInputEnabled(true);
		pullRefreshList.setPullEnabled(true);
		inputLayout.setVisibility(View.VISIBLE);
		// Same condition onCreate uses to hide the red-bean box, so it stays hidden after a reset.
		if (readFlag == 0 && "0".equals(rightInfo.getBirthPlace())) {
			redBeanLayout.setVisibility(View.GONE);
			redBeanLayout.findViewById(R.id.msg_hongdou).setClickable(false);
		}
		deleteLayout.setVisibility(View.GONE);
		chatAdapter.loadingMore = false;
		selectedMsgs.clear();
	}

	/**
	 * Parses assets/Emotions.xml. Each <dict> becomes a NoteInfo whose tag, hintValue and iconUrl
	 * children go to its title, content and createdAt. E.g. <dict><tag>x</tag></dict> yields one
	 * item titled x.
	 */
	private List<NoteInfo> loadEmotions() {
		List<NoteInfo> contentList = null;
		try {
			emotionStream = getResources().getAssets().open("Emotions.xml");
			emotionParser = Xml.newPullParser();
			emotionParser.setInput(emotionStream, "UTF-8");
			int eventType = emotionParser.getEventType();
			NoteInfo content = null;
			// The list is created on the START_DOCUMENT event, which getEventType reports first,
			// so it exists before any tag is read; if the asset can't be opened, null is returned.
			contentList = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					contentList = new ArrayList<NoteInfo>();
					break;
				case XmlPullParser.START_TAG:
					String name = emotionParser.getName();
					if (name.equalsIgnoreCase("dict")) {
						content = new NoteInfo();
					} else if (content != null) {
						if (name.equalsIgnoreCase("tag")) {
							// nextText reads the element's text and moves the parser to its end
							// tag, so the END_TAG case then sees the child's name, not "dict".
							content.setTitle(emotionParser.nextText());
						} else if (name.equalsIgnoreCase("hintValue")) {
							content.setContent(emotionParser.nextText());
						} else if (name.equalsIgnoreCase("iconUrl")) {
							content.setCreatedAt(emotionParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Child tags outside a dict are ignored because content is null there. After a
					// parse error, whatever items were already added are returned.
					if (emotionParser.getName().equalsIgnoreCase("dict") && content != null) {
						contentList.add(content);
						content = null;
					}
					break;
				default:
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
		return contentList;
	}

	static boolean clearInviteInProgress(MsgIMActivity activity) {
		activity.inviteInProgress = false;
		return false;
	}

	/**
	 * Returns the new value, true.
	 */
	static boolean markInviteSending(MsgIMActivity activity) {
		activity.inviteSending = true;
		return true;
	}

	/**
	 * Sends only with network, a passing PhotoSayHiManager.checkSayHi and canSend true; when
	 * checkSayHi fails, this method does nothing further.
	 */
	public final void sendTextMessage(String customMessage, int isFree) {
		if (!CommonUtils.refreshNetworkStatus(this)) {
			CommonUtils.showLongToastRes(this, R.string.common_net_error);
		} else {
			sendTask = new PhotoSayHiManager(this, this);
			if (sendTask.checkSayHi(otherUid, destSex)) {
				if (!canSend) {
					CommonUtils.showLongToastRes(this, R.string.msg_send_shaodeng);
				} else {
					// An empty customMessage falls back to the input box. E.g. customMessage ""
					// with input "   " is blank, so a toast is shown and input is enabled again.
					if (StringUtils.isEmpty(customMessage)) {
						messageText = inputEdit.getText().toString();
					} else {
						messageText = customMessage;
					}
					if (!StringUtils.isEmpty(messageText) && !StringUtils.isBlank(messageText)) {
						chatRoot.setVisibility(View.VISIBLE);
						sendMessage(1, isFree);
					} else {
						CommonUtils.showLongToastRes(this, R.string.msg_edit_no_null);
						setInputEnabled(true);
					}
				}
			}
		}
	}

	/**
	 * canSend mirrors the enabled state; the send button itself is not touched.
	 */
	public final void setInputEnabled(boolean enable) {
		canSend = enable;
		emotionButton.setEnabled(enable);
		voiceButton.setEnabled(enable);
		inputEdit.setEnabled(enable);
	}

	/**
	 * Resets list state and asks for page 0, sent to the server as page 1; the rows come back
	 * through showHistoryPage.
	 */
	public final void refresh() {
		resetList();
		isFirstPage = true;
		pageIndex = 0;
		loadChatRecord(pageIndex, pageSize, otherUid);
	}

	/**
	 * content is the uploaded voice description. When voiceInProgress is set, voiceMsg's row is
	 * updated; otherwise pendingMsg's row is, and pendingMsg must be non-null there. The row is
	 * marked done before it goes out as VOICE_SEND.
	 */
	public final void sendVoiceMessage(String content) {
		if (voiceInProgress) {
			if (voiceMsg != null) {
				voiceMsg.setPaused(true);
				voiceMsg.setRunning(true);
				voiceMsg.setFileName(content);
				voiceMsg.setResult(TransferResult.SUCCESS);
				chatAdapter.notifyDataSetChanged();
				sendMessageContent(ContentType.VOICE_SEND.getCode(), content, 0);
			}
		} else {
			pendingMsg.setFileName(content);
			pendingMsg.setResult(TransferResult.SUCCESS);
			pendingMsg.setPaused(true);
			pendingMsg.setRunning(true);
			chatAdapter.notifyDataSetChanged();
			sendMessageContent(ContentType.VOICE_SEND.getCode(), content, 0);
		}
	}

	/**
	 * Same steps as refresh; onActivityResult calls it after successful real-name verification.
	 */
	public final void reloadFirstPage() {
		resetList();
		isFirstPage = true;
		pageIndex = 0;
		loadChatRecord(pageIndex, pageSize, otherUid);
	}

	/**
	 * Nothing is shown once the current user is verified ("1"); the dialog body comes from the
	 * settings' location field, and each showing is counted as "clickrealname".
	 */
	public final void showRealnameDialog(String text) {
		if (!"1".equals(BaiheApplication.getCurrentUser().getIsRealname())) {
			RealNameDialog dialog1 = new RealNameDialog(this, null, new ChatRealNameConfirmListener(this),
					new ChatRealNameCancelListener(this), "实名认证", rightInfo.getLocation(), text, "取消");
			CommonUtils.incrementStatCount(prefs, this, "clickrealname");
			dialog1.show();
		}
	}

	/** Takes the block state from the chat settings, as loading a page of history does. */
	final void checkBlockState() {
		// Any value other than "true" or "false" leaves blockState unchanged.
		if ("true".equals(rightInfo.getAvatarUrl())) {
			blockState = "del";
		} else if ("false".equals(rightInfo.getAvatarUrl())) {
			blockState = "add";
		}
	}

	/** No red bean left: the message goes without one, as in MailSendActivity. */
	final void resetPaymentState() {
		hongdouCheck.setChecked(false);
	}

	public final void unlockChat() {
		// Asks for detail with flag "1" for the other user; the answer arrives on payHandler.
		payHelper.loadDetail(otherUid, "1");
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with result 20 carries a quick-chat text in the "quickchat" extra, so data
		// must be non-null here.
		if (1 == requestCode) {
			if (20 == resultCode) {
				setInputEnabled(true);
				String textContent = data.getStringExtra("quickchat");
				sendTask = new PhotoSayHiManager(this, this);
				if (sendTask.checkSayHi(otherUid, destSex)) {
					if (!canSend) {
						CommonUtils.showLongToastRes(this, R.string.msg_send_shaodeng);
					} else {
						// messageText is taken from the input box, but the quick-chat text is what
						// gets dispatched below.
						messageText = inputEdit.getText().toString();
						if (!CommonUtils.refreshNetworkStatus(this)) {
							CommonUtils.showLongToastRes(this, R.string.common_net_error);
							setInputEnabled(true);
						} else if ("del".equals(blockState)) {
							tipDialog = new CommonDialog(this, "tag", null, new ChatUnblockTipListener(this), "提示",
									"你不能像阻止的用户发消息", "取消", "取消阻止", 80);
							tipDialog.show();
						} else {
							// Input is enabled first so canSend reflects the screen, then disabled
							// again just before dispatch, as sendMessage does.
							setInputEnabled(false);
							dispatchSend(ContentType.TXT.getCode(), textContent, 0);
						}
					}
				}
			}
		} else if (requestCode == REALNAME_REQUEST_CODE) {
			if (resultCode == RESULT_CANCELED) {
				// A cancelled verification reopens the dialog, with a retry label, only when the
				// result extra holds a value other than -1.
				if (data != null && data.getIntExtra(RealNameActivity.resultExtraKey, -1) != -1) {
					showRealnameDialog("重新认证");
				}
			} else if (resultCode == RESULT_OK) {
				// The cached current user is marked verified so showRealnameDialog won't show
				// again, and history is reloaded from page 0.
				BaiheApplication.getCurrentUser().setIsRealname("1");
				reloadFirstPage();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_im_send_layout);
		// The "right" extra must be present, since its fields are read on the next lines; these
		// three session values are passed to every MessageHelper send.
		rightInfo = (UserProfile2) getIntent().getSerializableExtra("right");
		sessionState = rightInfo.getIncome();
		sessionTag = rightInfo.getMarriage();
		sessionToken = rightInfo.getOccupation();
		if ("1".equals(rightInfo.getCity())) {
			sendBlocked = false;
		} else {
			sendBlocked = true;
		}
		payHelper = new ApiRequester(this, AppConfig.getHttpWorkFactory(), payHandler);
		app = (BaiheApplication) getApplication();
		inflater = LayoutInflater.from(this);
		chatService = AppConfig.getHttpWorkFactory();
		prefs = getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);
		// Incoming IM events are routed to this screen's handler; onResume sets it again and
		// onDestroy clears it.
		ClientHolder.getInstance().setHandler(handler);
		voiceConfig = new TransferInfo();
		// A target of the same sex closes the screen and skips the rest of the setup.
		setup: {
			if (getIntent() != null) {
				extras = getIntent().getExtras();
				otherUid = extras.getString("destId");
				otherNickName = extras.getString("nickName");
				otherAvatarUrl = extras.getString("otherUrl");
				height = extras.getString("height");
				ageText = extras.getString("age");
				city = extras.getString("city");
				marital = extras.getString("marital");
				destSex = extras.getInt("dest_sex");
				topFlag = extras.getInt("top");
				// return leaves onCreate entirely, so no view is bound and no request starts for a
				// same-sex target.
				if (destSex == BaiheApplication.getCurrentUser().getGender()) {
					finish();
					CommonUtils.showLongToast(this, getResources().getString(R.string.msg_judge_tongxing_no));
					return;
				}
				otherRealname = extras.getString("is_realname");
				msgFlag = extras.getString("flag");
				messageId = extras.getString("msgId");
				if (!StringUtils.isEmpty(messageId)) {
					// The short id is the first 8 characters, lowercased, of an MD5 of the message
					// id with a fixed suffix appended.
					String encMessageId = Encrypter.md5(messageId + "SALT_PLACEHOLDER");
					shortMsgId = new String(encMessageId).substring(0, 8).toLowerCase();
				}
				fromTag = extras.getString("fromTag");
				commonUserInfo = (PhotoInfo) extras.getSerializable("commonUserInfo");
			}
			myUid = BaiheApplication.getCurrentUser().getUid();
			isRealname = BaiheApplication.getCurrentUser().getIsRealname();
			avatarUrl = BaiheApplication.getCurrentUser().getUrl();
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			genderStr = String.valueOf(BaiheApplication.getCurrentUser().getGender());
			cityCode = BaiheApplication.getCurrentUser().getCity();
			age = BaiheApplication.getCurrentUser().getAge();
			nickname = BaiheApplication.getCurrentUser().getNickname();
			selectedMsgs.clear();
			UserProfile profile = BaiheApplication.profileCache.getProfile();
			// Falls back to an empty string when no profile is cached or it has no locale.
			String locale = profile != null && profile.getLocale() != null ? profile.getLocale() : "";
			String marriage = BaiheApplication.getCurrentUser().getMarriage();
			String height = BaiheApplication.getCurrentUser().getHeight();
			String mobileValidated = BaiheApplication.getCurrentUser().getIsPhoneAuth();
			// Built once and embedded raw in every text message by sendMessageContent; only
			// nickname and citycode are escaped through JSONObject.quote.
			userInfoJson =
					"{\"uid\":\"" + myUid + "\"," + "\"nickname\":" + JSONObject.quote(String.valueOf(nickname)) + "," +
					"\"iconurl\":\"" + avatarUrl + "\"," + "\"age\":\"" + age + "\"," +
					"\"isRealname\":\"" + isRealname + "\"," + "\"sex\":\"" + genderStr + "\"," +
					"\"citycode\":" + JSONObject.quote(String.valueOf(cityCode)) + "," + "\"sourceId\":\"" + myUid + "\"," +
					"\"userTagUrl2\":\"" + locale + "\"," + "\"mobileVerified\":\"" + mobileValidated + "\"," +
					"\"marriage\":\"" + marriage + "\"," + "\"height\":\"" + height + "\"," +
					"\"destId\":\"" + otherUid + "\"}";
			sendTask = new PhotoSayHiManager(this, this);
			firstClickListener = new ChatRealNameGoListener(this);
			secondClickListener = new ChatRealNameLaterListener(this);
			// sendHandler must exist before loadChatRecord runs near the end of onCreate, since
			// history results are delivered to it.
			sendHandler = new ChatHistoryHandler(this);
		}
		titleView = (TextView) findViewById(R.id.topbar_title);
		// A profile under 30 percent complete with gender 1 shows the male_im view in place of the
		// chat view.
		if (BaiheApplication.getCurrentUser().getProfilePercent() < 30 && 1 == BaiheApplication.getCurrentUser().getGender()) {
			findViewById(R.id.male_im).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_father).setVisibility(View.GONE);
		} else {
			findViewById(R.id.male_im).setVisibility(View.GONE);
			findViewById(R.id.chat_father).setVisibility(View.VISIBLE);
		}
		RoundedCornerImageView profileView = (RoundedCornerImageView) findViewById(R.id.profile_picture);
		messagePreview = (TextView) findViewById(R.id.message_text);
		findViewById(R.id.register_again).setOnClickListener(clickListener);
		ImageLoader.getInstance(this).display(otherAvatarUrl, profileView, R.drawable.simple_head_default);
		// Default block state until history or checkBlockState reads the real one.
		blockState = "add";
		inputEdit = (EditText) findViewById(R.id.msg_send_edit);
		inputEdit.setOnClickListener(clickListener);
		deleteLayout = (LinearLayout) findViewById(R.id.msg_send_del_linear);
		deleteLayout.setOnClickListener(clickListener);
		deleteButton = (Button) findViewById(R.id.msg_send_del_btn);
		deleteButton.setOnClickListener(clickListener);
		inputLayout = (LinearLayout) findViewById(R.id.msg_send_shuru_linear);
		inputLayout.setOnClickListener(clickListener);
		redBeanLayout = (LinearLayout) findViewById(R.id.chat_add_redbeans_father);
		realnameTipLayout = (LinearLayout) findViewById(R.id.im_chat_other_realname_tip);
		realnameTipText = (TextView) findViewById(R.id.tv_other_realname_tip_content);
		toolsLayout = (RelativeLayout) findViewById(R.id.msg_send_gongju_relative);
		toolsLayout.setOnClickListener(clickListener);
		emotionButton = (Button) findViewById(R.id.msg_send_biaoqing);
		emotionButton.setOnClickListener(clickListener);
		txtButton = (Button) findViewById(R.id.btn_txt_msg);
		txtButton.setOnClickListener(new ChatKeyboardModeListener(this));
		voiceButton = (Button) findViewById(R.id.btn_voice_msg);
		voiceButton.setOnClickListener(new ChatSpeechModeListener(this));
		recordButton = (LongPressButton) findViewById(R.id.btn_send_voice);
		VoiceTrack voiceTrack = (VoiceTrack) findViewById(R.id.voiceTrack);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.msg_send_title);
		rightButton = (Button) titleLayout.findViewById(R.id.topbarrightBtn);
		rightButton.setText("阻止");
		rightButton.setOnClickListener(clickListener);
		leftButton = (Button) titleLayout.findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(clickListener);
		((TextView) titleLayout.findViewById(R.id.topbar_title)).setText(otherNickName);
		titleView.setText(otherNickName);
		sendButton = (Button) findViewById(R.id.msg_send_btn);
		sendButton.setOnClickListener(clickListener);
		hongdouCheck = (CheckBox) findViewById(R.id.msg_hongdou);
		// The red-bean box starts checked; topFlag 1 keeps the user from changing it.
		hongdouCheck.setChecked(true);
		if (topFlag == 1) {
			hongdouCheck.setClickable(false);
		}
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullRefreshList.setOnRefreshListener(new ChatPullRefreshListener(this));
		pullRefreshList.setOnLoadMoreListener(new ChatLoadMoreListener(this));
		messageList = (ListView) pullRefreshList.getRefreshableView();
		messageList.setDivider(null);
		// Rows block focus to their children, so list item events reach the row instead of views
		// inside it.
		messageList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		messageList.setFastScrollEnabled(true);
		// Normal transcript mode scrolls to new rows only when the list is already at the bottom.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		messageList.setOnTouchListener(new ChatListTouchListener(this));
		emotionPanel = (LinearLayout) findViewById(R.id.activity_chat_emotions);
		emotionPanel.setVisibility(View.GONE);
		emotionList = loadEmotions();
		emotionGrid = (GridView) emotionPanel.findViewById(R.id.emotins_gridview_1);
		headsUpLayout = (RelativeLayout) findViewById(R.id.rl_message_heads_up);
		headsUpLayout.setOnClickListener(new ChatBuyPromptClickListener(this));
		headsUpText = (TextView) findViewById(R.id.tv_message_heads_up);
		// Both values are parsed from strings in the settings and throw NumberFormatException if
		// they are not integers.
		Integer chatState = Integer.valueOf(rightInfo.getHeight());
		readFlag = Integer.valueOf(rightInfo.getUserId());
		replyLayout = (LinearLayout) findViewById(R.id.msg_reply_message);
		chatRoot = (LinearLayout) findViewById(R.id.chat_root);
		emotionHelper = new EmojiRenderer(this);
		// The adapter receives selectedMsgs and the settings object, so selections and payment
		// lookups are shared with this activity.
		chatAdapter = new ChatMessageAdapter(selectedMsgs, boxType, this, this, avatarUrl, otherAvatarUrl, app, myUid,
				otherUid, otherRealname, emotionHelper, rightInfo);
		chatAdapter.setListener(new ChatBuyPromptActionListener(this));
		messageList.setAdapter(chatAdapter);
		String timestamp = "" + System.currentTimeMillis();
		voiceConfig.setSourceId(myUid);
		voiceConfig.setDestId(otherUid);
		voiceConfig.setTimestamp(timestamp);
		// The timestamp is taken once per onCreate, and the voice request signature is an MD5 of
		// own uid, a fixed key and that timestamp.
		voiceConfig.setSign(Encrypter.md5(myUid + "SIGN_KEY_PLACEHOLDER" + timestamp));
		voiceConfig.setType(TaskType.IM_VOICE);
		recordButton.setOnRecordListener(new ChatRecordSendListener(this));
		recordButton.setup(voiceTrack, voiceConfig, voiceCallback, rightInfo.getNickname());
		// "1" shows a tip whose text comes from the settings' constellation field.
		if ("1".equals(rightInfo.getLastLogin())) {
			realnameTipLayout.setVisibility(View.VISIBLE);
			realnameTipText.setText(rightInfo.getConstellation());
		}
		// chatState 0 hides the chat view and marks a first chat; 0 and 1 with readFlag 0 lock the
		// box unchecked and show the free-read note; 2 hides the red-bean box. E.g. state 1,
		// readFlag 0, destSex 1 gives a locked unchecked box and the "他" note.
		switch (chatState) {
		case 0: {
			chatRoot.setVisibility(View.GONE);
			height = extras.getString("height");
			ageText = extras.getString("age");
			city = extras.getString("city");
			marital = extras.getString("marital");
			if (readFlag == 0) {
				hongdouCheck.setButtonDrawable(R.drawable.common_fang_yellow_xin);
				hongdouCheck.setClickable(false);
				hongdouCheck.setChecked(false);
				TextView freeReadText = (TextView) findViewById(R.id.com_fang_tv);
				if (1 == destSex) {
					freeReadText.setText("他将可以免费阅读我的消息");
				} else {
					freeReadText.setText("她将可以免费阅读我的消息");
				}
			}
			firstChat = true;
			break;
		}
		case 1: {
			if (readFlag == 0) {
				hongdouCheck.setButtonDrawable(R.drawable.common_fang_yellow_xin);
				hongdouCheck.setClickable(false);
				hongdouCheck.setChecked(false);
				TextView freeReadText = (TextView) findViewById(R.id.com_fang_tv);
				if (1 == destSex) {
					freeReadText.setText("他将可以免费阅读我的消息");
				} else {
					freeReadText.setText("她将可以免费阅读我的消息");
				}
			}
			firstChat = false;
			break;
		}
		case 2:
			if (readFlag == 0 && "0".equals(rightInfo.getBirthPlace())) {
				redBeanLayout.setVisibility(View.GONE);
				redBeanLayout.findViewById(R.id.msg_hongdou).setClickable(false);
			}
			firstChat = false;
			break;
		default:
			break;
		}
		// The free-template reply panel replaces the input only when the settings status is "1"
		// and the local record has replyMsg 0, a free template and non-empty text.
		if (rightInfo.getStatus().equals("1")) {
			ChatEntity chatEntity = RecordDao.queryById(otherUid);
			if (chatEntity != null && chatEntity.getReplyMsg() == 0) {
				hasFreeMtl = chatEntity.isHasFreeMtl();
				freeMtlText = chatEntity.getFreeMtlText();
				if (hasFreeMtl && !StringUtils.isEmpty(freeMtlText)) {
					headsUpLayout.setVisibility(View.GONE);
					RoundedCornerImageView headView = (RoundedCornerImageView) findViewById(R.id.iv_head);
					TextView ageView = (TextView) findViewById(R.id.tv_age);
					TextView areaView = (TextView) findViewById(R.id.tv_area);
					TextView heightView = (TextView) findViewById(R.id.tv_height);
					TextView marryView = (TextView) findViewById(R.id.tv_marry);
					TextView infoView = (TextView) findViewById(R.id.tv_msg_info);
					Button continueButton = (Button) findViewById(R.id.btn_continue);
					Button laterButton = (Button) findViewById(R.id.btn_later);
					continueButton.setOnClickListener(new ChatTemplateSendNowListener(this));
					laterButton.setOnClickListener(new ChatTemplateLaterListener(this));
					if (!StringUtils.isEmpty(freeMtlText)) {
						infoView.setText(freeMtlText);
					}
					height = extras.getString("height");
					ageText = extras.getString("age");
					city = extras.getString("city");
					marital = extras.getString("marital");
					// Each profile line is hidden when its extra is empty.
					if (!StringUtils.isEmpty(height)) {
						heightView.setText("身高：" + height);
					} else {
						heightView.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(ageText)) {
						ageView.setText("年龄：  " + ageText);
					} else {
						ageView.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(city)) {
						areaView.setText("城市：" + city);
					} else {
						areaView.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(marital)) {
						marryView.setText("婚姻：" + marital);
					} else {
						marryView.setVisibility(View.GONE);
					}
					ImageLoader.getInstance(this).display(otherAvatarUrl, headView, R.drawable.simple_head_default);
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
					chatRoot.setVisibility(View.GONE);
					replyLayout.setVisibility(View.VISIBLE);
					inputLayout.setVisibility(View.GONE);
					redBeanLayout.setVisibility(View.GONE);
					// Both locks stay set until closeReplyPanel releases them.
					replyLocked = true;
					freeMtlLocked = true;
				}
			}
		}
		((ResizeLayout) findViewById(R.id.chat_father)).setOnResizeListener(new ChatResizeListener(this));
		HttpWorkFactory service = HttpWorkFactory.getInstance();
		// Only the profile request depends on the network check; the history request below always
		// goes out.
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new ProfileManager(service, handler).loadProfile(this, otherUid);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
		loadChatRecord(pageIndex, pageSize, otherUid);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The common user info's URL field is used as the other user's id, both for the lookup and
		// as the record's oid and destId.
		if (commonUserInfo != null) {
			ChatEntity chatEntity = RecordDao.queryById(commonUserInfo.getUrl());
			if (chatEntity == null) {
				// commonInfoSaved keeps this instance from inserting the record twice; an existing
				// record only gets a new receive time and send-check value.
				if (!commonInfoSaved) {
					ChatEntity chat = new ChatEntity();
					chat.setAge(commonUserInfo.getTitle());
					chat.setOid(commonUserInfo.getUrl());
					chat.setCitycode(commonUserInfo.getDate());
					chat.setCurrentpage("" + pageIndex);
					chat.setDestId(commonUserInfo.getUrl());
					chat.setiCanRead(rightInfo.getUserId());
					chat.setIconurl(commonUserInfo.getDescription());
					chat.setIsRealName(commonUserInfo.getAuthor());
					chat.setNickname(commonUserInfo.getCategory());
					chat.setNoReadCount("0");
					chat.setSex(commonUserInfo.getThumbUrl());
					chat.setSourceId(myUid);
					chat.setLastRevDate("" + System.currentTimeMillis());
					chat.setCheckSendData(rightInfo.getHometown());
					RecordDao.insert(chat);
				}
				commonInfoSaved = true;
			} else {
				chatEntity.setLastRevDate("" + System.currentTimeMillis());
				chatEntity.setCheckSendData(rightInfo.getHometown());
				RecordDao.update(chatEntity);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Returns audio to normal mode, since onSensorChanged may have left it in call mode.
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		ClientHolder.getInstance().setHandler(null);
	}

	@Override
	protected void onPause() {
		// Undoes what onResume set, then stops sensor updates, any voice playback and recording to
		// voiceFilePath.
		HomeActivity.isStarted = false;
		HomeActivity.pendingMessage = "";
		sensorManager.unregisterListener(this);
		if (chatAdapter != null && chatAdapter.getPlayingView() != null) {
			chatAdapter.getPlayingView().stopPlaying();
		}
		recordButton.stopRecording(voiceFilePath, false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		HomeActivity.isStarted = true;
		// While the screen is visible, HomeActivity.pendingMessage holds the other user's id; the
		// push handler is set again on every resume.
		HomeActivity.pendingMessage = otherUid;
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		ClientHolder.getInstance().setHandler(handler);
		super.onResume();
	}

	// Plays voice through the earpiece while the proximity sensor is covered.
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Distance above 0 counts as uncovered; 0 switches to in-call mode, which routes playback
		// to the earpiece.
		if (event.values[0] > 0.0F) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
}
