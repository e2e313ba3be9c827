/*
 * Holds one status post as a row of ssEntity, mapped by ORMLite over private fields with plain
 * getters and setters. CommentEntity.getSSEntity also creates instances of this class, filling the
 * fields a comment lacks with empty strings and setting self to 1. recommend_id is the one field
 * without a column, so Java serialization keeps it but it is never written to or read from the
 * table.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 
 * <br>
 * 功能简述:状态实体类存储 <br>
 */
@DatabaseTable(tableName = "ssEntity")
public class StatusEntity implements Serializable {
	/**
	 * No field is marked id = true, so ssEntity has no declared primary key column.
	 */
	@DatabaseField(columnName="content")
	private String content;
	@DatabaseField(columnName="isFoucs")
	private String isFoucs;
	@DatabaseField(columnName="review")
	private String review;
	@DatabaseField(columnName="nickname")
	private String nickname;
	@DatabaseField(columnName="ding")
	private String ding;
	/**
	 * An ordinary column here; getSSEntity fills it with the comment's cid.
	 */
	@DatabaseField(columnName="id")
	private String id;
	@DatabaseField(columnName="location")
	private String location;
	/**
	 * The int columns mobile_auth, currentPage and self hold 0 when never set, while unset String
	 * fields hold null.
	 */
	@DatabaseField(columnName="mobile_auth")
	private int mobile_auth;
	@DatabaseField(columnName="gender")
	private String gender;
	@DatabaseField(columnName="picUrl")
	private String picUrl;
	/**
	 * A second picture column, separate from picUrl; getSSEntity sets it to an empty string.
	 */
	@DatabaseField(columnName="picUrl_1")
	private String picUrl_1;
	@DatabaseField(columnName="datetime")
	private String datetime;
	@DatabaseField(columnName="latitude")
	private String latitude;
	@DatabaseField(columnName="currentPage")
	private int currentPage;
	@DatabaseField(columnName="longitude")
	private String longitude;
	/**
	 * getSSEntity sets this to 1 for statuses built from comments; this class only stores the
	 * value and gives it no further meaning.
	 */
	@DatabaseField(columnName="self")
	private int self;
	@DatabaseField(columnName="age")
	private String age;

	@DatabaseField(columnName="city")
	private String city;
	@DatabaseField(columnName="isRealname")
	private String isRealname;
	@DatabaseField(columnName="reMsgid")
	private String reMsgid;
	@DatabaseField(columnName="headPic")
	private String headPic;
	@DatabaseField(columnName="status")
	private String status;
	@DatabaseField(columnName="uid")
	private String uid;
	@DatabaseField(columnName="citycode")
	private String citycode;
	private String recommend_id;

	public String getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getContent() {
		return content;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getDing() {
		return ding;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadPic() {
		return headPic;
	}

	public String getId() {
		return id;
	}

	public String getIsFoucs() {
		return isFoucs;
	}

	public String getIsRealname() {
		return isRealname;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getMobile_auth() {
		return mobile_auth;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPicUrl_1() {
		return picUrl_1;
	}

	public String getReMsgid() {
		return reMsgid;
	}

	public String getRecommend_id() {
		return recommend_id;
	}

	public String getReview() {
		return review;
	}

	public int getSelf() {
		return self;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Takes an int, unlike CommentEntity.setCurrentPage, which parses a String; getSSEntity passes
	 * across the value that was already parsed.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDing(String ding) {
		this.ding = ding;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsFoucs(String isFoucs) {
		this.isFoucs = isFoucs;
	}

	public void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMobile_auth(int mobile_auth) {
		this.mobile_auth = mobile_auth;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPicUrl_1(String picUrl_1) {
		this.picUrl_1 = picUrl_1;
	}

	public void setReMsgid(String reMsgid) {
		this.reMsgid = reMsgid;
	}

	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public void setSelf(int self) {
		this.self = self;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
