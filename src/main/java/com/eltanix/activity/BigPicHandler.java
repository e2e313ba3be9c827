/*
 * Handles the voice download outcome for the picture viewer. On 10002 and 10003 it hides the
 * loading spinner and reattaches the label's click listener if the spinner was showing. Then 10002
 * plays the clip and 10003 shows a failure toast. Other message codes are ignored.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

/**
 * @see BaiheBigPicActivityNew#handler
 */
final class BigPicHandler extends Handler {
    final BaiheBigPicActivityNew activity;

    BigPicHandler(BaiheBigPicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10002:
                // The listener is restored only when the spinner is visible, the same condition
                // under which onClick removed it.
                if (activity.loadingProgress != null && activity.loadingProgress.getVisibility() == View.VISIBLE) {
                    activity.loadingProgress.setVisibility(View.INVISIBLE);
                    activity.voiceTextView.setOnClickListener(activity);
                }
                activity.playVoice();
                break;
            case 10003:
                if (activity.loadingProgress != null && activity.loadingProgress.getVisibility() == View.VISIBLE) {
                    activity.loadingProgress.setVisibility(View.INVISIBLE);
                    activity.voiceTextView.setOnClickListener(activity);
                }
                CommonUtils.showResToast(R.string.voice_download_failed, activity);
                break;
        }
    }
}
