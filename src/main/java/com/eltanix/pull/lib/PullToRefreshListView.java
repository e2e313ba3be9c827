package com.eltanix.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list with pull-to-refresh at its top and load-more at its end: scrolled by the user to its
 * last row, it runs the load-more listener once until {@link #onRefreshComplete()}. A "back to
 * top" view, if given, shows once the list is scrolled past its first screen and scrolls it back
 * when clicked.
 */
public class PullToRefreshListView extends PullToRefreshBase {

	private final RefreshableListView listView;
	private OnRefreshListener loadMoreListener;
	private boolean loadingMore;
	private View backToTopView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new RefreshableListView(context, this);
		listView.setId(android.R.id.list);
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	@Override
	public final View getRefreshableView() {
		return listView;
	}

	/** Same as {@link #getRefreshableView()}. */
	public final ListView getListView() {
		return listView;
	}

	/** Run when the user scrolls the list to its last row. */
	public final void setOnLoadMoreListener(OnRefreshListener listener) {
		this.loadMoreListener = listener;
	}

	/** Same as {@link #setPullEnabled(boolean)}. */
	public final void setRefreshEnabled(boolean enabled) {
		setPullEnabled(enabled);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}

	/** The view shown while the list is scrolled past its first screen; a click on it scrolls back. */
	public final void setBackToTopView(View view) {
		this.backToTopView = view;
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
				v.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean isRefreshing() {
		return super.isRefreshing() || loadingMore;
	}

	@Override
	public void onRefreshComplete() {
		loadingMore = false;
		super.onRefreshComplete();
	}

	@Override
	protected final boolean isReadyForPull() {
		if (listView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = listView.getChildAt(0);
		return first == null || first.getTop() >= listView.getPaddingTop();
	}

	/** Called on each scroll of the list: shows the back-to-top view and starts a load-more. */
	final void onListScrolled(boolean byUser) {
		int first = listView.getFirstVisiblePosition();
		if (backToTopView != null) {
			boolean past = first > 0 && first >= listView.getChildCount();
			backToTopView.setVisibility(past ? View.VISIBLE : View.GONE);
		}
		int count = listView.getCount();
		if (byUser && loadMoreListener != null && !loadingMore && !isRefreshing() && count > 0
				&& listView.getLastVisiblePosition() >= count - 1) {
			loadingMore = true;
			// The next load-more waits for the user to scroll again.
			listView.touched = false;
			loadMoreListener.onRefresh();
		}
	}

	/**
	 * The list itself: it reports each scroll to its owner, whatever scroll listener callers put
	 * on it, and whether the user's finger or fling moved it.
	 */
	static final class RefreshableListView extends ListView {

		private final PullToRefreshListView owner;
		private boolean touched;

		RefreshableListView(Context context, PullToRefreshListView owner) {
			super(context);
			this.owner = owner;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				touched = true;
			}
			return super.onTouchEvent(event);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			owner.onListScrolled(touched);
		}
	}
}
