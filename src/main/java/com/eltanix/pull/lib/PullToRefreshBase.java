package com.eltanix.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltanix.R;
import com.eltanix.pull.lib.header.HeaderBase;
import com.eltanix.pull.lib.header.RefreshHeader;

/**
 * A vertical layout with a refresh header above a scrolling view. While the view is scrolled to
 * its top, dragging down opens the header; let go past the header's height and the refresh
 * listener runs until {@link #onRefreshComplete()} closes the header again.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	static final int STATE_IDLE = 0;
	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	/** The pull moves the header by half the finger's way. */
	private static final float FRICTION = 2.0f;

	private HeaderBase header;
	private int state = STATE_IDLE;
	private boolean pullEnabled = true;
	private boolean dragging;
	private float initialY;
	private final int touchSlop;
	private OnRefreshListener refreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new RefreshHeader(context,
				context.getString(R.string.pull_to_refresh_release),
				"",
				context.getString(R.string.pull_to_refresh_pull),
				"",
				context.getString(R.string.pull_to_refresh_refreshing));
		header.reset();
		addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	/** True while the scrolling view shows its very top, so a drag down may open the header. */
	protected abstract boolean isReadyForPull();

	/** The view that scrolls under the header. */
	public abstract View getRefreshableView();

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/** Allows or stops the pull (callers stop it while they edit the list). */
	public void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}

	/** True from the release until {@link #onRefreshComplete()}. */
	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Ends the refresh: the header closes and shows its idle state. */
	public void onRefreshComplete() {
		state = STATE_IDLE;
		dragging = false;
		header.reset();
		setHeaderHeight(0);
	}

	/** The height of the header's content: the pull needed to release into a refresh. */
	final int headerContentHeight() {
		View content = header.getChildAt(0);
		content.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return content.getMeasuredHeight();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullEnabled || state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && event.getY() - initialY > touchSlop && isReadyForPull()) {
				dragging = true;
				state = STATE_PULL;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing below took the touch: follow it here so a drag can still open the header.
			initialY = event.getY();
			return pullEnabled && state != STATE_REFRESHING;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				onInterceptTouchEvent(event);
				if (!dragging) {
					return true;
				}
			}
			int pull = (int) Math.max(0, (event.getY() - initialY) / FRICTION);
			setHeaderHeight(pull);
			boolean farEnough = pull >= headerContentHeight();
			if (farEnough && state == STATE_PULL) {
				state = STATE_RELEASE;
				header.onReleaseToRefresh();
			} else if (!farEnough && state == STATE_RELEASE) {
				state = STATE_PULL;
				header.onPullBack();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				header.onRefreshing();
				setHeaderHeight(headerContentHeight());
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else {
				// Only the header closes: a load-more that the subclass runs goes on.
				state = STATE_IDLE;
				header.reset();
				setHeaderHeight(0);
			}
			return true;
		default:
			return true;
		}
	}
}
