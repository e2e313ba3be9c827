/*
 * Row of the myPhotoEntity table pairing a photo's id, URL and status with an audio id, audio
 * status and audio time, plus an int surplusTime. Every value except surplusTime is a string, and
 * ORMLite maps each field to its named column.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "myPhotoEntity")
public class PhotoEntity implements Serializable {

	/**
	 * A fixed 1L keeps serialized copies readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "audioId") private String audioId;
	@DatabaseField(columnName = "audioStatus") private String audioStatus;
	@DatabaseField(columnName = "audioTime") private String audioTime;
	@DatabaseField(columnName = "imageStatus") private String imageStatus;
	@DatabaseField(columnName = "imageUrl") private String imageUrl;
	@DatabaseField(columnName = "photoId") private String photoId;
	/**
	 * The only int column here; it reads as 0 until set.
	 */
	@DatabaseField(columnName = "surplusTime") private int surplusTime;

	public String getAudioId() {
		return audioId;
	}

	public String getAudioStatus() {
		return audioStatus;
	}

	public String getAudioTime() {
		return audioTime;
	}

	public String getImageStatus() {
		return imageStatus;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPhotoId() {
		return photoId;
	}

	public int getSurplusTime() {
		return surplusTime;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public void setAudioStatus(String audioStatus) {
		this.audioStatus = audioStatus;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public void setImageStatus(String imageStatus) {
		this.imageStatus = imageStatus;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setSurplusTime(int surplusTime) {
		this.surplusTime = surplusTime;
	}

	/**
	 * Prints the image URL, the photo and audio ids and both statuses for logging; audioTime and
	 * surplusTime are left out.
	 */
	@Override
	public String toString() {
		return "MyPhotoEntity [imageUrl=" + imageUrl + ", imageStatus="
				+ imageStatus + ", photoId=" + photoId + ", audioId=" + audioId
				+ ", audioStatus=" + audioStatus + "]";
	}

}
