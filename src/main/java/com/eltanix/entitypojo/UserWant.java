/*
 * Holds what a user wants in a partner: age and height ranges as strings, plus six choices
 * (region, education, income, marriage, children and house), each stored twice, once as display
 * text and once as an id string. The text fields have getters and setters, the id fields only
 * setters, and toString prints both forms of each pair.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

/**
 *		children ：是否愿意自己今后同子女住在一起？
            education ：您期望另一半的教育程度？
            house ：您期望另一半的住房条件？
            income ：您期望另一半的月收入？
            marriage ：期望对方的婚姻状况?
            maxage ：期望年龄范围内的最大年龄?
            maxheight ：身高范围是什么?
            minage ：期望年龄范围内的最小年龄?
            minheight ：期望对方身高的最小值?
            region :  对方的城市?
 */
public final class UserWant  implements Serializable {
	/**
	 * The range bounds are strings: an age range of 25 to 35 is held as "25" and "35", and nothing
	 * checks their order or that the text is numeric.
	 */
	private String minAge;
	private String maxAge;
	private String minHeight;
	private String maxHeight;
	private String region;
	private String education;
	private String income;
	private String marriage;
	private String children;
	private String house;
	
	/**
	 * Each id field pairs with the same-named text field above. Setting one does not update the
	 * other, so callers must set both to keep them consistent.
	 */
	private String childrenId;
	private String educationId;
	private String incomeId;
	private String marriageId;
	private String houseId;
	private String regionId;
	
	
	public final String getChildren() {
		return children;
	}
	public final void setChildren(String children) {
		this.children = children;
	}
	public final String getEducation() {
		return education;
	}
	public final void setChildrenId(String childrenId) {
		this.childrenId = childrenId;
	}
	public final String getHouse() {
		return house;
	}
	public final void setEducation(String education) {
		this.education = education;
	}
	public final String getIncome() {
		return income;
	}
	public final void setEducationId(String educationId) {
		this.educationId = educationId;
	}
	public final String getMarriage() {
		return marriage;
	}
	public final void setHouse(String house) {
		this.house = house;
	}
	public final String getMaxAge() {
		return maxAge;
	}
	public final void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public final String getMaxHeight() {
		return maxHeight;
	}
	public final void setIncome(String income) {
		this.income = income;
	}
	public final String getMinAge() {
		return minAge;
	}
	public final void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}
	public final String getMinHeight() {
		return minHeight;
	}
	public final void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	public final String getRegion() {
		return region;
	}
	public final void setMarriageId(String marriageId) {
		this.marriageId = marriageId;
	}
	
	
	public final void setMaxAge(String maxAge) {
		this.maxAge = maxAge;
	}
	public final void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}
	public final void setMinAge(String minAge) {
		this.minAge = minAge;
	}
	public final void setMinHeight(String minHeight) {
		this.minHeight = minHeight;
	}
	public final void setRegion(String region) {
		this.region = region;
	}
	
	public final void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	/**
	 * Prints each text value beside its id under keys such as childrenID, then the four range
	 * bounds, then region with regionID.
	 */
	@Override
	public final String toString() {
		return "UserWant [children=" + children + ", childrenID=" + childrenId
				+ ", education=" + education + ", educationID=" + educationId
				+ ", house=" + house + ", houseID=" + houseId + ", income="
				+ income + ", incomeID=" + incomeId + ", marriage=" + marriage
				+ ", marriageID=" + marriageId + ", maxage=" + maxAge
				+ ", maxheight=" + maxHeight + ", minage=" + minAge
				+ ", minheight=" + minHeight + ", region=" + region
				+ ", regionID=" + regionId + "]";
	}
}
