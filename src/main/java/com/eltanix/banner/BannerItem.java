/*
 * Plain holder for one banner entry: image URL, target id, description, start and end times, uid,
 * userName, title and an int priority. Each field has a getter and a setter, and none of them
 * checks or converts its value.
 */
package com.eltanix.banner;

public final class BannerItem {
	private String imageUrl;
	private String targetId;
	private String description;
	/**
	 * Start and end times stay raw strings; nothing here parses or compares them.
	 */
	private String startTime;
	private String uid;
	private String userName;
	private String endTime;
	/**
	 * priority is 0 until setPriority is called.
	 */
	private int priority;
	private String title;
	
	public final String getTargetId() {
		return targetId;
	}
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getStartTime() {
		return startTime;
	}
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public final String getUid() {
		return uid;
	}
	public final void setUid(String uid) {
		this.uid = uid;
	}
	public final String getUserName() {
		return userName;
	}
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getEndTime() {
		return endTime;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public final int getPriority() {
		return priority;
	}

}
