/*
 * Lets the user record a voice clip for one photo, whose URL and id come as intent extras, then
 * upload it through UploadVoiceService. onCreate builds one TransferInfo that carries the user id,
 * photo id, signed key, timestamp and task type, and shares it with the record button. The
 * handler's 100000 case receives the finished recording's duration and file, then switches the UI
 * from recording to playback and save. Saving starts the service with the TransferInfo fields as
 * extras. The handler is registered with ServiceClient, and its 10000 and 10001 cases close the
 * dialog and finish.
 */
package com.eltanix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.bp.client.ServiceClient;
import com.eltanix.bp.service.UploadVoiceService;
import com.eltanix.customview.VoiceRecordButton;
import com.eltanix.customview.VoiceTrack;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.image.VoiceStorage;
import com.eltanix.model.LoginResult;
import com.eltanix.speex.recorder.SpeexPlayer;
import com.eltanix.transfer.CompletionCallback;
import com.eltanix.transfer.TaskType;
import com.eltanix.transfer.TransferInfo;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.Encrypter;
import com.eltanix.util.StringUtils;


public class ProfileMyphotoRecordActivity extends BaseActivity implements View.OnClickListener{

	private Button upButton;
	VoiceRecordButton recordButton;
	private TextView titleText;

	Button saveButton;	
	TextView playText;
	private VoiceTrack voiceTrack;
	private SpeexPlayer player;
	String voicePath;
	
	ProgressDialog uploadDialog;
	TransferInfo voiceInfo = null;
			
	/**
	 * Handles recording completion (100000) and upload success (10000) or failure (10001).
	 */
	Handler handler =new Handler(){
		@Override
		public final void handleMessage(android.os.Message msg){
			switch(msg.what){
			case 100000:
				Bundle bundle = msg.getData();
               String duration = bundle.getString("duration");
				voicePath = bundle.getString("fileName");
				// Shows the duration with two apostrophes and a tab appended, so "5" becomes
				// 5''\t.
				playText.setText(duration + "''" + '\t');
				playText.setVisibility(View.VISIBLE);
		
				recordButton.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				
				// The duration is stored in progress and later sent as the "duration" extra.
				voiceInfo.setProgress(Integer.valueOf(duration));
	
			break;
			case 10000:
				if(uploadDialog != null)
				   uploadDialog.dismiss();
	 		  CommonUtils.showShortToast("上传成功", ProfileMyphotoRecordActivity.this);
	 		  // RESULT_OK tells the caller the voice was uploaded; the failure case finishes
	 		  // without a result, so the caller gets the default RESULT_CANCELED.
	 		  setResult(RESULT_OK);
	 		  finish();
			break;	
			case 10001:
				if(uploadDialog != null)
				    uploadDialog.dismiss();
				CommonUtils.showShortToast("上传失败，请重试", ProfileMyphotoRecordActivity.this);
				finish();
				break;
			}
		};
	};
	

	
   private CompletionCallback recordListener =new CompletionCallback() {
		@Override
		public void onComplete() {
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_my_photo_voice_record);
		final Intent intent = getIntent();
		String photoUrl = intent.getStringExtra("url");
		String downloadId = intent.getStringExtra("photo_id");

		voiceInfo = new TransferInfo();
		playText = (TextView) findViewById(R.id.record_play);
		playText.setOnClickListener(this);
		voiceTrack = (VoiceTrack) findViewById(R.id.voiceTrack);

		
		
		final ImageView largeImage = (ImageView) findViewById(R.id.large_image);
	    LoginResult login = BaiheApplication.getCurrentUser();
		int gender = 0;
   	   if(login!=null)
   	     gender = login.getGender();
   	   // The default head stays unless photoUrl is non-empty and the image loads.
   	   largeImage.setImageResource(R.drawable.simple_head_default);
	if(!StringUtils.isEmpty(photoUrl))
		ImageLoader.getInstance(this).displayNoMemory(photoUrl, largeImage, new ImageLoadListener(){
			@Override
			public void onStart() {
				
			}
			@Override
			public void onProgress(int progress, int total) {			
			}
			@Override
			public void onSuccess(Bitmap bitmap) {
				largeImage.setImageBitmap(bitmap);
			}});
		// Registers this handler so messages delivered through ServiceClient reach the 10000 and
		// 10001 cases.
		ServiceClient.getInstance().setHandler(handler);
		   
		   
		   
		   String userId = null;
			LoginResult user = BaiheApplication.getCurrentUser();
			if (user != null) {
				userId = user.getUid();
			}
			// One millisecond timestamp serves as both the file name and part of the encrypted
			// key, so the two stay paired.
			String selle = System.currentTimeMillis() + "";
			// TransferInfo fields hold other values here: savePath holds the uid, title the photo
			// id, url the key; save_record reads them back as extras.
			voiceInfo.setSavePath(userId);
		    voiceInfo.setTitle(downloadId);
		    voiceInfo.setUrl(Encrypter.encrypt(userId +"YOUR_SIGN_SALT"+selle));
			voiceInfo.setFileName(selle);
			voiceInfo.setType(TaskType.UPLOAD_PIC_VOICE);
		
		titleText = (TextView) findViewById(R.id.title);
		recordButton = (VoiceRecordButton) findViewById(R.id.button0);  
		upButton= 	(Button) findViewById(R.id.up);	
		saveButton= 	(Button) findViewById(R.id.save_record);	
		titleText.setText("政治言论,色情暴力,空白录音,方言,背景声音嘈杂无法听清,奇异怪叫声,均无法通过审核.");
		recordButton.setTexts("按住说话", "松开结束", "保存语音");
		
		recordButton.setParameters(voiceTrack,voiceInfo,recordListener);
		upButton.setText("取消");
		
		recordButton.setOnClickListener(this);
		upButton.setOnClickListener(this);	
		saveButton.setOnClickListener(this);	

	}
	public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.up:
				finish();
				break;
			case R.id.record_play:
				// The player is built once from the recorded path and started only when it is not
				// already running.
				if(player == null)
				{
					if(voicePath!=null)
					player = new SpeexPlayer(voicePath,handler);
				}
					
				if(!player.isRecording()){
				player.start();}
				break;
			case R.id.button0:
				CommonUtils.showShortToast("开始录音...", this);			
				break;
				
			case R.id.save_record:
				// Uploads only for the UPLOAD_PIC_VOICE type set in onCreate. If voiceInfo is
				// paused, the recorded file is deleted instead; when offline, a toast is shown and
				// nothing starts.
				if(TaskType.UPLOAD_PIC_VOICE.equals(voiceInfo.getType())){
					if(!voiceInfo.isPaused()){
	                	 
					if(CommonUtils.refreshNetworkStatus(this)==false)
					{
						CommonUtils.showShortToast("网络环境不好,请重试", ProfileMyphotoRecordActivity.this);return;
					}
	                 uploadDialog = new ProgressDialog(this);
	                 uploadDialog.setMessage("上传语音中...");
	                 uploadDialog.setCanceledOnTouchOutside(false);
	                 uploadDialog.setCancelable(true);
	                 uploadDialog.show();
	                 
	                 Intent i=new Intent("com.eltanix.intent.UPLOAD_VOICE");
		  			 i.putExtra("uid", voiceInfo.getSavePath());
		  			 i.putExtra("photoid", voiceInfo.getTitle());
		  			 i.putExtra("key",voiceInfo.getUrl());
		  			 i.putExtra("voice",voicePath);
		  			 i.putExtra("t", voiceInfo.getFileName());
		             // Type and duration are sent as strings built by concatenation.
		             i.putExtra("targetType", voiceInfo.getType()+"");
		             i.putExtra("duration",  voiceInfo.getProgress()+"");
		  			 i.setClass(BaiheApplication.appContext, UploadVoiceService.class);
		  			 BaiheApplication.appContext.startService(i);
	           
			 }else{
				 VoiceStorage.deleteFile(voicePath);
			 
			 }	
				}
			// The save case falls through here, which only breaks.
			default:
				break;
		}
	}
	protected void onDestroy()
  	{
		super.onDestroy();
		// Stops playback if it is still running when the screen is destroyed.
		if(player!=null&&player.isRecording())
		player.stop();
	}

}
