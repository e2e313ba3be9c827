/*
 * Serializable pair holding a tag's label and color strings, each read and written through its own
 * plain accessor with no checks.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class ChatTag implements Serializable {
    private String label;
    private String color;
    
    public final String getLabel() {
    	return label;
    }
    
    public final void setLabel(String label) {
    	this.label = label;
    }
    
    public final String getColor() {
    	return color;
    }
    
    public final void setColor(String color) {
    	this.color = color;
    }
}
