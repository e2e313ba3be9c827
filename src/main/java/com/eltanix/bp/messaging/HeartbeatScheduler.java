/*
 * Keeps a push connection alive by arming a one-shot wakeup alarm and choosing each delay from
 * either the server-given interval or a growing backoff. start, restart, stop, requestRefresh and
 * reconnectNow change the shared flags under one lock, which SchedulerCallback and WakeupReceiver
 * also take from other threads. The PushConnection is created on first connect with a
 * SchedulerCallback listener, whose events update the interval or backoff and re-arm the alarm.
 */
package com.eltanix.bp.messaging;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.util.CommonUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 心跳调度器
 */
public final class HeartbeatScheduler
{
	/**
	 * Intent used by the Alarm Manager to signal us to wakeup
	 */
	private static final String ACTION_WAKEUP = "com.eltanix.intent.WAKEUP_EVENT";

	/**
	 * Single {@link AlarmManager} for our application
	 */
	private static AlarmManager alarmManager;

	/**
	 * The wakeup intent cache being used
	 */
	private static PendingIntent wakeupIntent;

	WakeupReceiver wakeupReceiver;

	protected PushConnection connection;

	/**
	 * Seconds between heartbeats outside backoff, seeded from stored preferences and replaced by
	 * SchedulerCallback when the server sends a new value.
	 */
	int intervalSeconds = PreferenceUtil.getHeartBeatInterval();

	/**
	 * Set by SchedulerCallback when a reset is reported while the network is up; cleared together
	 * with backoffCount when a heartbeat interval arrives.
	 */
	boolean inBackoff;

	int backoffCount;

	boolean started;

	/**
	 * While true, WakeupReceiver skips onWakeup, and the next start() on a started scheduler
	 * resumes the connection.
	 */
	boolean refreshPending;

	/**
	 * Reentrant, so start() and restart() can reach nextIntervalMillis through registerWakeup
	 * while already holding it.
	 */
	Lock lock;

	/**
	 * 心跳线程每次休眠的时间（单位：s）
	 */
	static final int IDLE_TIME = 10 * 60;

	public HeartbeatScheduler()
	{
		this.wakeupReceiver = new WakeupReceiver(this);

		this.inBackoff = false;
		this.backoffCount = 0;
		this.started = false;
		this.refreshPending = false;
		this.lock = new ReentrantLock();
	}

	/**
	 * Failures while connecting are swallowed so the caller's flag changes still take effect.
	 */
	private void connect()
	{
		if (this.connection == null)
		{
			this.connection = new PushConnection();
			this.connection.setListener(new SchedulerCallback(this));
		}
		try
		{
			this.connection.connect();
		} catch (Throwable t)
		{
		}
	}

	private void disconnectConnection()
	{
		if (this.connection != null)
		{
			try
			{
				this.connection.disconnect();
			} catch (Throwable t)
			{
			}
		}
	}

	/**
	 * An existing connection is made to resume receiving by cancelling any heartbeat request on
	 * its thread.
	 */
	private void resumeConnection()
	{
		if (this.connection == null)
		{
			this.connect();
		} else
		{
			try
			{
				this.connection.cancelHeartbeat();
			} catch (Throwable t)
			{
			}
		}
	}

	private void registerWakeup()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_WAKEUP);
		BaiheApplication.instance.registerReceiver(wakeupReceiver, filter);

		this.scheduleNextHeartbeat();
	}

	/**
	 * Schedule next heartbeat
	 */
	final void scheduleNextHeartbeat()
	{
		// Only a started scheduler arms the alarm, so callbacks arriving after stop() do nothing
		// here.
		if (this.started == true)
		{
			int interval = this.nextIntervalMillis();
			// ELAPSED_REALTIME_WAKEUP counts from boot time, e.g. now 1,000,000 ms plus a 60,000
			// ms interval fires at 1,060,000.
			long triggerTime = SystemClock.elapsedRealtime() + interval;
			String strRegIdState = "下一次心跳时间，这么多时间之后再执行任务：" + "间隔时间：interval=" + interval + "," + "这个时间后执行：triggerTime=" + triggerTime;
			CommonUtils.placeholderA();

			// Setting the same PendingIntent replaces any earlier alarm; the alarm fires once, and
			// the next one is armed only when a callback calls this method again.
			AlarmManager alarmManager = getAlarmManager();
			// 设置下次发送心跳的时间
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, getWakeupIntent());
			CommonUtils.placeholderA();
		}
	}

	private static AlarmManager getAlarmManager()
	{
		if (alarmManager == null)
		{
			alarmManager = (AlarmManager) BaiheApplication.instance.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}

	/**
	 * Cached statically so stop() cancels the very intent that set() armed.
	 */
	private static PendingIntent getWakeupIntent()
	{
		if (wakeupIntent == null)
		{
			Intent intent = new Intent(ACTION_WAKEUP);
			wakeupIntent = PendingIntent.getBroadcast(BaiheApplication.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return wakeupIntent;
	}

	/**
	 * 获取下一次发送心跳的间隔时间
	 */
	private int nextIntervalMillis()
	{
		this.lock.lock();
		try
		{
			// Each backoff call raises backoffCount by one up to 25, at 13 s per step: first
			// 13,000 ms, then 26,000 ms, capped at 25 × 13,000 = 325,000 ms.
			if (this.inBackoff)
			{
				// When in backoff mode we wait several seconds with an
				// upper bound
				if (this.backoffCount >= 25)
				{
					this.backoffCount = 25;
				} else
				{
					this.backoffCount++;
				}
				return 13000 * this.backoffCount;
			} else
			{// 间隔多少时间后给进入消息总线发心跳
				return this.intervalSeconds * 1000;
			}
		} finally
		{
			this.lock.unlock();
		}
	}

	/**
	 * Kicks off the heartbeat cycle and connects to the message server.
	 * <p>
	 * {@link #stop()} will cancel any currently scheduled heartbeat.
	 */
	public final void start()
	{
		this.lock.lock();
		try
		{
			// A second start() leaves the connection alone unless requestRefresh ran in between.
			if (this.started)
			{
				if (this.refreshPending)
					this.resumeConnection();
			} else
			{
				this.connect();
				this.started = true;
			}
		} finally
		{
			// Runs even if connecting throws, so every call clears the refresh flag, registers the
			// receiver and re-arms the alarm.
			try
			{
				this.refreshPending = false;
				this.registerWakeup();
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	/**
	 * Remove heartbeat alarms and disconnect network
	 */
	public final void stop()
	{
		this.lock.lock();
		try
		{
			try
			{
				// Unregistering a receiver that is not registered throws, so stop() still works if
				// start() never ran.
				BaiheApplication.instance.unregisterReceiver(this.wakeupReceiver);
			} catch (Exception t)
			{
			}

			try
			{
				getAlarmManager().cancel(getWakeupIntent());
			} catch (Exception e)
			{
			}

			// The connection object is kept, so a later start() reconnects the same one.
			if (this.started == true)
				this.disconnectConnection();
			this.started = false;
			this.refreshPending = false;
		} finally
		{
			this.lock.unlock();
		}
	}

	/**
	 * Force a connection restart and schedule heartbeats.
	 */
	public final void restart()
	{
		this.lock.lock();
		try
		{
			this.disconnectConnection();
			this.connect();
			this.started = true;
			this.refreshPending = false;
			this.registerWakeup();
		} finally
		{
			this.lock.unlock();
		}
	}

	/**
	 * 请求刷新
	 */
	public final void requestRefresh()
	{
		this.lock.lock();
		try
		{
			// Pauses the connection's reader thread; refreshPending then blocks wakeup handling
			// until start() or reconnectNow clears it.
			if (this.connection != null)
			{
				try
				{
					this.connection.requestHeartbeat();
				} catch (Throwable t)
				{
				}
			}
			this.refreshPending = true;
		} finally
		{
			this.lock.unlock();
		}
	}

	/**
	 * 重连
	 */
	public final void reconnectNow()
	{
		this.lock.lock();
		try
		{
			// Unlike start(), registers no receiver and arms no alarm.
			this.resumeConnection();
			this.started = true;
			this.refreshPending = false;
		} finally
		{
			this.lock.unlock();
		}
	}
}
