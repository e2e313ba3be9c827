/*
 * Handles the reply to a user name check for RegisterForm, showing a short toast for a valid
 * answer and passing errors on to ResponseHandler.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CheckUserResponse;

final class UserNameCheckCallback extends ResponseHandler {
    private RegisterForm form;

    public UserNameCheckCallback(RegisterForm registerForm, Context context, View currentView) {
        super(context, currentView);
        this.form = registerForm;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        CheckUserResponse response = (CheckUserResponse) baseResponse;
        // A missing flag shows nothing, and a non-numeric flag makes parseInt throw
        // NumberFormatException. Only the value 1 shows the fixed toast; every other number shows
        // the handler's message.
        if (response.getIsExist() != null) {
            if (1 == Integer.parseInt(response.getIsExist())) {
                Toast.makeText(this.form.mContext, "用户名已经存在", 0).show();
            } else {
                Toast.makeText(this.form.mContext, getMessage(), 0).show();
            }
        }
    }

    @Override
    public final void handleError(String message) {
        // One specific error text is replaced by a fixed message before it reaches the base
        // handler, and message must not be null for this check.
        if (message.equals("找不到响应码")) {
            super.handleError("用户名不合法");
        } else {
            super.handleError(message);
        }
    }
}
