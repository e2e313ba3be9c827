/*
 * Shows a paged, pull-to-refresh list of user search results with a closable banner above it.
 * Every load goes through loadNextPage, which increments page and asks PageLoader, or ListLoader2
 * once a SearchCondition exists. The loaders answer through handler, whose message codes append a
 * page, close paging, end a refresh or fill the banner. The page, pending, allLoaded and atBottom
 * flags are shared between the scroll listener and the handler; they stop scroll loads while a
 * request is pending or after the last page. A SearchCondition change restarts from page 1, and
 * other observed data updates the unread count.
 */
package com.eltanix.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.SearchActivity;
import com.eltanix.adapter.SearchHomeAdapter2;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.customview.MessageController;
import com.eltanix.customview.MessageView;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.ListLoader2;
import com.eltanix.task.PageLoader;
import com.eltanix.task.SearchCondition;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SearchFragment extends BaseFragment implements Observer {

	public static final String TAG = SearchFragment.class.getSimpleName();

	View advertView;
	ImageView advertImage;
	private View advertCloseView;

	private HttpWorkFactory config = HttpWorkFactory.getInstance();
	private View rootView;
	PullToRefreshListView refreshList;
	HomeActivity homeActivity;

	private PageLoader searchPageRequest;
	private ListLoader2 searchConditionRequest;
	SearchHomeAdapter2 adapter;

	View searchContent;
	LinearLayout progressBar;
	LinearLayout footerView;
	ListView listView;

	/**
	 * Set once the footer is attached, so the handler never adds it twice.
	 */
	boolean footerAdded = false;
	/**
	 * Set by onScroll when the last row is visible, and read when scrolling stops.
	 */
	boolean atBottom = false;
	/**
	 * True only from an empty first page (32514) until the next page of results (1793).
	 * reloadSearch does nothing otherwise.
	 */
	boolean loading = false;
	/**
	 * True from loadNextPage until the handler gets 1793, 32512 or 32514. It blocks
	 * scroll-triggered loads meanwhile.
	 */
	boolean pending = false;
	private MessageView messageView;
	private MessageController messageController;

	private TextView titleView;
	private Button rightButton;
	private ApiRequester bannerLoader;
	String bannerId;
	String bannerExtra;
	/**
	 * Static, so it outlives this instance. While it is null, pages come from PageLoader.
	 * onDestroy clears its observers and resets it.
	 */
	public static SearchCondition searchCondition;

	/**
	 * Number of the last page requested. Callers reset it to 0 so that the next loadNextPage asks
	 * for page 1.
	 */
	int page;
	/**
	 * Set when a page holds fewer than 10 users or when 32514 arrives. showLoading clears it.
	 */
	boolean allLoaded;

	/**
	 * Static, so a banner that was shown or closed also stops the banner request in later
	 * instances.
	 */
	public static boolean bannerVisible = true;
	public static boolean bannerLoaded = false;

	@Override
	public void update(Observable observable, Object data) {
		// Only a SearchCondition change restarts the list. Any other observable is the unread
		// counter registered in onCreateView, and its data must be an Integer.
		if (observable instanceof SearchCondition) {
			refreshMessage();
			if(messageController!=null){
				messageController.refresh(true);
			}
			// Page 0 makes loadNextPage request page 1, which the handler treats as a fresh list.
			page = 0;
			loadNextPage();
		} else {
			Integer pendingType = (Integer) data;
			updateMsgCount(rootView, pendingType);
		}
	}

	@Override
	public final void loadData() {
		refreshMessage();
	}

	public final void refreshMessage() {
		// Skipped until the view exists and onActivityCreated has taken messageController from
		// homeActivity.
		if (rootView != null && messageController != null) {
			// messageView is looked up and set up once, then reused.
			if (messageView == null) {
				messageView = (MessageView) rootView
						.findViewById(R.id.messageview1);
				messageView.setHostView(rootView);
				messageView.setSecondaryMode();
			}
			messageController.setMessageView(messageView);
			messageController.refresh(false);
			CommonUtils.placeholderA();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getActivity();
		// Registers with the activity's unread counter, whose notifications arrive in update().
		homeActivity.unreadCounter.addObserver(this);
		rootView = inflater.inflate(R.layout.activity_search_home, container,
				false);
		return rootView;
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1793:
				// The adapter and footer are created on the first answer. The footer is added
				// before setAdapter, which older ListView versions require.
				if (adapter == null) {
					adapter = new SearchHomeAdapter2(homeActivity);
					if (!footerAdded && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
						footerAdded = true;
					}
					showLoading();
					listView.setAdapter(adapter);
				}
				searchContent.setVisibility(View.GONE);
				// Page 1 ends any pull-to-refresh and drops the previous results before appending.
				if (page == 1) {
					if (refreshList.isRefreshing()) {
						refreshList.onRefreshComplete();
					}
					refreshList.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					adapter.clearItems();
				}

				List<SearchUserEntity> users = (List<SearchUserEntity>) msg.obj;
				// Example: a page of 7 users sets allLoaded and shows the end text in the footer.
				// A full page of 10 keeps paging open, and if an earlier page had closed it,
				// showLoading reopens it.
				adapter.addItems(users);
				if (users.size() < 10) {// set all loaded if size of response
										// items is less than 10.
					allLoaded = true;
					footerView.findViewById(R.id.emptyProgress).setVisibility(
							View.GONE);
					((TextView) footerView.findViewById(R.id.emptyText))
							.setText("以上是全部数据");
				} else if (allLoaded) {
					showLoading();
				}
				// Results arrived, so both flags end; this also makes reloadSearch do nothing.
				loading = false;
				pending = false;
				break;
			case 65560:
				List<Skp_Bander_Result> results = (List<Skp_Bander_Result>) msg.obj;
				// Only the first entry is used: its value is the image URL, its code the target
				// view id and its name an optional extra.
				if (results != null && results.size() > 0) {
					Skp_Bander_Result result = results.get(0);
					String url = result.getBandValue();
					bannerId = result.getBandCode();
					bannerExtra = result.getBandName();

					ImageLoader.getInstance(homeActivity).loadImage(url, advertImage,
							new ImageLoadListener() {

								@Override
								public void onProgress(int index, int totalSize) {

								}

								@Override
								public void onLoadStart() {
								}

								@Override
								public void onLoadComplete(Bitmap bitmap) {
									// Once a banner is shown, bannerVisible turns false, so later
									// onActivityCreated calls skip the banner request.
									bannerLoaded = true;
									bannerVisible = false;
									advertImage.setImageBitmap(bitmap);
									advertView.setVisibility(View.VISIBLE);
								}
							});
				}
				break;
			case 32512:
				// Ends the pending state and any refresh spinner, but leaves page and allLoaded
				// unchanged.
				pending = false;
				if (refreshList.isRefreshing()) {
					refreshList.onRefreshComplete();
				}
				break;
			case 32514:
				pending = false;
				// An empty first page clears the list and shows searchContent, which holds the
				// condition button. It also sets loading so that reloadSearch can act.
				if (page == 1) {
					if (adapter == null) {
						adapter = new SearchHomeAdapter2(homeActivity);
						if (!footerAdded && listView.getFooterViewsCount() == 0) {
							listView.addFooterView(footerView);
							footerAdded = true;
						}
						showLoading();
						listView.setAdapter(adapter);
					}
					loading = true;
					adapter.clearItems();
					adapter.notifyDataSetChanged();
					searchContent.setVisibility(View.VISIBLE);
				}
				// Any empty answer closes paging, so scrolling requests no more pages.
				allLoaded = true;
				footerView.findViewById(R.id.emptyProgress).setVisibility(
						View.GONE);
				((TextView) footerView.findViewById(R.id.emptyText))
						.setText("以上是全部数据");
				break;
			}
		}
	};

	public final void reloadSearch() {
		// Acts only after an empty first page; see loading.
		if (!loading) {
			return;
		}
		page = 0;
		searchContent.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		showLoading();
		loadNextPage();
	}

	/**
	 * pending is set before the request so scroll events cannot start a second one. Results come
	 * back through handler.
	 */
	final void loadNextPage() {
		pending = true;
		page++;
		if (searchCondition == null) {
			if (searchPageRequest == null) {
				searchPageRequest = new PageLoader(homeActivity, handler);
			}
			searchPageRequest.loadPage(page);
		} else {
			// Created once with the searchCondition of that moment and reused for every later
			// page.
			if (searchConditionRequest == null) {
				searchConditionRequest = new ListLoader2(homeActivity, handler,
						searchCondition);
			}
			searchConditionRequest.loadPages(page);
		}
	}

	/**
	 * Clears allLoaded so scrolling may load again, and shows the loading spinner and text in the
	 * footer.
	 */
	final void showLoading() {
		allLoaded = false;
		footerView.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
		((TextView) footerView.findViewById(R.id.emptyText))
				.setText("努力加载中");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before refreshMessage below, which does nothing without it.
		messageController = homeActivity.loadingDialog;

		progressBar = (LinearLayout) rootView
				.findViewById(R.id.search_progressbar);
		// Inflated without a parent; it is attached to listView only when the first answer
		// arrives.
		footerView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.lucklist_loading_progress_saysay, null);

		searchContent = rootView.findViewById(R.id.ll_wenan_search);

		titleView = (TextView) rootView.findViewById(R.id.topbar_title);
		advertView = rootView.findViewById(R.id.advert);
		advertCloseView = advertView.findViewById(R.id.advert_close);
		advertImage = (ImageView) advertView.findViewById(R.id.advert_image);

		rightButton = (Button) rootView.findViewById(R.id.topbarrightBtn);

		// Banner replies arrive on the same handler as search pages.
		bannerLoader = new ApiRequester(homeActivity, config, handler);

		updateMsgCount(rootView, homeActivity.pendingType);
		refreshMessage();
		rootView.findViewById(R.id.topbarleftBtn).setVisibility(View.VISIBLE);
		searchContent.findViewById(R.id.btn_set_search_condition)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent searchInfoIntent = new Intent(getActivity(),
								SearchActivity.class);
						// The condition is created with this fragment before SearchActivity opens.
						if (searchCondition == null) {
							searchCondition = new SearchCondition(SearchFragment.this);
						}
						startActivity(searchInfoIntent);
					}
				});
		rootView.findViewById(R.id.topbarleftBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						homeActivity.toggle();
					}
				});

		// handle the event of advert.
		advertCloseView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				advertView.setVisibility(View.GONE);
				bannerVisible = false;
			}
		});

		// umeng_event_banner: When user clicks on the banner.
		advertImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				a_2.b(homeActivity, "S_Banner");
				// A bannerId that is not an integer is only logged and leaves the banner visible.
				// A blank bannerExtra picks the plain view change; otherwise the extra is passed
				// along.
				if (bannerId != null) {
					int viewId;
					try {
						viewId = Integer.parseInt(bannerId);
						bannerVisible = false;
						advertView.setVisibility(View.GONE);
						if (bannerExtra == null || bannerExtra.trim().equals("")) {
							CommonUtils.sendViewChange(homeActivity,
									viewId);
						} else {
							CommonUtils.sendViewUrlChange(homeActivity, viewId,
									bannerExtra);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			}
		});

		titleView.setText("搜索");
		rightButton.setText("条件设置");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the condition screen only when the network check passes; otherwise it
				// shows a network error toast.
				if (CommonUtils.refreshNetworkStatus(homeActivity)) {
					if (v.getId() == R.id.topbarrightBtn) {
						a_2.b(homeActivity,
								"S_Setting");
						Intent searchInfoIntent = new Intent(getActivity(),
								SearchActivity.class);
						if (searchCondition == null) {
							searchCondition = new SearchCondition(SearchFragment.this);
						}
						startActivity(searchInfoIntent);
					}
				} else {
					CommonUtils.showLongToastRes(homeActivity,
							R.string.common_net_error);
				}
			}
		});

		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		refreshList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Without a network the spinner closes at once and nothing is requested.
				if (!CommonUtils.refreshNetworkStatus(homeActivity)) {
					CommonUtils.showLongToastRes(homeActivity,
							R.string.common_net_error);
					refreshList.onRefreshComplete();
					return;
				}
				page = 0;
				loadNextPage();
				// Runs after loadNextPage, so allLoaded is cleared and the footer spinner shows
				// while the refreshed page loads.
				showLoading();
			}
		});
		listView = (ListView) refreshList.getRefreshableView();
		listView.setDivider(homeActivity.getResources().getDrawable(
				R.drawable.common_list_item_xuxian));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first 5, 8 visible and 13 in total gives 5 + 8 = 13, so the list is at
				// its bottom.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					atBottom = true;
				} else {
					atBottom = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more when scrolling stops at the bottom, unless a load is pending or all is loaded.
				if (scrollState == SCROLL_STATE_IDLE && atBottom && !pending && !allLoaded) {
					// if mListView view is scrolled to the bottom,load more.
					loadNextPage();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<SearchUserEntity> items = adapter.getItems();
				Intent userprofileintent;
				// Positions from items.size() on, such as the footer row, open nothing.
				if (position < items.size()) {
					SearchUserEntity entity = (SearchUserEntity) adapter
							.getItem(position);
					userprofileintent = new Intent(homeActivity,
							OtherProfileActivity.class);
					userprofileintent.putExtra("uid", entity.uid);
					startActivity(userprofileintent);
				}
			}
		});

		// The first load runs last, after listView, refreshList and footerView exist, because the
		// handler uses all of them.
		page = 0;
		loadNextPage();

		// The banner is fetched only while bannerVisible is true; it turns false once a banner is
		// shown or closed.
		if (bannerVisible) {
			bannerLoader.loadPageList("searchbanner", "android");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CommonUtils.placeholderA();
		// Drops the static condition along with the fragment, so the next instance starts again
		// with unfiltered pages.
		if (searchCondition != null) {
			searchCondition.clearObservers();
			searchCondition = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshMessage();
	}
}
