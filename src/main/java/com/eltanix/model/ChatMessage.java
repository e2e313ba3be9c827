/*
 * Chat message: type, text, style codes and an attached UserInfo.
 */
package com.eltanix.model;

public final class ChatMessage {

	public int type;

	public String text;

	/**
	 * 消息样式
	 */
	public int msgStyle;

	/**
	 * tpl消息的发送类型
	 */
	public int tplFree;

	public UserInfo userInfo;

}
