/*
 * Member details for a ChatMessage; the owning message is fixed at construction, and the caller
 * must still set chatMessage.userInfo itself.
 */
package com.eltanix.model;

public final class UserInfo {

	public String age;

	public int uid;

	public String destId;

	public String sourceId;

	public String citycode;

	public String sex;

	public String nickname;

	public String height;

	public String iconurl;

	public String isRealname;

	public String marital;

	// 所属的聊天消息
	final ChatMessage chatMessage;

	public UserInfo(ChatMessage chatMessage) {
		this.chatMessage = chatMessage;
	}

}
