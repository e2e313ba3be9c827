/*
 * Shows a profile picture and a message taken from the intent extras "url" and "message". It also
 * hides the top bar's right button, sets the top bar title and attaches this activity as the click
 * listener for the say-hi button.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.image.ImageLoader;

public class MaleEmailActivity extends Activity implements OnClickListener{
	private static String TAG = "MaleEmailActivity";
	
	private TextView mTitleTextView;
	private TextView message_text;
	private ImageView profile_picture;
	
	private Button sayHiButton;
	private Button mTopRightButton;
	
	private String imageUrl; 
	private String message;
	
	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; say_hi_all is the only id handled.
		switch (v.getId()) {
		case R.id.say_hi_all:
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.male_mail_activity);
		
		Intent intent = this.getIntent();
		// Either extra may be missing, giving null for the URL or the message.
		imageUrl = intent.getStringExtra("url");
		message = intent.getStringExtra("message");
		
		sayHiButton = (Button) this.findViewById(R.id.say_hi_all);
		sayHiButton.setOnClickListener(this);
		mTopRightButton = (Button)this.findViewById(R.id.topbarrightBtn);
		// The right top-bar button is hidden, so this screen offers no action there.
		mTopRightButton.setVisibility(View.GONE);
		mTitleTextView = (TextView)this.findViewById(R.id.topbar_title);
		mTitleTextView.setText("简单爱");
		
		profile_picture = (ImageView) this.findViewById(R.id.profile_picture);
		message_text = (TextView) this.findViewById(R.id.message_text);
		
		ImageLoader imageLoader = ImageLoader.getInstance(MaleEmailActivity.this);
		// The third argument is the drawable resource shown as the default head picture.
		imageLoader.display(imageUrl, profile_picture, R.drawable.simple_head_default);
		message_text.setText(message);
	}

}
