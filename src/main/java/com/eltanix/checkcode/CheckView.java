/*
 * Draws the stored code string on a light grey background, then scatters 200 random small dots
 * over the view on every draw. Text size and text position scale with screen density, which is
 * read from the hosting Activity's display metrics. setCode only stores the string and refresh
 * only invalidates, so a new code shows once the next onDraw runs. A code must be set before the
 * view first draws.
 */
package com.eltanix.checkcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CheckView extends View implements CheckDisplay {
	Context context;
	String code;
	Paint paint = new Paint();

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint.setAntiAlias(true);
		// Density at or below 1.0 uses 30px text; any higher density uses 45px.
		if (getDensity() <= 1.0) {
			paint.setTextSize(30);
		} else {
			paint.setTextSize(45);
		}
		paint.setStrokeWidth(3);

		// Registering a listener, even an empty one, makes the view clickable.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 获取屏幕密度
	 */
	private float getDensity() {
		// The cast requires the view to be inflated with an Activity context.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		float density = metrics.density;
		return density;
	}

	@Override
	public final void refresh() {
		invalidate();
	}

	@Override
    public final void setCode(String code) {
        this.code = code;
    }
	
	@Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(238, 238, 238));
        int h = this.getHeight();
        int w = this.getWidth();

        if (getDensity() >= 2.0) {
            // At density 2.0 the text starts at x=40, y=60; below 2.0 the x factor is 15, so
            // density 1.5 gives x=22.5, y=45.
            canvas.drawText(this.code, 20 * getDensity(), 30 * getDensity(), this.paint);
        } else {
            canvas.drawText(this.code, 15 * getDensity(), 30 * getDensity(), this.paint);
        }

        // 模拟噪点
        for (int i = 0; i < 200; i++) {
            // Only the first two slots are used: x in [0, w) and y in [0, h).
            int[] location = { 0, 0, 0, 0 };
            location[0] = (int) (Math.random() * w);
            location[1] = (int) (Math.random() * h);
            canvas.drawCircle(location[0], location[1], 1, this.paint);
        }
	}
}
