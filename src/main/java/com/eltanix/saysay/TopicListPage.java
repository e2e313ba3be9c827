/*
 * Shows a second paged, pull-to-refresh list of status entries, built and loaded the same way as
 * the other list page but always passing 1 as the last loadTalk argument and keeping its own
 * static page counters. createView builds the views once and calls loadNextPage when the list
 * starts empty, when a scroll reaches the bottom, and on pull-to-refresh. loadNextPage picks the
 * network or offline path and sets requesting so that one load runs at a time. handler receives
 * the loader's results, replaces or extends the shared items list, advances the matching counter,
 * and updates the footer, empty view and refresh indicator. After hide, only the four load-result
 * codes clear requesting.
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

public final class TopicListPage implements ListPage {
	
	
	Context context;
	ListView listView;
	LinearLayout loadingFooter;
	SaySayAdapter adapter;
	
	/**
	 * The caller's own list: it is cleared and appended to in place and given to the adapter, so
	 * the caller sees the loaded entries.
	 */
	List<StatusEntity> items;
	
	private HttpWorkFactory query;
	
	PullToRefreshListView pullRefresh;
	/** page for network loading */
	static int listPage = 1;
	/** page for cached loading */
	static int refreshPage = 1;
	/**
	 * Looked up in the constructor's root view; shown only when a 273 result finds no items.
	 */
	View emptyView;
	/**
	 * Hidden by a fade while the list is dragged and shown again once scrolling stops.
	 */
	Button discussButton;
	/**
	 * Given to every loadTalk call and never changed by this class itself.
	 */
	private LinearLayout progressBar;

	public TopicListPage(Context context,ViewGroup root,HttpWorkFactory query,List<StatusEntity> items) {
		this.context = context;
		this.query = query;
		this.items = items;
		emptyView = root.findViewById(R.id.llNoSaysay);
        discussButton = (Button)root.findViewById(R.id.button_to_discuss);
        progressBar = (LinearLayout)root.findViewById(R.id.discuss_progressbar);
	}

	/**
	 * One loader, created on first use, so every request reports to this page's handler.
	 */
	private DiscussManager loader;
	/**
	 * setEnabled runs on every call, so the shared loader holds the flag of the most recent path:
	 * false online, true offline.
	 */
	private DiscussManager obtainLoader(boolean cache) {
		if (loader == null) {
			loader = new DiscussManager(context, query, handler);
		}
		loader.setEnabled(cache);
		return loader;
	}

	/**
	 * These static counters belong to this class alone and are shared by all its instances;
	 * resetting them makes the next load of either path ask for page 1.
	 */
	public static void resetPages() {
		refreshPage = listPage = 1;
	}
	
	/**
	 * Records whether the footer is attached; used together with getFooterViewsCount so that
	 * adding and removing never happen twice.
	 */
	boolean footerShown = false;
	/**
	 * Becomes true on the first online call and is never reset here, which stops the offline cache
	 * path from starting after any network load has been issued.
	 */
	private boolean netLoading = false;

	/**
	 * Shows the footer with its spinner and loading text, attaching it first if it is not part of
	 * the list.
	 */
	void showFooterLoading(){
		if(loadingFooter.getVisibility() == View.GONE || loadingFooter.getVisibility() == View.INVISIBLE){
			loadingFooter.setVisibility(View.VISIBLE);
		}
		loadingFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
		final TextView emptyText = (TextView)loadingFooter.findViewById(R.id.emptyText);
		emptyText.setText(R.string.common_loading);
		if (!footerShown && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(loadingFooter);
			footerShown = true;
		}
	}
	
	/**
	 * Single in-flight guard: set right before loadTalk and cleared when the handler receives one
	 * of the four result codes.
	 */
	boolean requesting = false;
	/**
	 * Limits the offline toast to once per instance.
	 */
	private boolean netErrorShown = false;

	/**
	 * Loads the next page from the network, or from the cache when offline.
	 */
	void loadNextPage() {
		if (CommonUtils.refreshNetworkStatus(context)) {
			netLoading = true;
			// A call made while a request is pending issues nothing; the footer stays in its
			// loading state.
			if (!requesting) {
				requesting = true;
				// Example: listPage 1 sends "on" with page "1"; after the 272 result it is 2, so
				// the next call sends "off" with page "2".
				if (listPage == 1) {
					obtainLoader(false).loadTalk("on",String.valueOf(listPage),String.valueOf(DiscussFragment.discussType),progressBar,1);
				} else {
					obtainLoader(false).loadTalk("off",String.valueOf(listPage),String.valueOf(DiscussFragment.discussType),progressBar,1);
				}
			}
			// The online branch never continues into the cache branch, even when no request was
			// sent.
			return;
		} else {
			if (!netErrorShown) {
				CommonUtils.showLongToastRes(context, R.string.common_net_error);
				netErrorShown = true;
			}
			// The cache path advances refreshPage only; pull-to-refresh resets listPage alone.
			if (!netLoading && !requesting) {
				requesting = true;
				if (refreshPage == 1) {
					obtainLoader(true).loadTalk("on",String.valueOf(refreshPage),String.valueOf(DiscussFragment.discussType),progressBar,1);
				} else {
					obtainLoader(true).loadTalk("off",String.valueOf(refreshPage),String.valueOf(DiscussFragment.discussType),progressBar,1);
				}
			}
		}
	}
	
	/** from ListPage */
	@SuppressLint("NewApi")
	@Override
	public View createView() {
		// Set on every call, including calls that return the already-built views.
		visible = true;
		// Builds the views only on the first call; later calls return the same pullRefresh.
		if (pullRefresh == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			pullRefresh = (PullToRefreshListView) mInflater.inflate(R.layout.common_saysay_listview, null);
			listView = (ListView) pullRefresh.getRefreshableView();
			loadingFooter = (LinearLayout) mInflater.inflate(R.layout.lucklist_loading_progress_saysay, null);
			
			// The footer is added before setAdapter and then hidden, because older Android
			// versions accept footers only before the adapter is set.
			showFooterLoading();
			loadingFooter.setVisibility(View.INVISIBLE);
			listView.setScrollingCacheEnabled(true);
			listView.setDivider(null);
			listView.setSelector(R.drawable.common_list_item_back_selector);
			adapter = new SaySayAdapter(context, (HomeActivity) context);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
				}

				@Override
				public void onScrollStateChanged(AbsListView view,int scrollState) {
					// Example: 10 entities give itemsLastIndex 9, so a last visible position of 9
					// or the footer's 10 triggers a load; with no entities it is -1 and every
					// state change triggers one. requesting keeps such repeats to one request.
					int itemsLastIndex = adapter.getCount() - 1;
					if (view.getLastVisiblePosition() >= itemsLastIndex) {
						showFooterLoading();
						loadNextPage();
					}
					// A fling changes nothing here; only a touch drag hides the button and only
					// idle shows it.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						Animation anim = AnimationUtils.loadAnimation(context,R.anim.fade_in);
						discussButton.setAnimation(anim);
						discussButton.setVisibility(View.VISIBLE);
					} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						Animation anim = AnimationUtils.loadAnimation(context,R.anim.fade_off);
						discussButton.startAnimation(anim);

						// Attached right after startAnimation, which still works because the
						// animation runs on later frames; at its end the button is set to GONE.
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
					
					// The adapter is set editable in every state but idle.
					if(scrollState != OnScrollListener.SCROLL_STATE_IDLE){
						adapter.setEditable(true);
					}else{
						adapter.setEditable(false);
					}
				}
				
			});
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions past the loaded entries, such as the footer row, open nothing.
					if (position >= 0 && position < adapter.entities.size()) {
						Intent intent = new Intent(context, SaySayActivity.class);
						// The tapped entry goes to SaySayActivity under the key ssEntity.
						intent.putExtra("ssEntity",adapter.entities.get(position));
						context.startActivity(intent);
					}
				}

			});
			// setMotionEventSplittingEnabled was added in API 11, hence the version check and the
			// NewApi suppression; disabling it keeps simultaneous touches on two rows from being
			// split between them.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				listView.setMotionEventSplittingEnabled(false);
			}
			pullRefresh.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					// When offline, the refresh ends at once without reading the cache.
					if(!CommonUtils.refreshNetworkStatus(context)){
						CommonUtils.showLongToastRes(context, R.string.common_net_error);
						pullRefresh.onRefreshComplete();
						return;
					}
					// An outstanding load is left to finish; the gesture is only closed.
					if (requesting) {
						pullRefresh.onRefreshComplete();
						return;
					}
					// With listPage back at 1, the next request is the "on" first page, and its
					// 272 result replaces the list. refreshPage keeps its value.
					listPage = 1;
					loadNextPage();
				}
			});

			// Only an empty list starts a load here; anything else, null included, goes straight
			// to the adapter.
			if(items != null && items.size() == 0){
				loadNextPage();
			} else {
				adapter.entities = items;
				adapter.notifyDataSetChanged();
			}
		}
		return pullRefresh;
	}
	/**
	 * True from createView until hide; the handler acts on results only while it is true.
	 */
	boolean visible = false;
	/** from ListPage */
	@Override
	public void hide() {
		visible = false;
	}

	/**
	 * Created during field initialization with the no-argument constructor, so it runs on the
	 * constructing thread's looper; for 272 and 305, msg.obj is cast to the page as a List of
	 * StatusEntity.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dropped load results still clear requesting so later loads can start.
			if (!visible) {
				// Any other code that arrives while hidden leaves requesting as it is.
				if (msg.what == 272 || msg.what == 273 || msg.what == 304 || msg.what == 305)
					requesting = false;
				return;
			}
			switch (msg.what) {
			case 272: { // page loaded from the network
				requesting = false;
				// Page 1 marks a refresh or the first load, so the list is replaced and the
				// refresh indicator closed; later pages are appended.
				if(listPage == 1){
					if(items != null){
						items.clear();
					}
					items.addAll((List<StatusEntity>)msg.obj);
					adapter.entities = items;
					adapter.notifyDataSetChanged();
					listPage ++;
					pullRefresh.onRefreshComplete();
				}else{
					items.addAll((List<StatusEntity>)msg.obj);
					adapter.entities = items;
					adapter.notifyDataSetChanged();
					listPage ++;
				}
				if((emptyView.getVisibility() == View.VISIBLE)){
					emptyView.setVisibility(View.GONE);
				}
				// The footer is detached once a page arrives and comes back through
				// showFooterLoading at the next bottom reach.
				if(footerShown && listView.getFooterViewsCount() > 0){
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}break;
			case 273: { // nothing more: empty view or "all loaded" footer
				requesting = false;
				pullRefresh.onRefreshComplete();
				// No items shows the empty view; otherwise the footer shows the all-loaded text
				// without its spinner. listPage stays the same, so the next bottom reach asks for
				// that page again.
				if(items == null || items.size() == 0){
					emptyView.setVisibility(View.VISIBLE);
					loadingFooter.setVisibility(View.INVISIBLE);
				}else{
					if((emptyView.getVisibility() == View.VISIBLE)){
						emptyView.setVisibility(View.GONE);
					}
					if(loadingFooter.getVisibility() == View.GONE || loadingFooter.getVisibility() == View.INVISIBLE){
						loadingFooter.setVisibility(View.VISIBLE);
					}
					loadingFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
					final TextView emptyText = (TextView)loadingFooter.findViewById(R.id.emptyText);
					emptyText.setText(R.string.common_all_message);
					if (!footerShown && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(loadingFooter);
						footerShown = true;
					}
				}
			}break;
			// Closes the refresh and clears the empty view and footer; items and both counters
			// stay unchanged.
			case 304: {
				requesting = false;
				pullRefresh.onRefreshComplete();
				if((emptyView.getVisibility() == View.VISIBLE)){
					emptyView.setVisibility(View.GONE);
				}
				if(footerShown && listView.getFooterViewsCount() > 0){
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}break;
			case 305: { // page loaded from the cache
				requesting = false;
				// The first cache page replaces the list and scrolls to the top; later pages are
				// appended, with one notify after either branch.
				if(refreshPage == 1){
					if(items != null){
						items.clear();
					}
					pullRefresh.onRefreshComplete();
					items.addAll((List<StatusEntity>)msg.obj);
					adapter.entities = items;
					refreshPage ++;
					listView.smoothScrollToPosition(0);
				}else{
					items.addAll((List<StatusEntity>)msg.obj);
					adapter.entities = items;
					refreshPage ++;
				}
				adapter.notifyDataSetChanged();
			
				if((emptyView.getVisibility() == View.VISIBLE)){
					emptyView.setVisibility(View.GONE);
				}
				if(footerShown && listView.getFooterViewsCount() > 0){
					listView.removeFooterView(loadingFooter);
					footerShown = false;
				}
			}break;

			default:
				break;
			}
		}

	};
	
	
}
