/*
 * Swaps ModifyActivity between its two account forms when the radio selection changes. For either
 * choice, when fromChannel equals "alipay" and alipayUserInfo is set, the form is prefilled: the
 * first choice delegates to fillAccountFromAlipay, the second sets the account label and may fill
 * the input. Any other checked id does nothing.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;
import com.eltanix.util.StringUtils;

final class ModifyAccountRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ModifyActivity activity;

    private ModifyAccountRadioListener(ModifyActivity activity) {
        this.activity = activity;
    }

    ModifyAccountRadioListener(ModifyActivity activity, byte unused) {
        this(activity);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.not_baihe_account:
                activity.showNotBaiheForm();
                if (activity.fromChannel != null && activity.fromChannel.equals("alipay")
                        && activity.alipayUserInfo != null) {
                    activity.fillAccountFromAlipay();
                }
                break;
            case R.id.has_baihe_account:
                activity.showHasBaiheForm();
                if (activity.fromChannel != null && activity.fromChannel.equals("alipay")
                        && activity.alipayUserInfo != null) {
                    // The email flag is tested before the mobile flag, so a user flagged for both
                    // gets the email. Only these two flags fill accountInput; otherwise just the
                    // label is set, using the mobile number when email is empty and the email
                    // otherwise.
                    if (activity.alipayUserInfo.emailUser.equals("1")) {
                        activity.alipayAccountText.setText("您的支付宝帐号为:" + activity.alipayUserInfo.email);
                        activity.accountInput.setText(activity.alipayUserInfo.email);
                    } else if (activity.alipayUserInfo.mobileUser.equals("1")) {
                        activity.alipayAccountText.setText("您的支付宝帐号为:" + activity.alipayUserInfo.mobile);
                        activity.accountInput.setText(activity.alipayUserInfo.mobile);
                    } else if (StringUtils.isEmpty(activity.alipayUserInfo.email)){
                        activity.alipayAccountText.setText("您的支付宝帐号为:" + activity.alipayUserInfo.mobile);
                    }else {
                        activity.alipayAccountText.setText("您的支付宝帐号为:" + activity.alipayUserInfo.email);
                    }
                }
                break;
        }
    }

}
