/*
 * Shows a paged inbox list inside a host that must be a MsgMailActivity. It supports
 * pull-to-refresh, loading more at the bottom, and a delete mode in which tapped rows are queued
 * for one batch delete. Requests go out through ActivityRequests and SayHiManager with this
 * fragment's handler, and results arrive in handleMessage keyed by msg.what: 0 and 1 for list
 * success and failure, 2 for an opened message, 12 for the delete result and 100 for the red-bean
 * count. currentPage, isRefresh and footerAdded are shared by the request methods and the handler.
 * onCreate must run before onActivityCreated, which wires views from the layout made in
 * onCreateView.
 */
package com.eltanix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.MailSendActivity;
import com.eltanix.activity.MsgMailActivity;
import com.eltanix.activity.MsgXitongWebActivity;
import com.eltanix.activity.RealNameActivity;
import com.eltanix.adapter.MessageListAdapter;
import com.eltanix.data.RealNameDialog;
import com.eltanix.data.RedBeanDialog;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.model.LoginResult;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收件箱消息列表
 */
@SuppressLint("ValidFragment")
public class MsgMailFragment extends Fragment {

    /**
     * Used as the log tag, and also passed as the source flag to both dialogs and in the
     * MailSendActivity bundle under "flag".
     */
    static String TAG = "MsgMailFragment";
    /**
     * Filled in onActivityCreated; deleteSelectedMsgs reads its uid as the sourceId of each delete
     * item.
     */
    LoginResult userInfo;
    private LayoutInflater inflater;
    MessageListAdapter adapter;
    PullToRefreshListView pullRefreshList;
    // 每页显示多少条信件
    private int pageSize = 10;
    // 信件的目录
    private String boxType = "inbox";
    private FrameLayout rootLayout;
    private Button deleteButton;
    private Context context;
    private int tabIndex;
    private RelativeLayout deleteBar;
    View noDataView;
    ListView listView;
    // 加载更多时的底部视图
    LinearLayout loadingFooter;

    // 消息的分类 未读或是已读消息
    private String currentMsgType = "NoReadInBoxMsg";

    /**
     * When true, the next successful list result clears adapter.items before adding rows; refresh
     * sets it true and loadMore sets it false.
     */
    boolean isRefresh = true;

    public static int defaultPage = 1;
    // 当前显示到第几页
    int currentPage = 0;
    // 当前点击的信件
    ChatMessage currentMsg;
    // 控制判断网络错误提示只提示一次
    private boolean netErrorShown = false;
    // 是否显示模板判断标识
    String showTemplateFlag;



    /** The one the system re-creates the page with; onCreate takes its activity and tab index. */
    public MsgMailFragment() {
    }

    /**
     * Stores tabIndex in the arguments as well as the field, so onCreate can read it back when the
     * system re-creates the fragment through the empty constructor; onCreate also replaces context
     * with getActivity().
     */
    public MsgMailFragment(Context context, int tabIndex) {
        this.context = context;
        this.tabIndex = tabIndex;
        Bundle arguments = new Bundle();
        arguments.putInt("tabIndex", tabIndex);
        setArguments(arguments);
    }

    /**
     *
     * 初始化视图和参数
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userInfo = BaiheApplication.getCurrentUser();
        // Built from the stored context and used only to inflate the loading footer below;
        // onCreateView uses its own inflater parameter.
        inflater = LayoutInflater.from(context);
        // The adapter gets the same selectedMsgs map instance that the delete-mode taps fill and
        // that exitEditMode clears.
        adapter = new MessageListAdapter(context, selectedMsgs, tabIndex);

        //真实身份认证对话框按钮
        realNameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"M1_RealNamePopCertain");   // 数据统计
                // Casts context to MsgMailActivity, as the rest of the class does, so the host
                // must be that activity.
                intent = new Intent(((MsgMailActivity)context), RealNameActivity.class);
                startActivity(intent);
            }
        };

        realNameCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"M1_RealNamePopCancel");   // 数据统计
                // realNameDialog is assigned in case 2 of the handler just before the dialog is
                // shown, so this listener only runs after that assignment.
                realNameDialog.dismiss();
            }
        };


        // Reset every time the activity is created, so a re-created view starts on unread inbox
        // mail with no footer recorded.
        boxType = "inbox";
        currentMsgType = "NoReadInBoxMsg";
        footerAdded = false;

        noDataView = findView(R.id.llNoData);

        // The recommend button, the delete bar and the delete button share clickListener, which
        // tells them apart by view id.
        findView(R.id.btn2Recommand).setOnClickListener(clickListener);

        deleteBar = (RelativeLayout) findView(R.id.msg_del_linear);
        // 删除工具条
        deleteBar.setOnClickListener(clickListener);

        deleteButton = (Button) findView(R.id.msg_del_btn);
        deleteButton.setOnClickListener(clickListener);

        pullRefreshList = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        // 设置刷新侦听
        pullRefreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // 下拉到底部
        pullRefreshList.setOnLoadMoreListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });

        // Inflated with no parent and kept detached. It is added in case 0 only when a full page
        // arrives, and taken off when a short page or an empty result arrives.
        loadingFooter = (LinearLayout) inflater.inflate(R.layout.common_alllist_loading_progress, null);

        listView = (ListView) pullRefreshList.getListView();

        // 设置listview的分隔线
        listView.setDivider(context.getResources()
                .getDrawable(R.drawable.common_list_item_xuxian));
        // 设置快速拉动状态
        listView.setFastScrollEnabled(true);
        // 设置listview的滚动侦听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                MsgMailFragment.this.visibleItemCount = visibleItemCount;
                // Index of the last row on screen; for example, first visible 5 with 6 visible
                // gives 10.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastItem = adapter.getCount() - 1 + 1;// +1是因为footerview也是一个itemview,这里需要特殊处理，否则检测不到
                // When scrolling stops with the footer row as the last visible one, another page
                // is requested. For example, with 10 items lastItem is 10, which matches rows
                // 5..10 visible. This is a second route to loadMore beside the pull list's own
                // load-more listener.
                if (scrollState == SCROLL_STATE_IDLE
                        && lastVisibleItem == lastItem) {
                    loadMore();
                    return;
                }
            }
        });
        // 设置item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 判断有效的位置区间
                if (position >= 0 && position < adapter.items.size()) {
                    // 判断hook图标
                    ImageView checkImage = (ImageView) view
                            .findViewById(R.id.msg_del_yuan);
                    // 获取当前用户对象
                    ChatMessage chatMessage = adapter.items.get(position);
                    // Kept so case 100 of the handler knows which message to open once the
                    // red-bean count comes back.
                    currentMsg = chatMessage;
                    // 是否是删除状态
                    if (!adapter.deleteMode) {
                        // Messages that are not free to read first query the red-bean count with
                        // request code 100, and case 100 then opens them. Free messages are opened
                        // at once, passing "0" if already read and "1" if not.
                        if(!chatMessage.isFreeRead()){ // 需要看信的信件

                            // 查询红豆数量
                            String[] params = new String[]{};
                            new ActivityRequests(context, handler)
                                    .loadWithCode((MsgMailActivity) context, params, false,
                                            100);

                        }else{// 不需要看信的信件
                            // 这里开始解析信件
                            new SayHiManager(context, (MsgMailActivity) context)
                                    .sendWithEntity(
                                            handler,
                                            chatMessage.fromId,
                                            chatMessage.msgId,
                                            "inbox",
                                            (chatMessage.isReadStatus() ? 0 : 1) + "",
                                            chatMessage);

                        }
                    } else {
                        // 删除模式
                        if (!selectedMsgs.containsKey(position)) {
                            // A slim copy holding only what deleteSelectedMsgs reads back: msgId,
                            // the sender id in extraInfo and the box name in subject.
                            ChatMessage compose = new ChatMessage();
                            compose.setMsgId(chatMessage.getMsgId());
                            // fromId作为用户删除信件请求参数的extraInfo
                            compose.setExtraInfo(chatMessage.getFromId());
                            // 信箱类型
                            compose.setSubject("inbox");
                            // 选中的信件加入删除队列
                            selectedMsgs.put(position, compose);
                            // 改变选中图标的显示状态
                            checkImage
                                    .setBackgroundResource(R.drawable.common_yuan_red_gou_ed);
                            updateDeleteCount();
                        } else {
                            // Keys are list positions, so a second tap on the same row removes it
                            // from the queue and restores the empty check icon.
                            selectedMsgs.remove(position);
                            updateDeleteCount();
                            checkImage
                                    .setBackgroundResource(R.drawable.common_yuan_red_gou);
                        }
                    }
                }
            }
        });
        isRefresh = true;
    }



    /**
     * 更新删除所选信件的显示数目
     *
     */
    public final void updateDeleteCount() {
        // Shows the size of the queue, e.g. three selected rows give "删除所选消息(3)".
        deleteButton.setText("删除所选消息(" + selectedMsgs.size() + ")");
    }

    /***
     * 按类型加载消息
     */

    public final void loadMsgByType(int index) {
        // Index 1 selects unread mail and index 2 read mail. Any other value sends nothing and
        // leaves currentMsgType unchanged.
        switch (index) {
            case 1:
                // 未读信件
                currentMsgType = "NoReadInBoxMsg";
                requestMsgList(currentMsgType);
                break;
            case 2:
                // 已读信件
                currentMsgType = "ReadedInBoxMsg";
                requestMsgList(currentMsgType);
                break;
            default:
                break;
        }

    }

    /**
     * With no network, no request is sent and currentPage is not changed. The error toast appears
     * only the first time, because nothing in this class sets netErrorShown back to false.
     */
    private void requestMsgList(String infotype) {
        if (CommonUtils.refreshNetworkStatus(context)) {
            // 更新当前需要请求的页数
            currentPage = (currentPage) + 1;
            // Parameter order is page, page size, box type, then message type.
            String[] params = new String[]{currentPage + "", pageSize + "",
                    boxType, infotype};
            // 请求网络查询相应的页面的信件
            new ActivityRequests(context, handler).loadWithHandler(
                    (MsgMailActivity) context, params, handler);
        } else {
            // 取消请求，显示网络错误
            if (!netErrorShown) {
                CommonUtils.showLongToastRes(context, R.string.common_net_error);
                netErrorShown = true;
            }
        }
    }

    /**
     * One field reused for every launch: real-name page, HTML viewer and MailSendActivity.
     */
    Intent intent;
    /**
     * Both real-name listeners are created in onActivityCreated and handed to RealNameDialog in
     * case 2.
     */
    View.OnClickListener realNameClickListener;
    View.OnClickListener realNameCancelListener;
    RealNameDialog realNameDialog;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn2Recommand: // 推荐标签页
                    // Calls sendViewChange with 1, then finishes the host activity to leave the
                    // inbox.
                    CommonUtils.sendViewChange(context, 1);
                    ((MsgMailActivity) context).finish();
                    break;
                case R.id.msg_del_linear:
                    // The bar and the button do the same thing: with nothing selected they show a
                    // prompt and stop; otherwise they start the batch delete.
                    if (selectedMsgs.size() == 0) {
                        CommonUtils.showLongToastRes(context,
                                R.string.msg_send_del_xuanze);
                        return;
                    }
                    deleteSelectedMsgs();
                    break;
                case R.id.msg_del_btn:
                    // 判断是否选择了要删除的信件
                    if (selectedMsgs.size() == 0) {
                        CommonUtils.showLongToastRes(context,
                                R.string.msg_send_del_xuanze);
                        return;
                    }
                    deleteSelectedMsgs();
                    break;
                default:
                    break;
            }
        }
    };

    // 删除用户选中的某些信件
    private void deleteSelectedMsgs() {
        // Builds one JSON object per queued message, in HashMap iteration order, with the current
        // user as sourceId.
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<Integer, ChatMessage>> set = selectedMsgs.entrySet();
        ChatMessage chatMessage;
        Iterator<Map.Entry<Integer, ChatMessage>> iterator = set.iterator();
        try {
            while (iterator.hasNext()) {
                chatMessage = iterator.next().getValue();
                JSONObject item = new JSONObject();
                item.put("sourceId", userInfo.getUid());
                item.put("destId", chatMessage.getExtraInfo());// fromId
                item.put("messageId", chatMessage.getMsgId());// msgId
                item.put("boxType", chatMessage.getSubject());// inbox

                jsonArray.put(item);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] params = new String[]{jsonArray.toString()};
        String deleteInfo = "deletmap:" + selectedMsgs.toString();
        CommonUtils.placeholderA();
        // The result comes back as case 12 of the handler, which treats an Integer value of 1 as
        // success.
        new ActivityRequests(context, handler).loadSummary(
                (MsgMailActivity) context, params);
    }

    // handler简单处理查询服务器返回的json数据
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:// 请求收件箱列表成功
                    // Stops the pull-to-refresh spinner before the rows are updated.
                    if (pullRefreshList.isRefreshing()) {
                        pullRefreshList.onRefreshComplete();
                    }
                    // 更新当前要显示的信件list
                    if (isRefresh) {
                        adapter.items.clear();
                    }
                    // 取出信件列表响应包的所有信息
                    HashMap<String, Object> hashMap = null;
                    try {
                        // Expected to be a HashMap with the keys msgList, currentpage and
                        // isShowTemplate. If the cast fails, it is logged and hashMap stays null,
                        // which leads to the no-messages branch below.
                        hashMap = (HashMap<String, Object>) msg.obj;
                        CommonUtils.placeholderA();
                    } catch (Exception e) {
                        Log.e(TAG, "exception : " + e.toString());
                    }
                    // 隐藏没有信件时显示的布局
                    if (noDataView.getVisibility() == View.VISIBLE) {
                        noDataView.setVisibility(View.GONE);
                    }
                    // 如果有消息，则更新消息列表
                    try {
                        if (hashMap != null
                                && hashMap.get("msgList") != null) {
                            ArrayList<ChatMessage> list = (ArrayList<ChatMessage>) hashMap
                                    .get("msgList");
                            if (list == null) {
                                CommonUtils.showLongToast(
                                        context,
                                        context.getResources().getString(
                                                R.string.common_net_error_shua));
                                currentPage--;
                                noDataView.setVisibility(View.GONE);
                                listView.removeFooterView(loadingFooter);
                                // 删除无更多数据时显示的布局，这样每次拉到底部都会自动加载更多
                                return;
                            }
                            // 当前页数
                            currentPage = (StringUtils.toInt((String) hashMap
                                    .get("currentpage")));
                            // 判断是否需要显示模板的标识
                            showTemplateFlag = (String) hashMap
                                    .get("isShowTemplate");

                            // For page 0 or 1 the adapter takes the returned list object itself as
                            // its items; later pages are appended to the existing items.
                            if (currentPage < 2) {
                                adapter.items = list;
                                noDataView.setVisibility(View.GONE);
                            } else {
                                if ("1".equals(currentPage)) {

                                } else {// 不是第一页

                                    if (list == null) {
                                        CommonUtils.showLongToast(
                                                context,
                                                context.getResources()
                                                        .getString(
                                                                R.string.common_net_error_shua));
                                        noDataView.setVisibility(View.GONE);
                                        return;
                                    }
                                    // 更新信件列表
                                    adapter.items.addAll(list);
                                    // 去除无信件时的提示布局
                                    noDataView.setVisibility(View.GONE);
                                }
                            }
                            // A full page suggests there may be more, so the footer is added.
                            // footerAdded and the footer count keep it from being added twice.
                            // With pageSize 10, a list of 10 adds it and a list of 7 removes it
                            // below.
                            if (list.size() == pageSize) {
                                if (!footerAdded
                                        && listView.getFooterViewsCount() == 0) {
                                    listView.addFooterView(loadingFooter);
                                    footerAdded = true;
                                }

                            }
                            // 更新列表显示的内容
                            final ArrayList<ChatMessage> items = adapter.items;
                            // The adapter is attached to the list on page 1; other pages only
                            // notify it.
                            if (currentPage == 1) {
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            noDataView.setVisibility(View.GONE);
                            if (list.size() < (pageSize)) {
                                removeFooter();
                            }
                        } else {
                            // With no message list, the empty view is shown and the adapter
                            // attached only when currentPage is 0. The footer is removed in every
                            // case.
                            if (currentPage == 0) {
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            removeFooter();
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    // 刷新列表时网络不稳定操作失败
                    if (pullRefreshList.isRefreshing()) {
                        pullRefreshList.onRefreshComplete();
                    }
                    // Shows the empty layout on failure only when nothing is listed and no more
                    // than two pages have been counted.
                    if (currentPage <= 2 && adapter.items.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    // 请求失败时回退页数，下次加载仍请求同一页
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    break;
                case 2:// 读取信件结果
                    // A null result means the message could not be read. An Integer result is
                    // ignored. Otherwise an Object[] with two ChatMessage entries is expected.
                    if (msg.obj == null) {
                        CommonUtils.showLongToastRes(context,
                                R.string.msg_read_err);
                        return;
                    }
                    // 跳转到写信息界面，进行下一步操作
                    if (!(msg.obj instanceof Integer)) {
                        Object[] objects = (Object[]) msg.obj;
                        if (objects[0] == null || objects[1] == null) {
                            CommonUtils.showLongToastRes(context,
                                    R.string.msg_read_err);
                            return;
                        }
                        ChatMessage bmm0 = (ChatMessage) objects[0];
                        ChatMessage bmm1 = (ChatMessage) objects[1];
                        // The first entry's voiceUrl field is read as a real-name flag.
                        String isRealname = bmm0.getVoiceUrl();
                        // An unread message whose flag is "0" opens the real-name dialog instead
                        // of the message.
                        if(!bmm1.isReadStatus() && isRealname != null && "0".equals(isRealname)){
                            realNameDialog = new RealNameDialog((MsgMailActivity) context, TAG, realNameClickListener, realNameCancelListener, getString(R.string.rezheng_title), bmm0.getReceiverName(), "去认证","稍后认证");
                            realNameDialog.show();
                            return;
                        }
                        if (bmm0 != null && bmm1 != null) {
                            String specialContent = bmm0.getTag();
                            // A body in the first entry's tag that starts with "<!DOCTYPE" is
                            // shown as a web page with the raw HTML as an extra.
                            if (!StringUtils.isEmpty(specialContent) && specialContent.startsWith("<!DOCTYPE")) { // HTML内容用网页显示
                                intent = new Intent(context, MsgXitongWebActivity.class);
                                intent.putExtra("htmlStr", specialContent);
                                context.startActivity(intent);
                                return;
                            }

                            // Both entries go along as extras, and selected fields from each are
                            // copied into the bundle under the keys below.
                            intent = new Intent(context, MailSendActivity.class);
                            intent.putExtra("bmm0", bmm0);
                            intent.putExtra("bmm1", bmm1);
                            Bundle bd = new Bundle();
                            String hasReplay = bmm0.getAttachment();
                            String content = bmm0.getTag();
                            // Fields of the first entry are read as the reply flag, the body, and
                            // the current and later message texts; fields of the second give the
                            // sender's id, name, icon, sex and profile details.
                            String nowSendText = bmm0.getCoverUrl();   // 当下的真信内容
                            String laterSendText = bmm0.getThumbUrl();   // 后续的真信内容
                            String destId = bmm1.getFromId();
                            String destName = bmm1.getBaseInfo().getNickname();
                            String pathUrl = bmm1.getIconUrl();

                            String dest_sex = bmm1.getBaseInfo().getSex();

                            String msgId = bmm1.getMsgId();
                            String isRealnameV = bmm1.getBaseInfo().getIsRealname();
                            String userImgUrl = bmm1.getImageUrl();

                            String age = bmm1.getBaseInfo().getAge();
                            String marriage = bmm1.getBaseInfo().getMarriageZhCn();
                            String height = bmm1.getBaseInfo().getHeight();
                            String cityChn = bmm1.getBaseInfo().getProvince();

                            bd.putString("destId", destId);
                            bd.putString("msgId", msgId);
                            bd.putString("nickName", destName);
                            bd.putString("otherUrl", pathUrl);
                            bd.putString("msgId", msgId);
                            bd.putString("is_realname", isRealnameV);
                            // The sex string is converted to an int before being stored.
                            bd.putInt("dest_sex", StringUtils.toInt(dest_sex));
                            bd.putString("flag", TAG);
                            bd.putString("pathid",
                                    userImgUrl);
                            bd.putString("isShowTemplate", showTemplateFlag);
                            bd.putString("age", age);
                            bd.putString("marriage_zh_cn", marriage);
                            bd.putString("height", height);
                            bd.putString("cityChn", cityChn);
                            bd.putString("has_replay", hasReplay);
                            bd.putString("content", content);
                            bd.putString("now_send_text", nowSendText);
                            bd.putString("later_send_text", laterSendText);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else {
                            CommonUtils.showLongToastRes(context,
                                    R.string.msg_read_err);
                        }

                    }
                    break;
                case 12:
                    // An Integer 1 means the delete succeeded; any other value shows the failure
                    // message. Either way delete mode is left and the list reloads from page 1.
                    if ((Integer) msg.obj == 1) {
                        CommonUtils.showLongToast(context, context
                                .getResources().getString(
                                        R.string.msg_del_all_msg_success));
                    } else {
                        CommonUtils.showLongToast(context, context
                                .getResources().getString(
                                        R.string.msg_del_all_msg_fail));
                    }
                    exitEditMode();
                    refresh();
                    break;

                case 100:   // 红豆数量查询结果

                    // An Integer result is the red-bean count. Zero or less shows RedBeanDialog
                    // with the sender's icon; a positive count opens currentMsg, passing "0" when
                    // it is free to read and "1" otherwise.
                    if (msg.obj instanceof Integer) {
                        int mRedBeanCount = ((Integer) msg.obj).intValue();
                        if (mRedBeanCount <= 0) {
                            new RedBeanDialog((MsgMailActivity) context,
                                    currentMsg.getIconUrl(), TAG).show();

                        } else {
                            if(currentMsg.freeRead){ // 点击后直接看信

                                new SayHiManager(context, (MsgMailActivity) context)
                                        .sendWithEntity(handler, currentMsg.fromId,
                                                currentMsg.msgId, "inbox", "0", currentMsg);

                            }else{

                                new SayHiManager(context, (MsgMailActivity) context).sendWithEntity(
                                        handler, currentMsg.fromId, currentMsg.msgId, "inbox", "1",
                                        currentMsg);
                            }
                        }
                    } else {
                        // Any non-Integer result means the count could not be fetched, so the
                        // message is not opened.
                        CommonUtils.showLongToast(context, "获取红豆数量失败，暂时无法看信");
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 移除多余的footer view
     */
    final void removeFooter() {
        // Removes the footer only if this class recorded adding it and the list still has a
        // footer, so calling it twice is harmless.
        if (footerAdded && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooter);
            footerAdded = false;
        }
    }

    /**
     * 返回普通状态
     */
    final void exitEditMode() {
        // Returns to normal browsing: pull is enabled again, the delete bar is hidden, the host's
        // title button is reset and the delete queue is emptied.
        pullRefreshList.setPullEnabled(true);
        deleteBar.setVisibility(View.GONE);
        ((MsgMailActivity) context).resetRightButton();
        adapter.deleteMode = false;
        // 清空选中的信件删除队列
        selectedMsgs.clear();
    }

    // 加载更多（底部的footer view）
    boolean footerAdded = false;
    // 当前可见的item数
    int visibleItemCount;
    // 当前最后可见的item
    int lastVisibleItem = 0;
    // 选中待删除的信件，key为列表位置
    Map<Integer, ChatMessage> selectedMsgs = new HashMap<Integer, ChatMessage>();

    /**
     * Searches rootLayout, so it only works after onCreateView has run.
     */
    private View findView(int id) {
        return rootLayout.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding tabIndex, which the two-argument constructor sets.
        context = getActivity();
        tabIndex = getArguments().getInt("tabIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent and cast to FrameLayout, so the layout's root must be a
        // FrameLayout.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.msg_layout, null);
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // tabIndex counts from 1 and the activity's current page from 0, so page 0 refreshes tab
        // 1. Only the visible tab reloads when it starts.
        if (tabIndex == ((MsgMailActivity) context).getCurrentPage() + 1) {
            currentPage = 0;
            refresh();
        }
    }

    /** 切换信件编辑模式 */
    public final void toggleEditMode(Button btn) {
        // The adapter is null until onActivityCreated has run, so calls made earlier do nothing.
        if (adapter == null)
            return;
        // Entering delete mode turns off pulling and shows the cancel icon. Leaving it restores
        // the delete icon and empties the queue, and both paths redraw the rows.
        if (!adapter.deleteMode) {
            pullRefreshList.setPullEnabled(false);
            btn.setBackgroundResource(R.drawable.common_title_cancel);
            adapter.deleteMode = !adapter.deleteMode;
            adapter.notifyDataSetChanged();
            deleteBar.setVisibility(View.VISIBLE);
        } else {
            pullRefreshList.setPullEnabled(true);
            btn.setBackgroundResource(R.drawable.common_title_delete);
            adapter.deleteMode = !adapter.deleteMode;
            adapter.notifyDataSetChanged();
            deleteBar.setVisibility(View.GONE);
            selectedMsgs.clear();
        }
    }

    /** 退出信件编辑模式 */
    public final void cancelEditMode() {
        // Unlike exitEditMode, this does not empty the queue, re-enable pulling or notify the
        // adapter.
        adapter.deleteMode = false;
        deleteBar.setVisibility(View.GONE);
    }

    /** 重置页数记录 */
    public final void resetPage() {
        // With 0, the next request asks for page 1.
        currentPage = 0;
    }

    /** 刷新信件列表 */
    public final void refresh() {
        // Leaves delete mode first so old positions in the queue are not kept, then restarts from
        // page 1. Unread mail reloads as type 1; any other type reloads as type 2.
        exitEditMode();
        isRefresh = true;
        if (currentMsgType.equals("NoReadInBoxMsg")) {
            currentPage = 0;
            loadMsgByType(1);
        } else if (currentMsgType.equals("AllInBoxMsg")) {
            currentPage = 0;
            loadMsgByType(2);
        } else {
            currentPage = 0;
            loadMsgByType(2);
        }
    }

    /** 加载更多信件 */
    public final void loadMore() {
        // Keeps the current page count, so the request asks for the next page of the same message
        // type, and the result is appended.
        isRefresh = false;
        if (currentMsgType.equals("NoReadInBoxMsg"))
            loadMsgByType(1);
        else
            loadMsgByType(2);
    }
}
