/*
 * Public media fields; each item builds its own detail object linked back to it.
 */
package com.eltanix.entitypojo;

public final class MediaItem {
    
    public String name, url, cover, description;
    
    public MediaDetail detail = new MediaDetail (this);
}
