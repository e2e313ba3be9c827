/*
 * Landing screen with login and register entry points. onCreate runs the first-run version check
 * and sends all three clickable views to one listener. That listener switches on the view id: the
 * register button and the line image both open RegisterInputAgeActivity, and the login button
 * opens EasyLoginActivity. Each branch calls a_2.b with an event name before it starts the screen.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

public class IndexActivity extends BaseActivity {

	private Button loginButton;
	private Button registButton;
	ImageView lineImageView;
	ImageView photoImageView;
	AnimationSet lineAnimation;
	AnimationSet photoAnimation;
	Intent intent;
	
	/**
	 * Starts the photo animation for message 101 and the line animation for 102; any other code is
	 * ignored.
	 */
	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 101:
				photoImageView.startAnimation(photoAnimation);
				break;
			case 102:
				lineImageView.startAnimation(lineAnimation);
				break;
			}
			
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_layout_new);
		lineImageView = (ImageView) findViewById(R.id.line);
		CommonUtils.checkFirstRunVersion(IndexActivity.this);

		
		loginButton = (Button) findViewById(R.id.index_login);
		registButton = (Button) findViewById(R.id.index_regist);
		
		// One shared listener serves all three views, so a new clickable view needs both a
		// registration here and a case in the switch below.
		lineImageView.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registButton.setOnClickListener(clickListener);
		
		created = true;
	}
	
	

	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.index_regist:
				// The event name passed to a_2.b differs per branch.
				a_2.b(IndexActivity.this, "R_L_Registration");
				intent =new Intent(IndexActivity.this, RegisterInputAgeActivity.class);
				startActivity(intent);
				break;
			case R.id.index_login:
				a_2.b(IndexActivity.this, "R_L_Login");
				intent = new Intent(IndexActivity.this, EasyLoginActivity.class);
				startActivity(intent);
				break;
			// The line image leads to the same registration screen as the register button, under
			// its own event name.
			case R.id.line:
				a_2.b(IndexActivity.this, "clickphoto");
				intent = new Intent(IndexActivity.this, RegisterInputAgeActivity.class);
				startActivity(intent);
				
				break;

			default:
				
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		
}
