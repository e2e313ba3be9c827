/*
 * An ImageViewTouch that lays a CropHighlighter frame over the image and keeps the two aligned.
 * The a(Drawable) override builds a centred frame from the image's intrinsic size, cropSize,
 * aspectRatio and fixedAspect. The two pan and scale overrides of a then shift the frame's bounds
 * by the image's change and copy the image matrix into the frame, and onLayout repeats that matrix
 * copy. onDraw paints the frame over the image, touches do nothing until init() runs, and b()
 * rebuilds gesture handling on this view's own listeners.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class CropImageView extends ImageViewTouch {
	CropListener layoutListener;
	int touchMode = 8;

	protected double aspectRatio = 0.0;
	private boolean fixedAspect;
	CropModeListener stateListener;

	CropHighlighter highlightView;

	private int cropSize = 50;

	private boolean touchEnabled = false;

	CropHighlighter pendingHighlight;

	/**
	 * Detaches the old frame and drops the pending one before the swap. Passing null leaves the
	 * view with no frame.
	 */
	private void setHighlightView(CropHighlighter hv) {
		if (highlightView != null)
			highlightView.detach();
		pendingHighlight = null;
		highlightView = hv;
		invalidate();
	}

	public CropImageView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	static void animateZoom(CropImageView view, float scale, float centerX, float centerY) {
		view.a(scale, centerX, centerY, 200.0F);
	}

	// Pans the image so that the highlighted area stays inside the view
	static void ensureVisible(CropImageView view, CropHighlighter highlight) {
		Rect rect = highlight.getDrawRect();
		int panLeft = Math.max(0, view.getLeft() - rect.left);
		int panRight = Math.min(0, view.getRight() - rect.right);
		int panTop = Math.max(0, view.getTop() - rect.top);
		int panBottom = Math.min(0, view.getBottom() - rect.bottom);
		// A left overflow wins over a right one, and a top overflow over a bottom one. With view
		// edges 0 and 500, a rect from 10 to 520 gives 0 and -20, so -20 is used. A rect from -30
		// to 480 gives +30.
		if (panLeft == 0) {
			panLeft = panRight;
		}
		if (panTop == 0) {
			panTop = panBottom;
		}
		if (panLeft != 0 || panTop != 0) {
			view.a((double) panLeft, (double) panTop);
		}
	}

	static int resetTouchState(CropImageView view) {
		view.g = 1;
		return 1;
	}

	public final void expandHighlight() {
		// The current frame and any frame that a(Drawable) builds later both get the 120 minimum.
		cropSize = 120;
		if (highlightView != null)
			highlightView.setMinSize(120);
	}

	@Override
	protected final void a(float deltaX, float deltaY) { 
		super.a(deltaX, deltaY);
		if (highlightView != null) {
			// Unless h() is 1, the frame's bounds move opposite to the delta, divided by the
			// matrix X scale. A deltaX of 20 at scale 2 shifts them by -10.
			if (this.h() != 1.0F) {
				float[] values = new float[9];
				this.getImageMatrix().getValues(values);
				float scale = values[Matrix.MSCALE_X];
				deltaX = -deltaX;
				deltaY = -deltaY;
				RectF bounds = this.highlightView.getCropBounds();
				bounds.offset(deltaX / scale, deltaY / scale);
			}
			highlightView.getMatrix().set(this.getImageMatrix());
			highlightView.refresh();
		}
	}

	@Override
	protected final void a(float scale, float mx, float my) {
		if (highlightView != null) {
			RectF bounds = highlightView.getCropBounds();
			CropHighlighter cropHighlighter = highlightView;
			android.graphics.Matrix m = g();
			// The frame is mapped to the screen before and after super.a. The change in position
			// and size, divided by the new X scale, is then added to its bounds: a left edge
			// moving from 100 to 80 at scale 2 shifts the bounds by +10.
			Rect rect1 = CropHighlighter.mapRect(m, highlightView.getCropBounds());//裁剪框在屏幕上的边界
			
			super.a(scale, mx, my);
			cropHighlighter = highlightView;
			m = g();
			Rect rect2 = CropHighlighter.mapRect(m, highlightView.getCropBounds());//裁剪框在屏幕上的边界

			float cx = (rect1.left - rect2.left);
			float cy = (rect1.top - rect2.top);
			float wd = (rect1.width() - rect2.width());
			float ht = (rect1.height() - rect2.height());
			float[] values = new float[9];
			this.g().getValues(values);
			float s = values[Matrix.MSCALE_X];
			bounds.offset(cx / s, cy / s);
			bounds.right += wd / s;
			bounds.bottom += ht / s;
			this.highlightView.getMatrix().set(getImageMatrix());
			this.highlightView.getCropBounds().set(bounds);
			this.highlightView.refresh();
		} else {
			super.a(scale, mx, my);
		}
	}

	@Override
	public final void a(Bitmap bitmap) {
		pendingHighlight = null;
		super.a(bitmap);
	}

	@Override
	protected final void a(Drawable drawable) {
		super.a(drawable);
		if (highlightView != null)
			setHighlightView(((CropHighlighter) (null)));
		
		if (getDrawable() != null) {
			final CropHighlighter highlight = new CropHighlighter(this);
			highlight.setMinSize(cropSize);
			double aspect = aspectRatio;
			float w = getDrawable().getIntrinsicWidth();
			float height = getDrawable().getIntrinsicHeight();			
			Rect rect = new Rect(0, 0, (int) w, (int) height);
			RectF rectf;
			// The frame starts at 80% of the shorter side, and aspectRatio then trims one
			// dimension. A 1000x800 image at 0.8 gives 640, then a width of 512, centred at (244,
			// 80, 756, 720). A ratio above 1 trims the height instead, and 0 keeps a square.
			float wd = 0.8F * Math.min(w, height);
			float ht = wd;
			if (aspect != 0.0) {
				if (aspect > 1.0)
					ht = wd / (float) aspect;
				else
					wd = (float) aspect * wd;
			}
			float x = (w - wd) / 2.0F;
			float y = (height - ht) / 2.0F;
			rectf = new RectF(x, y, x + wd, y + ht);

			highlight.initialize(this.getImageMatrix(), rect, rectf, fixedAspect);
			this.setHighlightView(highlight);
		}
	}

	public final void setCropListener(CropListener listener) {
		this.layoutListener = listener;
	}

	@Override
	protected final float b(float x, float y) {
		return 1;
	}

	@Override
	protected final void b() {
		super.b();
		// Four inherited fields are cleared, then b and c are rebuilt on this view's crop
		// listeners, with long-press turned off.
		this.c = null;
		this.b = null;
		this.h_3 = null;
		this.i_3 = null;
		this.b = new it.sephiroth.android.library.imagezoom.d(this.getContext(), new CropScaleListener(this));
		this.c = new GestureDetector(this.getContext(), new CropGestureListener(this), null, true);
		this.c.setIsLongpressEnabled(false);
	}

	public final void setupCropFrame() {
		// a(Drawable) reads aspectRatio and fixedAspect. The current drawable, if any, is then set
		// again.
		this.aspectRatio = (float) 4 / 5;
		this.fixedAspect = true;
		if (this.getDrawable() != null)
			this.setImageDrawable(this.getDrawable());
	}

	public final void init() {
		// Until this runs, onTouchEvent accepts events but does nothing with them.
		touchEnabled = true;
	}

	/** Lets go of the image and the crop frame once the crop is saved. */
	public final void release() {
		setHighlightView(null);
		setImageDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highlightView != null)
			highlightView.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (layoutListener != null)
			layoutListener.onImageBoundsChanged(left, top, right, bottom);

		Drawable drawable = this.getDrawable();
		
		// getDrawable() must be the cast library type here. When it and a frame are present, the
		// frame is resynced to the image matrix after each layout.
		if (drawable != null && ((com.aviary.android.feather.library.a.a.b) drawable).a() != null && highlightView != null) {
			float[] values = new float[10];
			highlightView.getMatrix().getValues(values);
			highlightView.getMatrix().set(this.getImageMatrix());
			highlightView.refresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			this.b.a(event);
			// c sees an event only while b.a() returns false.
			if (!this.b.a()) {
				this.c.onTouchEvent(event);
			}
			switch (action) {
			default:
				break;
			case MotionEvent.ACTION_UP:
				if (this.highlightView != null) {
					this.highlightView.setMode(HighlightMode.None);
				}
				this.pendingHighlight = null;
				this.touchMode = 1;
				if (h() < 1.0F)
					j();
				break;
			}
		}
		// Returns true even while touch is disabled, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}


	/** Shows the loaded picture (same as setImageBitmap). */
	public final void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/** Redraws the picture and its crop frame. */
	public final void refresh() {
		if (highlightView != null) {
			highlightView.refresh();
		}
		invalidate();
	}
}
