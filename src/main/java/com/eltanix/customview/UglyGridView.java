/*
 * Makes a GridView take the full height of all its rows instead of scrolling, so it can sit inside
 * a ScrollView.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 可嵌套在ScrollView中的GridView，按全部内容计算高度。
 */
public class UglyGridView extends GridView {

	public UglyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UglyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UglyGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by two keeps the bound inside the size bits a MeasureSpec leaves free of
		// its mode bits; AT_MOST with this huge bound lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

		ViewGroup.LayoutParams params = getLayoutParams();

		params.height = getMeasuredHeight();
	}
}
