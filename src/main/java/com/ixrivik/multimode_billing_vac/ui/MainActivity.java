/*
 * Shows the payment screen. It inflates the layout, locks the screen to portrait, and passes taps
 * on the pay button to PayClickListener, which gets this activity so it can start billing and show
 * results.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;

import com.eltanix.R;

public class MainActivity extends Activity {
	private Button payButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_baihe);
		payButton = (Button) findViewById(R.id.payButton);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		payButton.setOnClickListener(new PayClickListener(this));

	}
}
