/*
 * Serializable metadata for one photo: full and thumbnail addresses, title, description, author,
 * category, tags and date. Each setter stores one string as given and each getter returns it; no
 * field is filled from another.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
    /**
     * date is plain text; no format is enforced or parsed here.
     */
    private String date;
    private String url;
    private String author;
    private String description;
    private String category;
    /**
     * tags is one string, not a list, so any splitting into separate tags is left to the caller.
     */
    private String tags;
    /**
     * thumbUrl is set independently of url; neither one is derived from the other.
     */
    private String thumbUrl;
    private String title;
    
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getThumbUrl() {
		return thumbUrl;
	}
	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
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
	public final String getDate() {
		return date;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getAuthor () {
		return author;
	}
	
	public final void setAuthor (String author) {
		this.author = author;
	}
	public final String getCategory () {
		return category;
	}
	
	public final void setCategory (String category) {
		this.category = category;
	}
	public final void setTags(String tags) {
		this.tags = tags;
	}
    
}
