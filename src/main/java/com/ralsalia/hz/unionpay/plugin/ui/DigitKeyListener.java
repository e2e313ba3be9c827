/*
 * Click handler for one digit key: it plays a keypress sound unless the keypad is silent, gives
 * haptic feedback, then puts its digit into the shared input field.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.media.AudioManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

final class DigitKeyListener implements View.OnClickListener
{
	private String digit;
	private RandomNumberKeypad keypad;


	public DigitKeyListener(RandomNumberKeypad rnkp, String value)
	{
		this.keypad = rnkp;
		this.digit = value;
	}

	@Override
	public final void onClick(View v)
	{
		if (keypad.audioManager == null)
		{
			keypad.updateSilentMode();
		}

		if (!keypad.silentMode)
		{
			keypad.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
		}

		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);


		String currentText = keypad.inputField.getText().toString();
		int cursorPos = keypad.inputField.getSelectionEnd();

		// A cursor inside the text inserts there, so "12" with cursor 1 becomes "172" for digit 7;
		// a cursor at the end, or -1, appends instead.
		if (cursorPos >= 0 && cursorPos < currentText.length())
		{
			keypad.inputField.getEditableText().insert(cursorPos, digit);
		}
		else
		{
			keypad.inputField.append(digit);
		}
	}
}
