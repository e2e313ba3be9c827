/*
 * Stores one comment under a status as a row of the srEntity table, through ORMLite annotations on
 * private fields. It carries two sets of identity fields: an unprefixed set (uid, nickname,
 * iconUrl, isRealname) and a self-prefixed set. getSSEntity turns the comment into a StatusEntity
 * built from the self-prefixed set plus the shared content and location data. Most values are kept
 * as text; only code and currentPage are ints, and their setters take Strings and parse them, so
 * those two must receive numeric text.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 
 * <br>
 * 功能简述:单个状态下的评论实体类存储 <br>
 */
@DatabaseTable(tableName = "srEntity")
public final class CommentEntity implements Serializable {
	/**
	 * No field in this class is marked id = true, so the table has no declared primary key.
	 */
	@DatabaseField(columnName = "age")
	private String age;
	@DatabaseField(columnName = "approval")
	private String approval;
	/**
	 * The Java name cid differs from the column name comment_id; queries built on column names
	 * must use comment_id, and the accessors are getConentID and setConentID.
	 */
	@DatabaseField(columnName = "comment_id")
	private String cid;
	@DatabaseField(columnName = "city")
	private String city;
	@DatabaseField(columnName = "citycode")
	private String citycode;
	@DatabaseField(columnName = "code")
	private int code;
	@DatabaseField(columnName = "comment")
	private String comment;
	@DatabaseField(columnName = "comment_count")
	private String comment_count;
	@DatabaseField(columnName = "content")
	private String content;
	@DatabaseField(columnName = "currentPage")
	private int currentPage;
	@DatabaseField(columnName = "datetime")
	private String datetime;
	@DatabaseField(columnName = "gender")
	private String gender;
	/**
	 * Stored in the avatar column and reached through getHeadPic and setHeadPic; it is separate
	 * from selfIconUrl, which sits behind getSelfHeadPic.
	 */
	@DatabaseField(columnName = "avatar")
	private String iconUrl;
	@DatabaseField(columnName = "isRealname")
	private String isRealname;
	@DatabaseField(columnName = "latitude")
	private String latitude;
	@DatabaseField(columnName = "location")
	private String location;
	@DatabaseField(columnName = "longitude")
	private String longitude;
	@DatabaseField(columnName = "nickname")
	private String nickname;
	@DatabaseField(columnName = "picUrl")
	private String picUrl;
	@DatabaseField(columnName = "selfavatar")
	private String selfIconUrl;
	@DatabaseField(columnName = "selfnickname")
	private String selfnickname;
	@DatabaseField(columnName = "selfuid")
	private String selfuid;
	@DatabaseField(columnName = "type")
	private String type;
	@DatabaseField(columnName = "uid")
	private String uid;

	/**
	 * Set only through setSelfIsRealname; there is no getter, and getSSEntity is the one method
	 * that reads it.
	 */
	@DatabaseField(columnName = "isSelfRealname")
	private String isSelfRealname;

	public final String getAge() {
		return age;
	}

	public final String getApproval() {
		return approval;
	}

	public final String getCity() {
		return city;
	}

	public final String getCitycode() {
		return citycode;
	}

	public final int getCode() {
		return code;
	}

	public final String getComment() {
		return comment;
	}

	public final String getComment_Count() {
		return comment_count;
	}

	public final String getConentID() {
		return cid;
	}

	public final String getContent() {
		return content;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final String getDatetime() {
		return datetime;
	}

	public final String getGender() {
		return gender;
	}

	public final String getHeadPic() {
		return iconUrl;
	}

	public final String getIsRealname() {
		return isRealname;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final String getLocation() {
		return location;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	// 将CommentEntity转换成StatusEntity，使用评论者自己的信息
	public final StatusEntity getSSEntity() {
		// Builds a new StatusEntity on each call, so later changes to this comment do not reach a
		// status that was built earlier.
		StatusEntity entity = new StatusEntity();
		entity.setLocation(location);
		// Marks the result with self = 1; mobile_auth is never set here and stays 0, and
		// recommend_id stays null.
		entity.setSelf(1);
		entity.setCurrentPage(currentPage);
		// Fields with no counterpart in a comment are filled with empty strings rather than left
		// null; city is blanked as well, even though citycode is copied from this comment.
		entity.setPicUrl_1("");
		entity.setCity("");
		entity.setAge(age);
		// Identity comes from the self-prefixed set: isSelfRealname, selfnickname, selfuid and
		// selfIconUrl, not the unprefixed isRealname, nickname, uid and iconUrl.
		entity.setIsRealname(isSelfRealname);
		entity.setIsFoucs("");
		entity.setNickname(selfnickname);
		entity.setUid(selfuid);
		entity.setPicUrl(picUrl);
		entity.setStatus("");
		entity.setHeadPic(selfIconUrl);
		entity.setReMsgid("");
		entity.setDing("");
		entity.setContent(content);
		entity.setCitycode(citycode);
		// The comment's cid becomes the status id.
		entity.setId(cid);
		entity.setGender(gender);
		entity.setLongitude(longitude);
		entity.setLatitude(latitude);
		entity.setDatetime(datetime);
		entity.setReview("");
		return entity;
	}

	public final String getSelfHeadPic() {
		return selfIconUrl;
	}

	public final String getSelfNickname() {
		return selfnickname;
	}

	public final String getSelfUid() {
		return selfuid;
	}

	public final String getType() {
		return type;
	}

	public final String getUid() {
		return uid;
	}

	public final void setAge(String age) {
		this.age = age;
	}

	public final void setApproval(String approval) {
		this.approval = approval;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	/**
	 * Parses the text with Integer.parseInt, so "12" stores 12, while null, an empty string or
	 * "12a" throws NumberFormatException and leaves code unchanged.
	 */
	public final void setCode(String code) {
		this.code = Integer.parseInt(code);
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setComment_Count(String comment_count) {
		this.comment_count = comment_count;

	}

	public final void setConentID(String cid) {
		this.cid = cid;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * Follows the same parsing rule as setCode: "3" sets currentPage to 3, while null or
	 * non-numeric text throws and the old value stays.
	 */
	public final void setCurrentPage(String currentPage) {
		this.currentPage = Integer.parseInt(currentPage);
	}

	public final void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final void setHeadPic(String headPic) {
		this.iconUrl = headPic;
	}

	public final void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final void setSelfHeadPic(String headPic) {
		this.selfIconUrl = headPic;
	}

	public final void setSelfIsRealname(String isRealname) {
		this.isSelfRealname = isRealname;
	}

	public final void setSelfNickname(String nickname) {
		this.selfnickname = nickname;
	}

	public final void setSelfUid(String selfuid) {
		this.selfuid = selfuid;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public final String toString() {
		// Prints a subset of the fields; age, gender, city, citycode, uid, selfnickname,
		// selfIconUrl and isSelfRealname are left out.
		return "SREntity  [currentPage =" + currentPage + ", code =" + code
				+ ", uid =" + selfuid + ", iconUrl =" + iconUrl
				+ ", nickname =" + nickname + ", type =" + type
				+ ", comment =" + comment + ", datetime =" + datetime
				+ ", cid =" + cid + ", picUrl =" + picUrl + ", isRealname ="
				+ isRealname + ", latitude   =" + latitude + ", longitude  ="
				+ longitude + ", location   =" + location + ", comment_count   ="
				+ comment_count + ", approval   =" + approval + ", content    ="
				+ content + "]";
	}
}
