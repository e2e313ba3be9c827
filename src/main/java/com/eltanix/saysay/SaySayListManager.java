/*
 * Builds and drives a pull-to-refresh list of StatusEntity entries, loading pages through a
 * DiscussManager whose results arrive as messages at SaySayListHandler. createView inflates the
 * list once and wires the scroll, click, long-press and refresh listeners. Scrolling to the last
 * row shows the loading footer and calls requestData. requestData chooses online or offline
 * loading from the network status and uses the loading flag, which the handler clears, to prevent
 * overlapping loads. The page counters are static, so every instance shares them until resetPages.
 */
package com.eltanix.saysay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.adapter.SaySayAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.data.ThemedDialog;
import com.eltanix.fragment.DiscussFragment;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;

import java.util.List;

/**
 * createView must run before requestData or showLoadingFooter, because it creates refreshList,
 * listView and footerView.
 */
public final class SaySayListManager implements ListPage {

	/**
	 * 离线加载页码
	 */
	static int offlinePage = 1;
	/**
	 * 在线加载页码
	 */
	static int onlinePage = 1;

	/**
	 * 底部加载提示是否已添加
	 */
	boolean footerShown = false;
	/**
	 * 列表为空时显示的视图
	 */
	View emptyView;
	
	/**
	 * 说说页数据加载操作
	 */
	private HttpWorkFactory listener;
	/**
	 * 加载对话数据列表
	 */
	private DiscussManager requester;

	/**
	 * 网络是否可用
	 */
	private boolean networkOk = false;
	// 正在加载中
	boolean loading = false;
	// 是否显示过网络错误提示
	private boolean netErrorShown = false;
	// 讨论按钮，滚动时淡入淡出
	Button discussButton;
	// 说说状态列表
	List<StatusEntity> saySays;
	 //加载时显示的进度条
    private LinearLayout progressBar;
	// 视图是否活动
	boolean viewActive = false;

	// 处理加载结果
	Handler handler = new SaySayListHandler(this);
	// 上下文环境
	Context context;
	/**
	 * The next four fields are created in createView and are null until then.
	 */
	PullToRefreshListView refreshList;
	ListView listView;
	LinearLayout footerView;
	LayoutInflater inflater;
	// 列表适配器
	SaySayAdapter adapter;
	// 长按选中待删除的位置
	int deletePosition;
	/**
	 * A new dialog is created on each long press; these fields hold the latest dialog's views.
	 */
	ThemedDialog deleteDialog;
	LinearLayout deleteTitleLayout;
	LinearLayout deleteConfirmLayout;
	TextView deleteTitleText;
	TextView deleteConfirmText;

	/**
	 * Affects every instance; the next page-1 result makes the handler clear the shared list
	 * before refilling it.
	 */
	public static void resetPages() {
		offlinePage = 1;
		onlinePage = 1;
	}

	/**
	 * saySays is kept by reference, and the handler clears and appends to it, so the caller's list
	 * changes in place.
	 */
	public SaySayListManager(Context context, ViewGroup parentLayer,
			HttpWorkFactory listener, List<StatusEntity> saySays) {
		this.context = context;
		this.listener = listener;
		this.saySays = saySays;
		/**
		 * 设置视图
		 */
		emptyView = parentLayer.findViewById(R.id.llNoSaysay);
		discussButton = (Button) parentLayer.findViewById(R.id.button_to_discuss);
		progressBar = (LinearLayout) parentLayer.findViewById(R.id.discuss_progressbar);
	}

	/**
	 * Puts the footer into its spinner state and attaches it at most once; the handler later
	 * removes it or switches it to the all-loaded text.
	 */
	final void showLoadingFooter() {
		if (footerView.getVisibility() == View.GONE
				|| footerView.getVisibility() == View.INVISIBLE) {
			footerView.setVisibility(View.VISIBLE);
		}
		footerView.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
		((TextView) footerView.findViewById(R.id.emptyText))
				.setText(R.string.common_loading);
		if (!footerShown && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
			footerShown = true;
		}
	}

	final void requestData() {
		if (CommonUtils.refreshNetworkStatus(context)) {
			networkOk = true;
			// loading stays true until the handler gets a load-result code, so repeated scroll
			// events do not start parallel requests.
			if (!loading) {
				loading = true;
				if (onlinePage == 1) {
					int visibility = refreshList.getVisibility();
					// Only the first online page can pass "on", and only while the list is not
					// GONE; later pages always pass "off".
					String hasContent = visibility == View.GONE ? "off" : "on";
					obtainRequester(false).loadTalkContent(hasContent,
							BaiheApplication.getCurrentUser().getUid(),
							"" + onlinePage,
							"" + DiscussFragment.listType,progressBar);
				} else {
					obtainRequester(false).loadTalkContent(
							"off",
							BaiheApplication.getCurrentUser().getUid(),
							"" + onlinePage,
                            "" + DiscussFragment.listType,progressBar);
				}
			}
		} else {
			// The network-error toast appears once per manager.
			if (!netErrorShown) {
				CommonUtils.showLongToastRes(context,
						R.string.common_net_error);
				netErrorShown = true;
			}
			// networkOk is never reset, so once the network has been seen up this manager does not
			// try offline loading again.
			if (!networkOk && !loading) {
				loading = true;
				if (offlinePage == 1) {
					obtainRequester(true).loadTalkContent("on",
							BaiheApplication.getCurrentUser().getUid(),
							"" + offlinePage,
                            "" + DiscussFragment.listType,progressBar);
				} else {
					obtainRequester(true).loadTalkContent(
							"off",
							BaiheApplication.getCurrentUser().getUid(),
							"" + offlinePage,
							"" + DiscussFragment.listType,progressBar);
				}
			}
		}
	}

	/**
	 * Creates one DiscussManager lazily and reuses it; each call resets its enabled flag from the
	 * argument, so the latest caller's mode applies.
	 */
	public final DiscussManager obtainRequester(boolean offline) {
		if (requester == null) {
			requester = new DiscussManager(context, listener, handler);
		}
		requester.setEnabled(offline);
		return requester;
	}

	@SuppressLint("NewApi")
	@Override
	public final View createView() {
		// Set on every call, even when the list is reused, so the handler applies results again
		// after hide().
		viewActive = true;
		// Inflation and wiring happen only on the first call; later calls return the same list.
		if (refreshList == null) {
			inflater = LayoutInflater.from(context);
			refreshList = (PullToRefreshListView) inflater.inflate(
					R.layout.common_saysay_listview, null);
			listView = (ListView) refreshList.getRefreshableView();
			// loading提示
			footerView = (LinearLayout) inflater.inflate(
					R.layout.lucklist_loading_progress_saysay, null);
			// On older Android versions ListView accepts footers only before setAdapter, so the
			// footer is attached now and then hidden.
			showLoadingFooter();
			footerView.setVisibility(View.INVISIBLE);

			// 设置listView视图
			listView.setScrollingCacheEnabled(true);
			listView.setDivider(null);
			listView.setSelector(R.drawable.common_list_item_back_selector);

			// The cast requires the context to be a HomeActivity.
			adapter = new SaySayAdapter(context, (HomeActivity)context);
			listView.setAdapter(adapter);

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// With 20 items a load starts once position 19 is visible; with an empty
					// adapter position is -1, so any scroll state change starts one.
					int count = adapter.getCount();
					int position = count - 1;
					if (view.getLastVisiblePosition() >= position) {
						showLoadingFooter();
						requestData();
					}
					// The values are AbsListView states: 0 is idle and 1 is touch scrolling; a
					// fling (2) leaves the button as it is.
					if (scrollState == 0) {
						Animation animation = AnimationUtils.loadAnimation(
								context, R.anim.fade_in);
						discussButton.setAnimation(animation);
						discussButton.setVisibility(View.VISIBLE);
					} else if (scrollState == 1) {
						Animation animation = AnimationUtils.loadAnimation(
								context, R.anim.fade_off);
						discussButton.startAnimation(animation);
						animation
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animation) {
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {

									}

									@Override
									public void onAnimationEnd(
											Animation animation) {
										discussButton
												.setVisibility(View.GONE);
									}
								});
					}
					// Any non-idle state, including a fling, makes the adapter editable.
					if (scrollState != 0) {
						adapter.setEditable(true);
					} else {
						adapter.setEditable(false);
					}
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions past the entries, such as the footer row, are ignored.
					if (position < 0 || position >= adapter.entities.size()) {
						return;
					}
					Intent i=new Intent(context, SaySayActivity.class);
					StatusEntity ss=adapter.entities.get(position);
					i.putExtra("ssEntity", ss);
					context.startActivity(i);
					
				}
			});

			// 关闭多点触摸事件分发
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				listView.setMotionEventSplittingEnabled(false);
			}
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View itemView, int position, long id) {
					if (position < 0 || position >= adapter.entities.size()) {
						return false;
					}
					// Stored because both the confirm click and the handler's delete-success case
					// read it later.
					deletePosition = position;
					deleteDialog = new ThemedDialog(context);
					View view = inflater.inflate(
							R.layout.dialog_common_delete, null);
					deleteDialog.setContentView(view);

					deleteTitleLayout = (LinearLayout) view
							.findViewById(R.id.delete_layout_no0);
					deleteConfirmLayout = (LinearLayout) view
							.findViewById(R.id.delete_layout_no1);
					deleteTitleText = (TextView) view
							.findViewById(R.id.delete_text_no0);
					deleteTitleText.setText(adapter.entities
							.get(deletePosition).getNickname());
					deleteConfirmText = (TextView) view
							.findViewById(R.id.delete_text_no1);
					deleteConfirmText
							.setText(R.string.delete_common_ss_one);

					deleteConfirmLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									deleteDialog.dismiss();
									deleteDialog.cancel();
									// Uses the shared requester in online mode; the handler's
									// delete-success case then removes deletePosition from
									// saySays.
									obtainRequester(false).deleteTalk(
											adapter.entities.get(
													deletePosition).getId());
								}
							});
					deleteDialog.show();

					// Returning true consumes the long press.
					return true;
				}
			});

			refreshList
					.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// Offline or mid-load, a refresh only ends the animation; otherwise
							// onlinePage returns to 1 so the handler's page-1 branch replaces the
							// list.
							if (!CommonUtils.refreshNetworkStatus(context)) {
								CommonUtils.showLongToastRes(context,
										R.string.common_net_error);
								refreshList.onRefreshComplete();
							} else if (loading) {
								refreshList.onRefreshComplete();
							} else {
								onlinePage = 1;
								requestData();
							}
						}
					});

			// 加载载入
			if (saySays != null && saySays.size() == 0) {
				requestData();
			} else {
				adapter.entities = saySays;
				adapter.notifyDataSetChanged();
			}
		}
		return refreshList;
	}

	@Override
	public final void hide() {
		// Only stops the handler from applying results; views and state stay, so createView can
		// reuse them.
		viewActive = false;
	}
}
