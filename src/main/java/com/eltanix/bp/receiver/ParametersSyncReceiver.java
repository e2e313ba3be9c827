/*
 * Shares this app's push parameters with other processes that hold the C2D_MESSAGE permission, and
 * applies the parameters it receives from them. broadcastParameters packs several values into one
 * broadcast tagged with the sender's uid: the registered and subscribed app maps, the message
 * status map read after expired entries are deleted, and the server, device and heartbeat
 * settings. onReceive drops broadcasts that carry its own uid. It overwrites the app maps and
 * saves message status whenever they are present. It writes each scalar setting only when the
 * value is non-empty or non-zero and differs from the stored one.
 */
package com.eltanix.bp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.network.MessageStatusStore;
import com.eltanix.bp.network.PreferenceUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 内部参数同步广播
 */
public class ParametersSyncReceiver extends BroadcastReceiver {
    /**
     * Treats null and "" as empty; any other string, including whitespace, counts as a value.
     */
    private static boolean isNonEmpty(String s) {
        return (s != null && !"".equalsIgnoreCase(s));
    }
    public static void broadcastParameters() {
        Context appContext = BaiheApplication.instance;
        Intent broadcastIntent = new Intent("com.eltanix.sync.parameters");
        Bundle bundleExtras = new Bundle();
        // Receivers compare this uid with their own, so a process can skip the broadcast it sent
        // itself, since it holds the same permission.
        bundleExtras.putInt("whoamI", Process.myUid());
        // 注册信息
        bundleExtras.putSerializable("registered_apps", (Serializable) PreferenceUtil.getRegisteredApps());
        bundleExtras.putSerializable("subscribed_apps", (Serializable) PreferenceUtil.getSubscribedApps());
        // 消息状态
        MessageStatusStore manager = MessageStatusStore.getInstance();
        manager.open();
        // Expired entries are removed before loading, so they are never sent.
        manager.deleteExpired();
        manager.loadMessageStatus();
        bundleExtras.putSerializable("message_status", manager.loadMessageStatus());
        manager.close();
        // 内部参数
        bundleExtras.putString("server_ip", PreferenceUtil.getServerIp());
        bundleExtras.putString("device_id", PreferenceUtil.getDeviceId());
        bundleExtras.putString("device_key", PreferenceUtil.getDeviceKey());
        bundleExtras.putString("last_version",PreferenceUtil.getLastVersion());
        bundleExtras.putInt("heart_beat_interval", PreferenceUtil.getHeartBeatInterval());
        broadcastIntent.putExtras(bundleExtras);
        // Only receivers holding this permission get the extras, which include the device key.
        appContext.sendBroadcast(broadcastIntent, "com.eltanix.bp.permission.C2D_MESSAGE");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundleExtras = intent.getExtras();
        // 自己发出的广播忽略
        if (bundleExtras.getInt("whoamI") == Process.myUid()) {
            return;
        }
        // 内部参数
        String serverIp = bundleExtras.getString("server_ip");
        String deviceId = bundleExtras.getString("device_id");
        String deviceKey = bundleExtras.getString("device_key");
        String version = bundleExtras.getString("last_version");
        // getInt returns 0 for a missing key, which is why 0 is treated as "not sent" below.
        int interval = bundleExtras.getInt("heart_beat_interval");
        // 注册信息
        Serializable ser = bundleExtras.getSerializable("registered_apps");
        if (ser != null) {
            // The cast expects a HashMap; any other Serializable type throws ClassCastException.
            PreferenceUtil.setRegisteredApps((HashMap<String, String>) ser);
        }
        ser = bundleExtras.getSerializable("subscribed_apps");
        if (ser != null) {
            PreferenceUtil.setSubscribedApps((HashMap<String, String>) ser);
        }
        // 消息状态
        ser = bundleExtras.getSerializable("message_status");
        if (ser != null) {
            MessageStatusStore manager = MessageStatusStore.getInstance();
            manager.open();
            manager.saveMessageStatus((HashMap<String, String>) ser);
            manager.close();
        }
        // 内部参数
        if (isNonEmpty(serverIp) && !serverIp.equals(PreferenceUtil.getServerIp())) {
            PreferenceUtil.setServerIp(serverIp);
        }
        if (isNonEmpty(deviceId) && !deviceId.equals(PreferenceUtil.getDeviceId())) {
            PreferenceUtil.setDeviceId(deviceId);
        }
        // The comparison ignores case, so a key that differs only in letter case is not written.
        if (isNonEmpty(deviceKey) && !deviceKey.equalsIgnoreCase(PreferenceUtil.getDeviceKey())) {
            PreferenceUtil.setDeviceKey(deviceKey);
        }
        if (interval != 0 && PreferenceUtil.getHeartBeatInterval() != interval) {
            PreferenceUtil.setHeartBeatInterval(interval);
        }
        if(isNonEmpty(version) && !version.equalsIgnoreCase(PreferenceUtil.getLastVersion())){
        	// Written straight to the "global" preferences with commit, which writes
        	// synchronously.
        	BaiheApplication.instance.getSharedPreferences("global", 0).edit().putString("last_version", version).commit();
        }
    }

}
