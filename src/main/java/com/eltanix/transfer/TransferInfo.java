package com.eltanix.transfer;

/**
 * Parameters of one voice upload, set by the screen that records and read by the encoder when it
 * hands the finished file to the upload service. The chat screen sets them under the names of the
 * chat (source and destination member, signature, timestamp) and reads the duration; the encoder
 * and the photo page use the transfer names: savePath = the sender's uid, uid = the receiver's
 * uid, url = the request signature, fileName = the timestamp, progress = the duration in seconds,
 * title = the photo id; paused marks a recording that is dropped.
 */
public final class TransferInfo {

	private String savePath;
	private String uid;
	private String url;
	private String fileName;
	private String title;
	private int progress;
	private boolean paused;
	private TaskType type;

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setSourceId(String sourceId) {
		this.savePath = sourceId;
	}

	public String getUid() {
		return uid;
	}

	public void setDestId(String destId) {
		this.uid = destId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSign(String sign) {
		this.url = sign;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setTimestamp(String timestamp) {
		this.fileName = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getDuration() {
		return progress;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public TaskType getType() {
		return type;
	}

	public void setType(TaskType type) {
		this.type = type;
	}
}
