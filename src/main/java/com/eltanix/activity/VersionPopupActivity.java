package com.eltanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.WindowManager;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.data.CommonDialog;
import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.service.VersionLoadService;
import com.eltanix.util.CommonUtils;

/** 
 * 自动更新提示界面
 */
public class VersionPopupActivity extends BaseActivity {
	
	private String logTag="VersionPopupActivity";
	VersionInfo versionInfo;
	boolean forceUpdate;
	private Intent intent = new Intent();
	private CommonDialog dialog;
	
	private String message;
	private String versionName;
	private String title;
	
	private View.OnClickListener confirmListener;

	
	private View.OnClickListener cancelListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The window stays invisible so only the update dialog shows; the screen is held on while
		// it is up.
		setVisible(false);
		//getting the versionInfo object 
		versionInfo=(VersionInfo)getIntent().getSerializableExtra("version");
		// Without version data there is nothing to show; note the dialog below is still built
		// after finish(), with null title text and listeners.
		if(versionInfo==null){
			finish();
		}else{
			//settings info
			message=versionInfo.getUpdateMsg();
			forceUpdate=versionInfo.isForceUpdate();
			versionName=versionInfo.getLastVersion();
			title=getResources().getString(R.string.version_title)+versionName;
			//dialog click listener
			confirmListener=new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					/*
					 * 先检查是否允许安装非Android电子市场的应用,
					 * 检查不通过，提示用户去允许
					 */
					int isAllowed = Secure.getInt(getContentResolver(),
							Secure.INSTALL_NON_MARKET_APPS, 0);
						// A zero (or a missing setting, which defaults to 0) means installs from
						// outside the market are blocked, so the download is not started.
						if (isAllowed == 0) {
							new AlertDialog.Builder(VersionPopupActivity.this)
								.setTitle("温馨提示:")
								.setMessage("如果您想安装非Android电子市场的应用,您需要开启此按钮,是否现在去设置,否则无法升级当前应用")
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// Declining to open settings ends the update prompt
										// entirely, even when the update is forced.
										finish();
									}
								})
								.setPositiveButton("设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Intent intent = new Intent();
										intent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
										startActivity(intent);
									}
								}).show();
						} else {
							// VersionLoadService downloads the new version (the update URL of the
							// same "version" extra) with a progress notification, then offers it
							// for install; the activity finishes right after.
							intent.setClass(VersionPopupActivity.this, VersionLoadService.class);
							intent.putExtra("version", versionInfo);
							startService(intent);
							finish();
						}
				}};
			cancelListener=new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//if no force update, finish the activity
					if(!forceUpdate){
						finish();
					}else if(forceUpdate){
						//if force update, and user click cancel, go to home
						finish();
						CommonUtils.goToHome(VersionPopupActivity.this);
					}
				}};				
					
		}
		//show the version info to user
		dialog=new CommonDialog(VersionPopupActivity.this,logTag,confirmListener,cancelListener,title,message,
				getResources().getString(R.string.version_y),
				getResources().getString(R.string.version_n));  
		dialog.show();
		// Back or an outside tap only cancels when cancelable, which is true only for optional
		// updates.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		//if it is need force update, set can not cancel
		if(forceUpdate){
			dialog.setCancelable(false);
		}else{
			dialog.setCancelable(true);
		}
	}
}
