/*
 * Explains authentication and offers a button that opens MyAuthActivity; the top bar shows a back
 * button and hides its right button.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;

public class AuthExplainActivity extends BaseActivity implements
		View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.topbarleftBtn:
			finish();
			break;
		// Finishing after the launch takes this screen off the back stack, so leaving
		// MyAuthActivity does not return here.
		case R.id.btnWantAuth:
			Intent intent = new Intent(AuthExplainActivity.this,
					MyAuthActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_explain);
		((TextView) (findViewById(R.id.topbar_title))).setText("认证说明");
		Button leftButton = (Button) findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);
		((Button) findViewById(R.id.topbarrightBtn)).setVisibility(View.GONE);
		findViewById(R.id.btnWantAuth).setOnClickListener(this);
	}
}
