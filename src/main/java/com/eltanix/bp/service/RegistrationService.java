/*
 * Holds the device id, device key and the maps of registered and subscribed apps as process-wide
 * statics loaded from PreferenceUtil, and persists them back when they change. registrationActive
 * is true when either map was non-empty at class load. REGISTER sets it, and removeApp clears it
 * once both maps are empty; PushService and SystemEventReceiver check it before starting anything.
 * REGISTER intents store the app and start the push service, while UNREGISTER intents are handed
 * to SubscriptionService. The static helpers broadcast registration, bind and message results to
 * receivers holding the C2D_MESSAGE permission.
 */
package com.eltanix.bp.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.Map;

/**
 * 注册、取消注册、绑定、解绑服务
 */
public class RegistrationService extends IntentService {
	public static String deviceId = PreferenceUtil.getDeviceId();
    public static String deviceKey = PreferenceUtil.getDeviceKey();
    public static Map<String, String> registeredApps = PreferenceUtil.getRegisteredApps();
    public static Map<String, String> subscribedApps = PreferenceUtil.getSubscribedApps();
    /**
     * Defaults to false, so if both maps are empty at load, nothing starts until a REGISTER
     * arrives.
     */
    public static boolean registrationActive;

    static {
        if (subscribedApps.size() > 0 || registeredApps.size() > 0) {
            registrationActive = true;
        }
    }

    public RegistrationService() {
        super(null);
    }
    
    public static void broadcastRegistrationResult(String deviceId) {
        String errorMessage = null;
        // errorMessage stays null here, so the "error" extra is never added to this broadcast.
        boolean unregistered = false;
        StringBuffer buffer = new StringBuffer("====注册或取消注册返回的参数：====target,deviceId,isUnregister,errCode===");
        buffer.append("com.eltanix").append(",")
                    .append(deviceId).append(",")
                    .append(unregistered).append(",")
                    .append(errorMessage);
        CommonUtils.placeholderA();

        try {
            Intent broadcastIntent = new Intent("com.eltanix.HUDEE_REGISTRATION");
            broadcastIntent.addCategory("com.eltanix");
            broadcastIntent.putExtra("deviceId", deviceId);
            if (!StringUtils.isEmpty(errorMessage)) {
                broadcastIntent.putExtra("error", errorMessage);
            }
            BaiheApplication.instance.sendBroadcast(broadcastIntent, "com.eltanix.bp.permission.C2D_MESSAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定结果广播
     */
    public static void broadcastBindResult(String appId, String subscriptionId, boolean unregister, String resultJson) {
        // 返回绑定结果
        StringBuffer buffer = new StringBuffer("====绑定返回的参数：====target,clientId,errCode===");
        buffer.append(appId).append(",")
                .append(subscriptionId).append(",")
                .append(resultJson);
        CommonUtils.placeholderA();

        try {
            // The action and category derive from appId: for appId "a.b", the action is
            // "a.b.BAIHE_BIND" and the category is "a.b".
            Intent broadcastIntent = new Intent(appId + ".BAIHE_BIND");
            broadcastIntent.addCategory(appId);
            broadcastIntent.putExtra("clientId", subscriptionId);
            if (!StringUtils.isEmpty(resultJson)) {
                broadcastIntent.putExtra("error", resultJson);
            }
            if(unregister){
                // Receivers see unbind=1 only for unregister results; otherwise the extra is
                // absent.
                broadcastIntent.putExtra("unbind", 1);
            }
            BaiheApplication.instance.sendBroadcast(broadcastIntent, "com.eltanix.bp.permission.C2D_MESSAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息广播
     */
    public static void broadcastMessage(String appId, String[] content, String subscriptionId) {
        try {
            Intent broadcastIntent = new Intent("com.eltanix.HUDEE_MESSAGE");
            broadcastIntent.addCategory("com.eltanix");
            broadcastIntent.putExtra("appId", appId);
            broadcastIntent.putExtra("msg", content);
            broadcastIntent.putExtra("tag", subscriptionId);
            // Ordered delivery hands the broadcast to one receiver at a time in priority order,
            // and any receiver may abort it.
            BaiheApplication.instance.sendOrderedBroadcast(broadcastIntent, "com.eltanix.bp.permission.C2D_MESSAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 移除已注册应用
     */
    public static void removeApp(String appId) {
        // Each map is persisted only when it held appId, so removing an unknown id writes nothing.
        String target = subscribedApps.remove(appId);
        if (target != null) {
            PreferenceUtil.setSubscribedApps(subscribedApps);
        }
        target = registeredApps.remove(appId);
        if (target != null) {
            PreferenceUtil.setRegisteredApps(registeredApps);
        }
        if (subscribedApps.size() == 0 && registeredApps.size() == 0) {
            // This method never sets the flag back to true; only a new registration does.
            registrationActive = false;
        }
    }
    
    /**
     * 设置设备key
     */
    public static void setDeviceKey(String key) {
        // Persists only a non-null key that differs from the current one, but the field takes the
        // new value even when it is null.
        if (key != null && !key.equals(deviceKey)) {
            PreferenceUtil.setDeviceKey(key);
        }
        deviceKey = key;
    }
    
    /**
     * 设置设备id
     */
    public static void setDeviceId(String id) {
        if (id != null && !id.equals(deviceId)) {
            PreferenceUtil.setDeviceId(id);
        }
        deviceId = id;
    }

    /**
     * 处理注册和取消注册请求
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String appId = intent.getStringExtra("appId");
        String subscriptionId = intent.getStringExtra("clientId");
        PendingIntent pi = intent.getParcelableExtra("app");
        if("com.eltanix.intent.REGISTER".equals(intent.getAction())) { // 注册
            // Example: clientId "abc" stores "abc:com.eltanix", while a null or empty clientId
            // stores "null:com.eltanix". An existing entry for the same appId is replaced.
            if (subscriptionId == null || "".equals(subscriptionId)) {
                subscriptionId = "null";
            }
            StringBuffer buffer = new StringBuffer(subscriptionId);
            registeredApps.put(appId, buffer.append(":").append("com.eltanix").toString());
            registrationActive = true;
            PreferenceUtil.setRegisteredApps(registeredApps);
            // The start still passes through canStartService, whose registration condition was
            // just set to true.
            PushService.startPushService("start PushService");
        } else if("com.eltanix.intent.UNREGISTER".equals(intent.getAction())) { // 取消注册
            String target = pi.getTargetPackage();
            // registeredApps is left unchanged here; unsubscribing goes through
            // SubscriptionService.
            SubscriptionService.unsubscribe(appId, subscriptionId);
        }
    }
}
