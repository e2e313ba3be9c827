/*
 * Drives phone-number verification: on creation it requests the current auth status (request 203),
 * then lets the user request an SMS code (201) and submit it (202). All three go through
 * AsyncRequestController with the same handler, which switches on the request id as msg.what. The
 * code request starts a 60-second countdown that keeps the request button disabled. Successful
 * verification marks the current user with "1" and notifies the application's auth listener.
 */
package com.eltanix.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.model.ApiResponse;
import com.eltanix.model.LoginResult;
import com.eltanix.model.MobileInfo;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;

/**
 * 手机认证页面
 */
public class PhoneAuthActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * -1 means no countdown; 60 is set when a code is sent, and the countdown runnable counts it
	 * down.
	 */
	int countdownSeconds = -1;
	private EditText phoneEditText;
	private EditText authCodeEditText;
	private AsyncRequestController authRequester;
	private View loadingView;
	Button getAuthButton;
	TextView phoneHintText;
	Button authSubmitButton;
	TextView phoneTextView;
	/**
	 * msg.what equals the request id passed to executeRequestWithView, and each case casts msg.obj
	 * to the type that request returns.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// Status reply: only status 1 changes anything, by marking the user authenticated,
			// notifying the listener, hiding the form and showing the verified number; any other
			// status leaves the form in place.
			case 203:
				if (msg.obj instanceof MobileInfo) {
					MobileInfo ret = (MobileInfo) msg.obj;
					if (ret.status == 1) {
						BaiheApplication.getCurrentUser().setIsPhoneAuth("1");
						if (BaiheApplication.getInstance().getAuthListener() != null) {
							BaiheApplication.getInstance().getAuthListener().onAuthChanged(1);
						}
						findViewById(R.id.llContent).setVisibility(View.GONE);
						phoneHintText.setText("您的手机已通过认证，认证图标已点亮");
						phoneTextView.setVisibility(View.VISIBLE);
						phoneTextView.setText("认证手机号码：" + ret.mobile);

					}

				}
				break;
			case 201:
				// Re-enabled first so that every reply, including the error codes, releases the
				// button; a successful send disables it again for the countdown.
				getAuthButton.setEnabled(true);
				if (msg.obj instanceof ApiResponse<?, ?>) {
					ApiResponse<MobileInfo, ?> res = (ApiResponse<MobileInfo, ?>) msg.obj;

					PhoneAuthActivity.class.getSimpleName();
					String c = "get auth code ret:" + res.ret;
					CommonUtils.placeholderA();
					switch (res.ret) {
					case 0:
						// Only the first result entry is checked; ret 0 without status 1 shows
						// nothing.
						MobileInfo mi = res.result.get(0);
						if (mi != null && mi.status == 1) {
							CommonUtils.showLongToast(PhoneAuthActivity.this, "验证码已发送，请注意查收");
							// Starts the countdown at 60 with the first tick one second later.
							countdownSeconds = 60;
							getAuthButton.setText("获取验证码(60秒)");
							getAuthButton.postDelayed(countdownRunnable, 1000);
							getAuthButton.setEnabled(false);
						}
						break;
					case 3:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "当天下发验证码超过3次,请稍后再试");
						break;
					case 4:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "操作过于频繁,请稍后再试");
						break;
					case 5:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "出现错误,请稍后再试");
						break;
					// The other ret values and -1 each map to one toast; unknown values are
					// ignored.
					case -1:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "手机已认证,请您更换");
						break;
					default:
						break;
					}
				}
				break;
			// Submit reply: the submit button is re-enabled, and on ret 0 with status 1 the user
			// is marked authenticated, the listener is told, and the screen closes.
			case 202:
				authSubmitButton.setEnabled(true);
				if (msg.obj instanceof ApiResponse<?, ?>) {
					ApiResponse<MobileInfo, ?> res = (ApiResponse<MobileInfo, ?>) msg.obj;
					PhoneAuthActivity.class.getSimpleName();
					String c = "get auth code ret:" + res.ret;
					CommonUtils.placeholderA();
					switch (res.ret) {
					case 0:
						MobileInfo mi = res.result.get(0);
						if (mi != null && mi.status == 1) {
							CommonUtils.showLongToast(PhoneAuthActivity.this, "认证成功");
							BaiheApplication.getCurrentUser().setIsPhoneAuth("1");
							if (BaiheApplication.getInstance().getAuthListener() != null) {
								BaiheApplication.getInstance().getAuthListener().onAuthChanged(1);
							}
							finish();
						}
						break;
					case 3:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "手机号已被绑定,请您更换");
						break;
					case 4:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "验证码错误");
						break;
					case 5:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "验证码失效");
						break;
					case 6:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "认证失败");
						break;
					case 7:
						CommonUtils.showLongToast(PhoneAuthActivity.this, "手机号已认证,请您更换");
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}

			// Returning false also hands the message to the Handler's own handleMessage, which is
			// not overridden here.
			return false;
		}

	});
	// 可以设置倒计时
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			if (countdownSeconds == 0) {
				getAuthButton.setText("获取验证码");
				getAuthButton.setEnabled(true);
				countdownSeconds = -1;
			} else {
				countdownSeconds--;
				getAuthButton.setText("获取验证码(" + countdownSeconds + "秒)");
				getAuthButton.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// type and coun are sent as strings with each request; yzType is sent only with the code
		// request.
		String phone = "";
		int type = 1;// 验证或验证人类型
		int coun = 86;// 国别码
		String yzType = "2";
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.btnGetAuth:

			phone = phoneEditText.getText().toString();
			// Only a leading "1" and at least 11 characters are checked, so "12345678901" passes,
			// "22345678901" fails, and longer input also passes.
			if (phone.startsWith("1") && phone.length() >= 11) {
				getAuthButton.setEnabled(false);
				// The button is disabled until the 201 reply re-enables it, which blocks a second
				// request while the first is in flight; the parameter order is phone, type,
				// country code, yzType.
				authRequester.executeRequestWithView(this, 201, new String[] { phoneEditText.getText().toString(),
						String.valueOf(type), String.valueOf(coun), yzType }, handler, loadingView);
			} else {
				CommonUtils.showLongToast(PhoneAuthActivity.this, "请输入正确的手机号");
			}

			break;
		case R.id.btnSubmit:
			phone = phoneEditText.getText().toString();
			String Code = authCodeEditText.getText().toString();
			if (phone.startsWith("1") && phone.length() >= 11) {
				// The code is not trimmed, so only a completely empty field is rejected here.
				if (Code.length() == 0) {
					CommonUtils.showLongToast(PhoneAuthActivity.this, "请输入验证码");
				} else {
					authSubmitButton.setEnabled(false);
					// Parameter order for 202 is phone, type, then the entered code.
					authRequester.executeRequestWithView(this, 202, new String[] { phoneEditText.getText().toString(),
							String.valueOf(type), this.authCodeEditText.getText().toString() }, handler, loadingView);
				}

			} else {
				CommonUtils.showLongToast(PhoneAuthActivity.this, "请输入正确的手机号");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_auth);
		authRequester = new AsyncRequestController();
		((TextView) findViewById(R.id.topbar_title)).setText("手机认证");
		Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
		leftBtn.setBackgroundResource(R.drawable.switch_go_back);
		leftBtn.setOnClickListener(this);
		((Button) findViewById(R.id.topbarrightBtn)).setVisibility(View.GONE);
		loadingView = findViewById(R.id.luck_loading);
		phoneTextView = (TextView) findViewById(R.id.tvPhone);
		LoginResult user = BaiheApplication.getCurrentUser();
		phoneHintText = (TextView) findViewById(R.id.tvPhoneText);
		getAuthButton = (Button) findViewById(R.id.btnGetAuth);
		getAuthButton.setOnClickListener(this);
		// The submit button and both text fields are bound only in the unauthenticated branch; the
		// authenticated branch just hides the form and shows the verified hint.
		if ("1".equals(user.getIsPhoneAuth())) {
			findViewById(R.id.llContent).setVisibility(View.GONE);
			phoneHintText.setText("您的手机已通过认证，认证图标已点亮");
		} else {
			final String text = getString(R.string.profile_phone_text);
			// The string resource must contain "##"; those two characters are replaced by the
			// phone icon through the span below.
			int index = text.indexOf("##");
			SpannableString ss = new SpannableString(text);
			Drawable d = getResources().getDrawable(R.drawable.common_phone);// 获取图片
			d.setBounds(0, 0, 30, 30);// 必须设置图片大小，否则不显示
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);// 一修饰字符串的图片
			ss.setSpan(span, index, (index + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 图片替换文本
			phoneHintText.setText(ss);
			authSubmitButton = (Button) findViewById(R.id.btnSubmit);
			authSubmitButton.setOnClickListener(this);
			phoneEditText = (EditText) findViewById(R.id.etPhone);
			authCodeEditText = (EditText) findViewById(R.id.etAuth);
		}
		// The status request is sent in both branches with no parameters, and its reply is handled
		// as message 203.
		authRequester.executeRequestWithView(this, 203, null, handler, loadingView);
	}
}
