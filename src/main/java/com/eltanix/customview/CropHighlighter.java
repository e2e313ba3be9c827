package com.eltanix.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame of a {@link CropImageView}: a rectangle in image coordinates that the user
 * moves whole (mode Move) or resizes by the edges held (mode Grow), kept inside the image and no
 * smaller than the minimum size; the view's image matrix maps it to the screen, where it is drawn
 * with the area outside it shaded.
 */
final class CropHighlighter {

	/** Edge flags of a drag, as CropGestureListener sets them. */
	static final int EDGE_LEFT = 2;
	static final int EDGE_RIGHT = 4;
	static final int EDGE_TOP = 8;
	static final int EDGE_BOTTOM = 16;
	static final int MOVE = 32;

	private View view;
	private final Matrix matrix = new Matrix();
	private final RectF cropBounds = new RectF();
	private final RectF imageBounds = new RectF();
	private Rect drawRect = new Rect();
	private boolean fixedAspect;
	private float aspect = 1f;
	private int minSize;
	private HighlightMode mode = HighlightMode.None;
	private CropListener2 listener;
	private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shade = new Paint();

	CropHighlighter(View view) {
		this.view = view;
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(3f);
		outline.setColor(Color.WHITE);
		shade.setColor(0x88000000);
	}

	/** Sets the image matrix, the image's bounds and the first crop rectangle (image coordinates). */
	void initialize(Matrix imageMatrix, Rect image, RectF crop, boolean keepAspect) {
		matrix.set(imageMatrix);
		imageBounds.set(image);
		cropBounds.set(crop);
		fixedAspect = keepAspect;
		aspect = crop.height() == 0 ? 1f : crop.width() / crop.height();
		refresh();
	}

	void setMinSize(int size) {
		this.minSize = size;
	}

	/** Called when the view drops this frame for another: it no longer redraws the view. */
	void detach() {
		listener = null;
		view = null;
	}

	RectF getCropBounds() {
		return cropBounds;
	}

	Matrix getMatrix() {
		return matrix;
	}

	void setMode(HighlightMode mode) {
		this.mode = mode;
	}

	void setListener(CropListener2 listener) {
		this.listener = listener;
	}

	/** The frame on screen, as last computed. */
	Rect getDrawRect() {
		return drawRect;
	}

	/** Maps the frame to the screen again; with notify, the listener is told the new rectangle. */
	Rect updateCropRect(boolean notify) {
		drawRect = mapRect(matrix, cropBounds);
		if (notify && listener != null) {
			listener.onCropChanged(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
		}
		return drawRect;
	}

	/** Recomputes the frame on screen and redraws the view. */
	void refresh() {
		updateCropRect(false);
		if (view != null) {
			view.invalidate();
		}
	}

	/**
	 * Applies a drag of (dx, dy) screen pixels: mode {@link #MOVE} moves the frame, otherwise the
	 * edges flagged in it follow the finger. The frame stays inside the image.
	 */
	void applyDrag(int edges, float dx, float dy) {
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
		dx /= scale;
		dy /= scale;
		RectF r = new RectF(cropBounds);
		if (edges == MOVE) {
			dx = Math.max(imageBounds.left - r.left, Math.min(imageBounds.right - r.right, dx));
			dy = Math.max(imageBounds.top - r.top, Math.min(imageBounds.bottom - r.bottom, dy));
			r.offset(dx, dy);
		} else {
			if ((edges & EDGE_LEFT) != 0) {
				r.left = Math.max(imageBounds.left, Math.min(r.right - minSize, r.left + dx));
			}
			if ((edges & EDGE_RIGHT) != 0) {
				r.right = Math.min(imageBounds.right, Math.max(r.left + minSize, r.right + dx));
			}
			if ((edges & EDGE_TOP) != 0) {
				r.top = Math.max(imageBounds.top, Math.min(r.bottom - minSize, r.top + dy));
			}
			if ((edges & EDGE_BOTTOM) != 0) {
				r.bottom = Math.min(imageBounds.bottom, Math.max(r.top + minSize, r.bottom + dy));
			}
			if (fixedAspect) {
				// The height follows the width, within the image.
				r.bottom = Math.min(imageBounds.bottom, r.top + r.width() / aspect);
				r.right = r.left + r.height() * aspect;
			}
		}
		cropBounds.set(r);
		refresh();
		updateCropRect(true);
	}

	/** Shades the image outside the frame and outlines the frame. */
	void onDraw(Canvas canvas) {
		Rect r = drawRect;
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		canvas.drawRect(0, 0, w, r.top, shade);
		canvas.drawRect(0, r.bottom, w, h, shade);
		canvas.drawRect(0, r.top, r.left, r.bottom, shade);
		canvas.drawRect(r.right, r.top, w, r.bottom, shade);
		outline.setColor(mode == HighlightMode.None ? Color.WHITE : Color.YELLOW);
		canvas.drawRect(r, outline);
	}

	/** The rectangle that the matrix maps the given one to, rounded to pixels. */
	static Rect mapRect(Matrix m, RectF rect) {
		RectF mapped = new RectF();
		m.mapRect(mapped, rect);
		return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right),
				Math.round(mapped.bottom));
	}
}
