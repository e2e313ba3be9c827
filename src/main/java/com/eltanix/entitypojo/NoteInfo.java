/*
 * Holds a note's title, content and creation time as strings set one at a time.
 */
package com.eltanix.entitypojo;

public final class NoteInfo {
    private String title;
    private String content;
    /**
     * createdAt is plain text; no date format is enforced or parsed.
     */
    private String createdAt;
    
    public final String getTitle() {
        return title;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    public final void setContent(String content) {
        this.content = content;
    }
    
    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
