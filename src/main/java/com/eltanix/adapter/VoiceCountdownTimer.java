/*
 * Counts down a voice clip's seconds once per second in a TextView, keeping the remaining count in
 * the index field of the matching photo entry in the adapter's profile. start schedules the first
 * tick one second later; each tick decrements, then either shows the count and reschedules itself
 * or, once stop has been called, restores the play icon and full length and ends the chain. resume
 * clears that flag.
 */
package com.eltanix.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.eltanix.R;

final class VoiceCountdownTimer implements Runnable {
    final OtherProfileAdapter   activity;
    
    /**
     * True means stop was called; the next tick then ends the countdown instead of rescheduling.
     */
    private boolean                 playing;
    private int                     position;
    private TextView                durationView;
    
    VoiceCountdownTimer(OtherProfileAdapter activity) {
        this.activity = activity;
        playing = false;
        position = -2;
        durationView = null;
    }
    
    public void stop() {
        playing = true;
        durationView.postInvalidate();
    }
    
    public void start(int position, TextView durationView) {
        this.position = position;
        this.durationView = durationView;
        durationView.postDelayed(this, 1000);
    }
    
    public void resume() {
        playing = false;
    }
    
    public void run() {
        // -1 means the countdown has not started yet
        if (activity.userProfile.photos.get(position).index == -1) {
            activity.userProfile.photos.get(position).index = Integer.parseInt(activity.userProfile.photos
                    .get(position).description) - 1;
        }
        else {
            activity.userProfile.photos.get(position).index--;
        }
        if (activity.userProfile.photos.get(position).index < 0)
            activity.userProfile.photos.get(position).index = 0;
        
        if (!playing) {
            durationView.setText(activity.userProfile.photos.get(position).index + "''");
            durationView.postDelayed(this, 1000);
        }
        else {
            Drawable icon = activity.activity.getResources().getDrawable(R.drawable.voice_play);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            durationView.setCompoundDrawables(null, null, icon, null);
            durationView.setText(activity.userProfile.photos.get(position).description + "''");
            activity.userProfile.photos.get(position).index = Integer.parseInt(activity.userProfile.photos
                    .get(position).description);
        }
    }
}
