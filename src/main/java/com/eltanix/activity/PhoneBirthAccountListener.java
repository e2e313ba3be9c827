/*
 * Switches the phone and birth entry screen between its two account layouts when the radio choice
 * changes. When fromChannel is "alipay" and user info is loaded, the new-account choice also calls
 * hideAlipayFields, and the existing-account choice fills the account label and edit box from that
 * info.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;
import com.eltanix.util.StringUtils;

/**
 * 手机号生日录入界面 RadioGroup  监听
 */
final class PhoneBirthAccountListener
		implements RadioGroup.OnCheckedChangeListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	private PhoneBirthAccountListener(
			RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	PhoneBirthAccountListener(RegisterInputPhoneNumberBirthActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.not_baihe_account :
				activity.showNewAccountLayout();
				if (activity.fromChannel != null
						&& activity.fromChannel.equals("alipay")
						&& activity.alipayUserInfo != null) {
					RegisterInputPhoneNumberBirthActivity.hideAlipayFields(activity);
				}
				break;
			case R.id.has_baihe_account :
				RegisterInputPhoneNumberBirthActivity.showExistingAccountLayout(activity);
				if (activity.fromChannel != null
						&& activity.fromChannel.equals("alipay")
						&& activity.alipayUserInfo != null) {
					// A flagged email user gets the email in both label and edit box, a flagged
					// mobile user the mobile; otherwise only the label is set, using the mobile
					// when the email is empty and the email otherwise, and the edit box is left
					// unchanged.
					if (activity.alipayUserInfo.emailUser.equals("1")) {
						activity.tv_alipay_account.setText("您的支付宝帐号为:" + activity.alipayUserInfo.email);
						activity.accountEdit.setText(activity.alipayUserInfo.email);
					} else if (activity.alipayUserInfo.mobileUser.equals("1")) {
						activity.tv_alipay_account.setText("您的支付宝帐号为:" + activity.alipayUserInfo.mobile);
						activity.accountEdit.setText(activity.alipayUserInfo.mobile);
					} else {
						if (StringUtils.isEmpty(activity.alipayUserInfo.email)) {
							activity.tv_alipay_account.setText("您的支付宝帐号为:" + activity.alipayUserInfo.mobile);
						} else {
							activity.tv_alipay_account.setText("您的支付宝帐号为:" + activity.alipayUserInfo.email);
						}
					}
				}
				break;
			default :
				break;
		}
	}
}
