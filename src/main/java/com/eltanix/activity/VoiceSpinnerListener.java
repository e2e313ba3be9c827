package com.eltanix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.eltanix.R;

/**
 * When a photo is selected, stops playback and shows the voice length or the remaining seconds for
 * that index.
 */
final class VoiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OtherProfileActivity activity;

    private VoiceSpinnerListener(OtherProfileActivity activity) {
        this.activity = activity;
    }

    VoiceSpinnerListener(OtherProfileActivity activity, byte unused) {
        this(activity);
    }
    
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.selectedPhotoIndex = pos;
        activity.stopVoice();
        
        // The label is shown only when a voice exists at this index with non-blank seconds and
        // url.
        if (activity.userProfile.voices != null && activity.userProfile.voices.size() > activity.selectedPhotoIndex
                && activity.userProfile.voices.get(activity.selectedPhotoIndex) != null
                && !activity.userProfile.voices.get(activity.selectedPhotoIndex).seconds.trim().equals("")
                && !activity.userProfile.voices.get(activity.selectedPhotoIndex).url.trim().equals("")) {
            // A negative remaining value means no countdown is in progress, so the full length is
            // shown.
            if (activity.userProfile.voices.get(activity.selectedPhotoIndex).remaining < 0)
                activity.voiceView.setText(activity.userProfile.voices.get(activity.selectedPhotoIndex).seconds + "''");
            else
                activity.voiceView.setText(activity.userProfile.voices.get(activity.selectedPhotoIndex).remaining + "''");
            activity.voiceView.setVisibility(View.VISIBLE);
        }
        else {
            activity.voiceView.setVisibility(View.INVISIBLE);
        }
        // The player's duration field is compared with the index here, so it holds the index of
        // the voice being played.
        if (activity.voicePlayer != null && activity.voicePlayer.playing && activity.voicePlayer.duration == activity.selectedPhotoIndex) {
            Drawable icon = activity.activity.getResources().getDrawable(
                    R.anim.anim_voice_play_from);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            activity.voiceView.setCompoundDrawables(null, null, icon, null);
        }
        else {
            Drawable icon = activity.activity.getResources().getDrawable(
                    R.drawable.voice_play);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            activity.voiceView.setCompoundDrawables(null, null, icon, null);
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
