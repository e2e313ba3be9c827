/*
 * Holds a user's descriptive profile as fifteen free-text strings and an age range as two ints,
 * each written through a setter. Getters exist for most fields, there is no toString, and nothing
 * converts or validates the values, so whatever text the caller sets is what is read back or
 * serialized.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

/**
 *			nickname 昵称
 *          education 学历
 *          occupation 职业
 *          income 收入
 *          house 住房条件
 *          car 车
 *          hobby 业余爱好
 *          marriage 婚姻状况
 *          children 子女
 *          language 语言
 *          hometown 故乡
 *          ethnicity 民族
 *          religion 宗教
 *          smoking 吸烟
 *          drinking 饮酒
 *          
 */
public final class UserDetail  implements Serializable {

	/**
	 * Every string field starts as null and stays null until its setter runs; the matching getter
	 * then returns exactly that reference.
	 */
	private String nickname;
	private String education;
	private String occupation;
	private String income;
	private String house;
	private String car;
	private String hobby;
	private String marriage;
	private String children;
	private String language;
	private String hometown;
	private String ethnicity;
	private String religion;
	private String smoking;
	private String drinking;
	/**
	 * Unlike the string fields, the age bounds are ints and default to 0. Nothing here keeps
	 * minAge at or below maxAge, so a swapped pair such as 40 and 25 is stored as given.
	 */
	private int minAge; 
	private int maxAge;
	public final int getMaxAge() {
		return maxAge;
	}
	public final void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final int getMinAge() {
		return minAge;
	}
	public final void setMinAge(int minAge) {
		this.minAge = minAge;
	}
	public final void setEducation(String education) {
		this.education = education;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public final String getEducation() {
		return education;
	}
	public final void setIncome(String income) {
		this.income = income;
	}
	public final String getIncome() {
		return income;
	}
	public final void setHouse(String house) {
		this.house = house;
	}
	public final String getCar() {
		return car;
	}
	public final void setCar(String car) {
		this.car = car;
	}
	public final String getHobby() {
		return hobby;
	}
	public final void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public final String getMarriage() {
		return marriage;
	}
	public final void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	public final String getChildren() {
		return children;
	}
	public final void setChildren(String children) {
		this.children = children;
	}
	public final String getLanguage() {
		return language;
	}
	public final void setLanguage(String language) {
		this.language = language;
	}
	public final String getHometown() {
		return hometown;
	}
	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public final String getEthnicity() {
		return ethnicity;
	}
	public final void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}
	public final String getReligion() {
		return religion;
	}
	public final void setReligion(String religion) {
		this.religion = religion;
	}
	public final String getDrinking() {
		return drinking;
	}
	public final void setSmoking(String smoking) {
		this.smoking = smoking;
	}
	public final void setDrinking(String drinking) {
		this.drinking = drinking;
	}
}
