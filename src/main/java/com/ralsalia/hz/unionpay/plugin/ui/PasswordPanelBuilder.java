package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.UpdatePasswordRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.ArrayList;

/**
 * The change-password tab of AfterLoginActivity: the user's name and mobile number (table id
 * 100004, which MobileChangePage updates), the current, new and repeated password (ids 200001 to
 * 200003) and a confirm button that sends UserUpdatePwd.Req.
 */
public final class PasswordPanelBuilder extends ViewFactory implements OnClickListener {
	private Context mContext;
	private View rootView;
	private EditText oldPassword, newPassword, confirmPassword;
	private Button submitButton;

	public PasswordPanelBuilder(Context context, View base) {
		this.mContext = context;
		this.rootView = base;
	}

	public final LinearLayout buildLayout() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		UserInfo user = AppState.getInstance().getCallback();
		ArrayList values = new ArrayList();
		values.add(user == null ? "" : user.getLoginName());
		values.add(user == null ? "" : Validator.maskMobileNumber(user.getMobileNumber()));
		LinearLayout table = new InfoTable(mContext, new String[] { "用户名", "手机号码" }, values).getRoot();
		table.setId(100004);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams.leftMargin = (int) (8 * UiConstants.scale);
		rowParams.topMargin = (int) (10 * UiConstants.scale);
		layout.addView(table, rowParams);
		oldPassword = addPasswordField(layout, "原密码", 200001, rowParams);
		newPassword = addPasswordField(layout, "新密码", 200002, rowParams);
		confirmPassword = addPasswordField(layout, "确认新密码", 200003, rowParams);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (95 * UiConstants.scale), LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.topMargin = (int) (25 * UiConstants.scale);
		submitButton = ViewFactory.createButton(mContext, "确认", 18, Color.BLACK, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setOnClickListener(this);
		layout.addView(submitButton, buttonParams);
		return layout;
	}

	private EditText addPasswordField(LinearLayout layout, String title, int id, LinearLayout.LayoutParams params) {
		FormField field = new FormField(mContext, title, "6-12位字符组合",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				true, "long", false, new InputFilter[] { new InputFilter.LengthFilter(12) });
		field.create();
		field.getEditText().setId(id);
		layout.addView(field.getRow(), params);
		return field.getEditText();
	}

	public void onClick(View v) {
		if (v != submitButton) {
			return;
		}
		String password = newPassword.getText().toString();
		if (!Validator.isValidPassword(oldPassword.getText().toString())) {
			showAlert(mContext, "原密码不合法");
		} else if (!Validator.isValidPassword(password)) {
			showAlert(mContext, "新密码不合法");
		} else if (!password.equals(confirmPassword.getText().toString())) {
			showAlert(mContext, "确认密码与密码不一致，请重新输入！");
		} else {
			UpdatePasswordRequest request = new UpdatePasswordRequest();
			request.setApplication("UserUpdatePwd.Req");
			request.setLoginName(AppState.getInstance().getCallback().getLoginName());
			request.setPassword(MessageCrypto.encryptWithPublicKey(oldPassword.getText().toString()));
			request.setNewPassword(MessageCrypto.encryptWithPublicKey(password));
			request.setMisc("");
			request.setMsgExt("");
			request.setVersion(PluginProperties.getProperty("VERSION"));
			if (AppState.getInstance().getTerminalInfo() != null) {
				TerminalInfo info = AppState.getInstance().getTerminalInfo();
				request.setTerminalModel(info.getTerminalModel());
				request.setTerminalOs(info.getTerminalOs());
				request.setTerminalPhysicalNo(info.getTerminalPhysicalNo());
			}
			if (AppState.getInstance().getPluginInfo() != null) {
				request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
				request.setPluginSerialNo(AppState.getInstance().getPluginInfo().getPluginSerialNo());
			}
			ResponseHandler callback = new ResponseHandler(mContext, rootView);
			callback.setTitle("修改密码，请稍候…");
			callback.setErrorPrefix("修改密码失败");
			callback.setMessage("修改密码成功");
			TransactionController controller = new TransactionController(mContext);
			controller.setResponseHandler(callback);
			controller.setRequestData(request);
			controller.setOrderResponse(new BaseResponse());
			controller.startTransaction();
			oldPassword.setText("");
			newPassword.setText("");
			confirmPassword.setText("");
		}
	}
}
