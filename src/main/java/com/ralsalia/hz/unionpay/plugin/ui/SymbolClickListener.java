/*
 * Inserts one fixed symbol into the keyboard's input field at the cursor, after a click sound
 * (unless silent) and haptic feedback.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.view.View;

final class SymbolClickListener implements View.OnClickListener
{
	private String symbol;
	private SymbolKeyboard keyboard;
	
	public SymbolClickListener(SymbolKeyboard keyboard, String symbol)
	{
		this.keyboard = keyboard;
		this.symbol = symbol;
	}

	@Override
	public final void onClick(View view)
	{
		// Without an AudioManager, the keyboard fetches one and updates its silent flag before the
		// sound check.
		if(this.keyboard.audioManager == null)
	      this.keyboard.updateSilentMode();
	    
		if (!this.keyboard.silent)
	      this.keyboard.audioManager.playSoundEffect(5);
	    
		view.performHapticFeedback(1);
		String text = this.keyboard.inputField.getText().toString();
	    int pos = this.keyboard.inputField.getSelectionEnd();
	    // A negative selection, or a cursor at the end, appends the symbol. Otherwise it is
	    // inserted at the cursor, so "ab" with the cursor at 1 and "#" becomes "a#b".
	    if ((pos < 0) || (pos >= text.length())) 
	    	this.keyboard.inputField.append(this.symbol); 
	    else
	    	this.keyboard.inputField.getEditableText().insert(pos, this.symbol);
	}
}
