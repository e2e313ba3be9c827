/*
 * A ListView that can be measured with a very large AT_MOST height so it grows to fit every row;
 * while constrainHeight keeps its initial true, the parent's height spec is used unchanged.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SS_DiscussListView extends ListView {

	private boolean constrainHeight = true;
	
	public SS_DiscussListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SS_DiscussListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!constrainHeight) {
			int mode = MeasureSpec.AT_MOST;
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, mode));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
