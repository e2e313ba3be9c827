/*
 * Holds search criteria as six strings: a keyword, a region, an age range, a gender and a sort
 * order. Each has a getter and setter. The ages are text, so a caller must parse them before
 * comparing, and an unset value reads as null.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class UserFilter  implements Serializable{
	private String keyword;
	private String region;
	/**
	 * minAge and maxAge are independent; nothing requires one to be set when the other is.
	 */
	private String minAge;
	private String maxAge;
	private String gender;
	private String sortOrder;
	
	public final String getKeyword() {
		return keyword;
	}
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public final String getRegion() {
		return region;
	}
	public final void setRegion(String region) {
		this.region = region;
	}
	public final String getMinAge() {
		return minAge;
	}
	public final void setMinAge(String minAge) {
		this.minAge = minAge;
	}
	public final String getMaxAge() {
		return maxAge;
	}
	public final void setMaxAge(String maxAge) {
		this.maxAge = maxAge;
	}
	public final String getGender() {
		return gender;
	}
	public final void setGender(String gender) {
		this.gender = gender;
	}
	public final String getSortOrder() {
		return sortOrder;
	}
	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
}
