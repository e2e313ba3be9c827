package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector of the zoom views: the platform's scale gesture detector, reporting to an
 * {@link f} with the factor and focus of each step.
 */
public class d {

	private final ScaleGestureDetector detector;
	private float factor = 1f;
	private float focusX;
	private float focusY;

	public d(Context context, final f listener) {
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
			public boolean onScaleBegin(ScaleGestureDetector gesture) {
				take(gesture);
				return listener.a(d.this);
			}

			public boolean onScale(ScaleGestureDetector gesture) {
				take(gesture);
				return listener.b(d.this);
			}

			public void onScaleEnd(ScaleGestureDetector gesture) {
				take(gesture);
				listener.c(d.this);
			}
		});
	}

	private void take(ScaleGestureDetector gesture) {
		factor = gesture.getScaleFactor();
		focusX = gesture.getFocusX();
		focusY = gesture.getFocusY();
	}

	/** Feeds a touch event; returns whether it was used. */
	public boolean a(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/** Whether a pinch is going on. */
	public boolean a() {
		return detector.isInProgress();
	}

	/** The factor of the last pinch step. */
	public float f() {
		return factor;
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}
}
