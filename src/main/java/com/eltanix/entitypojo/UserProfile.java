/*
 * Aggregates everything known about one user: identity and contact strings, session and device
 * data, photo lists, a level, and six nested objects for wants, detail, base info, notice, filter
 * and recommendation. Setters store the references they are given and getters return the same
 * references, so callers share, and can change, the nested objects and arrays. Every nested type
 * implements Serializable, so the whole profile, photos included, can be written with Java
 * serialization.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;
import java.util.List;

public final class UserProfile  implements Serializable {
	
	private String userId;
	private String nickname;
	private String avatar;
	private String signature;
	private String intro;
	/**
	 * Each Photo holds a final reference back to its owner, so serializing this list writes the
	 * owning profile as well. Java serialization handles that cycle by writing each object only
	 * once.
	 */
	public List<Photo> photos;
	public List<String> keywords;
	private String phone;
	private String email;

	private String photoUrl;
	private String loginTime;
	private String lastLogin;
	private String regTime;
	private String source;
	private String channel;
	private String device;
	private String version;
	private String[] photoUrls;
	private String[] tags;
	/**
	 * token and sessionId can be set, but no method in this class reads them back.
	 */
	private String token;
	private String sessionId;
	private String locale;
	private String timezone;
	private String country;
	private int level;
	/**
	 * Static, so one value is shared by all instances and Java serialization skips it.
	 */
	private static String tableName="UserProfile";

	private UserWant want;
	private UserDetail detail;
	private UserBaseInfo base;
    private UserNotice notice;
    private UserFilter filter;
    private UserRecommend recommend;
    
	public final String getNickname() {
		return nickname;
	}
	
	/**
	 * The parameter is named vipLevel, but the value goes into level, which is what getLevel
	 * returns.
	 */
	public final void setLevel(int vipLevel) {
		this.level = vipLevel;
	}
	
	public final void setDetail(UserDetail detail) {
		this.detail = detail;
	}
	public final void setBase(UserBaseInfo base) {
		this.base = base;
	}
	public final void setNotice(UserNotice notice) {
		this.notice = notice;
	}
	public final void setFilter(UserFilter filter) {
		this.filter = filter;
	}
	public final void setRecommend(UserRecommend recommend) {
		this.recommend = recommend;
	}
	public final void setWant(UserWant want) {
		this.want = want;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public final void setTags(String[] tags) {
		this.tags = tags;
	}
	public final int getLevel() {
		return level;
	}
	
	public final void setToken(String token) {
		this.token = token;
	}
	public final void setPhotoUrls(String[] photoUrls) {
		this.photoUrls = photoUrls;
	}
	public final String getLocale() {
		return locale;
	}
	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public final String getTimezone() {
		return timezone;
	}
	public final void setLocale(String locale) {
		this.locale = locale;
	}
	public final String getCountry() {
		return country;
	}
	public final void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setCountry(String country) {
		this.country = country;
	}
	public final String getUserId() {
		return userId;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getAvatar() {
		return avatar;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final String getSignature() {
		return signature;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public final String getIntro() {
		return intro;
	}
	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final UserWant getWant() {
		return want;
	}
	
	public final void setEmail(String email) {
		this.email = email;
	}
	public final UserDetail getDetail() {
		return detail;
	}
	
	public final void setIntro(String intro) {
		this.intro = intro;
	}
	public final UserBaseInfo getBase() {
		return base;
	}
	
	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public final UserNotice getNotice() {
		return notice;
	}
	
	public final void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public final UserFilter getFilter() {
		return filter;
	}
	
	public final void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}
	public final UserRecommend getRecommend() {
		return recommend;
	}
	public final void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public final String getPhotoUrl() {
		return photoUrl;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final String getLoginTime() {
		return loginTime;
	}
	public final void setChannel(String channel) {
		this.channel = channel;
	}
	public final String getLastLogin() {
		return lastLogin;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final String getSource() {
		return source;
	}
	public final void setDevice(String device) {
		this.device = device;
	}
	public final String getChannel() {
		return channel;
	}
	public final String getVersion() {
		return version;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes made through it alter this profile.
	 */
	public final String[] getPhotoUrls() {
		return this.photoUrls;
	}
	
	


}
