/*
 * Serializable result of an update check: latest and minimum version strings, an update message, a
 * forced-update flag, a download address and file details such as size, checksum, release date and
 * channel. Setters store values as given and getters return them. The class compares no versions
 * and checks no checksum, so any such logic falls to the caller.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class VersionInfo implements Serializable {
    /**
     * Keeps its starting value because nothing here assigns it, and it begins every toString
     * result.
     */
    private String tag = "Acme_CheckVersion";
    private String lastVersion;
    private String updateMsg;
    /**
     * false until setForceUpdate(true) is called.
     */
    private boolean forceUpdate;
    private String updateUrl;
    private String packageName;
    /**
     * minVersion and lastVersion are separate strings; nothing here checks that one is lower than
     * the other.
     */
    private String minVersion;
    private String fileSize;
    /**
     * Stored as the text supplied; nothing here hashes a downloaded file or compares against this
     * value.
     */
    private String md5;
    private String releaseDate;
    private String channel;
    
    /**
	 * @return the minVersion
	 */
	public final String getMinVersion() {
		return minVersion;
	}
	/**
	 * @param minVersion the minVersion to set
	 */
	public final void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}
	public final void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    
    public final String getChannel() {
		return channel;
	}
    
    public final void setChannel(String channel) {
		this.channel = channel;
	}
    
    public final String getPackageName() {
		return packageName;
	}
    
    public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
    
    public final String getFileSize() {
		return fileSize;
	}
    
    public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
    
    public final String getMd5() {
		return md5;
	}
    
    public final void setMd5(String md5) {
		this.md5 = md5;
	}
    
    public final String getReleaseDate() {
		return releaseDate;
	}
    
    public final void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
    
    public final String getLastVersion() {
        return lastVersion;
    }
    
    public final void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }
    
    public final void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }
    
    public final boolean isForceUpdate() {
        return forceUpdate;
    }
    
    public final String getUpdateMsg() {
        return updateMsg;
    }
    
    public final void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
    
    public final String getUpdateUrl() {
        return updateUrl;
    }
    
    /**
     * Reports only four fields, after the tag and a version marker. On a fresh instance, the part
     * after >> reads lastVersion=null,forceUpdate=false,updateMsg=null,updateUrl=null, followed by
     * five asterisks.
     */
    @Override
    public final String toString() {
        return tag + "*****version*****" + ">>" + "lastVersion=" + lastVersion + "," + "forceUpdate=" + forceUpdate + "," + "updateMsg=" + updateMsg + "," + "updateUrl=" + updateUrl + "*****";
    }
}
