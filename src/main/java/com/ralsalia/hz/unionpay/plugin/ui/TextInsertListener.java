/*
 * A click handler for a PasswordKeyboard key that gives sound and haptic feedback, then puts its
 * fixed text into the target EditText at the cursor.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

/**
 * Inserts the given text on click.
 */
final class TextInsertListener implements View.OnClickListener {
    private final EditText editText;
    private final String text;
    private PasswordKeyboard owner;

    public TextInsertListener(PasswordKeyboard instance, EditText editText, String text) {
    	owner = instance;
        this.editText = editText;
        this.text = text;
    }

    public final void onClick(View view) {

      	// updateSilentMode runs first when no audio manager exists yet, before silentMode and
      	// audioManager are read.
      	if (owner.audioManager == null) {
    		owner.updateSilentMode();
    	}
        if (!owner.silentMode) {
            owner.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        view.performHapticFeedback(1);
        
        String oldText = editText.getText().toString();
        int start = editText.getSelectionEnd();
        // The text is inserted at the selection end when that lies inside the text, else appended.
        // For "abc" with the cursor at 1, "x" gives "axbc"; a cursor of 3 or -1 gives "abcx".
        if(start >= 0 && start < oldText.length()){
    		editText.getEditableText().insert(start, text);
        }else{
    		editText.append(text);
        }
    }
}
