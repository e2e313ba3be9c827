package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.easing.AnimationListener;
import it.sephiroth.android.library.imagezoom.easing.EaseOutCubic;
import it.sephiroth.android.library.imagezoom.easing.EaseType;
import it.sephiroth.android.library.imagezoom.easing.ZoomAnimator;

/**
 * Image view that zooms by pinch and by double tap and pans by drag. The picture is first placed
 * at the view's top-left corner at its own size, or scaled down to fit when it is larger than the
 * view (the base matrix): the crop screen reads the crop frame's view pixels as picture pixels.
 * The user's zoom and pan are kept in the support matrix on top of it, so a scale of 1 is the
 * placed size. Animated zooms run through {@link ZoomAnimator} on
 * the cubic ease-out curve. The crop view extends it, replacing the detectors in {@link #b()}.
 */
public class ImageViewTouch extends ImageView {

	/** Milliseconds of an animated zoom that the view asks for (ZoomAnimator takes 250). */
	static final float ZOOM_DURATION = 200f;
	static final float MAX_ZOOM = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	/** False while the ImageView constructor runs, before this class's fields are set. */
	private final boolean ready;

	/** The scale that the last pinch or double tap aims at. */
	public float currentScale = 1f;
	public boolean doubleTapEnabled = true;
	/** Direction of the next double tap: 1 zooms in, -1 goes back to the fitted size. */
	public int g = 1;
	/** The pinch detector that touch events go to (the same as {@link #b}). */
	public d scaleDetector;

	protected GestureDetector c;
	public d b;
	protected GestureDetector.OnGestureListener h_3;
	protected f i_3;

	private ZoomAnimator animator;
	private boolean zooming;
	private float zoomFrom;
	private float zoomTo;
	private float zoomX;
	private float zoomY;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		ready = true;
		setScaleType(ScaleType.MATRIX);
		b();
		scaleDetector = b;
	}

	/** Sets up the tap and drag detector {@link #c} and the pinch detector {@link #b}. */
	protected void b() {
		h_3 = new GestureListener();
		i_3 = new ScaleListener();
		c = new GestureDetector(getContext(), h_3, null, true);
		b = new d(getContext(), i_3);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		a(bitmap);
	}

	/** Shows {@code bitmap} (none when null) at the fitted size. */
	public void a(Bitmap bitmap) {
		setImageDrawable(bitmap == null ? null
				: new com.aviary.android.feather.library.a.a.b(getResources(), bitmap));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (ready) {
			a(drawable);
		}
	}

	/** A new drawable is shown: back to the fitted size. */
	protected void a(Drawable drawable) {
		suppMatrix.reset();
		currentScale = 1f;
		g = 1;
		fitBase();
		setImageMatrix(g());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitBase();
			setImageMatrix(g());
		}
	}

	private void fitBase() {
		baseMatrix.reset();
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		float scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
		baseMatrix.setScale(scale, scale);
	}

	/** The matrix the picture is drawn with: base, then the user's zoom and pan. */
	public Matrix g() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The user's zoom: 1 is the fitted size. */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** The same as {@link #getScale()}. */
	public float h() {
		return getScale();
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	/** Zooms to {@code scale} (at most the maximum) about the view point x, y at once. */
	protected void a(float scale, float centerX, float centerY) {
		scale = Math.min(scale, getMaxZoom());
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(g());
		center();
	}

	/**
	 * Zooms to {@code scale} about x, y over an eased animation, one at a time; the animation
	 * takes ZoomAnimator's own 250 ms whatever {@code durationMs} asks.
	 */
	protected void a(float scale, float centerX, float centerY, float durationMs) {
		if (zooming) {
			return;
		}
		zoomFrom = getScale();
		zoomTo = Math.min(scale, getMaxZoom());
		zoomX = centerX;
		zoomY = centerY;
		if (animator == null) {
			animator = new ZoomAnimator(new AnimationListener() {
				public void onUpdate(double remaining) {
					a(zoomTo - (zoomTo - zoomFrom) * (float) remaining, zoomX, zoomY);
				}

				public void onEnd() {
					a(zoomTo, zoomX, zoomY);
					zooming = false;
				}
			});
		}
		zooming = true;
		animator.start(EaseOutCubic.class, EaseType.EaseOut);
	}

	public void animateZoomTo(float scale, float centerX, float centerY) {
		a(scale, centerX, centerY, ZOOM_DURATION);
	}

	/** Back to the fitted size, animated. */
	protected void j() {
		a(1f, getWidth() / 2f, getHeight() / 2f, ZOOM_DURATION);
	}

	/** The scale that a double tap at {@code scale} goes to: doubling up to the maximum, then back to 1. */
	protected float b(float scale, float maxZoom) {
		if (g == 1) {
			float next = scale * 2f;
			if (next >= maxZoom) {
				g = -1;
				return maxZoom;
			}
			return next;
		}
		g = 1;
		return 1f;
	}

	public float calculateScale(float scale, float maxZoom) {
		return b(scale, maxZoom);
	}

	/** Applies {@link #currentScale} about the pinch's focus. */
	public void resolveZoomMargins() {
		a(currentScale, scaleDetector.getFocusX(), scaleDetector.getFocusY());
	}

	/** Moves the picture by dx, dy. */
	protected void a(float deltaX, float deltaY) {
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(g());
	}

	/** Pans by dx, dy as far as the picture still covers the view on each side. */
	public void a(double deltaX, double deltaY) {
		RectF rect = bitmapRect();
		if (rect == null) {
			return;
		}
		a((float) limit(deltaX, rect.left, rect.right, getWidth()),
				(float) limit(deltaY, rect.top, rect.bottom, getHeight()));
	}

	private static double limit(double delta, float low, float high, int size) {
		if (high - low <= size) {
			return 0;
		}
		return Math.max(size - high, Math.min(-low, delta));
	}

	public void panBy(float deltaX, float deltaY) {
		a((double) deltaX, (double) deltaY);
	}

	public void flingBy(float deltaX, float deltaY) {
		a((double) deltaX, (double) deltaY);
	}

	private RectF bitmapRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		g().mapRect(rect);
		return rect;
	}

	/** Keeps a picture smaller than the view at its top-left, and closes a gap at an edge of a larger one. */
	private void center() {
		RectF rect = bitmapRect();
		if (rect == null) {
			return;
		}
		suppMatrix.postTranslate(gap(rect.left, rect.right, getWidth()), gap(rect.top, rect.bottom, getHeight()));
		setImageMatrix(g());
	}

	private static float gap(float low, float high, int size) {
		if (high - low < size) {
			return -low;
		}
		if (low > 0) {
			return -low;
		}
		return high < size ? size - high : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		b.a(event);
		if (!b.a()) {
			c.onTouchEvent(event);
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && h() < 1f) {
			j();
		}
		return true;
	}

	/** Double tap zooms (see {@link #b(float, float)}); a drag pans. */
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (doubleTapEnabled) {
				currentScale = Math.min(getMaxZoom(), Math.max(b(getScale(), getMaxZoom()), 1f));
				animateZoomTo(currentScale, e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			panBy(-distanceX, -distanceY);
			return true;
		}
	}

	/** A pinch zooms between the fitted size and the maximum. */
	private final class ScaleListener extends f {
		@Override
		public boolean b(d detector) {
			currentScale = Math.min(getMaxZoom(), Math.max(getScale() * detector.f(), 1f));
			resolveZoomMargins();
			return true;
		}
	}
}
