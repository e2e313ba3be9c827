/*
 * When the adapter's spinner selection changes, records the position, stops any voice and
 * refreshes voiceContentView for the entry at that position. The view shows a seconds label only
 * for a non-null entry with non-blank description and thumbnail; otherwise it is made invisible,
 * keeping its space. Its right-hand icon is the playing animation only when the voice player is
 * playing and its duration field equals the selected position, and the static play icon otherwise.
 */
package com.eltanix.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.eltanix.R;

final class VoiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OtherProfileAdapter activity;

    private VoiceSpinnerListener(OtherProfileAdapter activity) {
        this.activity = activity;
    }

    VoiceSpinnerListener(OtherProfileAdapter activity, byte unused) {
        this(activity);
    }
    
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.selectedPosition = pos;
        activity.stopVoice();
        
        // The size check comes before get, so a position past the end of the list hides the view
        // instead of throwing.
        if (activity.userProfile.photos != null && activity.userProfile.photos.size() > activity.selectedPosition
                && activity.userProfile.photos.get(activity.selectedPosition) != null
                && !activity.userProfile.photos.get(activity.selectedPosition).description.trim().equals("")
                && !activity.userProfile.photos.get(activity.selectedPosition).thumbnail.trim().equals("")) {
            // A negative index shows the full length from description; otherwise the remaining
            // count is shown, so index 7 displays 7''.
            if (activity.userProfile.photos.get(activity.selectedPosition).index < 0)
                activity.voiceContentView.setText(activity.userProfile.photos.get(activity.selectedPosition).description + "''");
            else
                activity.voiceContentView.setText(activity.userProfile.photos.get(activity.selectedPosition).index + "''");
            activity.voiceContentView.setVisibility(View.VISIBLE);
        }
        else {
            activity.voiceContentView.setVisibility(View.INVISIBLE);
        }
        if (activity.voicePlayer != null && activity.voicePlayer.playing && activity.voicePlayer.duration == activity.selectedPosition) {
            Drawable icon = activity.activity.getResources().getDrawable(
                    R.anim.anim_voice_play_from);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            activity.voiceContentView.setCompoundDrawables(null, null, icon, null);
        }
        else {
            Drawable icon = activity.activity.getResources().getDrawable(
                    R.drawable.voice_play);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            activity.voiceContentView.setCompoundDrawables(null, null, icon, null);
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
