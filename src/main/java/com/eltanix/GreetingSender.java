/*
 * Sends a greeting from the current user to one target user and reports the outcome with toasts.
 * Call setTarget first. trySayHi then checks the network and blocks greetings to yourself or to
 * the same gender, and if those pass it asks ActivityRequests.loadRecord for the target's record.
 * Results come back as messages to messageHandler, which the constructor also registers with
 * HandlerHolder. A 1920 message carries a UserProfile2 and triggers the actual send; the other
 * message codes show a success or failure toast.
 */
package com.eltanix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eltanix.activity.ModifyActivity;
import com.eltanix.bp.client.HandlerHolder;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.PhotoSayHiManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MessageHelper;

import org.json.JSONObject;

import java.util.UUID;

public final class GreetingSender {
	
	private String actionName = "SayHiAction";
	private Context context;
	Activity activity;
	String targetUid;
	private String targetGender;
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * GreetingSender, so construct this class on a thread that has one, normally the UI thread.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				// The reply is a string array, and only its third element decides the result: "ok"
				// after trimming means success. A null array or one with fewer than three elements
				// counts as failure.
				case 60:
					String[] result = (String[]) message.obj;
					if (result != null && result.length > 2) {
						String s = result[2];
						if (s != null && s.trim().equals("ok")) {
							CommonUtils.showLongToast((Context) activity, "您的招呼已发送");
						} else {
							CommonUtils.showLongToast((Context) activity, "打招呼失败");
						}
					} else {
						CommonUtils.showLongToast((Context) activity, "打招呼失败");
					}
					break;
				case 11:
					CommonUtils.showLongToast((Context) activity, "您的招呼已经发送");
					break;
				case 10:
					CommonUtils.showLongToast((Context) activity, "您的招呼发送失败");
					break;
				// A send mode (getNickname) of "1" sends through MessageHelper with a JSON body. Any other value
				// goes through sayHiSender with a download notice appended to the text.
				case 1920:
					targetUser = (UserProfile2) message.obj;
					if (targetUser != null) {
						String nickName = targetUser.getNickname();
						if (nickName != null && nickName.trim().equals("1")) {
							// Removing the hyphens from a random UUID leaves a 32-character
							// hexadecimal message ID.
							String msgId = UUID.randomUUID().toString().replace("-", "");
							String uid = BaiheApplication.getCurrentUser().getUid();
							String isRealname = BaiheApplication.getCurrentUser().getIsRealname();
							String url = BaiheApplication.getCurrentUser().getUrl();
							String gender = String.valueOf(BaiheApplication.getCurrentUser().getGender());
							String city = BaiheApplication.getCurrentUser().getCity();
							String age = BaiheApplication.getCurrentUser().getAge();
							String nickname = BaiheApplication.getCurrentUser().getNickname();
							String height = BaiheApplication.getCurrentUser().getHeight();
							String marital = CommonUtils.getMarriageLabel((Context) activity, BaiheApplication.getCurrentUser().getMarriage());
							// Only nickname and city go through JSONObject.quote, which also adds
							// the surrounding quotes. The other values are placed inside literal
							// quotes as they are. String.valueOf turns a null nickname or city
							// into the text null.
							String userInfo = "{\"uid\":\"" + uid + "\",\"nickname\":" + JSONObject.quote(String.valueOf(nickname)) + ",\"iconurl\":\"" + url + "\",\"age\":\"" + age + "\",\"isRealname\":\"" + isRealname + "\",\"sex\":\"" + gender + "\",\"citycode\":" + JSONObject.quote(String.valueOf(city)) + ",\"sourceId\":\"" + uid + "\",\"destId\":\"" + targetUid + "\",\"height\":\"" + height + "\",\"marital\":\"" + marital + "\"}";
							// Wraps the greeting text, quoted the same way, together with the
							// userInfo object into one JSON message body of type 1.
							String content = "{\"type\":1,\"text\":" + JSONObject.quote(String.valueOf(targetUser.getSayhiText())) + ",\"msgStyle\":1,\"tplFree\":0,\"userInfo\":" + userInfo + "}";
							MessageHelper.sendMessage((Context) activity, msgId, uid, targetUid, content, 0, "1", targetUser.getIncome(), targetUser.getMarriage(), targetUser.getOccupation(), "1", "0");
						} else {
							// Passing messageHandler routes the send result back into this same
							// switch.
							sayHiSender.prepareCall(targetUid, targetUser.getSayhiText() + "\n" + "[ 对方正在使用新版手机心语，期待与你即时畅聊。立刻下载手机心语：http://mobile.example/html.php?action=download ]", "0", "send", "1408070003", messageHandler, null);
						}
					}
					break;
				case 1921:
					CommonUtils.showLongToast((Context) activity, "打招呼失败");
					break;
			}
		}
	};
	/**
	 * Created in the constructor with the activity as both arguments.
	 */
	PhotoSayHiManager sayHiSender;
	/**
	 * Set from each 1920 message and read only while that message is handled.
	 */
	UserProfile2 targetUser;
	
	
	/**
	 * The context must be an Activity; any other Context makes the cast throw ClassCastException.
	 */
	public GreetingSender(Context activity) {
		this.context = activity;
		this.activity = (Activity) context;
		sayHiSender = new PhotoSayHiManager(this.activity, this.activity);
		HandlerHolder.getInstance().setHandler(this.messageHandler);
	}
	
	/**
	 * A male-coded user (gender 1) whose profile is under 30 percent complete is sent to
	 * ModifyActivity. The method does not return at that point, so the checks and the request
	 * below still run. setTarget must have been called, because both equals calls dereference the
	 * target fields.
	 */
	public final void trySayHi() {
		if (BaiheApplication.getCurrentUser().getProfilePercent() < 30 && 1 == BaiheApplication.getCurrentUser().getGender()) {
			Intent intent = new Intent((Activity) this.context, ModifyActivity.class);
			intent.putExtra("flag", "flag");
			this.context.startActivity(intent);
		}
		if (!CommonUtils.refreshNetworkStatus(this.activity)) {
			CommonUtils.showLongToastRes(this.activity, R.string.common_net_error);
		} else if (this.targetUid.equals(BaiheApplication.getCurrentUser().getUid())) {
			CommonUtils.showLongToastRes(this.activity, R.string.msg_judge_self_no_say_hi);
		} else if (this.targetGender.equals("" + BaiheApplication.getCurrentUser().getGender())) {
			CommonUtils.showLongToastRes(this.activity, R.string.msg_judge_tongxing_no_say_hi);
		} else {
			new ActivityRequests(this.activity, this.messageHandler).loadRecord(this.activity, this.targetUid);
		}
	}
	
	public final void setTarget(String uid, String gender) {
		this.targetUid = uid;
		this.targetGender = gender;
	}
	
}
