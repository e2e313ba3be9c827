/*
 * Serializable description of one merit tag: a group id and tag id, a display name, a usage count
 * and four image addresses for different views. Every setter overwrites a single field and every
 * getter returns it unchanged. toString joins all eight fields into one bracketed line.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class MeritTag implements Serializable {
    /**
     * groupId is a long while tagId is a string, so the two identifiers are stored and compared
     * differently; the numeric fields start at 0.
     */
    private long groupId;
    /**
     * The four URL fields are independent; setting meritUrl does not fill the grid, list or
     * profile variants.
     */
    private String tagId, name, meritUrl, gridViewMeritUrl, listViewMeritUrl, profileMeritUrl;
    /**
     * used starts at 0 and accepts any int, with no lower or upper bound.
     */
    private int used;
    
    public final long getGroupId() {
        return groupId;
    }
    
    public final void setUsed (int used) {
        this.used = used;
    }
    
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    
    public final void setTagId (String tagId) {
        this.tagId = tagId;
    }
    
    public final String getTagId() {
        return tagId;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setMeritUrl(String meritUrl) {
        this.meritUrl = meritUrl;
    }
    
    public final int getUsed() {
        return used;
    }
    
    public final void setGridViewMeritUrl(String gridViewMeritUrl) {
        this.gridViewMeritUrl = gridViewMeritUrl;
    }
    
    public final String getMeritUrl() {
        return meritUrl;
    }
    
    public final void setListViewMeritUrl(String listViewMeritUrl) {
        this.listViewMeritUrl = listViewMeritUrl;
    }
    
    public final String getGridViewMeritUrl() {
        return gridViewMeritUrl;
    }
    
    public final void setProfileMeritUrl (String profileMeritUrl) {
        this.profileMeritUrl = profileMeritUrl;
    }
    
    public final String getListViewMeritUrl() {
        return listViewMeritUrl;
    }
    
    public final String getProfileMeritUrl() {
        return profileMeritUrl;
    }
    
    /**
     * Prints tagId under the label id. A fresh instance gives MeritTag [groupId=0, id=null,
     * name=null, used=0, meritUrl=null, ending with profileMeritUrl=null and a closing bracket.
     */
    @Override
    public final String toString() {
        return "MeritTag [groupId=" + groupId + ", " 
                + "id=" + tagId + ", " 
                + "name=" + name + ", " 
                + "used=" + used + ", " 
                + "meritUrl=" + meritUrl + ", " 
                + "gridViewMeritUrl=" + gridViewMeritUrl + ", " 
                + "listViewMeritUrl=" + listViewMeritUrl + ", " 
                + "profileMeritUrl=" + profileMeritUrl 
                + "]";
    }
    
}
