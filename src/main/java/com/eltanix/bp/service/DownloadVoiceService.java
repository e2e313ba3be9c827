/*
 * Downloads a voice file named in the intent extras on the IntentService worker thread and reports
 * the result through the Handler held by ClientHolder. targetType picks which downloader call to
 * make. A returned path yields message 10002 carrying voiceid and fileName, while a null path or
 * an IOException yields 10003 with no data.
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

import java.io.IOException;

public class DownloadVoiceService extends IntentService {
	private HttpWorkFactory voiceDownloader;
	public DownloadVoiceService() {
		super(null);
		// The downloader is taken from AppConfig once per service instance.
		voiceDownloader = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try{
			if(!"com.eltanix.intent.DOWNLOAD_VOICE".equals(intent.getAction())){
				return;
			}
			Bundle extra = intent.getExtras();
			ClientHolder clientHolder = ClientHolder.getInstance();
			Handler handler = clientHolder.getHandler();
			if(extra == null){
				return;
			}
			String voiceId = extra.getString("voiceid");
			String saveFilePath = extra.getString("saveFilePath");
			String targetType = extra.getString("targetType");
			String tempFileVoice = null;
			try {
                // A targetType matching neither task type leaves tempFileVoice null and sends
                // 10003. A null targetType throws here, and the outer catch only prints it, so no
                // message is sent.
                if(targetType.equals(TaskType.IM_VOICE.toString())){
                	tempFileVoice = voiceDownloader.uploadAvatarFile(voiceId, saveFilePath);
                }else if(targetType.equals(TaskType.UPLOAD_PIC_VOICE.toString())){
                	tempFileVoice = voiceDownloader.downloadPhotoVoice(voiceId, saveFilePath);
                }
                if(tempFileVoice!=null){
                	Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("voiceid", voiceId);
					bundle.putString("fileName", tempFileVoice);
					message.setData(bundle);
					message.what = 10002;
                    handler.sendMessage(message);
                }else{
                	Message message = new Message();
					message.what = 10003;
					handler.sendMessage(message);
                }
			} catch (IOException e) {
				Message message = new Message();
				message.what = 10003;
				handler.sendMessage(message);
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
