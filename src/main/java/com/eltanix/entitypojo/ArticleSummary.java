/*
 * Mutable holder for an article's title, link and summary text, plus two int paging values, pageNo
 * and pageCount. Every accessor reads or writes one field with no checks, and both ints stay 0
 * until set.
 */
package com.eltanix.entitypojo;

public final class ArticleSummary {
    private String title;
    private String url;
    private String summary;
    /**
     * Any int is accepted, so keeping pageNo within 1 to pageCount is up to the caller.
     */
    private int pageCount, pageNo;
    
    public final int getPageNo () {
    	return pageNo;
    }
    
    public final void setTitle (String title) {
    	this.title = title;
    }
    
    public final void setPageNo (int pageNo) {
    	this.pageNo = pageNo;
    }
    
    public final int getPageCount () {
    	return pageCount;
    }
    
    public final void setPageCount (int pageCount) {
    	this.pageCount = pageCount;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final void setSummary(String summary) {
        this.summary = summary;
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final String getSummary() {
        return summary;
    }
}
