/*
 * Holds one voice entry for OtherProfileActivity: voice and video paths, a duration, its view, and
 * a playing flag that starts false.
 */
package com.eltanix.activity;

import com.eltanix.customview.TextViewWithVedio;

final class VoiceItem {
    final OtherProfileActivity   activity;
    
    public String                   voicePath;
    public int                      duration;
    public String                   videoPath;
    public boolean                  playing;
    public TextViewWithVedio        videoView;
    
    VoiceItem(OtherProfileActivity activity) {
        this.activity = activity;
        playing = false;
    }
}
