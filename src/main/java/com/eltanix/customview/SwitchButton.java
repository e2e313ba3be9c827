/*
 * Draws a CheckBox as a sliding switch built from bitmaps: the mask sets the view's size and
 * shape, the bottom strip slides under it, and the frame and thumb are drawn on top at
 * checkedOffset. The on/off state lives in the checked field, not in CheckBox's own state.
 * setChecked updates that field, moves the thumb and notifies the listeners. Touches drag the
 * thumb between uncheckedX and checkedX. On release, a short tap goes through ClickTask or
 * performClick, and a drag passes toggleAnimator the side the thumb was left on.
 */
package com.eltanix.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.eltanix.R;

/**
 * A checkbox drawn as a sliding switch.
 */
public class SwitchButton extends CheckBox {
    /**
     * Converts a thumb centre to the thumb's left edge; e.g. with a 40 px thumb, centre 20 gives
     * 0.
     */
    final float centerToLeft(float center) {
		return center - intrinsicThumbWidth / 2f;
    }

	private Bitmap bottomBitmap;
	CompoundButton.OnCheckedChangeListener extraCheckedListener;
	private float maskHeight;
	private float maskWidth;
	private boolean pendingToggle;
	float checkedOffset;
	private float intrinsicThumbWidth;
	private Bitmap pressedBitmap;
	private Bitmap thumbBitmap;
	private Bitmap frameBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap maskBitmap;
	private Paint paint;
	private ViewParent parentView;
	private float lastTouchX;
	private float lastTouchY;
	private float dragStartX;
	private ClickTask clickRunnable;
	private int tapTimeout;
	private int touchSlop;
	private final float startOffset = 0f;

	float uncheckedX;
	float checkedX;
	float thumbCenterX;

	CompoundButton.OnCheckedChangeListener checkedListener;

	boolean notifyingListeners;

    AnimationHandler animationHandler = new AnimationHandler(this, (byte) 0);
    ToggleAnimator toggleAnimator = new ToggleAnimator(this, (byte) 0);
	/**
	 * Shadows CheckBox's state; isChecked and setChecked use only this field.
	 */
	boolean checked;
	/**
	 * 255 when enabled and 128 when disabled; onDraw applies it to the whole layer.
	 */
	private int alpha = 255;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		paint.setColor(0xffffffff);

		Resources resources = context.getResources();

		tapTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bottomBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.bottom);

		pressedBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.btn_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.btn_unpressed);

		frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.frame);
		
		maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.mask);

		thumbBitmap = unpressedBitmap;

		// The thumb width is taken from the pressed bitmap and used for both thumb images.
		intrinsicThumbWidth = pressedBitmap.getWidth();

		maskWidth = maskBitmap.getWidth();
		maskHeight = maskBitmap.getHeight();

		// The centre travels from half a thumb in from the left to half a thumb short of the
		// mask's right edge; e.g. mask 100 and thumb 40 give 20 and 80, which are left offsets 0
		// and 60.
		uncheckedX = intrinsicThumbWidth / 2f;
		checkedX = maskWidth - intrinsicThumbWidth / 2f;

		// checked still holds its default false here, so the thumb starts at the unchecked end.
		thumbCenterX = checked ? checkedX : uncheckedX;
		checkedOffset = centerToLeft(thumbCenterX);
	}

	// Queues the next animation step; the message is 1 when moving to checked, 0 otherwise.
	static void sendAnimationMessage(SwitchButton button, boolean checked) {
		int what = checked ? 1 : 0;
		button.animationHandler.sendEmptyMessageDelayed(what, 10L);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.saveLayerAlpha(new RectF(0f, 0f, maskBitmap.getWidth(), startOffset
				+ maskBitmap.getHeight()), alpha, Canvas.ALL_SAVE_FLAG);

		canvas.drawBitmap(maskBitmap, 0, 0, paint);

		// SRC_IN clips the bottom strip to the mask's shape; the mode is cleared before the frame
		// and thumb so they draw normally.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bottomBitmap, checkedOffset, 0, paint);

		paint.setXfermode(null);

		canvas.drawBitmap(frameBitmap, 0, 0, paint);

		canvas.drawBitmap(thumbBitmap, checkedOffset, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always takes the mask bitmap's size.
		setMeasuredDimension((int) maskWidth,
				(int) (startOffset + maskHeight));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		// lastTouchX and lastTouchY are set only on ACTION_DOWN, so these are distances from where
		// the gesture began.
		float deltaX = Math.abs(x - lastTouchX);
		float deltaY = Math.abs(y - lastTouchY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			parentView = getParent();
			if (parentView != null) {
				// Keeps a scrolling parent from taking over the drag.
				parentView.requestDisallowInterceptTouchEvent(true);
			}
			lastTouchX = x;
			lastTouchY = y;
			
			thumbBitmap = pressedBitmap;
			dragStartX = checked ? checkedX : uncheckedX;

			break;
		case MotionEvent.ACTION_MOVE: {
			long eventTime = event.getEventTime();
			long downTime = event.getDownTime();
			
			// e.g. starting unchecked at 20 and moving 35 px right gives 55, past the midpoint of
			// 50 for the example sizes, so pendingToggle becomes true.
			thumbCenterX = dragStartX + event.getX() - lastTouchX;

			// The center stays between the unchecked (left) and checked (right) ends.
			if (thumbCenterX <= uncheckedX) {
				thumbCenterX = uncheckedX;
			}

			if (thumbCenterX >= checkedX) {
				thumbCenterX = checkedX;
			}

			// pendingToggle is true when the thumb center is past the midpoint towards the
			// checked end.
			pendingToggle = thumbCenterX > uncheckedX + (checkedX - uncheckedX) / 2;

			checkedOffset = centerToLeft(thumbCenterX);

			break;
		}
		case MotionEvent.ACTION_UP:

			thumbBitmap = unpressedBitmap;
			float eventTime = event.getEventTime() - event.getDownTime();
			// A tap must stay within touchSlop on both axes and end before the pressed-state
			// duration plus the tap timeout.
			if (deltaY < touchSlop && deltaX < touchSlop
					&& eventTime < tapTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new ClickTask(this, (byte) 0);
				}

				// If post returns false, performClick runs directly instead.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				// pendingToggle holds the value from the last ACTION_MOVE.
				toggleAnimator.animateTo(pendingToggle);
			}
			break;
		}
		invalidate();
		// A disabled switch still runs this handler but returns false.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Animates toward the opposite state instead of changing it at once.
		toggleAnimator.animateTo(!this.checked);
		return true;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			thumbCenterX = checked ? checkedX : uncheckedX;
			checkedOffset = centerToLeft(thumbCenterX);
			invalidate();

			// Guards against a listener that calls setChecked again: the state still changes, but
			// the listeners are not notified a second time.
			if (!notifyingListeners) {
				notifyingListeners = true;

				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}

				if (extraCheckedListener != null) {
					extraCheckedListener.onCheckedChanged(this, this.checked);
				}
				notifyingListeners = false;
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Half alpha greys out the disabled switch through saveLayerAlpha in onDraw.
		alpha = enabled ? 255 : 128;
		super.setEnabled(enabled);
	}

	@Override
	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		// Stored here rather than passed to CheckBox, so this view's setChecked is what reports
		// changes.
		checkedListener = listener;
	}

	@Override
	public void toggle() {
		// Routed through setChecked so the thumb moves and the listeners are notified.
		setChecked(!this.checked);
	}

}
