/*
 * Row of the baiheLoginResult table holding the logged-in member's profile: location, level, bean
 * balance, verification flags and profile completeness. Fields are public and are also exposed
 * through getters and setters. Two getters add behaviour: getProfilePercent turns the stored text
 * into a number, and getUid falls back to the first stored row when uid is unset.
 */
package com.eltanix.model;

import com.eltanix.BaiheApplication;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "baiheLoginResult")
public class LoginResult {

	private static String TAG ="BaiheLoginResult";
	
	@DatabaseField(columnName = "age")
	public String age;
		
	@DatabaseField(columnName = "city")
	public String city;
	
	@DatabaseField(columnName = "gender")
	public int gender;
	
	@DatabaseField(columnName = "height")
	public String height;

	@DatabaseField(columnName = "hongdou")
	public String hongdou; // 虹豆
	
	/**
	 * With generatedId=true, ORMLite assigns the key on insert, so a new object's id stays 0 until
	 * it is created in the table.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	public int id;// 主键
	
	@DatabaseField(columnName = "isPhoneAuth")
	public String isPhoneAuth; //手机认证
	
	@DatabaseField(columnName = "isRealname")
	public String isRealname;  //是否是真名注册

	@DatabaseField(columnName = "latitude")
	public String latitude; // 纬度
	
	@DatabaseField(columnName = "longitude")
	public String longitude; // 经度

	@DatabaseField(columnName = "marriage")
	public String marriage;  //婚姻状态
	
	@DatabaseField(columnName = "nickname")
	public String nickname; // 登录用户的昵称
	
	/**
	 * Private, unlike the other columns; read it raw through getProfile_percent or parsed through
	 * getProfilePercent.
	 */
	@DatabaseField(columnName = "profile_percent")
	private String profile_percent; //个人资料完整度

	@DatabaseField(columnName = "uid")
	public String uid;
	
	@DatabaseField(columnName = "url")
	public String url; // 用户的头像地址
	
	@DatabaseField(columnName = "userLevel")
	public String userLevel;
	
	@DatabaseField(columnName = "userstatus")
	public int userstatus;
	
	public String getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}

	public int getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getHongdou() {
		return hongdou;
	}

	public String getIsPhoneAuth() {
		return isPhoneAuth;
	}

	public String getIsRealname() {
		return isRealname;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getNickname() {
		return nickname;
	}

	// 解析 "xx%" 形式的完整度，解析失败时返回默认值30
	public int getProfilePercent() {
		int percent = 30;
		if (profile_percent != null) {
			// Takes everything before the last '%': for "85%", substring(0, 2) gives "85" and so
			// 85. Text without '%' makes lastIndexOf return -1, so substring throws and the catch
			// keeps 30; "abc%" fails in parseInt the same way.
			try {
				if (profile_percent.length() > 0)
					percent = Integer.parseInt(profile_percent.substring(0, profile_percent.lastIndexOf("%")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return percent;
	}
	
	public String getProfile_percent() {
		return profile_percent;
	}

	// uid为空时从数据库中读取第一条登录结果
	public String getUid() {
		try {
			if(uid==null){
				BaiheApplication.initUserDb();
				// Takes the first row that queryForAll returns and caches its uid, so later calls
				// skip the query; at least one row must exist, because get(0) on an empty list
				// throws out of this method and only SQLException is caught.
				LoginResult loginResult = BaiheApplication.databaseHelper
						.getLoginResultDao().queryForAll().get(0);
				uid = loginResult.uid;
			}
		} catch (SQLException e) {
			// On a database error the stack trace is printed and uid, still null, is returned.
			e.printStackTrace();
		}
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public int getUserstatus() {
		return userstatus;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHongdou(String hongdou) {
		this.hongdou = hongdou;
	}

	public void setIsPhoneAuth(String isPhoneAuth) {
		this.isPhoneAuth = isPhoneAuth;
	}

	public void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProfile_percent(String profile_percent) {
		this.profile_percent = profile_percent;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}

	/**
	 * Omits age, height, profile_percent, isPhoneAuth and id from the printed fields.
	 */
	@Override
	public String toString() {
		return "BaiheLoginResult [uid=" + uid + ", userstatus="
				+ userstatus + ", nickname=" + nickname + ", url=" + url
				+ ", gender=" + gender + ", city=" + city + ", longitude="
				+ longitude + ", latitude=" + latitude + ", userLevel="
				+ userLevel + ", hongdou=" + hongdou + ", marriage=" + marriage
				+ ", isRealname=" + isRealname + "]";
	}

	

}
