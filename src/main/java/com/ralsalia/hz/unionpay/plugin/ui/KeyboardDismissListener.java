/*
 * Resets keyboard state whenever the popup closes, by any path: it marks the target field as no
 * longer showing a popup and clears the keyboard's own input field.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.graphics.Color;
import android.widget.PopupWindow;

final class KeyboardDismissListener implements PopupWindow.OnDismissListener
{
	private final PopupEditText target;
	private PasswordKeyboard keyboard;

	KeyboardDismissListener(PasswordKeyboard keyboard, PopupEditText view)
	{
		this.keyboard = keyboard;
		this.target = view;
	}

	@Override
	public final void onDismiss()
	{
		target.popupShowing = false;
		keyboard.inputField.setText("");

		// Outside digit mode, the tabs and the panel go back to digits so the next showing starts
		// there; in digit mode the current shuffled layout is kept.
		if (keyboard.mode != 0)
		{
			keyboard.mode = 0;
			keyboard.tabs.selectTab(keyboard.numberTab);
			keyboard.numberTab.setTextColor(Color.rgb(255, 255, 255));
			keyboard.letterTab.setTextColor(Color.rgb(0, 0, 0));
			keyboard.symbolTab.setTextColor(Color.rgb(0, 0, 0));

			keyboard.keypadContainer.removeViewAt(keyboard.keypadContainer.getChildCount() - 1);
			keyboard.keypadContainer.addView(keyboard.buildDigitPanel(keyboard.mContext, keyboard.inputField));
		}
	}
}
