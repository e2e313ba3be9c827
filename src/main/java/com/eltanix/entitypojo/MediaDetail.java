/*
 * Extra public data for one media item, keeping a fixed link to the item it belongs to.
 */
package com.eltanix.entitypojo;

public final class MediaDetail {
    
    public String source, author, note;
    
    public long duration;
    
    final MediaItem owner;
    
    public MediaDetail (final MediaItem owner) {
        this.owner = owner;
    }
}
