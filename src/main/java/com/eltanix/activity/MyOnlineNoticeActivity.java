/*
 * Lists the users the current user has set online reminders for, paged through a DataLoader whose
 * results come back as messages to the handler. loadFirstPage and the scroll listener request
 * pages by number. The handler fills or extends the SearchResultAdapter and switches between the
 * list, the empty-state text and the footer; pageNumber is the shared state that tells a refresh
 * from a load-more. Rows are removed either one at a time through a long-press delete button or in
 * bulk through edit mode and the delete bar, both ending in noticeLoader.loadProfiles and the
 * handler's delete branches.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.SearchResultAdapter;
import com.eltanix.callback.ProgressListener;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.DataLoader;
import com.eltanix.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyOnlineNoticeActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView pullRefreshList;
    ListView listView;

    /**
     * Page requests go through this loader, and isLoading() is checked before each request so that
     * a refresh and a scroll-triggered load do not overlap.
     */
    DataLoader noticeLoader;
    /**
     * Page number of the most recent request, starting at 1; the handler treats 1 as a refresh
     * that replaces the list and anything higher as a page to append.
     */
    int pageNumber;

    TextView errorText;
    LinearLayout firstTimeProgress;

    LinearLayout footerView;
    ProgressBar footerProgress;
    TextView footerText;

    /**
     * The delete and chat buttons of the one row whose delete button is currently revealed by a
     * long press, or null when no row is in that state.
     */
    Button deleteButton = null;
    Button chatButton = null;

    SearchResultAdapter adapter = new SearchResultAdapter(this);

    /**
     * Set by onScroll when the last item, footer included, is visible, and read when scrolling
     * stops to decide whether to fetch the next page.
     */
    boolean atListEnd = false;
    /**
     * Tracks whether footerView is attached, so it is added and removed at most once;
     * getFooterViewsCount is checked alongside it.
     */
    boolean footerAdded = false;

    private RelativeLayout deleteBar;
    TextView deleteTextView;

    
    private Handler handler = new Handler() {
        
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
            case 32516: // delete succeeded
                CommonUtils.showLongToast(MyOnlineNoticeActivity.this, "删除成功");
                // The set in message.obj is removed from the adapter; a null or empty set leaves
                // the list unchanged apart from the toast.
                Set set = (Set) message.obj;
                if (set != null && set.size() > 0 ) {
                    adapter.removeItems(set);
                }
                break;
            case 32517: // delete failed
                CommonUtils.showLongToast(MyOnlineNoticeActivity.this, "删除失败");
                break;
            case 32513: // network error
                // A failed first page hides the list and shows the empty-state text. A failed
                // later page steps pageNumber back, so the next scroll to the end asks for the
                // same page again: failing page 3 leaves pageNumber at 2, and the retry requests
                // 3.
                if (pageNumber == 1) {
                    pullRefreshList.setVisibility(View.GONE);
                    errorText.setText("暂无内容\n"
                            + "您可以在他人资料页\n"
                            + "设置上线提醒");
                    errorText.setVisibility(View.VISIBLE);
                    if (firstTimeProgress.getVisibility() != View.GONE)
                        firstTimeProgress.setVisibility(View.GONE);
                }
                else {
                    pageNumber--;
                    CommonUtils.showLongToast(MyOnlineNoticeActivity.this, "网络错误");
                }
                break;
            case 32514: { // data loaded
                @SuppressWarnings("unchecked")
                List<SearchUserEntity> list = (List<SearchUserEntity>) message.obj;
                if (list != null) {
                    if (pageNumber == 1) { // refresh
                        adapter.clearItems();
                        adapter.addItems(list);
                        adapter.notifyDataSetChanged();

                        // The code treats 10 as a full page, so a first page of fewer than 10
                        // means nothing more to load and the footer is detached; a full page
                        // reveals the footer, which has been hidden since it was inflated.
                        if (adapter.getCount() < 10) { // datalist < 10
                            if (footerAdded == true && listView.getFooterViewsCount() > 0) {
                                listView.removeFooterView(footerView);
                                footerAdded = false;
                            }
                        }
                        else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        if (firstTimeProgress.getVisibility() != View.GONE)
                            firstTimeProgress.setVisibility(View.GONE);
                    }
                    else { // load more
                        // The count is checked before the new page is added. With 20 items loaded
                        // and a 5-item page arriving, 20 % 10 is 0 so the footer keeps its
                        // progress; on the next load 25 % 10 is 5 and the footer switches to its
                        // end text.
                        if (adapter.getCount() % 10 != 0) { // datalist % 10 != 0
                            footerProgress.setVisibility(View.GONE);
                            footerText.setText("以上是全部数据");
                        }
                        adapter.addItems(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 32519: // no data
                // An empty first page shows the same empty-state text as a failed one and also
                // detaches the footer; an empty later page only turns the footer into an
                // end-of-list label.
                if (pageNumber == 1) {
                    pullRefreshList.setVisibility(View.GONE);
                    errorText.setText("暂无内容\n"
                            + "您可以在他人资料页\n"
                            + "设置上线提醒");
                    errorText.setVisibility(View.VISIBLE);
                    if (firstTimeProgress.getVisibility() != View.GONE)
                        firstTimeProgress.setVisibility(View.GONE);
                    if (footerAdded == true && listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerView);
                        footerAdded = false;
                    }
                }
                else {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText("以上是全部内容");
                }
                break;
            case 32515:
                // On the first page this only hides the loading indicator; on later pages the
                // message changes nothing.
                if (pageNumber == 1) {
                    if (firstTimeProgress.getVisibility() != View.GONE)
                        firstTimeProgress.setVisibility(View.GONE);
                }
                break;
            case 32518: // reminder limit reached
                CommonUtils.showLongToast(MyOnlineNoticeActivity.this, "最多设置10名上线提醒对象");
                break;
            }
        }
    };

    
    /**
     * Resets to page 1 and requests it, unless a load is already running, in which case the call
     * does nothing. The footer is put back into its loading state so an end-of-list label from an
     * earlier load is replaced.
     */
    final void loadFirstPage() {
        if (noticeLoader.isLoading() == false) {
            errorText.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载");

            // firstTimeProgress is not looked up in onCreate, so the first call finds it here and
            // later calls reuse the field.
            if (firstTimeProgress == null)
                firstTimeProgress = (LinearLayout) findViewById(R.id.first_time_progressbar);
            firstTimeProgress.setVisibility(View.VISIBLE);
            pageNumber = 1;
            noticeLoader.loadData(pageNumber + "");
        }
    }

    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_online_notice);

        Button leftButton = (Button) findViewById(R.id.topbarleftBtn);
        Button rightButton = (Button) findViewById(R.id.topbarrightBtn);
        TextView title = (TextView) findViewById(R.id.topbar_title);

        // 设置背景
        leftButton.setBackgroundResource(R.drawable.switch_go_back);
        rightButton.setBackgroundResource(R.drawable.common_title_delete);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        title.setText("上线提醒");

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setVisibility(View.VISIBLE);
        listView = (ListView) pullRefreshList.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.common_list_item_xuxian));

        deleteBar = (RelativeLayout) findViewById(R.id.fragment_all_chat_delete_selected_message_relativelayout);
        deleteTextView = (TextView) findViewById(R.id.fragment_all_chat_delete_selected_message_textview);
        deleteBar.setVisibility(View.GONE);
        deleteTextView.setOnClickListener(this);
        
        // data error message
        errorText = (TextView) findViewById(R.id.tv_error);

        // data loader logic
        noticeLoader = new DataLoader(this, handler);
        

        // pull to refresh
        pullRefreshList.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener() {
            
            public final void onRefresh() {
                // The pull indicator is closed straight away; progress for the reload is shown by
                // firstTimeProgress instead.
                pullRefreshList.onRefreshComplete();
                loadFirstPage();
            }
        });

        // list item clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the row's checkbox instead of opening a profile;
                // outside it, the tapped entry's uid is passed to OtherProfileActivity.
                if (adapter.isEditMode()) {
                    CheckBox check = (CheckBox)view.findViewById(R.id.cb_delete);
                    if (check.isChecked()) {
                        check.setChecked(false);
                    }
                    else {
                        check.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                else {  // normal mode
                    Intent intent = new Intent(MyOnlineNoticeActivity.this, OtherProfileActivity.class);
                    intent.putExtra("uid", ((SearchUserEntity) adapter.getItem(position)).uid);
                    startActivity(intent);
                }
            }
        });

        // item longclick listener
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            
            public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view,
                    final int position, final long l) {
                
                // Long presses are ignored in edit mode. Otherwise they toggle this row's delete
                // button against the single remembered row: with none remembered this row is
                // revealed, a different remembered row is hidden and this one revealed, and the
                // same row is hidden again.
                if (!adapter.isEditMode())
                {
                    final Button deleteBtn, chatBtn;

                    deleteBtn = (Button) view.findViewById(R.id.btn_delete);
                    chatBtn = (Button) view.findViewById(R.id.btn_chat);
                    
                    // delete button clicked
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        
                        // Deleting from a row hides its delete button, forgets the remembered row
                        // and sends a one-element set holding that entry to the loader; the
                        // handler's delete branches report the result.
                        public final void onClick(View v) {
                            deleteBtn.setVisibility(View.GONE);
                            chatBtn.setVisibility(View.VISIBLE);
                            deleteButton = null;
                            chatButton = null;
                            Set<SearchUserEntity> items = new HashSet<SearchUserEntity>();
                            items.add((SearchUserEntity) adapter.getItem(position));
                            noticeLoader.loadProfiles(items);
                        }
                    });

                    if (deleteButton == null) {
                        // first pressed
                        deleteButton = deleteBtn;
                        chatButton = chatBtn;
                        deleteButton.setVisibility(View.VISIBLE);
                        chatButton.setVisibility(View.INVISIBLE);
                    }
                    else if (deleteButton != deleteBtn) {
                        // unpress previous
                        deleteButton.setVisibility(View.GONE);
                        chatButton.setVisibility(View.VISIBLE);
                        // press current
                        deleteBtn.setVisibility(View.VISIBLE);
                        chatBtn.setVisibility(View.INVISIBLE);
                        deleteButton = deleteBtn;
                        chatButton = chatBtn;
                    }
                    else {
                        // unpress previous
                        deleteButton.setVisibility(View.GONE);
                        chatButton.setVisibility(View.VISIBLE);
                        deleteButton = null;
                        chatButton = null;
                    }
                }
                // Returning true consumes the long press, so the same gesture does not also fire
                // onItemClick.
                return true;
            }
        });

        // scroll to end and at_scroll listener
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            public final void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
                // totalCount includes the footer, so with 20 rows plus the footer, a first visible
                // index of 14 with 7 visible gives 14 + 7 == 21 and marks the end as reached.
                if (firstItem + visibleCount == totalCount) {
                    atListEnd = true;
                }
                else
                    atListEnd = false;
            }

            
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is only requested once scrolling has come to rest at the end with
                // no load running; pageNumber is raised before the request, and the network-error
                // branch lowers it again on failure.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atListEnd
                        && !noticeLoader.isLoading()) {
                    pageNumber++;
                    noticeLoader.loadData(pageNumber + "");
                }
            }
        });

        adapter.setCallback(new ProgressListener() {
            
            // Refreshes the delete bar text with the number of selected entries, or shows a fixed
            // message when the list is empty.
            public final void onComplete() {
                if (adapter.getCount() == 0) {
                    deleteTextView.setText("你没有任何聊天好友");
                }
                else {
                    deleteTextView.setText("删除所选消息(" + adapter.getSelectedCount() + ")");
                }
            }
            
            public final void onProgress(int percent) {
                // Any progress value below 9 detaches the footer, using the same guard as the
                // handler so it is removed at most once.
                if (percent < 9) {
                    if (footerAdded == true && listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerView);
                        footerAdded = false;
                    }
                }
            }
        });

        // footer view
        if (footerView == null) {
            // The footer is inflated once and starts hidden; the handler reveals it only when a
            // full first page arrives.
            footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.lucklist_loading_progress_saysay, null);
            footerText = (TextView) footerView.findViewById(R.id.emptyText);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.emptyProgress);
            footerView.setOnClickListener(null);
            footerText.setOnClickListener(null);
            footerProgress.setOnClickListener(null);
            footerView.setVisibility(View.GONE);
        }
        // The footer is added before setAdapter below, which older ListView versions require for
        // footers to appear.
        if (footerAdded == false && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            footerAdded = true;
        }
        
        // set adapter for list view
        listView.setAdapter(adapter);
        
        // load first page
        loadFirstPage();
    }

    
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbarrightBtn: {
            // The right button toggles edit mode together with the delete bar, and
            // notifyDataSetChanged redraws the rows for the new mode.
            if (adapter.isEditMode()) {
                deleteBar.setVisibility(View.GONE);
                adapter.setEditMode(false);
            }
            else {
                deleteBar.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
            }

            adapter.notifyDataSetChanged();
            break;
        }
        case R.id.topbarleftBtn: {
            finish();
            break;
        }
        case R.id.fragment_all_chat_delete_selected_message_textview: {
            // delete selected datas 
            if (adapter.getSelectedCount() > 0)
                noticeLoader.loadProfiles(adapter.getSelectedItems());
            else
                CommonUtils.showLongToast(this, "请选择要删除的对象");
            break;
        }
        
        default:
            break;
        }
    }
}
