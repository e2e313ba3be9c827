/*
 * Holds a compact recommended-user card of seven strings (id, nickname, avatar, city, age, height
 * and occupation), each with a getter and setter.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class UserRecommend  implements Serializable {
	private String userId;
	private String nickname;
	private String avatar;
	private String city;
	/**
	 * Age and height are text, so any numeric comparison or sort has to parse them first, and the
	 * caller must deal with null or non-numeric values.
	 */
	private String age;
	private String height;
	private String occupation;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getAge() {
		return age;
	}

	public final void setAge(String age) {
		this.age = age;
	}

	public final String getHeight() {
		return height;
	}

	public final void setHeight(String height) {
		this.height = height;
	}

	public final String getOccupation() {
		return occupation;
	}

	public final void setOccupation(String occupation) {
		this.occupation = occupation;
	}


}
