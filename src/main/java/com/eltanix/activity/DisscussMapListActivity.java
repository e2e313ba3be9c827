/*
 * Shows a paged, pull-to-refresh list of posts near the coordinates and zoom passed in the
 * launching intent. loadDiscussions sends a request for the current page through a lazily created
 * DiscussManager, which answers through handler. The handler replaces the list on page 1 or
 * appends to it otherwise, then advances page. The loading flag stops overlapping requests and
 * footerAdded tracks the loading footer, which is added on scroll-to-bottom and removed after each
 * reply. Scroll state also fades the post button in or out and toggles the adapter's editable
 * mode.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.SaySayAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;

import java.util.List;

/**
 * 附近说说的列表页面
 */
public class DisscussMapListActivity extends BaseActivity implements OnClickListener {

    private Intent intent;
    // 网络请求工具类
    private HttpWorkFactory locationHelper;
    // 坐标和地图大小
    private double longitude, latitude;
    /**
     * Default zoom; onCreate keeps it when the intent has no "zoom" extra.
     */
    private int zoom = 12;
    // 右侧顶部按钮
    private Button rightButton;
    // 左侧顶部按钮
    private Button backButton;
    // 刷新listview
    PullToRefreshListView pullListView;
    // 列表
    ListView listView;
    // LayoutInflater
    private LayoutInflater inflater;
    // 说说列表
    List<StatusEntity> items;
    // 适配器
    SaySayAdapter adapter;
    // footer指示器
    LinearLayout footerView;
    // to discuss
    Button discussButton;
    // 是否已添加footer
    boolean footerAdded = false;
    // 是否正在loading
    boolean loading = false;

    /**
     * One-based page number for the next request: pull-to-refresh resets it to 1 and each reply
     * with code 272 increments it.
     */
    int page = 1;
    // 刷新类
    private DiscussManager discussLoader;

    // 日志TAG
    private String TAG = "DisscussMapListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discuss_map_list_layout);

        intent = getIntent();
        // Each extra is read only when present, so a missing "lng" or "lat" leaves the field at
        // 0.0.
        if (intent != null) {
            if (intent.hasExtra("lng")) {
                longitude = intent.getDoubleExtra("lng", 0);
            }
            if (intent.hasExtra("lat")) {
                latitude = intent.getDoubleExtra("lat", 0);
            }
            if (intent.hasExtra("zoom")) {
                zoom = intent.getIntExtra("zoom", 12);
            }
        }

        // 右侧顶部按钮
        rightButton = (Button) findViewById(R.id.topbarrightBtn);
        rightButton.setVisibility(View.GONE);
        // 顶部左侧按钮
        backButton = (Button) findViewById(R.id.topbarleftBtn);
        backButton.setBackgroundResource(R.drawable.switch_go_back);
        backButton.setOnClickListener(this);
        // title
        TextView titleText = (TextView) findViewById(R.id.topbar_title);
        titleText.setText(getString(R.string.location_saysay));

        inflater = LayoutInflater.from(this);
        locationHelper = AppConfig.getHttpWorkFactory();

        pullListView = (PullToRefreshListView) findViewById(R.id.list_discuss);
        listView = (ListView) pullListView.getRefreshableView();

        // footer
        footerView = (LinearLayout) inflater.inflate(R.layout.lucklist_loading_progress_saysay, null);
        // The footer is added before setAdapter at the call below, because older platform versions
        // accept footers only before an adapter is set; it stays invisible until a scroll reaches
        // the bottom.
        addLoadingFooter();
        footerView.setVisibility(View.INVISIBLE);

        listView.setScrollingCacheEnabled(true);

        listView.setDivider(null);
        listView.setSelector(R.drawable.common_list_item_back_selector);
        adapter = new SaySayAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 20 entries lastPosition is 19, and the footer row at position 20 satisfies
                // the check below; with no entries it is -1, so every idle stop starts a load.
                int lastPosition = adapter.getCount() - 1;
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // if is last position
                    if (view.getLastVisiblePosition() >= lastPosition) {
                        // Shows the footer, re-adds it if the handler removed it, and asks for the
                        // next page; loadDiscussions ignores the call while a request is pending.
                        footerView.setVisibility(View.VISIBLE);
                        addLoadingFooter();
                        loadDiscussions();
                    }
                    // 调整按钮的显示时间
                    Animation animation = AnimationUtils.loadAnimation(DisscussMapListActivity.this, R.anim.fade_in);
                    discussButton.setAnimation(animation);
                    discussButton.setVisibility(View.VISIBLE);
                } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // The end listener is attached just after startAnimation, which still works
                    // because the animation runs on later frames; the button becomes GONE only
                    // once the fade finishes.
                    Animation animation = AnimationUtils.loadAnimation(DisscussMapListActivity.this, R.anim.fade_off);
                    discussButton.startAnimation(animation);
                    animation.setAnimationListener(new AnimationListener() {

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

                // The adapter is editable while the list moves and switches back on idle, when a
                // redraw is forced so rows pick up the change.
                if (scrollState != SCROLL_STATE_IDLE) {
                    adapter.setEditable(true);
                } else {
                    adapter.setEditable(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 显示某条说说的详情
                if (view == footerView) {
                    return;
                }
                Intent intent_details = new Intent(DisscussMapListActivity.this, SaySayActivity.class);
                // The click position is used directly as the index into adapter.entities.
                intent_details.putExtra("ssEntity", adapter.entities.get(position));
                startActivity(intent_details);
            }
        });
        // Build.VERSION.SDK is a string, so it is parsed; API 11 added
        // setMotionEventSplittingEnabled, and turning splitting off keeps touches on two rows from
        // being handled together.
        if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
            listView.setMotionEventSplittingEnabled(false);
        }

        // Load-more fetches the next page without resetting page, so results are appended.
        pullListView.setOnLoadMoreListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDiscussions();
            }
        });

        // 设置事件监听
        pullListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull during a pending request only closes the indicator and leaves page
                // unchanged.
                if (loading) {
                    pullListView.onRefreshComplete();
                    return;
                }
                // 重置页码
                page = 1;
                // With no network the indicator is closed without starting a load.
                if (!CommonUtils.refreshNetworkStatus(DisscussMapListActivity.this)) {
                    pullListView.onRefreshComplete();
                } else {
                    loadDiscussions();
                }
            }
        });

        // 发说说的按钮
        discussButton = (Button) findViewById(R.id.button_to_discuss);
        discussButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DisscussMapListActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        // 首次加载
        loadDiscussions();
    }

    /**
     * Checks both the flag and the real footer count, so repeated scroll-to-bottom calls add at
     * most one footer.
     */
    final void addLoadingFooter() {
        if (!footerAdded && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            footerAdded = true;
        }
    }

    /**
     * 从网络加载数据
     */
    final void loadDiscussions() {
        // 检查网络状态
        if (CommonUtils.refreshNetworkStatus(this)) {
            // loading is set before the request and cleared by the handler, so a second call while
            // a request is pending does nothing.
            if (!loading) {
                loading = true;
                // Request arguments in order: page, page size 10, two zeros, longitude, latitude,
                // zoom; page 2 at zoom 12 gives {"2","10","0","0",lng,lat,"12"}.
                String array[] = new String[] { String.valueOf(page), String.valueOf(10), String.valueOf(0),
                        String.valueOf(0), String.valueOf(longitude), String.valueOf(latitude), String.valueOf(zoom) };
                // Page 1 passes "on" and later pages pass "off"; the last argument, 2, is the same
                // for both.
                if (page == 1) {
                    // 首次加载
                    getDiscussLoader().loadTalkList("on", array, 2);
                } else {
                    // 加载更多
                    getDiscussLoader().loadTalkList("off", array, 2);
                }
            }
        } else {
            // Without a network the user gets a toast and the loading flag is left untouched.
            CommonUtils.showLongToast(DisscussMapListActivity.this, getString(R.string.common_net_error));
        }
    }

    /**
     * 获取说说加载器
     * 
     * @return DiscussManager
     */
    private DiscussManager getDiscussLoader() {
        // One manager is built and bound to handler, then reused for every request;
        // setEnabled(false) is applied on each fetch.
        if (discussLoader == null) {
            discussLoader = new DiscussManager(this, locationHelper, handler);
        }
        discussLoader.setEnabled(false);
        return discussLoader;
    }

    // 在Handler中获取消息，重写handleMessage(Message msg)，
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on result codes sent by the DiscussManager.
            switch (msg.what) {
            case 307:
                Object cache = msg.obj;
                break;
            // 更新网络数据
            case 272:
                // Cleared first so the next scroll or pull can start a request.
                loading = false;
                // On page 1 the old list is cleared and the list in msg.obj becomes the backing
                // list, the view scrolls to the top and page moves from 1 to 2.
                if (page == 1) {
                    if (items != null) {
                        items.clear();
                    }
                    pullListView.onRefreshComplete();
                    items = (List<StatusEntity>) msg.obj;
                    adapter.entities = items;
                    page += 1;
                    listView.smoothScrollToPosition(0);
                } else {
                    pullListView.onRefreshComplete();
                    // Later pages are appended to the existing items list and page advances by
                    // one.
                    items.addAll((List<StatusEntity>) msg.obj);
                    adapter.entities = items;
                    page += 1;
                }
                adapter.notifyDataSetChanged();
                // 移除footer
                if (footerAdded && listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                    footerAdded = false;
                }
                break;
            case 273:
                // Code 273 ends the request and shows a toast that no more posts exist; page is
                // not advanced, so the next load asks for the same page.
                loading = false;
                pullListView.onRefreshComplete();
                CommonUtils.showLongToast(DisscussMapListActivity.this, "没有更多说说了");
                // 移除footer
                if (footerAdded && listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                    footerAdded = false;
                }
                break;
            case 308:
                CommonUtils.showLongToast(DisscussMapListActivity.this, getString(R.string.common_server_error));
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the top-left back button is handled, and it closes the screen.
        switch (v.getId()) {
        case R.id.topbarleftBtn: {
            finish();
            break;
        }
        }
    }
}
