/*
 * Holds two counts kept as strings, a total and an unread count, in public fields, and prints both
 * in toString.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class AllChatMailDao implements Serializable 
{
	public String totalCount;
	public String noReadCount;
	@Override
	public final String toString() {
		return "AllChatMailDao [totalCount=" + totalCount + ", noReadCount="
				+ noReadCount + "]";
	}

}
