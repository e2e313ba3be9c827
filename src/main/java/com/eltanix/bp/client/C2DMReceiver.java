/*
 * Handles broadcasts from the push service. Registration broadcasts only have their extras read.
 * Message broadcasts carry a tag and a string array whose element 1 names the target user and
 * element 2 holds the payload. When that user is neither empty nor the current user, the message
 * is dropped. Chat messages are saved and shown as a notification when no push handler exists;
 * otherwise they go as what 20 to the push or chat handler, depending on the screen showing.
 * Greeting replies go as what 60 to the profile or chat handler, or end in a toast.
 */
package com.eltanix.bp.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.eltanix.BaiheApplication;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.data.NotificationHelper;
import com.eltanix.database.MessageSaver;
import com.eltanix.fragment.AllChatFragment;
import com.eltanix.fragment.MenuFragment;
import com.eltanix.fragment.MessageFragment;
import com.eltanix.model.ChatMessage;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 推送消息接收类
 */
public class C2DMReceiver extends BroadcastReceiver {		
	/**
	 * Push client's handler; null here makes chat messages be saved and notified by this receiver
	 * itself.
	 */
	private Handler pushHandler;
	private Handler chatHandler;
	/**
	 * Only used for greeting replies while the profile screen is on top.
	 */
	private Handler profileHandler;
	private String TAG = "C2DMReceiver";
	private Context context;
	private String bindAction;		//绑定动作
	private String messageAction;        //消息动作
	private String registrationAction;   //注册动作		
	private String uid;  
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Handlers are fetched on every broadcast, so routing uses whatever is registered right
		// now; any of them may be null.
		pushHandler = PushClient.getInstance().getHandler();
		chatHandler = ClientHolder.getInstance().getHandler();
		profileHandler = HandlerHolder.getInstance().getHandler();
		
		CommonUtils.placeholderA();
		messageAction = "com.eltanix.HUDEE_MESSAGE";
		registrationAction = "com.eltanix.HUDEE_REGISTRATION";
		bindAction = "com.eltanix.BAIHE_BIND";
		
		// Constant-first equals keeps a null action from throwing; it then falls to the final
		// else.
		if (registrationAction.equals(intent.getAction())) {		//如果是注册
			
			String error = intent.getStringExtra("error");         //错误信息
			// 1 means the device was unregistered; a missing extra reads as 0.
			int removed = intent.getIntExtra("unregistered", 0);   //返回是否已经注销
			String registrationId = intent.getStringExtra("deviceId");
			
			String logStr = "C2DMReceiver收到的注册广播REGISTRATION：error,removed,deviceId==" + error + "," + removed + "," + registrationId;
			if (removed == 1) {
				CommonUtils.placeholderA();
			} else {
				CommonUtils.placeholderA();
			}
		} else if (messageAction.equals(intent.getAction())) {
			String tag = intent.getStringExtra("tag");				//获取标签
			final String[] msg = intent.getStringArrayExtra("msg");			//消息内容
			// The array must hold at least three elements, since indexes 1 and 2 are read without
			// a length check.
			if(msg == null){
				return;
			}
			// An empty target user means the message applies to whoever is logged in.
			if(StringUtils.isEmpty(msg[1]) || BaiheApplication.getCurrentUser().getUid().equals(msg[1])){		//判断是当前用户的消息
				Message peripheralMsg = new Message();
				if ("imMsgFromServer".equals(tag)) {		// 推送消息由需要服务端转发要发送给客户端的im消息
					ChatMessage chatMessage = null;
					if(pushHandler==null){
						// run() rather than start() executes the save on this thread, so the
						// message is stored before preload and the notification.
						new Thread(new Runnable(){
							public void run() {
								//存储聊天记录
								MessageSaver.saveMessage(msg);
							}}).run();
						//预加载
						AllChatFragment.preload(context);
						// With a null payload chatMessage stays null and is passed to the
						// notification as null.
						if (msg[2] != null) {
							Gson gson = new Gson();
							// The anonymous TypeToken subclass captures ChatMessage as the target
							// type for Gson.
							TypeToken<ChatMessage> typeToken = new TypeToken<ChatMessage>() {
							};
							//json字符串转换成Bean
							chatMessage = gson.fromJson(msg[2], typeToken.getType());
						}
						
						String logStr = "退出应用得到IM消息===" + chatMessage;
						CommonUtils.placeholderA();
						//初始化通知栈相关数据
						NotificationHelper.init(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("11", null), uid);
						//显示通知栈
						NotificationHelper.notifyMessage(BaiheApplication.appContext, chatMessage);
					}else {
						peripheralMsg.what = 20;
						
						if(!StringUtils.isEmpty(msg[2])){
							peripheralMsg.obj = msg;
						}else {
							peripheralMsg.obj = "";
						}
						// Any exception in these checks, for example a null static field, is
						// swallowed and the message reaches no handler.
						try{
							// The message list counts as visible only if the sliding menu's d() is
							// false, the message fragment is current, and HomeActivity is on top,
							// foregrounded and resumed.
							if (!HomeActivity.slidingMenu.d() && MenuFragment.currentTag.equals(MessageFragment.TAG) && CommonUtils.isAppForeground() && 
									CommonUtils.getTopActivityName().equals("HomeActivity") && HomeActivity.isResumed) {
								//在消息列表界面并且在前台
								peripheralMsg.obj = msg;
								// arg1 tells the push handler whether the message list is on
								// screen: 0 here, 1 in the fallback branch.
								peripheralMsg.arg1 = 0;
								if (pushHandler != null)
									pushHandler.sendMessage(peripheralMsg);
							} else if (CommonUtils.isAppForeground() && CommonUtils.getTopActivityName().equals("MsgIMActivity")
									&& HomeActivity.pendingMessage.equals(msg[0])) {
								//如果聊天窗口是打开的并且和此人正在聊天中
								peripheralMsg.obj = msg;
								peripheralMsg.arg1 = 0;
								if (chatHandler != null) {
									chatHandler.sendMessage(peripheralMsg);
								}
							} else {
								peripheralMsg.obj = msg;
								peripheralMsg.arg1 = 1;
								if (pushHandler != null)
									pushHandler.sendMessage(peripheralMsg);
							}
							
						}catch(Exception ex){
						}
					}
				} else if ("userLogin".equals(tag)) {		// 用户登录
					CommonUtils.placeholderA();
				} else if ("userLoginOut".equals(tag)) { 		//用户登出
					CommonUtils.placeholderA();
				} else if ("".equals(tag)) {
					CommonUtils.placeholderA();

				} else if ("immMsgResponse".equals(tag)) {
					// immMsgResponse推送消息应答详情页
					peripheralMsg.what = 60;
					peripheralMsg.obj = msg;
					// The top activity's name is compared with each class's simple name to find
					// which screen sent the greeting.
					if (CommonUtils.getTopActivityName().equals(OtherProfileActivity.class.getSimpleName())) {//发请求时在详情页
						if(profileHandler!=null){
							profileHandler.sendMessage(peripheralMsg);
						}
					} else if (CommonUtils.getTopActivityName().equals(MsgIMActivity.class.getSimpleName())) {//发请求时在聊天页
						if(chatHandler!=null){
							chatHandler.sendMessage(peripheralMsg);
						}
					} else {//发打招呼请求时不在详情页或聊天页,那么只能是用户在别的页面未看到toast
						// A payload that is blank after trimming means success and shows the
						// toast; a null payload or a shorter array counts as failure.
						if(msg!=null && msg.length > 2){
							if(msg[2] != null && msg[2].trim().equals("")){
				    			CommonUtils.showGlobalToast("您的招呼已发送");
							}else {
								String failStr = TAG + "==发信反馈回来了==打招呼失败";
								CommonUtils.placeholderA();
							}
						}else {
							String failStr = TAG + "==发信反馈回来了==打招呼失败";
							CommonUtils.placeholderA();
						}
					}
				} else if ("sessionStart".equals(tag)) {
					// 会话开始推送消息
					CommonUtils.placeholderA();

				} else if ("sessionEnd".equals(tag)) {
					// 会话结束推送消息
					CommonUtils.placeholderA();

				} else if ("keyBoard".equals(tag)) {
					//键盘出现推送消息
					CommonUtils.placeholderA();

				} else if ("".equals(tag)) {
					CommonUtils.placeholderA();

				} else if ("KeyboardMessageResponse".equals(tag)) {
					//服务端转化消息为客户端的键盘出现提示成功
					CommonUtils.placeholderA();

				} else if ("NormalMessageResponse".equals(tag)) {
					// 服务端接收客户端发送给服务端要转发图文消息推送
					if(!StringUtils.isEmpty(msg[2])){
						CommonUtils.placeholderA();
						// Uses the no-argument init, unlike the chat path, which passes a stored
						// string and uid.
						NotificationHelper.init();
						NotificationHelper.notifyPush(BaiheApplication.appContext, msg[2]);
					}
				} else if ("handleSendNormalMessageAck".equals(tag)) {
					//服务端转化消息为客户端的普通消息提示成功
					CommonUtils.placeholderA();

				}
			}
		} else {
			CommonUtils.placeholderA();
		}
	}
}
