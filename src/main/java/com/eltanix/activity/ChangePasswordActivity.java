/*
 * Change-password screen that handles all clicks in one onClick. The left top-bar button finishes
 * the activity. The confirm button reads the current and new passwords and asks the
 * PasswordManager singleton to check all three fields. Only if that check passes does it ask the
 * manager to change the password.
 */
package com.eltanix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.task.PasswordManager;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	/**
	 * Filled from the text fields on each confirm click, not when the screen opens.
	 */
	private String currentPassword;
	private String newPassword;
	private TextView currentPasswordView;
	private TextView newPasswordView;
	private TextView confirmPasswordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_password);

		Button leftButton = (Button) findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);
		Button rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("修改密码");

		// Kept so that the PasswordManager singleton is obtained with this activity as its
		// context.
		this.context = this;
		findViewById(R.id.confirmChange).setOnClickListener(this);
		currentPasswordView = (TextView) findViewById(R.id.currentPassword);
		newPasswordView = (TextView) findViewById(R.id.newPassword);
		confirmPasswordView = (TextView) findViewById(R.id.confirmNewPassword);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {

		case R.id.topbarleftBtn:
			finish();
			break;

		case R.id.confirmChange:
			this.currentPassword = currentPasswordView.getText().toString();
			this.newPassword = newPasswordView.getText().toString();
			PasswordManager passwordManager = PasswordManager
					.getInstance(context);
			// The confirmation field is only passed to the validator; its text is never stored in
			// this activity.
			boolean valid = passwordManager.validateForm(currentPasswordView,
					newPasswordView, confirmPasswordView);
			if (valid) {
				// Nothing is sent when validation fails; any message about the failure comes from
				// the validator.
				passwordManager.changePassword(currentPassword, newPassword);
			}
			break;
		}
	}
}
