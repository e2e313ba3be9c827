/*
 * Row of the broadcastInfo table carrying a sender's uid, nickname, message text and time, all as
 * strings, read and written through final accessors.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "broadcastInfo")
public final class BroadcastInfo implements Serializable {

	@DatabaseField(columnName = "datetime")
	private String datetime;

	/**
	 * Has no column annotation, so ORMLite does not store it; the icon URL lives only in memory
	 * and is null on rows read back from the table.
	 */
	private String iconUrl;

	@DatabaseField(columnName = "message")
	private String message;

	@DatabaseField(columnName = "nickname")
	private String nickname;

	@DatabaseField(columnName = "uid")
	private String uid;

	public final String getDatetime() {
		return datetime;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getMessage() {
		return message;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getUid() {
		return uid;
	}

	public final void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Lists uid, nickname, datetime and message for logging; the icon URL is left out.
	 */
	@Override
	public final String toString() {
		return "BaiheLoginResult [uid=" + uid + ", nickname =" + nickname
				+ ", datetime =" + datetime + ", message =" + message + "]";
	}

}
