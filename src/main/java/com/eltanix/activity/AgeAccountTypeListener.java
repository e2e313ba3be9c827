/*
 * Toggles RegisterInputAgeActivity between its no-account and has-account forms on each radio
 * change. Only for fromChannel "alipay" with alipayUserInfo present does it also hide the alipay
 * text, or show it and prefill the account field.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;
import com.eltanix.util.StringUtils;

final class AgeAccountTypeListener implements RadioGroup.OnCheckedChangeListener {
	final RegisterInputAgeActivity activity;
	AgeAccountTypeListener(RegisterInputAgeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.not_baihe_account:
			activity.showNotBaiheForm();
			if(activity.fromChannel!=null&&activity.fromChannel.equals("alipay")){
				//如果存在支付宝登陆信息，而且选择“我没有百合账号”时，隐藏支付宝信息显示
				if(activity.alipayUserInfo!=null){
					activity.hideAlipayInfo();

				}
			}
			break;
		case R.id.has_baihe_account:
			activity.showHasBaiheForm();
			if(activity.fromChannel!=null&&activity.fromChannel.equals("alipay")){
				//如果存在支付宝登陆信息，而且选择“我有百合账号”时，显示支付宝账号
				if(activity.alipayUserInfo!=null){
					//如果支付宝登录成功之后，将显示支付宝登陆所用的账号
					if(activity.alipayUserInfo.emailUser.equals("1")){
						// A "1" in emailUser wins over mobileUser, and the chosen value goes both
						// into alipayAccountText and into baiheAccountEdit.
						activity.alipayAccountText
								.setText("您的支付宝帐号为:" + activity.alipayUserInfo.email);
						activity.baiheAccountEdit.setText(activity.alipayUserInfo.email);
					}else if(activity.alipayUserInfo.mobileUser.equals("1")){
						activity.alipayAccountText
								.setText("您的支付宝帐号为:" + activity.alipayUserInfo.mobile);
						activity.baiheAccountEdit.setText(activity.alipayUserInfo.mobile);
					}else{
						// Fallback when neither flag is "1": email is shown if it is non-empty,
						// else mobile, and baiheAccountEdit is not filled.
						if(!StringUtils.isEmpty(activity.alipayUserInfo.email)){
							activity.alipayAccountText
									.setText("您的支付宝帐号为:"
											+ activity.alipayUserInfo.email);
						}else{
							activity.alipayAccountText
							.setText("您的支付宝帐号为:"
									+ activity.alipayUserInfo.mobile);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
