/*
 * Input filter that blocks a single space typed at the very start of the field. Any other input
 * passes unchanged because the filter returns null.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

final class SpaceFilter implements InputFilter {

	SpaceFilter(FastPayView view) {

	}
	
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	// Only a source of exactly " " is caught; pasting " a" at position 0 still passes.
    	if (dstart == 0 && source.toString().compareTo(" ") == 0) {
    		// For a plain insert at 0, dstart and dend are both 0, so this returns an empty
    		// sequence and nothing is inserted; if a selection from 0 is replaced, the old
    		// selected text is returned and stays.
    		return dest.subSequence(dstart, dend);
    	}
    	
        return null;
    }
}
