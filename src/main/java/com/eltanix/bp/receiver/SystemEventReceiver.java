/*
 * Reacts to connectivity, boot and package broadcasts by restarting, resuming or stopping the push
 * service. The online flag in AppConfig is set synchronously. Everything else is skipped when
 * RegistrationService reports no registered or subscribed app, and otherwise runs on a worker
 * thread. Each event stamps lastEventNanos under eventLock. Every delayed start checks that stamp
 * before acting, so after a burst of events only the last event's delayed task acts. A disconnect
 * is handled at once, with no delay.
 */
package com.eltanix.bp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltanix.BaiheApplication;
import com.eltanix.AppConfig;
import com.eltanix.ScreenUtil;
import com.eltanix.bp.network.DebugLog;
import com.eltanix.bp.network.TaskExecutor;
import com.eltanix.bp.service.PushService;
import com.eltanix.bp.service.RegistrationService;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 系统事件监听器
 */
public class SystemEventReceiver extends BroadcastReceiver {
	private static final String tag = "SystemEventReceiver";
    /**
     * Fair lock guarding lastEventNanos, which worker tasks and delayed tasks read and write from
     * different threads.
     */
    static final Lock eventLock = new ReentrantLock(true);
    /**
     * Stamp of the most recent event; it is reset to 0 once a delayed task has acted on it.
     */
    static long lastEventNanos = 0;

    // 收到系统广播后触发该方法
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            CommonUtils.placeholderA();
            // Runs for every delivery of this action before the registration check, so the flag
            // stays current even when nothing is registered.
            boolean hasNetwork = CommonUtils.refreshNetworkStatus(context);
            if(hasNetwork){
            	AppConfig.isOnline = true;
            }else{
            	AppConfig.isOnline = false;
            }
        }
        // Static state from RegistrationService, loaded from preferences and changed by register
        // and removeApp.
        if (!RegistrationService.registrationActive) {
            // 没有已注册或已绑定的应用时忽略
            return;
        }

        TaskExecutor.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                // 记录时间线
                long nanoTime;
                eventLock.lock();
                try {
                    // Each event takes a fresh stamp and keeps it in nanoTime for its delayed
                    // tasks to compare against.
                    nanoTime = lastEventNanos = System.nanoTime();
                } finally {
                    eventLock.unlock();
                }
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    CommonUtils.placeholderA();
                    try {
                        // 读取网络变化参数
                        NetworkInfo netinfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                        boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                        String networkInfo = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
                        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                        NetworkInfo otherNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                        DebugLog.info(tag, "new network event, cur net:" + netinfo + ", is failover:" + isFailover
                        + ", is no conn:" +noConnection + ", extra info:" + networkInfo + ", reason:" + reason + ", other net:" + otherNetInfo);
                        // With another network reported, or an MMS network, nothing is scheduled.
                        // This event's stamp still replaces the one from any earlier event, so
                        // that event's pending delayed start is dropped.
                        if (otherNetInfo != null ||
                                (netinfo != null && netinfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS)) {
                            // 存在其他网络或为彩信网络，忽略
                        } else if (netinfo.isConnected()) {
                            // 数据网络连上，建立长连接
                            if (!StringUtils.isEmpty(ScreenUtil.getDatabaseName(AppConfig.getPreferences()))) {
                                TaskExecutor.scheduleDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 用时间戳来判断期间是否有其他事件，如果有新事件就放弃本次操作
                                        boolean active = true;
                                        eventLock.lock();
                                        try {
                                            // Example: a connect at t1 schedules this task, then a
                                            // disconnect at t2 sets the stamp to t2. When t1's
                                            // task runs it finds t2 and returns without
                                            // restarting.
                                            if (lastEventNanos != nanoTime) {
                                                return;
                                            }
                                            active = false;
                                            if (lastEventNanos == nanoTime) {
                                                active = true;
                                                if (active) {
                                                    // Because active is set to true just before the
                                                    // check, this path always calls restartService; the
                                                    // stamp is then cleared.
                                                    PushService.restartService("new data network");
                                                } else {
                                                    PushService.resumeService("new data network");
                                                }
                                                lastEventNanos = 0;
                                            }
                                        } finally {
                                            eventLock.unlock();
                                        }
                                    }
                                });
                            }
                        } else {
                            // 数据网络断开，停止推送服务
                            if (!StringUtils.isEmpty(ScreenUtil.getDatabaseName(AppConfig.getPreferences()))) {
                                // false tells PushService not to register again after stopping.
                                PushService.stopService("data network lost", false);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading extras or acting is logged and the event is
                        // dropped; the stamp taken above stays set.
                        DebugLog.error(tag, "", e);
                    }
                } else if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                    CommonUtils.placeholderA();
                    if (!StringUtils.isEmpty(ScreenUtil.getDatabaseName(AppConfig.getPreferences()))) {
                        // The flag is a constant false, so the boot path always calls
                        // resumeService, never restartService.
                        final boolean isNetworkConnected =  false;
                        TaskExecutor.scheduleDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 用时间戳来判断期间是否有其他事件，如果有新事件就放弃本次操作
                                eventLock.lock();
                                try {
                                    // Same stamp check as the connect path: any later event since
                                    // boot cancels this resume.
                                    if (lastEventNanos != nanoTime) {
                                        return;
                                    }
                                    if (lastEventNanos == nanoTime) {
                                        boolean active = isNetworkConnected;
                                        if (active) {
                                            PushService.restartService("system bootup");
                                        } else {
                                            PushService.resumeService("system bootup");
                                        }
                                        lastEventNanos = 0;
                                    }
                                } finally {
                                    eventLock.unlock();
                                }
                            }
                        });
                    }
                } else if ("android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
                    // Package-replaced, data-cleared and unknown actions only log or call
                    // placeholderA; they never touch the push service.
                    CommonUtils.placeholderA();
                } else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(intent.getAction())) {
                    DebugLog.warn(tag, "data cleared");
                    CommonUtils.placeholderA();
                } else {
                    DebugLog.warn(tag, "unexpected intent:" + intent.getAction());
                    CommonUtils.placeholderA();
                }
            }
        });
    }
}
