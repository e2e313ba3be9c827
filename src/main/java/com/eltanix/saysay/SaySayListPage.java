/*
 * Shows the paged list of status entries inside a pull-to-refresh list and loads pages on demand
 * through a single DiscussManager, always passing 0 as the last loadTalk argument. createView
 * builds the views once and calls loadNextPage on first show if the list is empty, when a scroll
 * reaches the bottom, and on pull-to-refresh. loadNextPage takes the network path or, when
 * offline, the cache path, and sets requesting so that only one load runs at a time. Results come
 * back as messages to handler, which replaces or extends the shared items list, advances that
 * path's static page counter, and updates the footer, empty view and refresh indicator; hide makes
 * it drop later results.
 */
package com.eltanix.saysay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.adapter.SaySayAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.fragment.DiscussFragment;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;

import java.util.List;

/**
 * 
 * 说说页面
 */
public final class SaySayListPage implements ListPage {

	Context context;

	/**
	 * Passed unchanged to the DiscussManager that obtainLoader creates.
	 */
	private HttpWorkFactory query;
	LinearLayout loadingFooter;
	/**
	 * The caller's list, held by reference: the handler clears it and appends to it in place, and
	 * hands it to the adapter, so the caller sees every loaded page.
	 */
	List<StatusEntity> items;
	ListView listView;

	PullToRefreshListView pullRefresh;
	SaySayAdapter adapter;
	/** page for network loading */
	static int listPage = 1;
	/** page for cached loading */
	static int refreshPage = 1;
	/**
	 * Found in the root given to the constructor, not in the inflated list; shown only when a 273
	 * result arrives with no items.
	 */
	View emptyView;
	/**
	 * Fades out while the user drags the list and fades back in when scrolling stops.
	 */
	Button discussButton;
	/**
	 * Passed to every loadTalk call; this class never changes its visibility itself.
	 */
	private LinearLayout progressBar;
	/**
	 * True from createView until hide; while it is false the handler ignores results.
	 */
	boolean visible = false;

	public SaySayListPage(Context context, ViewGroup root,
			HttpWorkFactory query, List<StatusEntity> items) {
		this.context = context;
		this.query = query;
		this.items = items;
		emptyView = root.findViewById(R.id.llNoSaysay);
        discussButton = (Button)root.findViewById(R.id.button_to_discuss);
        progressBar = (LinearLayout)root.findViewById(R.id.discuss_progressbar);
	}

	/**
	 * Created on first use and then reused, so every request reports to the same handler.
	 */
	private DiscussManager loader;
	/**
	 * The flag is set again on every call, so the shared loader carries the flag of the path that
	 * last used it: false for network loads, true for offline loads.
	 */
	private DiscussManager obtainLoader(boolean cache) {
		if (loader == null) {
			loader = new DiscussManager(context, query, handler);
		}
		loader.setEnabled(cache);
		return loader;
	}

	/**
	 * Both counters are static, so every instance of this class shares them and they outlive a
	 * recreated page; calling this makes the next load of either path start at page 1 again.
	 */
	public static void resetPages() {
		listPage = refreshPage = 1;
	}

	/**
	 * Records whether loadingFooter is attached, checked together with getFooterViewsCount so the
	 * footer is never added twice or removed when absent.
	 */
	boolean footerShown = false;
	/**
	 * Set on the first online call and never cleared here, so once a network load has been issued,
	 * the offline cache path in loadNextPage no longer starts.
	 */
	private boolean netLoading = false;

	/**
	 * Puts the footer into its loading state (visible, spinner on, loading text) and attaches it
	 * to the list if it is not attached yet.
	 */
	void showFooterLoading() {
		if (loadingFooter.getVisibility() == View.GONE
				|| loadingFooter.getVisibility() == View.INVISIBLE) {
			loadingFooter.setVisibility(View.VISIBLE);
		}
		loadingFooter.findViewById(R.id.emptyProgress).setVisibility(
				View.VISIBLE);
		final TextView emptyText = (TextView) loadingFooter
				.findViewById(R.id.emptyText);
		emptyText.setText(R.string.common_loading);
		
		if (!footerShown && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(loadingFooter);
			footerShown = true;
		}
	}

	/**
	 * Allows only one load at a time: it is set just before loadTalk and cleared by each result
	 * case in the handler, and by any message that arrives while hidden.
	 */
	boolean requesting = false;
	/**
	 * Keeps the offline toast to once per instance, however often loading is retried.
	 */
	private boolean netErrorShown = false;

	/**
	 * Loads the next page from the network, or from the cache when offline.
	 */
	void loadNextPage() {
		// Example online: after a refresh listPage is 1, so page "1" is requested with "on"; the
		// 272 result raises listPage to 2, and the next bottom reach requests "2" with "off".
		if (CommonUtils.refreshNetworkStatus(context)) {
			netLoading = true;
			// While a request is outstanding, further calls do nothing, and the footer keeps its
			// loading state.
			if (!requesting) {
				requesting = true;
				if (listPage == 1) {
					obtainLoader(false).loadTalk("on",
							String.valueOf(listPage),
							String.valueOf(DiscussFragment.discussType),
							progressBar, 0);
				} else {
					obtainLoader(false).loadTalk("off",
							String.valueOf(listPage),
							String.valueOf(DiscussFragment.discussType),
							progressBar, 0);
				}
			}
			// Online calls never fall through to the cache path, even when the request was
			// skipped.
			return;
		} else {
			if (!netErrorShown) {
				CommonUtils.showLongToastRes(context, R.string.common_net_error);
				netErrorShown = true;
			}
			// Runs only if no network load has ever been issued. Pages here are counted by
			// refreshPage, which neither pull-to-refresh nor the network results touch.
			if (!netLoading && !requesting) {
				requesting = true;
				if (refreshPage == 1) {
					obtainLoader(true).loadTalk("on",
							String.valueOf(refreshPage),
							String.valueOf(DiscussFragment.discussType),
							progressBar, 0);
				} else {
					obtainLoader(true).loadTalk("off",
							String.valueOf(refreshPage),
							String.valueOf(DiscussFragment.discussType),
							progressBar, 0);
				}
			}
		}
	}

	/** from ListPage */
	@SuppressLint("NewApi")
	@Override
	public View createView() {
		// Set on every call, including later calls that reuse the views built the first time.
		visible = true;
		// Views are built only once; later calls return the same pullRefresh with its list and
		// scroll position.
		if (pullRefresh == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			pullRefresh = (PullToRefreshListView) mInflater.inflate(
					R.layout.common_saysay_listview, null);
			listView = (ListView) pullRefresh.getRefreshableView();
			loadingFooter = (LinearLayout) mInflater.inflate(
					R.layout.lucklist_loading_progress_saysay, null);
			// Attaches the footer before setAdapter and then hides it; on older Android versions a
			// footer can only be added before the adapter is set.
			showFooterLoading();
			loadingFooter.setVisibility(View.INVISIBLE);
			listView.setScrollingCacheEnabled(true);
			listView.setDivider(null);
			listView.setSelector(R.drawable.common_list_item_back_selector);
			adapter = new SaySayAdapter(context, (HomeActivity) context);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Example: with 10 entities itemsLastIndex is 9, so a last visible position of
					// 9 or 10 (the footer) shows the loading footer and asks for the next page.
					// With no entities it is -1, so any scroll-state change triggers a load. This
					// runs on each state change, and requesting keeps repeated triggers to one
					// request.
					int itemsLastIndex = adapter.getCount() - 1;
					if (view.getLastVisiblePosition() >= itemsLastIndex) {
						showFooterLoading();
						loadNextPage();
					}
					// Only a touch drag hides the button; a fling leaves it as it is, and going
					// idle shows it again.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						Animation anim = AnimationUtils.loadAnimation(context,
								R.anim.fade_in);
						discussButton.setAnimation(anim);
						discussButton.setVisibility(View.VISIBLE);
					} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						Animation anim = AnimationUtils.loadAnimation(context,
								R.anim.fade_off);
						discussButton.startAnimation(anim);
						
						// The listener is attached after startAnimation, but the animation runs on
						// later frames, so its end is still reported and the button is then
						// removed from the layout.
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								discussButton.setVisibility(View.GONE);
							}
						});
					}
					// The adapter gets true for every scroll state except idle.
					if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
						adapter.setEditable(true);
					} else {
						adapter.setEditable(false);
					}
				}
			});
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Ignores positions outside the loaded entities, such as the footer row after
					// the last entry.
					if (position >= 0 && position < adapter.entities.size()) {
						Intent intent = new Intent(context,
								SaySayActivity.class);
						intent.putExtra("ssEntity",
								adapter.entities.get(position));
						context.startActivity(intent);
					}
				}

			});
			// setMotionEventSplittingEnabled exists only from API 11, which explains this check
			// and the NewApi suppression; turning it off stops touches on two rows from being
			// dispatched separately.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				listView.setMotionEventSplittingEnabled(false);
			}
			pullRefresh.setOnRefreshListener(new OnRefreshListener() {

						@Override
						public void onRefresh() {
							// When offline, the indicator is closed at once and the cache is not
							// consulted.
							if (!CommonUtils.refreshNetworkStatus(context)) {
								//网络出错
								CommonUtils.showLongToastRes(context,R.string.common_net_error);
								pullRefresh.onRefreshComplete();
								return;
							}
							// A load already in flight is not interrupted; the gesture is simply
							// ended.
							if (requesting) {
								pullRefresh.onRefreshComplete();
								return;
							}
							// Resetting listPage makes loadNextPage send the "on" first-page
							// request, and the 272 result then replaces the list instead of
							// appending to it. refreshPage is left unchanged.
							listPage = 1;
							loadNextPage();
						}
					});

			// An empty list starts the first load; any other value, including null, is given to
			// the adapter as it is, without a request.
			if (items != null && items.size() == 0) {
				loadNextPage();
			} else {
				adapter.entities = items;
				adapter.notifyDataSetChanged();
			}
		}
		return pullRefresh;
	}

	/** from ListPage */
	@Override
	public void hide() {
		visible = false;
	}

	/**
	 * Built by the no-argument constructor during field initialization, so it runs on the looper
	 * of the thread that constructs the page. For 272 and 305, msg.obj is cast to the loaded page
	 * as a List of StatusEntity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Results that arrive after hide are dropped, and the request flag is cleared so a
			// later load can start.
			if (!visible) {
				requesting = false;
				return;
			}
			switch (msg.what) {
			case 272: { // page loaded from the network
				requesting = false;
				// Page 1 means a refresh or the first load, so the list is replaced and the pull
				// indicator closed; any other page is appended.
				if (listPage == 1) {
					if (items != null) {
						items.clear();
					}
					items.addAll((List<StatusEntity>) msg.obj);
					adapter.entities = items;
					adapter.notifyDataSetChanged();
					listPage++;
					pullRefresh.onRefreshComplete();
				} else {
					items.addAll((List<StatusEntity>) msg.obj);
					adapter.entities = items;
					adapter.notifyDataSetChanged();
					listPage++;
				}
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				// After a page arrives the footer is detached; a later bottom reach attaches it
				// again through showFooterLoading.
				if (footerShown && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}
				break;
			case 273: { // nothing more: empty view or "all loaded" footer
				requesting = false;
				pullRefresh.onRefreshComplete();
				// With no items, the empty view is shown. Otherwise the footer shows the
				// all-loaded text with its spinner hidden. listPage is not advanced, so reaching
				// the bottom again requests the same page once more.
				if (items == null || items.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					loadingFooter.setVisibility(View.INVISIBLE);
				} else {
					if (emptyView.getVisibility() == View.VISIBLE) {
						emptyView.setVisibility(View.GONE);
					}
					if (loadingFooter.getVisibility() == View.GONE
							|| loadingFooter.getVisibility() == View.INVISIBLE) {
						loadingFooter.setVisibility(View.VISIBLE);
					}
					loadingFooter.findViewById(R.id.emptyProgress)
							.setVisibility(View.GONE);
					final TextView emptyText = (TextView) loadingFooter
							.findViewById(R.id.emptyText);
					emptyText.setText(R.string.common_all_message);
					if (!footerShown && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(loadingFooter);
						footerShown = true;
					}
				}
			}
				break;
			// Ends a refresh and clears the footer and empty view without touching items or either
			// page counter.
			case 304: {
				requesting = false;
				pullRefresh.onRefreshComplete();
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				if (footerShown && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}
				break;
			case 305: { // page loaded from the cache
				requesting = false;
				// Page 1 of the cache path replaces the list and scrolls back to the top; later
				// pages are appended. The adapter is notified once, after either branch.
				if (refreshPage == 1) {
					if (items != null) {
						items.clear();
					}
					pullRefresh.onRefreshComplete();
					items.addAll((List<StatusEntity>) msg.obj);
					adapter.entities = items;
					refreshPage++;
					listView.smoothScrollToPosition(0);
				} else {
					items.addAll((List<StatusEntity>) msg.obj);
					adapter.entities = items;
					refreshPage++;
				}
				adapter.notifyDataSetChanged();

				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				if (footerShown && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}
				break;

			default:
				break;
			}
		}

	};

}
