/*
 * Holds one user summary for an attention list: id, nickname and icon URL, age, height and gender
 * as ints, and the remaining profile facts as strings. Each field is filled through its setter and
 * read back through its getter, and toString prints all of them.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class AttentionUser implements Serializable {
	private String userId;
	private String nickname;
	/**
	 * Numeric, unlike most of the facts around it; a value never set reads as 0, as do age and
	 * gender.
	 */
	private int height;
	private String iconUrl;
	private int age;
	private String marital;
	private String income;
	private String city;
	private String distance;
	private String education;
	private String isRealname;
	/**
	 * Kept as an int code; nothing in this class gives its values a meaning.
	 */
	private int gender;
	
	public final String getUserId() {
		return userId;
	}
	public final void setAge(int age) {
		this.age = age;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	public final int getAge() {
		return age;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setMarital(String marital) {
		this.marital = marital;
	}
	
	public final int getHeight() {
		return height;
	}
	public final void setGender(int gender) {
		this.gender = gender;
	}
	public final void setIncome(String income) {
		this.income = income;
	}
	
	public final String getMarital() {
		return marital;
	}
	public final void setEducation(String education) {
		this.education = education;
	}
	public final String getIncome() {
		return income;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public final String getEducation() {
		return education;
	}
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getIconUrl() {
		return iconUrl;
	}
	public final void setDistance(String distance) {
		this.distance = distance;
	}
	public final int getGender() {
		return gender;
	}
	public final void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}
	public final String getCity() {
		return city;
	}
	public final String getDistance() {
		return distance;
	}
	
	public final String getIsRealname() {
		return isRealname;
	}

	/**
	 * Two output keys differ from the field names, iconurl and is_realname, so anything reading
	 * this text must use those spellings.
	 */
	@Override
	public final String toString() {
		return "AttentionUser [userId=" + userId + ", age=" + age
				+ ", height=" + height + ", marital=" + marital +", income="+income+
				", education="
				+ education + ", nickname=" + nickname + ", iconurl="
				+ iconUrl + ", gender=" + gender + ", city=" + city
				+ ", distance=" + distance +", is_realname="+isRealname+ "]";
	}
	
	
}
