/*
 * Sends one SMS text to many contacts. onCreate reads names, semicolon-separated phones and the
 * message content from the intent, shows the names, and splits the content at "http" so that only
 * the text before the link can be edited. On confirm, the whole phones string goes to
 * MessageLogic.fetchMessages, then each number gets the edited text with "http" and the following
 * segment attached again, sent through sendLongSms, and a toast reports completion.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.task.MessageLogic;
import com.eltanix.util.CommonUtils;

/**
 * 分享群发短信
 * 
 */
public class ShareSendAllMsgActivity extends BaseActivity implements OnClickListener {

	private Button backButton;
	private Button rightButton;
	private TextView personText;
	private EditText contentEdit;
	private Button okButton;
	private Intent intent;
	private String phones;
	private String names;
	private String msgContent;
	/**
	 * Element 0 is the text before the first "http"; element 1 is the text after it, up to any
	 * second "http".
	 */
	private String[] contentParts;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.share_send_allmsg_ok_btn:
			// All numbers are passed as one string inside a one-element array.
			String[] selectNum = {phones};
			MessageLogic.getInstance(ShareSendAllMsgActivity.this, handler).fetchMessages(this, selectNum);
			String[] phoneNum = phones.split(";");
			for (int i = 0; i < phoneNum.length; i++) {
				CommonUtils.sendLongSms(phoneNum[i], contentEdit.getText().toString() + "http" + contentParts[1], ShareSendAllMsgActivity.this);
			}
			// The toast appears after the loop, whatever the individual sends did.
			CommonUtils.showLongToast(this, "已发送完成");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_send_allmsg);

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.share_send_allmsg_title);
		backButton = (Button) titleLayout.findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) titleLayout.findViewById(R.id.topbar_title);
		titleText.setText("发送短信");
		rightButton = (Button) titleLayout.findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.share_send_allmsg_ok_btn);
		okButton.setOnClickListener(this);
		personText = (TextView) findViewById(R.id.share_send_allmsg_person);
		contentEdit = (EditText) findViewById(R.id.share_send_edit);
		intent = getIntent();
		// Extras are read only when both names and phones are present.
		if (null != intent && intent.hasExtra("names") && intent.hasExtra("phones")) {
			names = intent.getStringExtra("names");
			phones = intent.getStringExtra("phones");
			msgContent = intent.getStringExtra("msg_content");
		}
		personText.setText(names);
		contentParts = msgContent.split("http");
		contentEdit.setText(contentParts[0]);
	}

	/**
	 * 接收信息处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
