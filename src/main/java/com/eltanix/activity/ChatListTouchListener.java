package com.eltanix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.eltanix.util.CommonUtils;

/**
 * Any touch on the attached view closes the emotion panel and the keyboard.
 */
final class ChatListTouchListener implements View.OnTouchListener {

    final MsgIMActivity activity;

    ChatListTouchListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.emotionPanel.setVisibility(8);

        try {
            CommonUtils.hideKeyboard(this.activity);
            // Returns false in both paths so the touch is never consumed and the view still
            // scrolls or clicks.
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
