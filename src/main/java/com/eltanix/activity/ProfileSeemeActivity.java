/*
 * Shows a paged list of users who viewed the current profile, with pull-to-refresh, load-more on
 * reaching the bottom, and a file cache used when the device is offline. loadPage sends a request
 * of type 6 for pageIndex + 1 with page size 10. The handler's case 6 either ends paging or
 * re-posts the reply as message 0, which merges it into the adapter and writes the list to the
 * cache on a background thread. Tapping a row stores clickedPosition and starts a request whose
 * reply, message 32520 or 32518, opens that user's profile or a purchase dialog. pageIndex,
 * pageCount, isRefresh, loading and usingNetwork are shared between the listeners, loadPage and
 * the handler.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.SeeMeAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.callback.ResultCallback;
import com.eltanix.data.CommonDialog;
import com.eltanix.entitypojo.ArticleSummary;
import com.eltanix.entitypojo.AttentionPage;
import com.eltanix.entitypojo.AttentionUser;
import com.eltanix.image.ImageLoader;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.DataRequestTask;
import com.eltanix.task.SingleRequestLoader;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

public class ProfileSeemeActivity extends BaseActivity implements
		OnClickListener {

	PullToRefreshListView refreshListView;
	ListView listView;
	SeeMeAdapter adapter;
	SayHiManager groupGreetHelper;
	SoftReference<Context> activityRef;
	private AsyncRequestController profileRequester;
	private Button leftButton;
	private Button rightButton;

	/**
	 * Guards showFooter so loadingFooter is added at most once; it is reset when the footer is
	 * removed after a short page.
	 */
	boolean footerAdded;
	private LayoutInflater inflater;
	LinearLayout loadingFooter;
	View emptyView;

	/**
	 * Row index of the last tap, or -1 when the tap was rejected; the 32520 and 32518 replies read
	 * it back.
	 */
	int clickedPosition;
	/**
	 * atBottom is set by onScroll, loading is true while a request or cache read is pending, and
	 * usingNetwork turns true once any network request has been sent.
	 */
	boolean atBottom;
	boolean loading;
	boolean usingNetwork;

	/**
	 * 将要群聊的人的UID
	 */
	String otherUids;

	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	/**
	 * pageIndex holds the server's current page number (0 before any reply), so
	 * loadPage(pageIndex) asks for the next page; pageCount holds the total page count, starting
	 * at 1.
	 */
	int pageIndex = 0;
	int pageCount = 1;
	boolean isRefresh = true;

	/**
	 * The footer is added only if the list has none, so a second footer view is never attached.
	 */
	final void showFooter() {
		if (!footerAdded)
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(loadingFooter);
				footerAdded = true;
			}
	}

	/**
	 * Either marks the end of paging or starts a request, choosing network or cache only for the
	 * first page.
	 */
	final void loadPage(final int page) {
		// With pageIndex 3 and pageCount 3, no request is made; the footer shows the last-page
		// text without its spinner and the pull indicator is closed.
		if (page == pageCount) {
			showFooter();
			((View) loadingFooter.findViewById(R.id.emptyProgress))
					.setVisibility(View.GONE);
			((TextView) loadingFooter.findViewById(R.id.emptyText)).setText(R.string.common_last_page);
			loadingFooter.setVisibility(View.VISIBLE);
			refreshListView.onRefreshComplete();
		} else {
			((View) loadingFooter.findViewById(R.id.emptyProgress))
					.setVisibility(View.VISIBLE);
			((TextView) loadingFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
			loading = true;
			// Page 0 comes from the first load or a pull-down refresh, and only then may the
			// cached list stand in for the network.
			if (page == 0) {
				if (CommonUtils.refreshNetworkStatus(this)) {
					usingNetwork = true;
					// The server pages are 1-based, so page 0 is sent as "1", with "10" entries
					// per page.
					profileRequester.executeRequest(this,
							6, new String[] {
									String.valueOf(page + 1), "10" }, handler);
				} else {
					// The cache is read only if no network request has been made yet, so an
					// offline refresh never replaces list data fetched earlier.
					if (!usingNetwork) {
						@SuppressWarnings("unchecked")
						List<AttentionUser> items = (List<AttentionUser>) CommonUtils
								.readObjectFromFile(new File(
										AppConfig.cacheFilePath));
						Message msg = new Message();
						msg.what = 1;
						msg.obj = items;
						// The cached list reaches the UI through message 1 after 200 ms, the same
						// way a network reply arrives.
						handler.sendMessageDelayed(msg, 200);
					} else {
						loading = false;
						refreshListView.onRefreshComplete();
					}
				}
			} else {
				profileRequester.executeRequest(this,
						6, new String[] {
								String.valueOf(page + 1), "10" }, handler);
			}
		}

	}

	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Merges a page into the adapter: replaces it when isRefresh is set or the page number
			// is below 2, otherwise appends.
			case 0:
				loading = false;
				if (isRefresh) {
					adapter.items.clear();
				}
				refreshListView.onRefreshComplete();
				AttentionPage page = (AttentionPage) msg.obj;
				try {
					if (page == null) {
						pageIndex--;
						CommonUtils.showLongToast(
								activityRef.get(),
								activityRef.get().getResources()
										.getString(R.string.common_net_error_shua));
						break;
					} else {
						// The server's page numbers drive the next request and the end-of-paging
						// check in loadPage.
						pageIndex = page.getNowPage();
						pageCount = page.getTotalPage();
						List<AttentionUser> aList = page.getUsers();
						if (aList == null) {
							CommonUtils.showLongToast(
									activityRef.get(),
									activityRef.get().getResources()
											.getString(R.string.common_net_error_shua));
							break;
						}
						if (pageIndex < 2) {
							adapter.items = aList;
						} else if (!"1".equals(pageIndex)) {
							if (pageIndex <= Integer.valueOf(pageCount)) {
								if (aList == null) {
									CommonUtils.showLongToast(
											activityRef.get(),
											activityRef.get().getResources()
													.getString(R.string.common_net_error_shua));
									break;
								}
								adapter.items.addAll(aList);
							}
						}
						// A full page of 10 hints that more pages follow, so the loading footer is
						// shown.
						if (aList.size() == 10) {
							showFooter();
						}
						List<AttentionUser> attentionUsers = adapter.items;
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// Scrolls to where the new page begins: page 3 gives (3-1)*10-1 = 19, page
						// 1 gives 0.
						listView.setSelection((pageIndex - 1) * 10 != 0 ? (pageIndex - 1) * 10 - 1
								: 0);
						// A page shorter than 10 is treated as the last, so the footer is removed.
						if (aList.size() < 10 && footerAdded)
							if (listView.getFooterViewsCount() > 0) {
								listView.removeFooterView(loadingFooter);
								footerAdded = false;
							}
						// The whole adapter list is written to the cache only when the data came
						// from the network, keeping file work off the UI thread.
						new Thread(new Runnable() {
							public void run() {
								if (usingNetwork)
									CommonUtils.writeObjectToFile(new File(
											AppConfig.cacheFilePath),
											adapter.items);
							}
						}).start();
					}
				} catch (Throwable ex) {
					throw ex;
				}
				break;
			// Reply to the offline path in loadPage; null means no cache file could be read.
			case 1:
				List<AttentionUser> locList = (List<AttentionUser>) msg.obj;
				loading = false;
				refreshListView.onRefreshComplete();
				if (locList != null) {
					adapter.items = locList;
					listView.setAdapter(adapter);
				} else {
					CommonUtils.showShortToast("当前没有网络连接也没有缓存数据",
							activityRef.get());
				}
				break;
			case 6: {
				loading = false;
				AttentionPage result = (AttentionPage) msg.obj;
				// page size 1: UserPageParser's mark for an empty reply, no more entries
				if (result != null && result.getPageSize() == 1) {
					// If rows are already shown a toast is displayed; an empty list instead swaps
					// the list view for emptyView.
					if (adapter.items != null && adapter.items.size() != 0) {
						CommonUtils.showShortToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86",
								activityRef.get());
					} else {
						emptyView.setVisibility(View.VISIBLE);
						refreshListView.setVisibility(View.GONE);
					}
					refreshListView.onRefreshComplete();
					break;
				}
				// Any other reply, including null, is handed to case 0 for merging.
				Message next = new Message();
				next.obj = result;
				next.what = 0;
				handler.sendMessage(next);
				break;
			}
			case 32513:
				CommonUtils.showLongToastRes(activityRef.get(),
						R.string.common_server_error);
				break;
			// Opens OtherProfileActivity for the tapped user, passing the user id as the "uid"
			// extra.
			case 32520:
				Intent mIntent = new Intent(activityRef.get(),
						OtherProfileActivity.class);
				mIntent.putExtra("uid", ((AttentionUser) adapter
						.getItem(clickedPosition)).getUserId());
				startActivity(mIntent);
				break;
			// Builds the purchase dialog for the tapped user; nothing happens if the tap was
			// rejected (clickedPosition -1) or no ArticleSummary came back.
			case 32518: {
				final ArticleSummary data = (ArticleSummary) msg.obj;
				if (clickedPosition >= 0) {
					if (data != null) {
						AttentionUser user = (AttentionUser) adapter
								.getItem(clickedPosition);
						final Activity activity = ProfileSeemeActivity.this;
						// Receives the entered phone number, appends it with the chargeSjtq action
						// to the URL built for the current user, and opens BuyServiceActivity with
						// that URL.
						final ResultCallback callBack = new ResultCallback() {

							@Override
							public void onResult(Object result) {
								String tipsAuthor = "phone:" + result;
								CommonUtils.placeholderA();
								String url = HttpWorkFactory.getInstance().buildRequestUrl(BaiheApplication.getCurrentUser().uid, "android")
                                        + "&action=chargeSjtq&mobile="+result;
								Intent i = new Intent(activity,
										BuyServiceActivity.class);
								i.putExtra("url", url);
								startActivity(i);
							}
						};

						final Dialog dialog = new Dialog(activity,
								R.style.buy_dialog);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setCancelable(false);

						new DataRequestTask().execute(user.getUserId());
						LayoutInflater inflater = LayoutInflater.from(activity);
						final View view = inflater.inflate(
								R.layout.common_buy_dialog, null);
						final EditText phoneEdit = (EditText) view
								.findViewById(R.id.et_phone);
						final ImageView headImg = (ImageView) view
								.findViewById(R.id.iv_head);
						TextView authorView = (TextView) view
								.findViewById(R.id.tv_name);
						TextView titleView = (TextView) view
								.findViewById(R.id.tv_header);
						TextView summaryView = (TextView) view
								.findViewById(R.id.tv_body);
						TextView urlView = (TextView) view
								.findViewById(R.id.tv_footer);

						authorView.setText(user.getNickname());
						titleView.setText(data.getTitle());
						summaryView.setText(data.getUrl());
						urlView.setText(data.getSummary());

						ImageLoader.getInstance(activity)
								.display(user.getIconUrl(), headImg,
										R.id.iv_head);

						view.findViewById(R.id.btn_next).setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Input must start with "1" and have at least 11
										// characters, so "1234" is rejected and an 11-digit number
										// beginning with 1 passes.
										String phone = phoneEdit.getText()
												.toString();
										if (phone == null
												|| !phone.startsWith("1")
												|| phone.length() < 11) {
											CommonUtils
													.showLongToast(activity,
															"请输入正确的手机号码");
										} else {
											a_2.b(activity, "P_Buy");
											if (callBack != null) {
												callBack.onResult(phoneEdit
														.getText().toString());
											}
										}
									}
								});
						view.findViewById(R.id.btn_close).setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										a_2.b(activity, "P_Close");
										dialog.dismiss();
									}
								});

						DisplayMetrics dm = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay()
								.getMetrics(dm);
						// The dialog content takes 9/10 of the screen in each direction, for
						// example 972 px of a 1080 px wide display.
						dialog.addContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, dm.heightPixels * 9 / 10));
						dialog.show();
					}
				}
				break;
			}
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views, adapter and listeners are all set up before the closing loadPage(0), which needs
		// listView, loadingFooter, profileRequester and adapter to exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_me);
		
        groupGreetHelper = new SayHiManager(this, this);

        RelativeLayout topBarLayout = (RelativeLayout) findViewById(R.id.msg_send_title);
		rightButton = (Button) topBarLayout.findViewById(R.id.topbarrightBtn);
        rightButton.setText("\u7FA4\u642D\u8BAA");
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		leftButton = (Button) topBarLayout.findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);
		TextView topbar_title = (TextView) topBarLayout
				.findViewById(R.id.topbar_title);
		topbar_title.setText("看过我的");

		// All later Context lookups go through this soft reference to the activity.
		activityRef = new SoftReference<Context>(this);
		inflater = LayoutInflater.from(activityRef.get());
		loadingFooter = (LinearLayout) inflater.inflate(
				R.layout.common_alllist_loading_progress, null);

		profileRequester = new AsyncRequestController();

		emptyView = findViewById(R.id.not_data_see_me);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		Context context = activityRef.get();
		BaiheApplication.getInstance();
		adapter = new SeeMeAdapter(context, refreshListView);
		refreshListView
				.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Pull-down starts over from page 0 and replaces the list on reply.
						isRefresh = true;
						pageIndex = 0;
						loadPage(pageIndex);

					}
				});
		refreshListView
				.setOnLoadMoreListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Load-more keeps pageIndex, so the next page after the current one is
						// requested and appended.
						isRefresh = false;
						loadPage(pageIndex);
					}
				});
		refreshListView
				.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Scroll state 0 is idle; the next page loads only when scrolling stops at
						// the bottom with no request in flight.
						if (scrollState == 0) {
							if (atBottom) {
								isRefresh = false;
								if (!loading) {
									loadPage(pageIndex);
								}
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// With first visible row 5, 8 rows visible and 13 in total, 5 + 8 = 13 so
						// the list counts as at the bottom.
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							atBottom = true;
						} else {
							atBottom = false;
						}

					}
				});
		ImageView backtoTopView = (ImageView) findViewById(R.id.lv_backtotop);
		refreshListView.setBackToTopView(backtoTopView);
		this.listView = (ListView) refreshListView.getRefreshableView();
		this.listView.setDivider(activityRef.get()
				.getResources().getDrawable(R.drawable.common_list_item_xuxian));
		
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reset first so a rejected tap leaves -1 for the reply handlers.
                clickedPosition = -1;
                if(!CommonUtils.refreshNetworkStatus(activityRef.get()))
                    CommonUtils.showShortToast("\u7F51\u7EDC\u73AF\u5883\u4E0D\u597D,\u8BF7\u7A0D\u540E\u91CD\u8BD5", activityRef.get());
                else
                if(position != adapter.items.size())
                {
                    clickedPosition = position;
                    (new SingleRequestLoader(ProfileSeemeActivity.this, handler)).loadSingle("2");
                }
            }

        });
		// Starts the initial load through the same first-page path used by refresh.
		loadPage(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn: {
			finish();
		}
			break;
		case R.id.topbarrightBtn: {
            StringBuffer sb = new StringBuffer();
            int startPosition = listView.getFirstVisiblePosition();
            int endPosition = listView.getLastVisiblePosition();
            // Collects the ids of the rows now on screen, each followed by a comma, skipping the
            // footer position.
            for(int i = startPosition; i <= endPosition; i++)
            {
                if(i != adapter.items.size())
                    sb.append(((AttentionUser)adapter.getItem(i)).getUserId() + ",");
            }
            
            otherUids = sb.toString();
            String log = "otherUid:" + otherUids;
            CommonUtils.placeholderA();
            if(!StringUtils.isEmpty(otherUids))
            {
            	// split drops the trailing empty piece, so "a,b," counts 2 users for the prompt.
            	int total= otherUids.split(",").length;            	
                confirmListener =  new android.view.View.OnClickListener()
	            {
	                public void onClick(View v)
	                {
	                    // On confirm, all collected ids are passed to SayHiManager in one call.
	                    groupGreetHelper.sendHiAsync(otherUids);
	                }
	            };

                cancelListener =  new android.view.View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                    }
                };
	
	            CommonDialog customDialog = new CommonDialog(ProfileSeemeActivity.this, "View1_Recommend_Logical", confirmListener, cancelListener, "温馨提示", "您将要向当前屏幕的"+total+"位用户进行搭讪?", "确定", "取消", 70);
	            customDialog.show();
            } else
            {
                // Shown when no visible row yielded a user id.
                CommonUtils.showShortToast("\u5F53\u524D\u6CA1\u6709\u7528\u6237\u53EF\u4EE5\u642D\u8BAA", ProfileSeemeActivity.this);
            }
		}
			break;
		}

	}

}
