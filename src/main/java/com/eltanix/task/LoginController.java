/*
 * Starts full or quick logins as background tasks and turns a logged-in user's status into a
 * handler message. LoginTask and QuickLoginTask read the service, context and handler from the
 * static fields here while they run and when they finish, so create must have been called before
 * either login method.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.api.HttpWorkFactory;

/**
 * Shared login entry point; each create call replaces the static context, service and
 * handler.
 */
public final class LoginController {
    private static LoginController instance;
    static HttpWorkFactory loginService;
    static Context context;
    static Handler handler;

    private LoginController() {
    }

    public static LoginController create(Context ctx, HttpWorkFactory service, Handler hand) {
        LoginController loginController;
        context = ctx;
        loginService = service;
        handler = hand;
        if (instance == null) {
            loginController = new LoginController();
        } else {
            loginController = instance;
        }
        instance = loginController;
        return instance;
    }

    // Sends the handler message that matches the user's status after login
    static void dispatchUserStatus(int status) {
        // Example: status 1 sends 32; any value other than 0, 1 or 2 sends nothing.
        switch (status) {
            case 0:
                handler.sendEmptyMessage(16);
                break;
            case 1:
                handler.sendEmptyMessage(32);
                break;
            case 2:
                handler.sendEmptyMessage(48);
                break;
            default:
                break;
        }
    }

    public final void loginQuick(String uid, String existence, String gender, String city, String marriage) {
        // Only five values are passed; QuickLoginTask fills the remaining four userLogin arguments
        // with null. context must be an Activity.
        new QuickLoginTask(this, (Activity) context, "正在登录中...").execute(new String[]{uid, existence, gender, city, marriage});
    }

    public final void login(String phone, String password, String uid, String existence, String gender, String city, String marriage, String nickname, String beans) {
        // The array order must match userLogin's parameter order, since LoginTask passes the
        // elements by index.
        new LoginTask(this, (Activity) context).execute(new String[]{phone, password, uid, existence, gender, city, marriage, nickname, beans});
    }
}
