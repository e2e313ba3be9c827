package com.dallanex.creditcard.android;

import android.view.ViewGroup;

/**
 * 基本LayoutParams
 */
public final class CommonLayoutParams {
	/** 填充FULL */
	public static ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	/** 填充WRAP */
	public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/** 宽度FULL，高度WRAP */
	public static ViewGroup.LayoutParams matchWidthWrapHeight = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/** 宽度WRAP，高度FULL */
	public static ViewGroup.LayoutParams wrapWidthMatchHeight = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
}
