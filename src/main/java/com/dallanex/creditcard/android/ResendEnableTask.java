/*
 * Runs once on a Timer thread 60 seconds after a successful code send and re-enables sending on
 * the page.
 */
package com.dallanex.creditcard.android;

import java.util.TimerTask;

/**
 * 再次发送短信验证码定时器
 */
final class ResendEnableTask extends TimerTask {
    ResendEnableTask(final PhoneVerifyPage pageowner) {
        super();
        this.owner = pageowner;
    }

    public final void run() {
        if(!owner.sendAllowed) owner.sendAllowed = true;
    }
    final PhoneVerifyPage owner;
}
