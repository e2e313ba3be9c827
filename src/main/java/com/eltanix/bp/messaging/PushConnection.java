/*
 * Owns one socket session, a dispatcher and at most one reader thread, and reports failures to its
 * listener. connect() brings the session up and replaces the reader thread, while onWakeup pauses
 * the reader, sends a heartbeat and resumes it, reconnecting on failure.
 */
package com.eltanix.bp.messaging;

import com.eltanix.bp.network.DebugLog;
import com.eltanix.bp.socket.SocketManager;

import java.io.IOException;

/**
 * 连接管理类
 */
public final class PushConnection
{
	/**
	 * 会话管理的实例
	 */
	SocketManager sessionManager;

	/**
	 * 消息发送、接收和分发
	 */
	ImSessionManager dispatcher;

	HeartbeatListener listener;

	/**
	 * 是否是断线重连
	 */
	boolean reconnectPending;

	/**
	 * 心跳线程
	 */
	private HeartbeatThread heartbeatThread;

	private static int instanceCount = 0;

	public PushConnection()
	{
		this.sessionManager = SocketManager.getInstance();
		this.dispatcher = new ImSessionManager();
		this.reconnectPending = false;
	}

	/**
	 * 连接网络
	
	 */
	public synchronized void connect()

	{
		try
		{
			// reconnectPending is cleared only after a successful connect; on failure reset()
			// disconnects and reports onHeartbeatDue.
			this.sessionManager.connect(this.reconnectPending);
			this.reconnectPending = false;
		} catch (Exception e)
		{
			this.reset();
		}

		// Any existing reader is shut down and a fresh one started, so each connect() leaves one
		// thread.
		this.stopHeartbeat();

		if (this.heartbeatThread == null)
		{
			this.heartbeatThread = new HeartbeatThread(this);
			this.heartbeatThread.start();
		}
	}

	public void setListener(HeartbeatListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 断网
	
	 */
	public synchronized void disconnect()

	{
		this.stopHeartbeat();

		this.sessionManager.disconnect();
	}

	/**
	 * 请求一次新的心跳
	 */
	public synchronized void requestHeartbeat()
	{
		if (this.heartbeatThread != null)
			this.heartbeatThread.requestHeartbeat();
	}

	/**
	 * 取消心跳
	 */
	public synchronized void cancelHeartbeat()
	{
		if (this.heartbeatThread != null)
		{
			this.heartbeatThread.cancelRequest();
		}
	}

	/**
	 * 停止心跳线程
	 */
	private void stopHeartbeat()
	{
		if (this.heartbeatThread != null)
		{
			this.heartbeatThread.shutdown();
			this.heartbeatThread = null;
		}
	}

	final void reset()
	{
		// setListener must have been called first, since the listener is used unchecked.
		this.sessionManager.disconnect();
		this.requestHeartbeat();
		this.listener.onHeartbeatDue();
	}

	/**
	 * 手机唤醒事件
	 * 
	 */
	public synchronized void onWakeup()
	{
		DebugLog.log("PushConnection", "on wakeup");
		try
		{
			if (this.sessionManager.isConnected())
			{
				try
				{
					// The reader is paused while the heartbeat is written and resumed afterwards.
					this.requestHeartbeat();
					this.dispatcher.sendHeartbeat();
					this.cancelHeartbeat();
				} catch (IOException e)
				{
					this.reconnectPending = true;
					this.sessionManager.disconnect();
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException ignored)
					{
					}

					// If the reader is idling, reconnecting the session in place and resuming it
					// is enough; otherwise the whole connection, thread included, is rebuilt.
					if (this.heartbeatThread.isSleeping())
					{
						this.sessionManager.connect(this.reconnectPending);
						this.cancelHeartbeat();
					} else
					{
						this.disconnect();
						this.connect();
					}
				}
			} else
			{
				this.sessionManager.connect(this.reconnectPending);
				this.cancelHeartbeat();
			}
		} catch (Exception e)
		{
			this.reset();
		}
	}
}
