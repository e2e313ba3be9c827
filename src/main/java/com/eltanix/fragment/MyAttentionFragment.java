/*
 * Shows the user's list of followed users, loaded page by page, with pull-to-refresh, load-more on
 * scroll, and two ways to unfollow. A ListLoader and a UserIdsDeleter post result codes to the
 * fragment's Handler, which updates the MyAttentionAdapter, the footer row, the empty-state layout
 * and the shared progress panel. The fields page, atBottom, footerAdded, selectedPosition and
 * deleteMode are shared between the scroll, click and handler callbacks. onCreateView must run
 * before onActivityCreated, which wires the listeners and starts loading page 1. A single row can
 * be deleted after a long press, or several at once in delete mode through the checkboxes and the
 * bottom bar.
 */
package com.eltanix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.R;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.adapter.MyAttentionAdapter;
import com.eltanix.adapter.OnCountChangedListener;
import com.eltanix.adapter.OnSelectionChangedListener;
import com.eltanix.model.AttentionUser;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.ListLoader;
import com.eltanix.task.UserIdsDeleter;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAttentionFragment extends Fragment implements View.OnClickListener
{
    MyAttentionAdapter adapter;

    PullToRefreshListView pullToRefreshListView;

    ListView listView;

    ListLoader attentionLoader;

    LinearLayout footerView;

    TextView footerTextView;

    private LinearLayout firstTimeProgress;

    private TextView progressText;

    private LayoutInflater layoutInflater;

    /**
     * Set by onScroll when the last list row, footer included, is visible; the next idle scroll
     * state then requests the next page.
     */
    boolean atBottom;

    /**
     * Guards against adding the footer twice; checked together with the ListView's own footer
     * count.
     */
    boolean footerAdded;

    UserIdsDeleter deleter;

    private RelativeLayout deleteBar;

    TextView deleteHintText;

    /**
     * Position of the row whose delete button was revealed by a long press, or -1 when no row is
     * in that state.
     */
    int selectedPosition = -1;

    /**
     * This and chatButton point to the views of the most recently long-pressed row, so
     * resetSelection can swap them back.
     */
    Button deleteButton;

    Button chatButton;
    
    RelativeLayout notAttentionLayout;

    boolean deleteMode = false;

    /**
     * Counts onScroll callbacks so that every fourth one clears a long-press selection.
     */
    int scrollCounter = 0;

    View rootView;

    Context context;

    /**
     * Holds only the latest page delivered by the loader, not the whole list, because case 100
     * replaces it with msg.obj.
     */
    List<AttentionUser> attentionList;

    /**
     * 1-based page number sent to the loader as a string. It is rolled back when a later page
     * comes back empty, so the same page is asked for again on the next scroll.
     */
    int page = 1;

    public boolean initialized;

    public MyAttentionFragment() {
        atBottom = false;
        footerAdded = false;
        attentionList = new ArrayList<AttentionUser>();
        initialized = false;
    }

    /**
     * The stored context is replaced by getActivity() in onActivityCreated, so it only matters
     * before that point.
     */
    public MyAttentionFragment(Context context) {
        this.context = context;
        atBottom = false;
        footerAdded = false;
        attentionList = new ArrayList<AttentionUser>();
        initialized = false;
    }

    /**
     * Runs on the thread that created the fragment and receives codes from both the loader and the
     * deleter. The views it touches must already exist, so messages are only expected after
     * onActivityCreated.
     */
    private Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // connection failed
                case 8:
                    if (pullToRefreshListView.isRefreshing())
                    {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    hideFirstProgress();
                    CommonUtils.showShortToast(context.getString(R.string.common_net_error), context);
                    break;
                // a page of followed users was loaded
                case 100:
                    if (pullToRefreshListView.isRefreshing())
                    {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // A successful first page hides the empty-state layout, which only exists once
                    // an earlier code 101 has looked it up.
                    if (page == 1) {
                        if (notAttentionLayout != null) {
                            if (notAttentionLayout.getVisibility()==View.VISIBLE) {
                                notAttentionLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    attentionList = (List<AttentionUser>)msg.obj;
                    if (footerView == null) {
                        footerView = (LinearLayout)LayoutInflater.from(context).inflate(
                                R.layout.lucklist_loading_progress_saysay, null);
                    }
                    // On the first page the footer is added before setAdapter, since older
                    // ListView versions reject addFooterView once an adapter is set.
                    if ((!footerAdded) && (listView.getFooterViewsCount() == 0)) {
                        listView.addFooterView(footerView);
                        footerAdded = true;
                    }
                    // Page 1 means a fresh load or a refresh, so the adapter is re-attached and
                    // its old rows cleared before the new ones are added.
                    if (page == 1) {
                        listView.setAdapter(adapter);
                        footerView.setVisibility(View.GONE);
                        adapter.clearUsers();
                    }
                    hideFirstProgress();
                    adapter.addUsers(attentionList);
                    // Ten or more entries mean more may follow, so the footer shows a spinner.
                    // This matches the "10" passed to the ListLoader. Fewer entries end the list:
                    // for example, 4 users on page 1 remove the footer, while 4 on page 3 keep it
                    // with the end-of-list text.
                    if (attentionList.size() >= 10) {
                        footerView.setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                        footerTextView = ((TextView)footerView.findViewById(R.id.emptyText));
                        footerTextView.setText(R.string.common_loading);
                    }
                    else {
                        if (page == 1) {
                            removeFooter();
                        }
                        showEndOfList();
                    }
                    // An empty later page puts page back, so scrolling to the bottom retries the
                    // same page number instead of skipping ahead.
                    if (attentionList.isEmpty() && page > 1) {
                        page -= 1;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // nothing more to load
                case 101:
                    if (pullToRefreshListView.isRefreshing())
                    {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    // No data on page 1 clears the list and shows the empty-state layout. On later
                    // pages the counter steps back, as in case 100. For example, a request for
                    // page 3 leaves page at 2.
                    if (page == 1) {
                        adapter.clearUsers();
                        adapter.notifyDataSetChanged();
                        notAttentionLayout =  (RelativeLayout) rootView.findViewById(R.id.not_attention_relativelayout);
                        notAttentionLayout.setVisibility(View.VISIBLE);
                        
                    }
                    else {
                        page -= 1;
                        showEndOfList();
                    }
                    hideFirstProgress();
                    break;
                // users deleted
                case 102:
                    // The adapter's selected items are the ones that get removed, so both the
                    // long-press path and the delete-mode bar mark their users as selected before
                    // calling the deleter.
                    resetSelection();
                    adapter.deleteSelected();
                    hideDeletingProgress();
                    exitDeleteMode();
                    Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
                    rootView.findViewById(R.id.topbarrightBtn);
                    break;
                // deleting users failed
                case 103:
                    resetSelection();
                    hideDeletingProgress();
                    Toast.makeText(context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Returns the long-pressed row to its normal look, with the chat button shown and the delete
     * button hidden, and forgets the position. The null checks cover the case where no row was
     * ever long-pressed.
     */
    final void resetSelection()
    {
        selectedPosition = -1;
        if (deleteButton != null)
            deleteButton.setVisibility(View.GONE);
        if (chatButton != null)
            chatButton.setVisibility(View.VISIBLE);
    }

    /**
     * The panel used for the first load is reused as the deletion indicator, with only its text
     * changed.
     */
    final void showDeletingProgress()
    {
        firstTimeProgress.setVisibility(View.VISIBLE);
        progressText.setText(R.string.current_deleting);
    }

    /**
     * Only changes the footer's contents; the caller decides whether the footer is still attached.
     */
    final void showEndOfList()
    {
        footerView.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
        footerTextView = ((TextView)footerView.findViewById(R.id.emptyText));
        footerTextView.setText(R.string.common_that_is_all_content);
    }

    final void hideFirstProgress()
    {
        if (firstTimeProgress.getVisibility() != View.GONE)
        {
            firstTimeProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the loading text so that the shared panel reads correctly the next time it is used
     * for loading.
     */
    final void hideDeletingProgress()
    {
        if (firstTimeProgress.getVisibility() != View.GONE)
        {
            firstTimeProgress.setVisibility(View.GONE);
        }
        progressText.setText(R.string.efforts_in_loading);
    }

    /**
     * Checks both the flag and the ListView's footer count, so calling it when no footer is
     * attached does nothing.
     */
    final void removeFooter()
    {
        if ((footerAdded) && (listView.getFooterViewsCount() > 0)) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }

    public final boolean isDeleteMode()
    {
        return deleteMode;
    }

    public final void exitDeleteMode()
    {
        deleteMode = false;
        adapter.exitSelectionMode();

        deleteBar.setVisibility(View.GONE);
    }

    /**
     * Returns true when the adapter's holder is null; it does not look at the item count.
     */
    public final boolean isEmpty()
    {
        return adapter.getHolder() == null;
    }

    /**
     * Clears any long-press selection first, so the single-row delete button and the checkbox mode
     * are never active together.
     */
    public final void enterDeleteMode()
    {
        deleteMode = true;
        resetSelection();
        adapter.enterSelectionMode();

        // Looks only at the last loaded page, so the fixed hint appears only when that page had no
        // entries.
        if (attentionList != null && attentionList.size() == 0)
        {
            deleteHintText.setText("你没有关注任何人");
        }
        else
        {
            deleteHintText.setText(R.string.delete_selected_attention_default);
        }

        deleteBar.setVisibility(View.VISIBLE);
    }

    public final void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        adapter = new MyAttentionAdapter(context);
        listView.setDivider(context.getResources().getDrawable(R.drawable.common_list_item_xuxian));
        deleter = new UserIdsDeleter(context, handler);

        // A refresh goes back to page 1; the page-1 branch of case 100 then re-attaches and
        // refills the adapter.
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener()
        {

            @Override
            public final void onRefresh()
            {

                adapter.refresh();
                page = 1;
                attentionList.clear();
                attentionLoader.loadList(page + "");
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only once scrolling has stopped at the bottom and no load is running,
                // so one fling cannot fire several requests.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (atBottom)
                        && (!attentionLoader.isLoading()))
                {
                    page += 1;
                    attentionLoader.loadList(page + "");
                }
            }

            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount)
            {
                // The counter runs 0, 1, 2, 3; the call that finds 3 resets both the selection and
                // the counter, so any scroll soon hides a revealed delete button.
                if (scrollCounter == 3)
                {
                    resetSelection();
                    scrollCounter = 0;
                }
                else
                {
                    scrollCounter += 1;
                }
                // totalItemCount counts the footer row as well, so atBottom becomes true once the
                // footer comes into view.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    atBottom = true;
                }
                else
                {
                    atBottom = false;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3)
            {
                // While a row shows its delete button, any tap only cancels that state and does
                // nothing else.
                if (selectedPosition != -1)
                {
                    resetSelection();
                }
                else
                {
                    // In delete mode a tap toggles the row's checkbox; rows without that checkbox
                    // are ignored.
                    if (deleteMode)
                    {
                        CheckBox checkBox = (CheckBox)view.findViewById(R.id.my_attention_delete_checkbox);
                        if (checkBox == null)
                            return;
                        if (checkBox.isChecked())
                            checkBox.setChecked(false);
                        else
                            checkBox.setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // show profile
                        if (adapter.getCount() > position)
                        {
                            // The check above skips positions at or past the adapter's count,
                            // which the footer row can occupy, before opening the profile with the
                            // user's id under "uid".
                            Intent intent = new Intent(context, OtherProfileActivity.class);
                            intent.putExtra("uid", ((AttentionUser)adapter.getItem(position)).userId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3)
            {
                // A long press on the selected row toggles it off. A long press on another row
                // clears the old selection first, then selects the new one.
                if (selectedPosition != -1)
                {
                    if (selectedPosition == position)
                    {
                        resetSelection();
                        return true;
                    }
                    else
                    {
                        resetSelection();
                    }
                }

                // Long presses are consumed but ignored in delete mode, where rows are chosen by
                // checkbox.
                if (!deleteMode)
                {
                    deleteButton = (Button)arg1.findViewById(R.id.my_attention_item_delete_button);
                    chatButton = (Button)arg1.findViewById(R.id.my_attention_item_chat_button);
                    if ((deleteButton == null) || (chatButton == null))
                        return true;
                    if (deleteButton.getVisibility() != View.VISIBLE)
                    {
                        selectedPosition = position;
                        chatButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        // The delete listener captures this row's position and deletes just that
                        // user. It also marks the user as selected so that case 102 can remove it
                        // from the adapter.
                        deleteButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v)
                            {
                                showDeletingProgress();
                                Set<AttentionUser> usersToDelete = new HashSet<AttentionUser>();
                                usersToDelete.add((AttentionUser)adapter.getItem(position));
                                deleter.deleteUsers(usersToDelete);
                                adapter.setSelectedItems(usersToDelete);
                            }
                        });
                    }
                    else
                    {
                        resetSelection();
                    }
                }

                return true;
            }
        });

        // Rewrites the bottom bar text each time the checked set changes, showing a fixed prefix
        // with the count of selected users in parentheses.
        adapter.setSelectionListener(new OnSelectionChangedListener() {

            @Override
            public final void onSelectionChanged()
            {
                if (attentionList.size() == 0)
                {
                    deleteHintText.setText("你没有关注任何人");
                }
                else
                {
                    deleteHintText.setText("删除所选关注("
                            + adapter.getSelectedItems().size() + ")");
                }
            }

        });

        // When the adapter reports fewer than 10 items, for example after deletions, the footer is
        // dropped because no further page is expected.
        adapter.setCountListener(new OnCountChangedListener()
        {
            @Override
            public void onCountChanged(int count)
            {
                if (count < 10) removeFooter();
            }
        });

        // The loader survives view re-creation if the fragment instance is kept, so it is only
        // built once.
        if (attentionLoader == null) attentionLoader = new ListLoader(context, handler,
                "10");

        // Resets the paging and footer state, because a new ListView from onCreateView starts
        // without a footer.
        page = 1;
        footerAdded = false;
        footerView = null;
        attentionLoader.loadList("" + page);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_attention_delete_selected_message_textview:
                // Deletes all checked users in one call; with nothing checked it only shows a
                // toast.
                if (adapter.getSelectedItems().size() > 0) {
                    showDeletingProgress();
                    deleter.deleteUsers(adapter.getSelectedItems());
                }
                else {
                    Toast.makeText(context, R.string.please_choose_to_delete_entries, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        // Looks up every view the handler and listeners need. The progress panel starts visible
        // until the first load result arrives.
        this.layoutInflater = inflater;
        rootView = layoutInflater.inflate(R.layout.fragment_my_attention, container, false);
        pullToRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
        listView = (ListView)pullToRefreshListView.getRefreshableView();
        deleteBar = (RelativeLayout)rootView.findViewById(R.id.fragment_my_attention_delete_selected_message_relativelayout);
        deleteHintText = (TextView)rootView.findViewById(R.id.fragment_my_attention_delete_selected_message_textview);
        rootView.findViewById(R.id.fragment_my_attention_delete_selected_message_textview).setOnClickListener(this);
        firstTimeProgress = (LinearLayout)rootView.findViewById(R.id.first_time_progressbar);
        progressText = ((TextView)firstTimeProgress.findViewById(R.id.emptyText));
        firstTimeProgress.setVisibility(View.VISIBLE);
        deleteBar.setVisibility(View.GONE);
        deleteBar.setOnClickListener(this);


        return rootView;
    }




}
