/*
 * Turns PushConnection events into HeartbeatScheduler state: resets enter backoff, new server
 * intervals leave it, and both re-arm the wakeup alarm; chat messages are broadcast on.
 */
package com.eltanix.bp.messaging;

import com.eltanix.bp.network.NetworkUtil;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.bp.service.RegistrationService;
import com.eltanix.bp.socket.SocketManager;
import com.eltanix.util.CommonUtils;

/**
 * 调度程序的回调
 * 
 */
final class SchedulerCallback implements HeartbeatListener
{
	final HeartbeatScheduler scheduler;

	SchedulerCallback(HeartbeatScheduler scheduler)
	{
		super();
		this.scheduler = scheduler;
	}

	/**
	 * 网络需要重置
	 */
	@Override
	public final void onHeartbeatDue()
	{
		// Backoff starts only while the network is up; the alarm is re-armed either way, using
		// whatever mode is current.
		if (NetworkUtil.isNetworkConnected() == true)
		{
			this.scheduler.lock.lock();
			try
			{
				this.scheduler.inBackoff = true;
			} finally
			{
				this.scheduler.lock.unlock();
			}
		}
		this.scheduler.scheduleNextHeartbeat();
	}

	/**
	 * 心跳时间改变
	 */
	@Override
	public final void onHeartbeatIntervalChanged(int seconds)
	{
		String strRegIdState = "服务器给的下一次心跳时间====" + seconds;
		CommonUtils.placeholderA();
		// SharedPreferences set 发送的心跳时间
		this.scheduler.lock.lock();
		try
		{
			// The interval is persisted only when it differs from the current one.
			if (this.scheduler.intervalSeconds != seconds)
			{
				PreferenceUtil.setHeartBeatInterval(seconds);
				SocketManager.sessionId = seconds;
				scheduler.intervalSeconds = seconds;
			}
		} finally
		{
			this.scheduler.lock.unlock();
		}
		// Change the state.
		this.scheduler.lock.lock();
		try
		{
			// Any interval response ends backoff, so the next delay is the server interval again.
			this.scheduler.inBackoff = false;
			this.scheduler.backoffCount = 0;
		} finally
		{
			this.scheduler.lock.unlock();
		}
		String strIntervalRecv = "recv onNewHeartbeatInterval:" + seconds;
		this.scheduler.scheduleNextHeartbeat();
	}

	/**
	 * 消息回调
	 */
	@Override
	public final void onMessage(String topic, String[] message)
	{
		// 消息回调
		RegistrationService.broadcastMessage(topic, message, "imMsgFromServer");
	}
}
