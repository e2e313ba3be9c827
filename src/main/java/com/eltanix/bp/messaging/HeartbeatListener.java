package com.eltanix.bp.messaging;

/**
 * Public callback interface for interacting with incoming network messages
 */
public interface HeartbeatListener
{

	/**
	 * 接收到的消息
	 */
	void onMessage(String topic, String[] message);

	/**
	 * 网络连接需要重置
	 */
	void onHeartbeatDue();

	/**
	 * 心跳时间有变化
	 */
	void onHeartbeatIntervalChanged(int seconds);
}
