/*
 * Runs the long-lived push connection, driven by intents that the static helpers send to this
 * service. Start, restart and resume pass through canStartService, which needs an active
 * registration and a local server socket bound under a fixed name; only a process that binds that
 * name sends them. Stop is sent unconditionally. dispatchIntent performs each action on
 * TaskExecutor's scheduler thread against the single static HeartbeatScheduler. Each service
 * instance also polls user status every 181 seconds on its own two-thread pool, which onDestroy
 * shuts down.
 */
package com.eltanix.bp.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.os.IBinder;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.messaging.HeartbeatScheduler;
import com.eltanix.bp.network.DebugLog;
import com.eltanix.bp.network.NetworkUtil;
import com.eltanix.bp.network.TaskExecutor;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 推送长连接保持服务
 * 通过接收外部请求和内部消息做相应的长连接开启、关闭、重启操作
 * 客户端常驻服务
 */
public class PushService extends Service {
	private static final String tag = "PushService";
	static HeartbeatScheduler pushConnection = new HeartbeatScheduler();
	/**
	 * Once bound, the socket is kept in this static field and not closed here; a process whose
	 * bind fails keeps null.
	 */
	private static LocalServerSocket singleInstanceSocket = null;
	
	
	
	// 每181秒拉取一次
	HttpWorkFactory dataSync = HttpWorkFactory.getInstance();
	Runnable pollTask = new Runnable() {
        @Override
        public void run() {
        	BaiheApplication.getCurrentUser();
            try {
				// Reports whether a current user exists. Failures are only printed, because a
				// thrown exception would cancel all further runs of scheduleAtFixedRate.
				dataSync.upDateUserstatus(BaiheApplication.getCurrentUser() != null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    /**
     * The first poll runs 181 seconds after the instance is constructed, then every 181 seconds.
     */
    private final ScheduledFuture scheduledPoll = scheduler.scheduleAtFixedRate
            (pollTask, 181, 181, TimeUnit.SECONDS);
    
    
	/**
	 * 重启服务(静态)
	 *
	 * @param cause 原因
	 */
	public static void restartService(String cause) {
		Intent intent = new Intent();
		intent.setAction("com.eltanix.intent.RESTART_PUSH_SERVICE");
		intent.putExtra("com.eltanix.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(BaiheApplication.instance, PushService.class);
                if (canStartService()) {
			BaiheApplication.instance.startService(intent);
		}
	}

	/**
	 * 停止服务(静态)
	 */
	public static void stopService(String cause, boolean isRestartService) {
		DebugLog.info(tag, "intent Stop Service !"+cause);
		Intent intent = new Intent();
		intent.setAction("com.eltanix.intent.STOP_PUSH_SERVICE");
		intent.putExtra("com.eltanix.data.PUSH_SERVICE_CAUSE", cause);
		// Read by dispatchIntent: with true and a connected network, the service stops itself and
		// registers again.
		intent.putExtra("is_restart_server", isRestartService);
		intent.setClass(BaiheApplication.instance, PushService.class);
		BaiheApplication.instance.startService(intent);
	}
	
	/**
	 * 启动服务(静态)
	 */
	public static void startPushService(String cause) {
		Intent intent = new Intent();
		intent.setAction("com.eltanix.intent.START_PUSH_SERVICE");
		intent.putExtra("com.eltanix.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(BaiheApplication.instance, PushService.class);
                if (canStartService()) {
			BaiheApplication.instance.startService(intent);
		}
	}

        private static boolean canStartService() {
                if (singleInstanceSocket == null) {
                        try {
                                // The name lives in Android's abstract socket namespace, which all
                                // processes on the device share; the bind fails while any process
                                // holds it.
                                singleInstanceSocket = new LocalServerSocket("com.eltanix.single.local.server");
                        } catch (IOException ignore) {

                        }
		}
		return RegistrationService.registrationActive && singleInstanceSocket != null;
	}
	
	/**
	 * 恢复服务(静态)
	 */
	public static void resumeService(String cause) {
		Intent intent = new Intent();
		intent.setAction("com.eltanix.intent.RESUME_PUSH_SERVICE");
		intent.putExtra("com.eltanix.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(BaiheApplication.instance, PushService.class);
		if (canStartService()) {
			BaiheApplication.instance.startService(intent);
		}
	}

    private void dispatchIntent(final Service self, final Intent intent) {
        // 在scheduler线程中处理
        TaskExecutor.executeOnScheduler(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null intent is what START_STICKY delivers when the system recreates the
                    // service, so it is handled as a start. With no network, nothing happens.
                    if(intent == null || "com.eltanix.intent.START_PUSH_SERVICE".equals(intent.getAction())) { // 建立长连接请求
                        if (NetworkUtil.isNetworkConnected()){
                        	pushConnection.start();
                        }
                    } else if(intent != null && "com.eltanix.intent.RESTART_PUSH_SERVICE".equals(intent.getAction())) { // 重启长连接
                        pushConnection.restart();
                    } else if(intent != null && "com.eltanix.intent.PAUSE_PUSH_SERVICE".equals(intent.getAction())) { // 暂停
                        // PAUSE maps to requestRefresh on the connection, and RESUME maps to
                        // reconnectNow.
                        pushConnection.requestRefresh();
                    } else if(intent != null && "com.eltanix.intent.RESUME_PUSH_SERVICE".equals(intent.getAction())) { // 恢复
                        pushConnection.reconnectNow();
                    } else if(intent != null && "com.eltanix.intent.STOP_PUSH_SERVICE".equals(intent.getAction())) { // 停止长连接请求
                        pushConnection.stop();
                        if(NetworkUtil.isNetworkConnected() && intent.getBooleanExtra("is_restart_server", false)){
                            self.stopSelf();
                            
                            // Registers again by sending REGISTER with appId "appid" and a
                            // PendingIntent for an empty broadcast. RegistrationService stores the
                            // app and then starts the push service again.
                            Intent registerIntent = new Intent("com.eltanix.intent.REGISTER");
                            // A service intent must name its class (Android 5 and later refuse others).
                            registerIntent.setClass(self, RegistrationService.class);
                            registerIntent.putExtra("app", PendingIntent.getBroadcast(BaiheApplication.instance, 0, new Intent(), 0));
                            registerIntent.putExtra("appId", "appid");
                            startService(registerIntent);

                        }
                    }
                } catch (Throwable t) {}
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runnable exit = new Runnable() {
            @Override
            public void run() {
                pushConnection.stop();
                
            }
        };
        // Stops future polls; the connection itself is stopped by a task on the scheduler thread.
        scheduler.shutdown();
        TaskExecutor.executeOnScheduler(exit);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        dispatchIntent(this, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchIntent(this, intent);
        return START_STICKY;
    }
}
