/*
 * Reads from the connection's socket session while the thread runs and the network is up, routing
 * each message by type, and idles otherwise. Heartbeat responses report the server's next interval
 * to the listener, chat messages are checked, passed on as a string array and acknowledged, and
 * other types go to the dispatcher. Other threads pause, resume or end it through synchronized
 * setters that also interrupt its sleep.
 */
package com.eltanix.bp.messaging;

import com.eltanix.activity.HomeActivity;
import com.eltanix.bp.message.MessageBean;
import com.eltanix.bp.network.NetworkUtil;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.norrarel.*;

/**
 * A worker Thread that receives heartbeat responses and messages from the server <BR>
 * 用于接收服务端的响应。响应要么是服务端自己的心跳、要么是聊天消息，其他消息交给分发器处理。
 */
final class HeartbeatThread extends Thread
{
	final PushConnection connection;

	/**
	 * 是否正在运行中
	 */
	private boolean running = true;

	/**
	 * 是否要发送心跳
	 */
	private boolean heartbeatRequested = false;

	/**
	 * 是否在休眠
	 */
	private boolean sleeping = false;

	HeartbeatThread(PushConnection connection)
	{
		super();
		this.connection = connection;
	}

	private synchronized boolean isRunning()
	{
		return this.running;
	}

	private synchronized boolean isHeartbeatRequested()
	{
		return this.heartbeatRequested;
	}

	final synchronized boolean isSleeping()
	{
		return this.sleeping;
	}

	/**
	 * 请求一次心跳，并中断线程的休眠
	 */
	public synchronized void requestHeartbeat()
	{
		// Makes run() take its idle branch instead of reading; PushConnection.onWakeup sets it
		// around sending a heartbeat, and the interrupt ends any current sleep so the loop
		// re-checks at once.
		this.heartbeatRequested = true;
		this.sleeping = false;
		interrupt();
	}

	/**
	 * 取消发送心跳的请求
	 */
	public synchronized void cancelRequest()
	{
		// Clearing the flag lets run() go back to receiving on its next pass.
		this.heartbeatRequested = false;
		this.sleeping = false;
		interrupt();
	}

	/**
	 * 关闭心跳线程
	 */
	public synchronized void shutdown()
	{
		// run() checks running only at the top of each pass, so the interrupt is what ends a
		// current sleep promptly.
		this.running = false;
		this.heartbeatRequested = false;
		this.sleeping = false;
		interrupt();
	}

	@Override
	public final void run()
	{
		MessageBean messageBean = null;
		// The thread ends once the network is reported down; a later PushConnection.connect()
		// starts a replacement.
		while (this.isRunning() == true && NetworkUtil.isNetworkConnected() == true)
		{
			// Receives only when no heartbeat is requested and the session reports itself
			// connected; otherwise it idles.
			if ((this.isHeartbeatRequested() == false) && (connection.sessionManager.isConnected()))
			{
		
				try
				{
					messageBean = connection.sessionManager.receive();
					if (messageBean != null)
					{
						switch (messageBean.type)
						{
						// 初始化心跳消息
						case HEARTBEAT_INIT_RESPONSE:
							MessageRouting$HeartbeatInitResponse heartbeatInitResponse = (MessageRouting$HeartbeatInitResponse) messageBean.body;
							// The value is treated as seconds by SchedulerCallback, which stores
							// it and re-arms the alarm.
							connection.listener.onHeartbeatIntervalChanged(heartbeatInitResponse.getNextHeartbeat());
							break;
						// 心跳消息
						case HEARTBEAT_RESPONSE:
							MessageRouting$HeartbeatResponse heartbeatResponse = (MessageRouting$HeartbeatResponse) messageBean.body;
							connection.listener.onHeartbeatIntervalChanged(heartbeatResponse.getNextHeartbeat());
							break;
						// 即时消息
						case IM_MESSAGE_TO:
							MessageRouting$IMMessage imMessage = (MessageRouting$IMMessage) messageBean.body;
							String strIMMessageRecv = "服务器返回的数据" + "===" + "BlockStatus,Date,Extra,mid,msgBody,Receiver,Sender" + "=====" + imMessage.getBlockStatus() + "," + imMessage.getDate() + "," + imMessage.getExtra() + "," + imMessage.getMid() + "," + imMessage.getMsgBody() + "," + imMessage.getReceiver() + "," + imMessage.getSender();
							CommonUtils.placeholderA();
							// Messages missing sender, receiver, body or date are dropped without
							// acknowledgement.
							if (!StringUtils.isEmpty(imMessage.getSender()) && !StringUtils.isEmpty(imMessage.getReceiver()) && !StringUtils.isEmpty(imMessage.getMsgBody()) && !StringUtils.isEmpty(String.valueOf(imMessage.getDate())))
							{
								// Order: sender, receiver, body, date, IM type, block status,
								// message id, then a null slot.
								String[] array = { imMessage.getSender(), imMessage.getReceiver(), imMessage.getMsgBody(), imMessage.getDate() + "", imMessage.getImType() + "", imMessage.getBlockStatus() + "", imMessage.getMid(), null };
								if (StringUtils.isEmpty(imMessage.getMsgBody()))
								{
									connection.listener.onMessage("", null);
								} else
								{
									connection.listener.onMessage("", array);
								}
								// 应用是否在前台,1是收到消息，2是收到并能看到消息
								if (!HomeActivity.isStarted)
								{
									connection.dispatcher.sendIMMessageAck(imMessage.getMid(), 1, imMessage.getSender(), imMessage.getReceiver());
								} else
								{
									connection.dispatcher.sendIMMessageAck(imMessage.getMid(), 2, imMessage.getSender(), imMessage.getReceiver());
								}
							}
							break;
						// 其他需要接收服务器返回的消息再额外处理
						default:
							try
							{
								// A failure handling the message resets the connection, which
								// reports onHeartbeatDue to the listener.
								this.connection.dispatcher.dispatchResponse(messageBean);
							} catch (Exception ex)
							{
								ex.printStackTrace();
								this.connection.reset();
							}
							break;
						}
					} else
					{
						CommonUtils.placeholderA();
					}
				} catch (Exception e1)
				{
					e1.printStackTrace();
					// 接收失败时按断线重连处理，重连失败则重置连接
					try
					{
						// Reconnects only while the thread still runs and no heartbeat is
						// requested, so a failure seen after shutdown() or requestHeartbeat() does
						// not reconnect; if reconnecting throws, the connection is reset.
						if (this.isRunning() && !this.isHeartbeatRequested())
						{
							this.connection.reconnectPending = true;
							this.connection.sessionManager.reconnect(this.connection.reconnectPending);
						}
					} catch (Exception e2)
					{
						if (this.isRunning() && !this.isHeartbeatRequested())
						{
							this.connection.reset();
						}
					}
				}
			} else
			{
				try
				{
					// sleeping is set only for a requested heartbeat; PushConnection.onWakeup
					// reads it to choose between an in-place session reconnect and a full rebuild.
					if (this.isHeartbeatRequested())
					{
				
						this.sleeping = true;
					}
					// Idles up to IDLE_TIME, 600 s; an interrupt from any flag setter ends it
					// early.
					Thread.sleep(HeartbeatScheduler.IDLE_TIME * 1000);
				} catch (InterruptedException ignored)
				{
				}
			}
		}
	}
}
