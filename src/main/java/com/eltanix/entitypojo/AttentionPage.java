/*
 * Carries one page of AttentionUser results together with the current page number, the total page
 * count and the page size, all set and read through plain accessors.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;
import java.util.List;

public final class AttentionPage implements Serializable {
	
	private int nowPage;
	private int totalPage;
	private int pageSize;
	private List<AttentionUser> users;
	
	public final int getPageSize() {
		return pageSize;
	}
	public final void setUsers(List<AttentionUser> users) {
		this.users = users;
	}
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public final int getNowPage() {
		return nowPage;
	}
	public final void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	public final int getTotalPage() {
		return totalPage;
	}
	public final void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public final List<AttentionUser> getUsers() {
		
		return users;
	}
	
	
	/**
	 * users must be set before this runs, because users.toString() is called on it directly;
	 * pageSize is not printed.
	 */
	@Override
	public final String toString() {
		return "Attention [nowPage=" + nowPage + ", totalPage=" + totalPage
				+ ", users=" +users.toString()+ "]";
	}
}
