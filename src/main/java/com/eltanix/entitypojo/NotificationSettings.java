/*
 * Holds four independent notification switches, each changed by its own setter with no effect on
 * the others.
 */
package com.eltanix.entitypojo;

public final class NotificationSettings {
    /**
     * Java gives booleans a default of false, so a fresh instance has every option off until a
     * setter turns it on.
     */
    private boolean enabled, vibrate, showPreview, autoPlay;
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
    
    public final void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }
    
    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
