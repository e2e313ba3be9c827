package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager over an adapter's views, one page wide, that the user swipes or that flips
 * to the next page by itself every few seconds ({@link #startAutoFlowTimer()}). It keeps the
 * current page and its two neighbours as children (after the last page comes the first again),
 * and tells its indicator the scroll position.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** The auto flow's time per page. */
	static final long FLIP_INTERVAL_MS = 4000;
	private static final int SNAP_MS = 300;
	/** The time between two steps of a slide. */
	private static final long FRAME_MS = 16;

	Adapter adapter;
	/** The adapter position of the page shown. */
	int currentAdapterIndex;
	/** The child index of the page shown. */
	int currentBufferIndex;

	private final List<View> loadedViews = new ArrayList<View>();
	private FlowDataObserver dataObserver;
	private FlowListener indicator;
	private ViewFlowListener viewFlowListener;
	/** The number of pages the indicator shows. */
	private int count;
	private boolean flipEnabled = true;
	private boolean autoFlow;

	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private int downScrollX;
	private boolean dragging;
	/** The page the running snap ends on: -1, 0 or +1 from the current one. */
	private int pendingMove;

	private final Runnable snapStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postDelayed(this, FRAME_MS);
			} else {
				scrollTo(scroller.getFinalX(), 0);
				onSnapEnded();
			}
		}
	};

	private final Runnable flipStep = new Runnable() {
		@Override
		public void run() {
			if (autoFlow && flipEnabled && !dragging && scroller.isFinished() && getWidth() > 0) {
				snapTo(1);
			}
			if (autoFlow) {
				postDelayed(this, FLIP_INTERVAL_MS);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null && dataObserver != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		currentAdapterIndex = 0;
		if (adapter != null) {
			dataObserver = new FlowDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		resetFocus();
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public void setSelection(int position) {
		currentAdapterIndex = position;
		resetFocus();
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	/** The number of pages the indicator shows (the banner count). */
	public void setCount(int count) {
		this.count = count;
	}

	/** The number of pages the indicator shows. */
	public int getViewsCount() {
		return count;
	}

	/** The indicator told of each scroll; it is told this flow at once. */
	public void setFlowIndicator(FlowListener listener) {
		this.indicator = listener;
		listener.onFlowAttached(this);
	}

	public void setViewFlowListener(ViewFlowListener listener) {
		this.viewFlowListener = listener;
	}

	/** Turns swiping and flipping off: a single page stays put. */
	public void disableFlip() {
		flipEnabled = false;
		autoFlow = false;
		removeCallbacks(flipStep);
	}

	/** Turns swiping and flipping back on, starting from the first page. */
	public void resetFlip() {
		flipEnabled = true;
		currentAdapterIndex = 0;
		resetFocus();
	}

	/** Flips to the next page every {@link #FLIP_INTERVAL_MS} until detached or disabled. */
	public void startAutoFlowTimer() {
		autoFlow = true;
		removeCallbacks(flipStep);
		postDelayed(flipStep, FLIP_INTERVAL_MS);
	}

	private int pageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private boolean wraps() {
		return flipEnabled && pageCount() > 1;
	}

	/** Rebuilds the children around the current page (called again when the data change). */
	final void resetFocus() {
		int pages = pageCount();
		List<View> old = new ArrayList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();
		if (pages > 0) {
			currentAdapterIndex = ((currentAdapterIndex % pages) + pages) % pages;
			int from = wraps() ? -1 : 0;
			int to = wraps() ? 1 : 0;
			for (int i = from; i <= to; i++) {
				int position = ((currentAdapterIndex + i) % pages + pages) % pages;
				View convert = old.isEmpty() ? null : old.remove(0);
				View child = adapter.getView(position, convert, this);
				loadedViews.add(child);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
			currentBufferIndex = wraps() ? 1 : 0;
		} else {
			currentBufferIndex = 0;
		}
		requestLayout();
		scrollTo(currentBufferIndex * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (scroller.isFinished() && !dragging) {
			scrollTo(currentBufferIndex * width, 0);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The position as if all pages lay side by side from the first one.
			indicator.onPageSelected(h + (currentAdapterIndex - currentBufferIndex) * getWidth());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(flipStep);
		removeCallbacks(snapStep);
	}

	/** Scrolls to the page beside the current one (move -1 or +1), or back to it (0). */
	final void snapTo(int move) {
		int target = currentBufferIndex + move;
		if (target < 0 || target >= getChildCount()) {
			move = 0;
			target = currentBufferIndex;
		}
		pendingMove = move;
		removeCallbacks(snapStep);
		scroller.forceFinished(true);
		scroller.startScroll(getScrollX(), 0, target * getWidth() - getScrollX(), 0, SNAP_MS);
		post(snapStep);
	}

	private void onSnapEnded() {
		if (pendingMove != 0) {
			currentAdapterIndex += pendingMove;
			pendingMove = 0;
			resetFocus();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!wraps()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = getScrollX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!wraps()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = getScrollX();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				int max = (getChildCount() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(max, (int) (downScrollX - (event.getX() - downX)))), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				int shift = getScrollX() - currentBufferIndex * getWidth();
				snapTo(Math.abs(shift) > getWidth() / 3 ? (shift > 0 ? 1 : -1) : 0);
			}
			return true;
		default:
			return true;
		}
	}
}
