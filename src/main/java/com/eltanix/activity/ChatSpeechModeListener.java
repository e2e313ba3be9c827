package com.eltanix.activity;

import android.view.View;

import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

/**
 * Switches the input bar to speech mode: the reverse of ChatKeyboardModeListener, showing the record and
 * text buttons and hiding the text field, send and voice buttons.
 */
final class ChatSpeechModeListener implements View.OnClickListener {

    final MsgIMActivity activity;

    ChatSpeechModeListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        a_2.b(this.activity, "IM_SpeechPattern");
        if (this.activity.emotionPanel.getVisibility() == 0) {
            this.activity.emotionPanel.setVisibility(8);

            // Keyboard-hide failures are ignored so the view switch always completes.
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

        this.activity.recordButton.setVisibility(0);
        this.activity.txtButton.setVisibility(0);
        this.activity.voiceButton.setVisibility(8);
        this.activity.inputEdit.setVisibility(8);
        this.activity.sendButton.setVisibility(8);
    }
}
