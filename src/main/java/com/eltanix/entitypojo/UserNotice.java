/*
 * Holds one notice entry of five strings (title, description, image URL, date-time and status),
 * each with a getter and setter. The date-time and status are kept as raw text and never parsed
 * here.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class UserNotice implements Serializable {
	private String title;
	private String description;
	private String imageUrl;
	private String dateTime;
	private String status;
	
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getDateTime() {
		return dateTime;
	}
	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	

}
