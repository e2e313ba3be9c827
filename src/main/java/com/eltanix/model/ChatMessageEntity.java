/*
 * Holds one two-person chat message as a row of the twoChatEntity table, mapped by ORMLite through
 * the annotated public fields, with plain getters and setters over those same fields. Every
 * column, including duration, send status and the read flag, is stored as text, so callers must
 * parse any numeric or yes/no meaning themselves.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 
 * <br>
 * 功能简述:两人聊天消息实体类存储 <br>
 */
@DatabaseTable(tableName = "twoChatEntity")
public class ChatMessageEntity implements Serializable {
	/**
	 * Fixed serialization version, so serialized copies stay readable by this class while the
	 * value is unchanged, as long as later changes to the class stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "createDate")
	public String createDate;

	@DatabaseField(columnName = "msgType")
	public String msgType;

	@DatabaseField(columnName = "content")
	public String content;

	/**
	 * Kept as a String, not a boolean, so a check for send success has to compare text values
	 * chosen by the code that sets it.
	 */
	@DatabaseField(columnName = "isSendSuccess")
	public String isSendSuccess;

	@DatabaseField(columnName = "destId")
	public String destId;
	
	/**
	 * The only column marked id = true, so msgId is the row's primary key and two entities with
	 * the same msgId address the same row.
	 */
	@DatabaseField(columnName = "msgId", id = true)
	public String msgId;
	
	@DatabaseField(columnName = "filePath")
	public String filePath;
	
	@DatabaseField(columnName = "duration")
	public String duration;
	
	@DatabaseField(columnName = "voiceId")
	public String voiceId;
	
	@DatabaseField(columnName = "sourceId")
	public String sourceId;
	
	@DatabaseField(columnName = "oid")
	public String oid;
	
	@DatabaseField(columnName = "senderCanRead")
	public String senderCanRead;
	
	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDestId() {
		return destId;
	}

	public String getDuration() {
		return duration;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getIsSendSuccess() {
		return isSendSuccess;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getOid() {
		return oid;
	}

	public String getSenderCanRead() {
		return senderCanRead;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDestId(String destId) {
		this.destId = destId;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIsSendSuccess(String isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setSenderCanRead(String senderCanRead) {
		this.senderCanRead = senderCanRead;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

}
