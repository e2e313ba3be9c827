/*
 * Bitmap drawable that fills its bounds with a background color and draws a loading text over it,
 * centered horizontally with its baseline on the vertical center. Text, colors and size come from
 * the constructor or the field defaults, and initPaints copies them into the two Paint objects
 * once.
 */
package com.eltanix.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public final class LoadingDrawable extends BitmapDrawable {
	private Paint fillPaint = new Paint();
	private Paint textPaint = new Paint();
	private String loadingText = "正在加载...";
	private int textSize = 26;
	private int textColor = 0xff999999;
	private int backgroundColor = 0xeeeeee;

	public LoadingDrawable() {
		initPaints();
	}

	public LoadingDrawable(String loadingText, int textColor, int textSize,
			int backgroundColor) {
		this.loadingText = loadingText;
		this.textColor = textColor;
		this.textSize = textSize;
		this.backgroundColor = backgroundColor;
		initPaints();
	}

	/**
	 * Has to run after the fields are assigned, since the paints take copies of their values here.
	 */
	private final void initPaints() {
		fillPaint.setColor(backgroundColor);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setDither(true);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		Rect bounds = getBounds();
		canvas.drawRect(bounds, fillPaint);
		float textWidth = textPaint.measureText(loadingText);
		canvas.drawText(loadingText, bounds.centerX() - textWidth / 2,
				bounds.centerY(), textPaint);
	}
	
	@Override
	protected final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
	}
}
