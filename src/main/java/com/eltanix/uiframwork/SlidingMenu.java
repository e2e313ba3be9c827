package com.eltanix.uiframwork;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A menu view lying behind the content view. Opening slides the content to the right until only
 * {@link #setMenuOffset(int) the menu offset} of it still shows; shutting slides it back. The
 * user drags the content from the left edge (or anywhere, in full-screen touch mode) to open it,
 * and drags it or taps its visible strip to shut it.
 */
public class SlidingMenu extends ViewGroup {

	/** Only a drag that starts at the content's left edge opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Width of the left edge strip that starts a drag in margin mode, in dp. */
	private static final int MARGIN_DP = 24;
	private static final int ANIMATION_MS = 250;
	/** The time between two steps of a slide. */
	private static final long FRAME_MS = 16;

	private View menu;
	private View content;
	private int menuOffset;
	private float scrollScale;
	private int touchMode = TOUCHMODE_MARGIN;
	/** How far the content is moved right now, 0 (shut) to {@link #openOffset()} (open). */
	private int contentOffset;
	private boolean menuShowing;

	private final Scroller scroller;
	private final int touchSlop;
	private boolean dragging;
	private boolean touchAllowed;
	private float downX;
	private float downY;
	private int downOffset;

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				moveContentTo(scroller.getCurrX());
				postDelayed(this, FRAME_MS);
			} else {
				moveContentTo(scroller.getFinalX());
			}
		}
	};

	public SlidingMenu(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The view shown above the menu. */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	/** The view behind the content. */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(menu, 0);
		menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
	}

	public View getContent() {
		return content;
	}

	public View getMenu() {
		return menu;
	}

	/** How much of the content, in pixels, stays on screen while the menu is open. */
	public void setMenuOffset(int offset) {
		this.menuOffset = offset;
		requestLayout();
	}

	/** How far the menu moves along with the content: 0 keeps it still, 1 moves it as far. */
	public void setScrollScale(float scale) {
		this.scrollScale = scale;
	}

	/** {@link #TOUCHMODE_MARGIN} or {@link #TOUCHMODE_FULLSCREEN}. */
	public void setTouchMode(int mode) {
		this.touchMode = mode;
	}

	/** True while the menu is open or opening. */
	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		smoothMoveTo(openOffset());
		menuShowing = true;
		if (menu != null) {
			menu.setVisibility(VISIBLE);
		}
	}

	public void showContent() {
		smoothMoveTo(0);
		menuShowing = false;
	}

	/** Opens the menu when it is shut, shuts it when it is open. */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** The content's offset while the menu is open. */
	final int openOffset() {
		return Math.max(0, getWidth() - menuOffset);
	}

	private void smoothMoveTo(int target) {
		removeCallbacks(animationStep);
		scroller.forceFinished(true);
		if (getWidth() == 0) {
			// Not laid out yet: onLayout places the content where the state says.
			contentOffset = target;
			return;
		}
		scroller.startScroll(contentOffset, 0, target - contentOffset, 0, ANIMATION_MS);
		post(animationStep);
	}

	private void moveContentTo(int offset) {
		contentOffset = offset;
		if (content != null) {
			content.offsetLeftAndRight(offset - content.getLeft());
		}
		if (menu != null) {
			int menuLeft = (int) ((offset - openOffset()) * scrollScale);
			menu.offsetLeftAndRight(menuLeft - menu.getLeft());
			menu.setVisibility(offset > 0 || menuShowing ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		if (menu != null) {
			int menuWidth = Math.max(0, width - menuOffset);
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (scroller.isFinished() && !dragging) {
			contentOffset = menuShowing ? openOffset() : 0;
		}
		if (menu != null) {
			int menuLeft = (int) ((contentOffset - openOffset()) * scrollScale);
			menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), height);
		}
		if (content != null) {
			content.layout(contentOffset, 0, contentOffset + width, height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downOffset = contentOffset;
			dragging = false;
			if (menuShowing) {
				// The strip of content beside the open menu takes every touch: a tap shuts it.
				touchAllowed = downX >= contentOffset;
				return touchAllowed;
			}
			touchAllowed = touchMode == TOUCHMODE_FULLSCREEN
					|| downX <= MARGIN_DP * getResources().getDisplayMetrics().density;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (touchAllowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchAllowed) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				int offset = (int) (downOffset + event.getX() - downX);
				moveContentTo(Math.max(0, Math.min(openOffset(), offset)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (contentOffset > openOffset() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}

	/** Same as {@link #isMenuShowing()} (the short name one caller uses). */
	public boolean d() {
		return isMenuShowing();
	}
}
