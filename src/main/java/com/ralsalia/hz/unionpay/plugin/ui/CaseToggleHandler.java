/*
 * Rebuilds the letter keypad on the thread that owns this handler: message 0 flips the keyboard's
 * case flag, then swaps the container's last child for a freshly built letter panel.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CaseToggleHandler extends Handler
{
	private PasswordKeyboard keyboard;

	CaseToggleHandler(PasswordKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// Only "1" becomes "0"; "0" or any other value becomes "1".
			if (keyboard.caseState.equals("1"))
			{
				keyboard.caseState = "0";
			}
			else
			{
				keyboard.caseState = "1";
			}

			keyboard.keypadContainer.removeViewAt(keyboard.keypadContainer.getChildCount() - 1);

			View letterKeypad = keyboard.buildLetterPanel(keyboard.mContext);
			keyboard.keypadContainer.addView(letterKeypad);
			break;
		default:
			break;
		}
	}
}
