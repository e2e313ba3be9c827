package com.eltanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.task.FeedbackController;

/** The feedback form of the settings; FeedbackController sends it and answers back with 100. */
public class FeedbackActivity extends BaseActivity {

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		FeedbackController.getInstance(this, getWindow().getDecorView(), handler).bindViews();
	}
}
