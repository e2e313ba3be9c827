/*
 * Shows a paged list of replies in a pull-to-refresh list, and tapping one opens the post it
 * belongs to. loadReplies checks the network, then asks DiscussManager for page currentPage with
 * 10 items unless a request is already pending. The handler receives 309 with a list or 310 for
 * the empty or offline case. Page 1 replaces the adapter's list and scrolls to the top, later
 * pages are appended, and each success advances currentPage. Pulling to refresh resets currentPage
 * to START_PAGE before loading.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.DiscussReplyAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.CommentEntity;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;

import java.util.List;

public class SaysayReplyActivity extends BaseActivity implements
		OnClickListener{
	private static String TAG = "SaysayReplyActivity";

	private HttpWorkFactory dataManager;
	private DiscussManager dataRequester;

	PullToRefreshListView refreshListView;
	ListView listView;
	TextView emptyText;
	LinearLayout loadingProgress;
	private LinearLayout loadingLayout;

	DiscussReplyAdapter adapter;

	List<CommentEntity> replies;

	private int pageSize = 10;
	/**
	 * Next page to ask for; when it is 1, the coming result replaces the list instead of extending
	 * it.
	 */
	int currentPage = 1;

	private boolean hasLoaded = false;
	private boolean loading = false;
	private static int START_PAGE = 1;

	/**
	 * Set when a request is sent and cleared in both handler cases; while it is true, loadReplies
	 * sends nothing.
	 */
	boolean requesting = false;
	private boolean hasMore = false;

	private boolean destroyed = false;

	Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Stops the refresh spinner; the empty text appears only when nothing has loaded, so
			// rows already shown stay.
			case 310:
				requesting = false;
				refreshListView.onRefreshComplete();
				if (replies == null || replies.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
					loadingProgress.setVisibility(View.INVISIBLE);
				}
				break;
			case 309:
				requesting = false;
				// The old list is cleared and replaced by the received list object, which the
				// adapter then shares, so later appends to replies show through it.
				if (currentPage == 1) {
					if (replies != null) {
						replies.clear();
					}
					replies = (List<CommentEntity>) msg.obj;
					adapter.entities = replies;
					adapter.notifyDataSetChanged(); // 更新UI
					currentPage++;
					refreshListView.onRefreshComplete();
					listView.smoothScrollToPosition(0);
				} else {
					// currentPage passes 1 only after a page-1 result has set replies, so this
					// branch appends to a list received earlier.
					replies.addAll((List<CommentEntity>) msg.obj);
					adapter.entities = replies;
					adapter.notifyDataSetChanged(); // 更新UI
					currentPage++;
					refreshListView.onRefreshComplete();
				}
				break;
			}
		}
	};
	
	private DiscussManager getDataRequester() {
		if (dataRequester == null) {
			dataRequester = new DiscussManager(this, dataManager, handler);
		}
		dataRequester.setEnabled(false);
		return dataRequester;
	}

	final void loadReplies() {
		// When offline, this method posts 310 itself so the pull-to-refresh spinner stops and the
		// empty state can show.
		if (!CommonUtils.refreshNetworkStatus(this)) {
			Message msg = new Message();
			msg.obj = null;
			msg.what = 310;
			handler.sendMessage(msg);
			return;
		}
		loading = true;
		if (!requesting) {
			requesting = true;
			
			String pagesize = String.valueOf(pageSize);
			if(currentPage == 1){
				// loadingLayout and loadingProgress are looked up from the same view id, so both
				// fields refer to one loading view.
				getDataRequester().loadReplies(String.valueOf(currentPage), pagesize,loadingLayout);
			}else {
				getDataRequester().loadReplies(String.valueOf(currentPage), pagesize,loadingLayout);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.button_to_discuss:
			Intent intent = new Intent(this, ChatActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opening this screen clears the application-wide new-reply flag.
		BaiheApplication.hasNewReply = false;
		setContentView(R.layout.discuss_reply);
		Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
		leftBtn.setBackgroundResource(R.drawable.switch_go_back);
		leftBtn.setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
		rightBtn.setVisibility(View.GONE);
		TextView titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(R.string.message);
		dataManager = HttpWorkFactory.getInstance();
		Button chatButton = (Button) findViewById(R.id.button_to_discuss);
		chatButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.msg_loading);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(
				(R.drawable.common_list_item_xuxian)));
		emptyText = (TextView) findViewById(R.id.no_discuss_reply);
		loadingProgress = (LinearLayout) findViewById(R.id.msg_loading);
		loadingProgress.setVisibility(View.INVISIBLE);
		listView.setScrollingCacheEnabled(true);
		listView.setItemsCanFocus(false);
		listView.setSelector(R.drawable.common_list_item_back_selector);
		adapter = new DiscussReplyAdapter(this);
		listView.setAdapter(adapter);
		// 点击某一条说说的回复，进入该条说说详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// Positions outside the adapter's entity list are ignored, so only real reply
					// rows open a post.
					if(0 <= position && position < adapter.entities.size()){
						Intent intent = new Intent(SaysayReplyActivity.this, SaySayActivity.class);
						intent.putExtra("ssEntity", adapter.entities.get(position).getSSEntity());
						startActivity(intent);
					}
			}
		});

		// init listview
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			listView.setMotionEventSplittingEnabled(false);
		}
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				// Resetting to START_PAGE (1) makes the next result replace the whole list.
				currentPage = START_PAGE;
				loadReplies();
			}
		});
		loadReplies();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is redrawn on every return to this screen.
		adapter.notifyDataSetChanged();
	}
}
