package com.eltanix.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cipher.core.util.CipherUtil;
import com.eltanix.R;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.sayhi.PhotoSayHiManager;
import com.eltanix.data.RealNameDialog;
import com.eltanix.entitypojo.NotificationSettings;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LocationSearch;
import com.eltanix.util.MessageHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles results posted to the chat screen.
 */
final class ChatHistoryHandler extends Handler {
	/**
	 * Held for the handler's lifetime, so queued messages keep the activity reachable until they
	 * are handled.
	 */
	final MsgIMActivity activity;
	ChatHistoryHandler(MsgIMActivity msgIMActivity) {
		activity = msgIMActivity;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Input is re-enabled before anything else, so every message, including a null result,
		// unlocks the input.
		activity.setInputEnabled(true);
		// A null payload is treated as a failed load for every case: the refresh spinner stops and
		// no case branch runs.
		if (msg.obj == null) {
			activity.pullRefreshList.onRefreshComplete();
			return;
		}
		switch (msg.what) {
		case 1912:// 获取消息列表完成
			activity.pullRefreshList.onRefreshComplete();
			// Only the first page triggers the relay call, so paging back through history does not
			// repeat it.
			if (activity.pageIndex == 0)
				MessageHelper.relayMessage(activity.myUid, activity.otherUid);

			// Integer or String payloads are errors and are handled before the cast.
			if (msg.obj instanceof Integer || msg.obj instanceof String) {
				CommonUtils.showLongToastRes(activity,
						R.string.common_server_error);
				activity.pullRefreshList.onRefreshComplete();
				return;
			}
			activity.pendingResult = (TaskGroup) msg.obj;
			// An arg1 of 10 marks a result whose tasks are also saved locally as chat messages.
			if(msg.arg1 == 10){
				for(TransferTask val : activity.pendingResult.getTasks()){
					ChatMessageEntity entity = new ChatMessageEntity();
					entity.msgId = val.getUrl();// 消息ID
					entity.oid = activity.otherUid;// 对方UID
					// The field is decrypted here, and the decrypted content is parsed as JSON for
					// voice messages below.
					String msg_content = CipherUtil.decrypt(val.getFileName(), "baihe_message_content");
					// The save path field carries the content type code, and only text and voice
					// set content.
					if(ContentType.TXT.getCode().equals(val.getSavePath())){//文本
						entity.content = msg_content;// 消息内容
					} else if(ContentType.VOICE.getCode().equals(val.getSavePath())){//语音
						entity.content = msg_content;// 消息内容
						try {
							JSONObject jsonObject = new JSONObject(msg_content);
							entity.duration = jsonObject.getString("duration");// 语音时长
							entity.voiceId = jsonObject.getString("voiceid");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						entity.filePath = val.getErrorText();// 语音文件路径
					}
					entity.createDate = val.getSpeed();// 创建时间
					entity.senderCanRead = val.getEta();// 是否已读
					entity.msgType = val.getSavePath();//ContentType 消息类型
					entity.sourceId = val.getSize();// 发送者来源
					entity.destId = val.getMimeType();// 接收者来源
					// Messages saved from this list start as not yet confirmed sent.
					entity.isSendSuccess = "0";
					
					// Only messages whose id is not already stored are saved, so reloading a page
					// adds no duplicates.
					if(LocationSearch.findById(val.getUrl()) == null){//数据库里没有该条数据
						MsgIMActivity.uploadMessageInBackground(activity, entity);
					}
				}
			}
			// Only the first page clears the adapter; later pages are added to the existing items.
			if (activity.isFirstPage)
				activity.chatAdapter.messages.clear();
			activity.recordPath = activity.rightInfo.getHometown();
			// The page index advances before the page is applied, so the next load asks for the
			// following page.
			activity.pageIndex++;
			MsgIMActivity.showHistoryPage(activity, activity.pendingResult);
			break;
		case 2:// 发送资料完成
			// The payload is a status in slot 0 (an Integer code or a String message) and the task
			// in slot 1.
			Object[] result = (Object[]) msg.obj;
			if(result[0] instanceof Integer){
				// A code of 1 sends the prepared task again through the say-hi manager.
				if((Integer)result[0] == 1){
					activity.sendTask = new PhotoSayHiManager(activity,
							activity);
					activity.sendTask.prepareCall(activity.otherUid,
							activity.messageText, activity.replyFlag,
							activity.sendAction, "1408010001",
							activity.sendHandler, (TransferTask) result[1]);
				}else if ((Integer)result[0] == 31) {
					RealNameDialog rnd = new RealNameDialog(activity,
							activity.logTag, activity.firstClickListener,
							activity.secondClickListener,
							activity.getString(R.string.rezheng_title),
							activity.getResources().getString(
									R.string.msg_send_rezheng), "去认证",
							"稍后认证");
					rnd.show();
					CommonUtils.incrementStatCount(activity.prefs, activity, "clickrealname");
					//界面上移除sayhi发送失败信息组件
					TransferTask tTask = (TransferTask) result[1];
					// Every failure path removes the pending bubble and scrolls to the last item.
					// On an empty list the selection index is -1.
					activity.chatAdapter.messages.remove(tTask);
					activity.chatAdapter.notifyDataSetChanged();
					activity.messageList
							.setSelection(activity.chatAdapter.messages.size() - 1);
				}else {
					CommonUtils.showLongToast(activity, activity.getResources()
							.getString(R.string.common_server_error));
					TransferTask tTask = (TransferTask) result[1];
					activity.chatAdapter.messages.remove(tTask);
					activity.chatAdapter.notifyDataSetChanged();
					activity.messageList
							.setSelection(activity.chatAdapter.messages.size() - 1);
				}
			}else if(result[0] instanceof String){
				CommonUtils.showLongToast(activity, (String)result[0]);
				TransferTask tTask = (TransferTask) result[1];
				activity.chatAdapter.messages.remove(tTask);
				activity.chatAdapter.notifyDataSetChanged();
				activity.messageList
						.setSelection(activity.chatAdapter.messages.size() - 1);
			}
			break;
		case 1911: // 加载数据完成
			activity.pullRefreshList.onRefreshComplete();
			break;
		case 20000: // 加载数据超过最后一页
			CommonUtils.showLongToast(activity, "已加载至最后一页!");
			break;
			
		case 65560: //获取充值的地址 
			List<Skp_Bander_Result> skList=( List<Skp_Bander_Result>)msg.obj;
			if(skList!=null&&skList.size()>0)
			{
				String url=skList.get(0).getBandName();
				
				Intent intent=new Intent(activity, BuyServiceActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
			break;
			
		case 65561: //获取充值地址错误
			CommonUtils.showLongToast(activity, "数据加载失败，未能跳转");
			break;
			
		case 3:// 发消息失败
			TransferTask task = (TransferTask)msg.obj;
			activity.chatAdapter.messages.remove(task);
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageList
					.setSelection(activity.chatAdapter.messages.size() - 1);
			break;

		case 13:
			// The payload is the count of free messages; a positive count sets the reply flag to 1
			// and skips the purchase prompt.
			if ((Integer) msg.obj > 0) { // 免费消息数大于0时
				activity.replyFlag = String.valueOf(1);
				break;
			}
			// 免费消息数等于0 弹框购买红豆
			activity.resetPaymentState();
			activity.replyFlag = String.valueOf(0);
			// The popup closes itself; buying goes to the chat's pay page, as its pay prompt does.
			CommonUtils.showTwoButtonPopup(activity, "沟通是恋爱的开始，\n仅需一颗红豆即可和他永久免费聊天。", "购买红豆", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.payHelper.loadPageList("2", "android");
				}
			}, null);
			break;
		case 1:
			// A result of 1 toggles the block state between "add" and "del". Any other value keeps
			// the state and shows a network error.
			if ((Integer) msg.obj == 1 && activity.blockState.equals("add")) {
				activity.blockState = "del";
				activity.rightButton.setText("取消阻止");
				CommonUtils
						.showLongToast(activity, activity.getResources()
								.getString(R.string.msg_add_hei));
				activity.rightInfo.setAvatarUrl("true");
			} else if ((Integer) msg.obj == 1 && activity.blockState.equals("del")) {
				activity.blockState = "add";
				activity.rightButton.setText("阻止");
				CommonUtils
						.showLongToast(activity, activity.getResources()
								.getString(R.string.msg_del_hei));
				activity.rightInfo.setAvatarUrl("0");
			} else {
				CommonUtils
						.showLongToast(activity, activity.getResources()
								.getString(R.string.common_net_error));
			}
			break;
		case 12:
			// Refresh is re-enabled whether or not the delete succeeded.
			activity.pullRefreshList.setPullEnabled(true);
			if ((Integer) msg.obj == 1) {
				activity.reloadFirstPage();
				CommonUtils.showLongToast(activity, activity.getResources()
						.getString(R.string.msg_del_all_msg_success));
			} else {
				CommonUtils.showLongToast(activity, activity.getResources()
						.getString(R.string.msg_del_all_msg_fail));
			}
			activity.resetList();
			break;
		default:
			break;
		case 4:
			// The block state comes from the settings, and only then is the first message page
			// requested.
			if (msg.obj != null && msg.obj instanceof NotificationSettings) {
				NotificationSettings ns = (NotificationSettings) msg.obj;
				if (ns.isEnabled()) {
					activity.blockState = "del";
					activity.rightButton.setText("取消阻止");
				} else {
					activity.blockState = "add";
					activity.rightButton.setText("阻止");
				}
				MsgIMActivity.access$10400(activity, activity.pageIndex, activity.pageSize,
						activity.otherUid);
			}
			break;
		case 10:
			{
				TransferTask entity = (TransferTask)msg.obj;
				activity.chatAdapter.messages.remove(entity);
				activity.chatAdapter.notifyDataSetChanged();
				activity.messageList.setSelection(activity.chatAdapter.messages
						.size() - 1);
			}
			break;
		case 11:
			// Rebinding the adapter before scrolling makes the list show the last message after
			// the send.
			activity.pendingMsg.setRunning(false);
			activity.messageList.setAdapter(activity.chatAdapter);
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageList
					.setSelection(activity.chatAdapter.messages.size() - 1);
			activity.inputEdit.setText("");
			activity.chatRoot.setVisibility(View.VISIBLE);
			break;
		}
	}
}
