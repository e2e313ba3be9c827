/*
 * Builds the password reset form: the question label, answer, email, new password and confirmation
 * fields, and a submit button. On submit it checks the inputs in a fixed order, packs them with
 * terminal and plugin details into a ResetPasswordRequest, and hands the request to a
 * TransactionController. ResetPwdCallback receives the reply. buildLayout must run before
 * showQuestion, because showQuestion writes to the label it creates. setLoginName must run before
 * submit, because the request reads loginName. The package-visible fields are also read by the
 * callback, the email filter and the success dialog listener.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.ResetPasswordRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.EmailLogin;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

/*
 * 密码重置界面
 */
public final class ResetPwdPanel extends ViewFactory implements OnClickListener {
	Context mContext;
	private View rootView;
	private TextView messageView;
	String loginName;
	/**
	 * Debounce state for onClick: the time and the view of the last accepted click.
	 */
	private long lastClickTime = 0;
	private View lastClickedView = null;
	/**
	 * These are null until buildLayout runs, which is why clearInputs checks each one. Other
	 * classes in the package clear them or move their caret.
	 */
	EditText secureAnswer, email, newPassword, confirmPassword;
	private Button submitButton;

	public ResetPwdPanel(Context context, View base) {
		mContext = context;
		rootView = base;
	}

	/**
	 * Sizes are scaled by UiConstants.scale; e.g. the left margin of 8 becomes 12 px at scale 1.5.
	 */
	public final LinearLayout buildLayout() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		questionParams.leftMargin = (int) (8 * UiConstants.scale);
		questionParams.topMargin = (int) (20 * UiConstants.scale);
		LinearLayout question = new LinearLayout(mContext);
		question.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(question, questionParams);
		LinearLayout.LayoutParams questionLabelParams = new LinearLayout.LayoutParams(
				(int) (85 * UiConstants.scale),
				LayoutParams.WRAP_CONTENT);
		question.addView(ViewFactory.createTextView(mContext, "安全问题", 18,
				Color.BLACK, null), questionLabelParams);
		LinearLayout.LayoutParams questionTextParams = new LinearLayout.LayoutParams(
				(int) (180 * UiConstants.scale),
				LayoutParams.WRAP_CONTENT);
		questionTextParams.leftMargin = (int) (18 * UiConstants.scale);
		// The label starts empty and gets its text from showQuestion.
		messageView = ViewFactory.createTextView(mContext, "", 18, Color.BLACK,
				null);
		question.addView(messageView, questionTextParams);
		LinearLayout.LayoutParams secureAnswerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		secureAnswerParams.leftMargin = (int) (8 * UiConstants.scale);
		secureAnswerParams.topMargin = (int) (10 * UiConstants.scale);

		FormField secureAnswerField = new FormField(mContext, "问题答案",
				"2-16位字符组合", -1, true, "long");
		secureAnswerField.create();
		secureAnswer = secureAnswerField.getEditText();
		// setFilters replaces any filters already on the EditText, so this array alone caps the
		// answer at 16 characters.
		secureAnswer
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		layout.addView(secureAnswerField.getRow(), secureAnswerParams);

		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emailParams.leftMargin = (int) (8 * UiConstants.scale);
		emailParams.topMargin = (int) (10 * UiConstants.scale);
		FormField emailField = new FormField(mContext, "邮箱地址", "邮箱地址",
				-1, true, "long");
		emailField.create();
		LinearLayout emailLayout = emailField.getRow();
		email = emailField.getEditText();
		// Filters run in array order. The 50-character cap trims the insertion first, then
		// EmailInputFilter tests what remains.
		email.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50),
				new EmailInputFilter(this) });
		layout.addView(emailLayout, emailParams);

		FormField newPwdField = new FormField(mContext, "新密码", "6-12位字符组合",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				true, "long", false, new InputFilter[]{new InputFilter.LengthFilter(12)});
		newPwdField.create();
		newPassword = newPwdField.getEditText();
		// Replaces the filter array given to FormField with the same 12-character cap.
		newPassword
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		// Taps on the password fields also reach onClick. Only submitButton does any work there,
		// so these taps just update the debounce state.
		newPassword.setOnClickListener(this);
		// The password rows reuse emailParams, so they share its left margin of 8 and top margin
		// of 10.
		layout.addView(newPwdField.getRow(), emailParams);

		FormField confirmPwdField = new FormField(mContext, "确认新密码", "6-12位字符组合",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				true, "long", false, new InputFilter[]{new InputFilter.LengthFilter(12)});
		confirmPwdField.create();
		confirmPassword = confirmPwdField.getEditText();
		confirmPassword
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		confirmPassword.setOnClickListener(this);
		layout.addView(confirmPwdField.getRow(), emailParams);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				(int) (95 * UiConstants.scale),
				LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.topMargin = (int) (25 * UiConstants.scale);
		submitButton = ViewFactory.createButton(mContext, "确认", 18, Color.BLACK,
				new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setOnClickListener(this);
		layout.addView(submitButton, buttonParams);

		return layout;
	}

	/**
	 * 清空控件中的输入信息
	 */
	public final void clearInputs() {
		if (secureAnswer != null) {
			secureAnswer.setText("");
		}
		if (email != null) {
			email.setText("");
		}
		if (newPassword != null) {
			newPassword.setText("");
		}
		if (confirmPassword != null) {
			confirmPassword.setText("");
		}
	}

	public final void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public final void showQuestion(String question) {
		// Appends a full-width question mark unless the text already ends with an ASCII or
		// full-width one. For example, "你的生日" becomes "你的生日？". An empty string makes charAt(-1)
		// throw, so the question must be non-empty.
		if (question.charAt(question.length() - 1) != '?'&&question.charAt(question.length() - 1) != '？') {
			question = question + "？";
		}
		messageView.setText(question);
	}

	public void onClick(View v) {
		// A second click on the same view within 500 ms is ignored. For example, clicks on submit
		// at 1000 and 1300 ms send only once, while a click on a different view passes at once.
		if (System.currentTimeMillis() - lastClickTime < 500
				&& v.equals(lastClickedView)) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		lastClickedView = v;
		boolean validated = false;
		if (v == submitButton) {
			// The checks stop at the first failure and show one alert each: empty answer, empty
			// email, malformed email, invalid new password, invalid confirmation, then mismatch.
			if (TextUtils.isEmpty(secureAnswer.getText().toString())) {
				showAlert(mContext, "问题答案不能为空，请重新输入！");
			} else if (TextUtils.isEmpty(email.getText().toString())) {
				showAlert(mContext, "邮箱地址不能为空，请重新输入！");
			} else if (!TextUtils.isEmpty(email.getText().toString())
					&& !Validator.isValidEmail(email.getText().toString())) {
				showAlert(mContext, "邮箱地址格式错误，请重新输入！");
			} else if (!Validator.isValidPassword(newPassword.getText().toString())) {
				showAlert(mContext, "新密码不合法");
			} else if (!Validator.isValidPassword(confirmPassword.getText().toString())) {
				showAlert(mContext, "确认新密码不合法");
			} else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
				showAlert(mContext, "确认密码与密码不一致，请重新输入！");
			} else {
				validated = true;
			}

			if (validated) {
				ResetPasswordRequest request = new ResetPasswordRequest();
				request.setLoginName(loginName);
				request.setSecureAnswer(secureAnswer.getText().toString());
				// Only the new password is encrypted with the public key; the answer and email are
				// set as typed.
				request.setNewPassword(MessageCrypto
						.encryptWithPublicKey(newPassword.getText().toString()));
				request.setApplication("UserResetPwd.Req");
				request.setEmail(email.getText().toString());
				request.setMisc("1");
				request.setMsgExt("");
				request.setVersion(PluginProperties.getProperty("VERSION"));

				// Terminal and plugin fields are set only when AppState already holds that
				// information; otherwise this code leaves them untouched.
				if (AppState.getInstance().getTerminalInfo() != null) {
					TerminalInfo info = AppState.getInstance().getTerminalInfo();
					request.setTerminalModel(info.getTerminalModel());
					request.setTerminalOs(info.getTerminalOs());
					request.setTerminalPhysicalNo(info.getTerminalPhysicalNo());
				}

				if (AppState.getInstance().getPluginInfo() != null) {
					PluginConfig info = AppState.getInstance().getPluginInfo();
					// The plugin version comes from PluginProperties, while the serial number
					// comes from the stored PluginConfig.
					request.setPluginVersion(PluginProperties
							.getProperty("PLUGIN_VERSION"));
					request.setPluginSerialNo(info.getPluginSerialNo());
				}
				TransactionController pwdReset = new TransactionController(
						mContext);
				ResetPwdCallback callback = new ResetPwdCallback(this, mContext,
						rootView);

				// The handler's title and error prefix are set before startTransaction, so they
				// are in place for the whole request.
				callback.setTitle("密码重置，请稍候…");
				callback.setErrorPrefix("密码重置失败");
				pwdReset.setResponseHandler(callback);
				pwdReset.setRequestData(request);
				pwdReset.setOrderResponse(new EmailLogin());
				pwdReset.startTransaction();

				// 清除显示的密码
				if (secureAnswer != null) {
					secureAnswer.setText("");
				}
				if (newPassword != null) {
					newPassword.setText("");
				}
				if (confirmPassword != null) {
					confirmPassword.setText("");
				}
			}
		}
	}

}
