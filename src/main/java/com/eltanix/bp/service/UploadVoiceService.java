/*
 * Uploads a recorded voice file in the background when an intent with the upload action arrives,
 * then reports the outcome to whatever Handler ClientHolder holds at that moment. The targetType
 * extra chooses which of two upload calls runs. When the reply's code is "0", the local file is
 * renamed after the id the server returned, and a 10000 message carries the new and old paths.
 * Otherwise a 10001 message carries the original path and duration, plus oldMsgId when present, so
 * the receiver can tie the failure to its message.
 */
package com.eltanix.bp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.client.ClientHolder;
import com.eltanix.transfer.TaskType;

import java.io.File;

import org.json.JSONObject;

public class UploadVoiceService extends IntentService {

	private HttpWorkFactory apiClient = null;

	public UploadVoiceService() {
		// The IntentService worker thread is given a null name; the API client is fetched once per
		// service instance.
		super(null);
		apiClient = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.eltanix.intent.UPLOAD_VOICE".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String uid = bundle.getString("uid");
				String touid = bundle.getString("touid");
				String key = bundle.getString("key");
				String voice = bundle.getString("voice");
				// Every extra is read as a String, so the sender must put duration and the rest as
				// strings or getString returns null.
				String t = bundle.getString("t"); 
				String photoid = bundle.getString("photoid");
				String targetType = bundle.getString("targetType");
				String duration = bundle.getString("duration");
				String oldMsgId=bundle.getString("oldMsgId");
				String json = null;
				Handler handler=ClientHolder.getInstance().getHandler();
				try {
					// If targetType matches neither task type, json stays null, the JSONObject
					// constructor throws, and the catch block reports a 10001 failure; a null
					// targetType throws here and ends the same way.
					if(targetType.equals(TaskType.IM_VOICE.toString())){
						json = apiClient.uploadPhotoVoice(uid, touid, voice, key, t);
					}else if(targetType.equals(TaskType.UPLOAD_PIC_VOICE.toString())){
						json = apiClient.uploadVoice(uid, photoid, voice, duration, key, t);
					}
					JSONObject result = new JSONObject(json);
					String code = result.getString("code");
					String ret = result.getString("ret");
					if ("0".equals(code)) {
						File file = new File(voice);
						// Swaps the file name inside the full path for the server id, e.g.
						// "/sd/rec/tmp1" with ret "v9" gives "/sd/rec/v9"; the file on disk also
						// gets ".spx", but filePath in the message does not.
						String newFileName = voice.replace(file.getName(), ret);
						// When the rename fails, no message is sent at all, so the receiver hears
						// neither success nor failure.
						if (file.renameTo(new File(newFileName + ".spx"))) {
							Message message = new Message();
							Bundle b = new Bundle();
							b.putString("voiceid", ret);
							b.putString("duration", duration);
							b.putString("filePath", newFileName);
							b.putString("oldFilePath", voice);
							if(oldMsgId!=null){
								b.putString("oldMsgId", oldMsgId);
							}
							message.setData(b);
							message.what = 10000;
							if(handler!=null){
								handler.sendMessage(message);
							}
						}
					}else{
						Message message = new Message();
						Bundle b = new Bundle();
						b.putString("duration", duration);
						b.putString("fileName", voice);
						if(oldMsgId!=null){
							b.putString("oldMsgId", oldMsgId);
						}
						message.setData(b);
						message.what = 10001;
						if(handler!=null){
							handler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("duration", duration);
					b.putString("fileName", voice);
					if(oldMsgId!=null){
						b.putString("oldMsgId", oldMsgId);
					}
					message.setData(b);
					message.what = 10001;
					if(handler!=null){
						handler.sendMessage(message);
					}
				}
			}
		}
	}
}
