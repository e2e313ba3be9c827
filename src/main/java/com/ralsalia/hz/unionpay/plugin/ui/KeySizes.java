/*
 * Holds scaled pixel sizes for digit keys; the span width equals two key widths plus one margin
 * (96 + 4 + 96 = 196).
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class KeySizes
{
	int width;
	int height;
	int leftMargin;
	int spanWidth;

	private KeySizes()
	{
		this.width = (int) (96F * UiConstants.scale);
		this.height = (int) (45F * UiConstants.scale);
		this.leftMargin = (int) (4F * UiConstants.scale);
		this.spanWidth = (int) (196F * UiConstants.scale);
	}

	KeySizes(RandomNumberKeypad rnkp, byte marker)
	{
		this();
	}
}
