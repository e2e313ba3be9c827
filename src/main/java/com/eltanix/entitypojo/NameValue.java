/*
 * Serializable name and value string pair, each field stored and returned as given, null included,
 * with no checks or link between the two.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class NameValue implements Serializable {
    private String name;
    private String value;
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getValue() {
        return value;
    }
    
    public final void setValue(String value) {
        this.value = value;
    }
}
