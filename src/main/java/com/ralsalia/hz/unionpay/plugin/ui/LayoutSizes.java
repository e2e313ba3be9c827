/*
 * Holds pixel sizes for card, label and button placement, each a base value times
 * UiConstants.scale, truncated to int when an instance is created. With a scale of 1.5, top
 * becomes 9 × 1.5 = 13.5, which truncates to 13.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class LayoutSizes {
	
	public int cardWidth = (int) (80 * UiConstants.scale);
	
	public int cardHeight = (int) (220 * UiConstants.scale);
	
	public int left = (int) (0 * UiConstants.scale);
	
	public int top = (int) (9 * UiConstants.scale);
	
	public int labelMarginTop = (int) (10 * UiConstants.scale);
	
	public int buttonWidth = (int) (70 * UiConstants.scale);
	
	public int buttonHeight = (int) (36 * UiConstants.scale);
	
	public int buttonPaddingWidth = (int) (70 * UiConstants.scale);

}
