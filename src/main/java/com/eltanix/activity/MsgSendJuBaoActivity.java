/*
 * Shows a report form for the user whose id and nickname arrive in the starting intent. The reason
 * is picked in SelectDialogActivity, JuBaoClickListener submits the form, and JuBaoResultHandler
 * handles the reply. The package-private fields are the shared state those helpers read and write.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;

public class MsgSendJuBaoActivity extends BaseActivity {
	private String myId;
	/**
	 * Id of the reported user, taken from the intent and sent as the second request entry.
	 */
	String juId;
	private String nickName;
	private Button backButton;
	private Button submitButton;
	private TextView nameView;
	private TextView idView;
	private TextView reasonView;
	private LinearLayout reasonLayout;
	EditText detailEdit;
	Intent intent;
	Handler handler;
	String detailText;
	/**
	 * The reason text, report type and reason position start at these defaults, so a report sent
	 * without picking a reason still carries values. onActivityResult replaces the reason and the
	 * position.
	 */
	String reason = "其他";
	String juBaoType = "201";
	String reasonPosition = "8";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 for request 1 is taken, so a cancelled picker keeps the previous
		// reason.
		if (requestCode == 1&&resultCode ==2) {
			reason = data.getStringExtra("xuan_jubao");
			reasonView.setText(reason);
			reasonPosition = data.getStringExtra("xuan_position");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_jubao_layout);
		Intent intent = getIntent();
		myId = intent.getStringExtra("myId");
		juId = intent.getStringExtra("juId");
		nickName = intent.getStringExtra("nickName");
		RelativeLayout title = (RelativeLayout) findViewById(R.id.msg_jubao_title);
		Button rightButton = (Button) title.findViewById(R.id.topbarrightBtn);
		// The right title button is hidden but still takes up its space.
		rightButton.setVisibility(View.INVISIBLE);
		backButton = (Button) title.findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(clickListener);
		TextView middleView = (TextView) title.findViewById(R.id.topbar_title);
		middleView.setText(getResources().getString(R.string.msg_jubao_title));
		nameView = (TextView) findViewById(R.id.msg_jubao_ren);
		idView = (TextView) findViewById(R.id.msg_jubao_id);
		nameView.setText(nickName);
		idView.setText(juId);
		submitButton = (Button) findViewById(R.id.msg_jubao_tijiao);
		submitButton.setOnClickListener(clickListener);
		reasonLayout = (LinearLayout) findViewById(R.id.msg_jubao_yuanyin_linear);
		reasonLayout.setOnClickListener(clickListener);
		reasonView = (TextView) findViewById(R.id.msg_jubao_yuanyin);
		detailEdit = (EditText) findViewById(R.id.msg_jubao_juti);
		// The handler is created at the end of onCreate, before any submit can post to it.
		handler = new JuBaoResultHandler(this);
		
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener exists when
	 * onCreate attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new JuBaoClickListener(this);
}
