package com.eltanix.activity;

import android.os.Bundle;
import android.view.View;

import com.eltanix.BaseActivity;
import com.eltanix.R;

/** The terms of service that registration links to (the same page as About's agreement). */
public class BaiheProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_agreement);
		findViewById(R.id.topbarleftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
