/*
 * Binds or unbinds an app's client id through ImSessionManager, one intent at a time on the
 * IntentService worker thread. unsubscribe is the static entry point RegistrationService uses; it
 * builds an explicit UNSUBSCRIBE intent for this class and starts it.
 */
package com.eltanix.bp.service;

import android.app.IntentService;
import android.content.Intent;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.messaging.ImSessionManager;

/**
 * 绑定服务
 */
public class SubscriptionService extends IntentService {
    private final String logTag = "SubscriptionService";
    private ImSessionManager subscriptionManager;

    public SubscriptionService() {
        super(null);
        // One manager per service instance serves both bind and unbind.
        subscriptionManager = new ImSessionManager();
    }

    public static void unsubscribe(String appId, String subscriptionId) {
        Intent intent = new Intent();
        intent.setClass(BaiheApplication.instance, SubscriptionService.class);
        intent.setAction("com.eltanix.intent.UNSUBSCRIBE");
        intent.putExtra("appId", appId);
        intent.putExtra("clientId", subscriptionId);
        BaiheApplication.instance.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String appId = intent.getStringExtra("appId");
        String clientId = intent.getStringExtra("clientId");
        if ("com.eltanix.intent.SUBSCRIBE".equals(intent.getAction())) { // 绑定
            subscriptionManager.sendServiceBind(appId, clientId);
        } else if ("com.eltanix.intent.UNSUBSCRIBE".equals(intent.getAction())) { // 解除绑定
            subscriptionManager.sendServiceUnbind(appId, clientId);
        }
    }

}
