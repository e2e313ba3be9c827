/*
 * Row of the message_info table holding two text values, lockedMsg and paidMsg, with final
 * accessors and no id column.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "message_info")
public final class MessageInfo implements Serializable {

	@DatabaseField(columnName = "lockedMsg")
	private String lockedMsg;

	@DatabaseField(columnName = "paidMsg")
	private String paidMsg;

	public final String getLockedMsg() {
		return lockedMsg;
	}

	public final String getPaidMsg() {
		return paidMsg;
	}

	public final void setLockedMsg(String lockedMsg) {
		this.lockedMsg = lockedMsg;
	}

	public final void setPaidMsg(String paidMsg) {
		this.paidMsg = paidMsg;
	}
	
	/**
	 * Prints both values for logging; a null field appears as "null".
	 */
	@Override
	public final String toString() {
		return "MessageInfo [lockedMsg =" + lockedMsg + ", paidMsg =" + paidMsg
				+ "]";
	}

}
