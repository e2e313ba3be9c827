/*
 * Counts down a voice clip's remaining seconds on a row's text view, once a second. start posts
 * the first tick, and each run lowers the photo entry's surplus time, seeding it from the audio
 * time when it is -1 and clamping it at 0. While playing is false, the count is shown and the next
 * tick is posted. After stop sets playing to true, the next tick restores the full duration and
 * the play icon and posts no further ticks; resume clears the flag.
 */
package com.eltanix.activity;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.eltanix.R;

final class VoicePlayTimer implements Runnable {
	final BaiheBigPicActivityNew activity;

    private boolean playing;
    private int position;
    private TextView textView;
    
    VoicePlayTimer(BaiheBigPicActivityNew activity)
    {
    	this.activity = activity;
        this.playing = false;
        this.position = -2;
        this.textView = null;
    }

    /**
     * stop needs an earlier start call, because textView stays null until then.
     */
    public final void stop() {
        playing = true;
        textView.postInvalidate();
    }

    public final void start(int position, TextView textView) {
        this.position = position;
        this.textView = textView;
        textView.postDelayed(this, 1000);
    }

    public final void resume() {
        playing = false;
    }

    @Override
    public final void run() {
        if (activity.photoList.get(position)
        .getSurplusTime() == -1) {
        	// Example: an audio time of "10" with surplus -1 gives 9 on the first tick.
        	activity.photoList.get(position)
            .setSurplusTime(
                    Integer.parseInt(activity.photoList.get(
                            position).getAudioTime()) - 1
            );
        } else {
        	activity.photoList.get(position)
            .setSurplusTime(
                activity.photoList.get(
                        position).getSurplusTime() - 1
            );
        }
        if (activity.photoList.get(position)
        .getSurplusTime() < 0) {
            // Clamping keeps the shown count at 0 or above, e.g. a surplus that would drop to -1
            // is set to 0.
            activity.photoList.get(position)
            .setSurplusTime(0);
        }
        if (!playing) {
            textView.setText(activity.photoList.get(position)
            .getSurplusTime() + "''");
            textView.postDelayed(this, 1000);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.voice_play);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());   
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setText(activity.photoList.get(position)
            .getAudioTime() + "''");
            activity.photoList.get(position)
            .setSurplusTime(
                    Integer.parseInt(
                            activity.photoList.get(
                                    position).getAudioTime()
                    )
            );
        }
    }
}
