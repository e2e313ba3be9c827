/*
 * Runs a nine-field login on a background thread and, on the main thread, either stores the
 * LoginResult and dispatches the user status, forwards a server message string, or signals
 * failure.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.LoginResult;

final class LoginTask extends DialogAsyncTask<String, Void, Object> {
    Object object;
    final LoginController owner;

    public LoginTask(LoginController controller, Activity context) {
        super(context, null, true, "登录中,请稍后...", true);
        this.owner = controller;
    }

    /**
     * A NetWorkException returns null without logging, while any other exception is printed first;
     * both lead to the 10066329 failure message.
     */
    private Object doLogin(String[] request) {
        try {
            this.object = LoginController.loginService.userLogin(request[0], request[1], request[2], request[3], request[4], request[5], request[6], request[7], request[8]);
            return this.object;
        } catch (NetWorkException e) {
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    protected final Object doInBackground(String... params) {
        return doLogin(params);
    }

    protected final void onPostExecute(Object object) {
        if (object != null) {
            if (object instanceof LoginResult) {
                LoginResult result = (LoginResult) object;
                // The result is stored app-wide before the status message is sent.
                BaiheApplication.setLoginResult(result);
                int userstatus = result.getUserstatus();
                LoginController.dispatchUserStatus(userstatus);
            } else if (object instanceof String) {
                Message msg = new Message();
                msg.what = 102;
                msg.obj = (String) object;
                LoginController.handler.sendMessageDelayed(msg, 200L);
            }
        } else {
            LoginController.handler.sendEmptyMessage(10066329);
        }
        super.onPostExecute(object);
    }
}
