/*
 * Lists the posts of the current user's uid in a pull-to-refresh list, loading pages of ten
 * through one shared DiscussManager whose replies arrive as Messages on the handler. loadSaySay
 * sends a network request paged by currentPage when connected, or, while offline and before any
 * network load, a request paged by fallbackPage. The handler replaces the adapter list on the
 * first page or appends on later ones, then advances the matching counter. Pull-down resets
 * currentPage to 1, pull-up asks for the next page, a RESULT_OK from ChatActivity reloads from
 * page 1, and a long press opens a delete dialog whose reply acts on selectedPosition.
 */
package com.eltanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.SaySayAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.data.ThemedDialog;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;

import java.util.List;

public class ProfileSaySayActivity extends BaseActivity implements View.OnClickListener {

	private Button				leftButton;
	private Button				rightButton;
	private TextView			titleView;
	private DiscussManager		saySayService;
	private ListView			listView;
	private HttpWorkFactory		dataCenter;
	View						deleteDialogView;
	LinearLayout				deleteLayoutNo0, deleteLayoutNo1, deleteLayoutNo2, deleteLayoutNo3, deleteLayoutNo4;
	TextView					deleteTextNo0, deleteTextNo1, deleteTextNo2, deleteTextNo3, deleteTextNo4;
	ThemedDialog				deleteDialog;
	SaySayAdapter				adapter;
	LayoutInflater				inflater;
	PullToRefreshListView		pullToRefreshList;
	/**
	 * Next network page to ask for. At 1 the next 294 reply replaces the list; each successful
	 * non-empty 294 reply adds one, so after two pages it is 3.
	 */
	int							currentPage			= 1;
	/**
	 * Page counter for the offline requests. Only case 306 advances it and nothing resets it, so
	 * pull-down refresh does not restart the offline paging.
	 */
	int							fallbackPage		= 1;
	List<StatusEntity>			sayList;
	private boolean				loading				= false;
	/**
	 * Index of the last long-pressed row, read again when the delete button is clicked and when
	 * the 290 success reply arrives.
	 */
	int							selectedPosition;
	View						noSaySayView;

	private SharedPreferences	preferences;
	private View				progressBar;

	/**
	 * The loading flag stops overlapping requests; the handler clears it, in cases 294, 306 and
	 * 295, and it is cleared here when no request is sent, so a sent request must always get a reply.
	 */
	final void loadSaySay() {
		if (loading) {
			return;
		} else {
			loading = true;
			// 检测是否有网络
			if (!CommonUtils.refreshNetworkStatus(this)) {
				// Once any network request has gone out, offline loads are skipped and only the
				// spinner is stopped, so offline pages are never appended after network data.
				if (!networkLoaded) {
					// 加载本地
					if (!errorShown) {
						CommonUtils.showLongToastRes(this, R.string.common_net_error);
						errorShown = true;
					}
					getSaySayService(true).loadTalkContent("on", BaiheApplication.getCurrentUser().getUid(), fallbackPage + "", "10",
							progressBar);
				} else {
					loading = false;
					// Stops the spinner that the pull gesture started, since no reply will arrive
					// to stop it.
					pullToRefreshList.onRefreshComplete();
				}
			} else {
				networkLoaded = true;
				// 加载网络
				getSaySayService(false).loadTalkContent("on", BaiheApplication.getCurrentUser().getUid(), currentPage + "", "10",
						progressBar);
			}
		}
	}

	/**
	 * Creates the manager lazily, wired to this activity's handler, and reuses it for loads and
	 * deletes; the enabled flag is set again on every call, so it holds whatever the latest caller
	 * passed.
	 */
	public final DiscussManager getSaySayService(boolean enable) {
		if (saySayService == null) {
			saySayService = new DiscussManager(this, dataCenter, handler);
		}
		saySayService.setEnabled(enable);
		return saySayService;
	}

	private boolean		networkLoaded	= false, errorShown = false;
	/**
	 * Used for both ChatActivity launches; onActivityResult does not compare it, so any RESULT_OK
	 * result triggers a reload.
	 */
	private final int	requestCode		= 2012;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// If a load is still running, loadSaySay returns at once. The in-flight reply then
			// sees currentPage 1 and replaces the list rather than appending.
			currentPage = 1;
			loadSaySay();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.btnPublishSaysay:
			// Returning with RESULT_OK reloads the list from page 1 through onActivityResult.
			startActivityForResult(new Intent(this, ChatActivity.class), requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysaysay);
		inflater = LayoutInflater.from(this);
		dataCenter = HttpWorkFactory.getInstance();
		preferences = getSharedPreferences("baihe_sf", 0);
		progressBar = findViewById(R.id.progressbar);

		// 去上一个页面
		leftButton = (Button) findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);

		// 右边
		rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);

		// 没有资料
		noSaySayView = findViewById(R.id.llNoSaysay);

		// 发表说说
		findViewById(R.id.btnPublishSaysay).setOnClickListener(this);

		// 标题
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("我的说说");

		((Button) findViewById(R.id.button_to_discuss)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ProfileSaySayActivity.this, ChatActivity.class);
				// The extra tells ChatActivity it was opened from this screen; the result is
				// handled like the publish button's.
				i.putExtra("isFromProfileSaySay", true);
				startActivityForResult(i, requestCode);
			}
		});

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_discuss);
		listView = (ListView) pullToRefreshList.getRefreshableView();
		// Cache hint 0 is transparent, so the list background shows through while scrolling.
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		listView.setItemsCanFocus(false);
		// 加载数据
		loadSaySay();

		// 上拉加载更多
		pullToRefreshList.setOnLoadMoreListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-up uses the current counter, which the last reply already advanced, so it
				// fetches the following page.
				loadSaySay();
			}

		});

		// 下拉刷新
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// While a request is in flight, only the spinner is dismissed and currentPage is
				// left alone, so the pending reply is still treated as the page it was asked for.
				if (loading) {
					pullToRefreshList.onRefreshComplete();
					return;
				}
				currentPage = 1;
				loadSaySay();
			}

		});

		// 单击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProfileSaySayActivity.this, SaySayActivity.class);
				// The list position indexes adapter.entities directly.
				intent.putExtra("ssEntity", adapter.entities.get(position));
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				selectedPosition = position;

				// A fresh dialog and view are inflated on every long press, and the delete fields
				// are reassigned each time.
				deleteDialog = new ThemedDialog(ProfileSaySayActivity.this);
				deleteDialogView = inflater.inflate(R.layout.dialog_common_delete, null);
				deleteDialog.setContentView(deleteDialogView);

				deleteLayoutNo0 = (LinearLayout) deleteDialogView.findViewById(R.id.delete_layout_no0);
				deleteLayoutNo1 = (LinearLayout) deleteDialogView.findViewById(R.id.delete_layout_no1);
				deleteLayoutNo2 = (LinearLayout) deleteDialogView.findViewById(R.id.delete_layout_no2);
				deleteLayoutNo3 = (LinearLayout) deleteDialogView.findViewById(R.id.delete_layout_no3);
				deleteLayoutNo4 = (LinearLayout) deleteDialogView.findViewById(R.id.delete_layout_no4);

				deleteTextNo0 = (TextView) deleteDialogView.findViewById(R.id.delete_text_no0);
				deleteTextNo1 = (TextView) deleteDialogView.findViewById(R.id.delete_text_no1);
				deleteTextNo1.setText(R.string.delete_common_ss_one);
				deleteTextNo2 = (TextView) deleteDialogView.findViewById(R.id.delete_text_no2);
				deleteTextNo3 = (TextView) deleteDialogView.findViewById(R.id.delete_text_no3);
				deleteTextNo4 = (TextView) deleteDialogView.findViewById(R.id.delete_text_no4);

				// Slot 0 shows the post's nickname and slot 1 the delete label; slot 1 is the only
				// one given a click action.
				deleteTextNo0.setText(adapter.entities.get(selectedPosition).getNickname());
				deleteLayoutNo1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						deleteDialog.cancel();
						// The outcome comes back as message 290 on success or 291 on failure.
						getSaySayService(false).deleteTalk(adapter.entities.get(selectedPosition).getId());
					}
				});
				deleteDialog.show();
				return true;
			}
		});

		adapter = new SaySayAdapter(this, this);
		listView.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	Handler	handler	= new Handler() {
						@Override
						public final void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case 294:
								loading = false;
								pullToRefreshList.onRefreshComplete();
								// A String "1" reply means no items. On page 1 it shows the empty
								// view. On later pages the list is kept and the counter is not
								// advanced, so the next pull-up asks for the same page again.
								if (msg.obj instanceof String && msg.obj.equals("1")) {
									if (currentPage == 1) {
										noSaySayView.setVisibility(View.VISIBLE);
									}
									return;
								}
								noSaySayView.setVisibility(View.GONE);
								if (currentPage == 1) {
									// Page 1 swaps in the reply's own list, and later pages addAll
									// into that same object, so the adapter keeps appending into
									// the list the first reply delivered.
									sayList = ((List) msg.obj);
									adapter.entities = sayList;
									adapter.notifyDataSetChanged();
									currentPage++;
									return;
								}
								sayList = (List<StatusEntity>) msg.obj;
								adapter.entities.addAll(sayList);
								adapter.notifyDataSetChanged();
								currentPage++;
								break;

							case 306:
								loading = false;
								pullToRefreshList.onRefreshComplete();
								if (msg.obj instanceof String && msg.obj.equals("1")) {
									if (currentPage == 1) {
										noSaySayView.setVisibility(View.VISIBLE);
									}
									return;
								}
								noSaySayView.setVisibility(View.GONE);
								// The offline reply follows the same replace-or-append rule but
								// keys it on fallbackPage, leaving currentPage untouched.
								if (fallbackPage == 1) {
									sayList = ((List) msg.obj);
									adapter.entities = sayList;
									adapter.notifyDataSetChanged();
									fallbackPage++;
									return;
								}
								sayList = (List<StatusEntity>) msg.obj;
								adapter.entities.addAll(sayList);
								adapter.notifyDataSetChanged();
								fallbackPage++;
								break;

							// A failed load unlocks loading and shows the empty view only when
							// nothing has been loaded yet, that is, while currentPage is still 1.
							case 295:
								loading = false;
								pullToRefreshList.onRefreshComplete();
								if (currentPage == 1) {
									noSaySayView.setVisibility(View.VISIBLE);
								}
								break;

							case 291:
								CommonUtils.showLongToast((Context) ProfileSaySayActivity.this, "删除失败");
								break;

							case 290:
								// Removes by the stored index, so the row removed is whichever one
								// was long-pressed last when this reply arrives.
								adapter.entities.remove(selectedPosition);
								adapter.notifyDataSetChanged();
								break;

							case 304:
								// Only dismisses the refresh indicator; loading and both page
								// counters are left unchanged.
								pullToRefreshList.onRefreshComplete();
								break;

							default:
								break;
							}
						}
					};

}
