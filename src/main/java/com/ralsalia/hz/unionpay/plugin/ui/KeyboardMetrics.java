/*
 * Pixel sizes for symbol-keyboard keys, each a fixed count times UiConstants.scale; the keyboard
 * argument is never read.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class KeyboardMetrics 
{
	int width;
	int height;
	int firstLeftMargin;
	int leftMargin;
	int spanWidth;
	
	KeyboardMetrics(SymbolKeyboard keyboard)
	{
		this.width = (int)(36 * UiConstants.scale);
		this.height = (int)(48 * UiConstants.scale);
		this.firstLeftMargin = (int)(4 * UiConstants.scale);
		this.leftMargin = (int)(1 * UiConstants.scale);
		// 73 equals two 36-wide keys plus one 1-wide margin, so the two-column OK button lines up
		// with the keys.
		this.spanWidth = (int)(73 * UiConstants.scale);
	}

}
