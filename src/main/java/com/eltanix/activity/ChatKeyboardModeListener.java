package com.eltanix.activity;

import android.view.View;

import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

/**
 * Switches the input bar to keyboard mode: closes the emotion panel if open, hides the soft
 * keyboard, and shows the text field, send and voice buttons.
 */
final class ChatKeyboardModeListener implements View.OnClickListener {

    final MsgIMActivity activity;

    ChatKeyboardModeListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        a_2.b(this.activity, "IM_KeyboardPattern");
        if (this.activity.emotionPanel.getVisibility() == 0) {
            this.activity.emotionPanel.setVisibility(8);

            // Failures while hiding the keyboard are ignored so the view switch below always runs.
            try {
                CommonUtils.hideKeyboard(this.activity);
            } catch (Exception e) {
            }
        } else {
            try {
                CommonUtils.hideKeyboard(this.activity);
            } catch (Exception e) {
            }
        }

        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.recordButton.setVisibility(8);
        this.activity.txtButton.setVisibility(8);
        this.activity.voiceButton.setVisibility(0);
        this.activity.inputEdit.setVisibility(0);
        this.activity.sendButton.setVisibility(0);
    }
}
