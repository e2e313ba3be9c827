package com.eltanix.customview;

/**
 * Told which letter of an index side bar the user pressed.
 */
public interface LetterSelectedListener {

	void onLetterSelected(String letter);
}
