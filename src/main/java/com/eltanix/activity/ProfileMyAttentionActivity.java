/*
 * Shows the list of users the current user follows, paged ten at a time, in a pull-to-refresh list
 * whose footer shows progress or a last-page notice. loadPage asks for the next page over the
 * network, or reads the cached list from a file when offline on the first load; results come back
 * as messages to the shared handler. Case 7 detects an empty or finished result and otherwise
 * re-posts it as case 0, which replaces or appends the adapter items, manages the footer and
 * scroll position, and rewrites the cache on a background thread. Pulling down resets currentPage
 * to 0 and reloads, and an idle scroll at the bottom loads the next page unless the loading flag
 * is set.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.AttentionAdapter;
import com.eltanix.entitypojo.AttentionPage;
import com.eltanix.entitypojo.AttentionUser;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 我的关注。
 */
public class ProfileMyAttentionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Held softly; every toast, resource lookup and intent in the handler and listeners
	 * dereferences it through get().
	 */
	SoftReference<Context> contextRef;
	private AsyncRequestController requester;
	View emptyView;					//获取第一页无数据时显示的主体内容
	AttentionAdapter adapter;
	ListView listView;
	/**
	 * Last page number received; loadPage requests currentPage + 1, so 0 means nothing has been
	 * loaded yet.
	 */
	int currentPage = 0;			//初始化下拉加载的页数为0
	/**
	 * Starting at 1 lets the first call loadPage(0) pass the currentPage == totalPages test and
	 * send a request.
	 */
	int totalPages = 1;				//初始化 第一页 即总页数为1
	/**
	 * Set by loadPage before a request and cleared by every handler case; the scroll listener
	 * skips loading while it is true.
	 */
	boolean loading;
	boolean networkLoaded;			//标记是否加载过网路数据
	boolean footerAdded;			//标记是否添加了脚部view
	/**
	 * When true, case 0 empties the adapter list before filling it; a bottom-scroll load sets it
	 * false so the new page is appended.
	 */
	boolean refreshing = true;		//触发刷新事件 默认为true 代表刷新第一页数据
	/**
	 * Written by onScroll, read by onScrollStateChanged to decide whether the list came to rest at
	 * its last row.
	 */
	boolean atBottom;
	PullToRefreshListView pullListView;		//自定义的ListView可以实现上拉,下拉的显示头部和脚部效果
	private LayoutInflater inflater;
	LinearLayout loadingFooter;				//带进度条的脚部view

	Handler handler = new Handler() {
		/**
		 * Subclasses must implement this to receive messages.
		 */
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Clearing happens before the null check, so a failed refresh leaves the list
				// empty.
				loading = false;
				if(refreshing) {        //如果选择上下拉动了刷新按钮，则务必初始化list集合
					adapter.items.clear();
				}
				pullListView.onRefreshComplete();		//执行下拉完成
				AttentionPage body = (AttentionPage)msg.obj;
				if(body == null) {
					/*如果获取body(网络数据)失败，要么为空数据*/
					currentPage--;	//请求页数减一
					CommonUtils.showLongToast(contextRef.get(), contextRef.get().getResources().getString(R.string.common_net_error_shua));
					return;
				}/*if body null over*/
				currentPage = body.getNowPage();		//当前请求页
				totalPages = body.getTotalPage();		//返回数据总页数
				// A page number below 2 replaces the adapter list; later pages within totalPages
				// are appended to it.
				List<AttentionUser> list = body.getUsers();
				//					加载返回的分页数据  填充listView
				//					currentPage < 2 译为第一页，直接赋值 不再添加  可能是请求第一页时，没有数据，重新赋值
				if(currentPage < 2){
					if(list == null) {
						CommonUtils.showLongToast(contextRef.get(),  contextRef.get().getResources().getString(R.string.common_net_error_shua));
						return;
					}	//if list null over
					adapter.items=list;
					//否则 currentPage != "1" 译为请求页在2页之后 按正常情况添加数据
				}else if(!"1".equals(currentPage) && currentPage <= Integer.valueOf(totalPages) ){
					if(list == null) {
						CommonUtils.showLongToast(contextRef.get(),  contextRef.get().getResources().getString(R.string.common_net_error_shua));
						return;
					}	//if list null over
					adapter.items.addAll(list);
				};
				//				判定加载脚部view 表示还有数据 反之则不加载脚部 并清除脚部view
				if(list.size() == 10) {
					// A full page of 10 suggests more data, so the loading footer is attached.
					showFooter();       //加载脚部view
				}	//if list > pagesize
				adapter.items = adapter.items;
				listView.setAdapter(adapter);		//加载适配器数据
				// Scrolls to the last row of the previous page, e.g. currentPage 3 gives (3 - 1) *
				// 10 - 1 = 19, while page 1 gives 0 and selects the top.
				adapter.notifyDataSetChanged();		//通过数据适配器 通知数据变化
				//				listView定位到跳转位置 如果currentPage 都是0 证明是在请求第一页
				listView.setSelection((currentPage - 1) * 10 !=0 ? (currentPage - 1)*10-1:0);//如果是每页10条的话,则要从第？页的最后一条来开始显示
				//				（上拉时跳过来除第一条之外的其它页跳转到各自的最后一条）

				//				如果获取回来的数据小于每页的Pagesize则直接删除底部的footerview（表示到达了最后一页）
				if(list.size() < 10 && footerAdded&&listView.getFooterViewsCount() > 0) {
					// Fewer than 10 rows means this was the final page, so the footer is taken off
					// and footerAdded reset so showFooter can add it again later.
					listView.removeFooterView(loadingFooter);
					footerAdded=false;
				}
				//				启用新线程 保存缓存数据
				new Thread(new Runnable() {
					// Only data that came from the network is written back, so a cache-only
					// session does not rewrite the cache file.
					public final void run() {
						if(networkLoaded) {
							CommonUtils.writeObjectToFile(new File(AppConfig.ATTENTION_CACHE_PATH), adapter.items);
						}
					}
				}).start();
				break;
			// Cached items are shown as they are; nothing here touches currentPage or the footer.
			case 1: 			//无网络环境，读取缓存数据
				List<AttentionUser> cached = (List<AttentionUser>)msg.obj;
				loading = false;
				pullListView.onRefreshComplete();		//执行下拉完成
				if( cached !=null){
					/*没有网络 加载出来缓存的数据*/
					adapter.items = cached;
					listView.setAdapter(adapter);
				}else{
					CommonUtils.showShortToast(("当前没有网络连接也没有缓存数据"),contextRef.get());
				}
				break;
			case 7:
				loading = false;
				AttentionPage dd = (AttentionPage)msg.obj;
				// A page size of 1 is taken as the end marker: with no items yet the list is
				// hidden and emptyView shown, otherwise a last-page toast appears.
				if(dd != null && dd.getPageSize()==1){
					//根据获取过来的数据size是否 == 1 判断是否加载到最后一页
					if(adapter.items == null || adapter.items.size() == 0){
						/*如果获取的具体数据量为0则显示暂无可以推荐的人*/
						pullListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}else {
						/*提示已经是最后一页*/
						CommonUtils.showShortToast(("已经是最后一页了"),contextRef.get());
					}
					pullListView.onRefreshComplete();
				}else{
					// Any other result, including null, is forwarded as case 0, so null handling
					// and list filling live in one place.
					Message m = new Message();
					m.obj = dd;
					m.what = 0;
					handler.sendMessage(m);
				}
				break;
			default:
				break;
			}//switch over
		}//handleMessage
	};//handle over

	//显示脚
	final void showFooter() {
		// Both checks keep the single loadingFooter view from being added twice.
		if(!footerAdded && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(loadingFooter);
			footerAdded = true;
		}
	}

	//加载页
	final void loadPage(int currentPage) {	
		// The parameter shadows the field; e.g. after page 3 of 3 arrives, the next bottom scroll
		// calls loadPage(3) and only shows the last-page footer without a request.
		if(currentPage==totalPages){
			//如果当前需要加载的页是等于总页数解释已经是到了最后一页。
			showFooter();
			loadingFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
			((TextView)loadingFooter.findViewById(R.id.emptyText)).setText(R.string.common_last_page);
			loadingFooter.setVisibility(View.VISIBLE); 
			pullListView.onRefreshComplete();
		}else{			
			// Footer switches to its progress state for the request that follows.
			loadingFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
			((TextView)loadingFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);

			loading = true;
			if(currentPage == 0) {// 加载cache 数据 只有第一次加载才会有cache数据
				if(CommonUtils.refreshNetworkStatus(this)) {
					//如果网络正常,并且是第一次加载此页，则从网络加载最新数据
					networkLoaded = true;
					// Arguments are the wanted page and page size as strings, e.g. currentPage 0
					// asks for "1", "10"; the else branch below does the same for later pages.
					requester.executeRequest(this, 7, new String[]{String.valueOf(currentPage + 1),"10"}, handler);
				} else {
					//如果网络不好，或者没加载过网络数据则从缓存加载数据
					if(!networkLoaded) {
						// The cache is read only before any network load in this session, so
						// fresher in-memory data is never replaced by older cache.
						List<AttentionUser> items = (List<AttentionUser>)CommonUtils.readObjectFromFile(new File(AppConfig.ATTENTION_CACHE_PATH));
						Message msg = new Message();
						msg.what = 1;
						msg.obj = items;
						// The 200 ms delay posts the cached list through the handler instead of
						// updating the list view directly from here.
						handler.sendMessageDelayed(msg, 200);	//200 毫秒后，把msg对象 加到消息队列中去
					} else {
						// Offline after a network load: the refresh just ends and the current
						// items stay.
						loading = false;
						pullListView.onRefreshComplete();
					}//if networkloaded over
				}//if isnetworkavailable over
			} else {
				//此后的加载 获取到参数进行HTTP请求
				requester.executeRequest(this, 7, new String[]{String.valueOf(currentPage + 1),"10"}, handler);
			}//if pno = 0 over
		}//if pno >=totalPage over
	}//loadpage

	public void onClick(View v) {
		switch(v.getId()){ 
		case R.id.topbarleftBtn://topbarleft
			finish();
			break;
		default :
			break;
		}//switch over
	}//onclick

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);

		//第一步
		Button btn =(Button)findViewById(R.id.topbarleftBtn);
		// The left top-bar button closes this screen through onClick.
		btn.setBackgroundResource(R.drawable.switch_go_back);
		btn.setOnClickListener(this);

		//第二步
		((Button)findViewById(R.id.topbarrightBtn)).setVisibility(View.GONE);	
		((TextView)findViewById(R.id.topbar_title)).setText(R.string.my_attention_welcome);

		//第三步
		contextRef=new SoftReference(this);
		requester = new AsyncRequestController();

		//第四步
		inflater = LayoutInflater.from(contextRef.get());
		emptyView = findViewById(R.id.not_data_attention);

		//第五步
		pullListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		BaiheApplication.getInstance();
		adapter = new AttentionAdapter((contextRef.get()),pullListView);
		loadingFooter = (LinearLayout)inflater.inflate(R.layout.common_alllist_loading_progress, null);


		//第六步
		pullListView.setOnRefreshListener(new OnRefreshListener() {
			// A pull-down resets paging and marks the load as a refresh so case 0 replaces the
			// list.
			public final void onRefresh() {
				refreshing = true;
				currentPage = 0;    //下拉刷新时，初始化当前页
				loadPage(currentPage);
			}//onRefresh
		});  // pullListView setOnRefreshListener over
		pullListView.setOnLoadMoreListener(new OnRefreshListener() {
			public final void onRefresh() {}   //暂时无动作
		});//pullListView over
		//当拉到最底部时, 自动触发加载
		pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				//总数 和 总页数加载的条数 相同时，才选定到最底部
				if((firstVisibleItem + visibleItemCount) == totalItemCount ){
					// True when the last visible position equals the item count, e.g. first 5 plus
					// 5 visible of 10.
					atBottom = true;
				} else {
					atBottom = false;
				}
			}
			public final void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading waits until scrolling stops at the bottom, and appends rather than
				// refreshes.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {//停止滚屏,并且已经到了底部
					refreshing = false;
					if(!loading) loadPage(currentPage);
				}//if Scrorll over
			}//onScrollStateChanged
		});//pullListView Scrorll over

		ImageView lvBackToTop = (ImageView)findViewById(R.id.lv_backtotop);
		pullListView.setBackToTopView(lvBackToTop);

		//第七步
		listView = (ListView) pullListView.getRefreshableView();
		listView.setDivider(contextRef.get().getResources().getDrawable(R.drawable.common_list_item_xuxian));	//设置自定义分割线
		//第七.一 步  设置listView的Item单击时间为入口其它人的个人页面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(!CommonUtils.refreshNetworkStatus(contextRef.get())){
					CommonUtils.showShortToast(("网络环境不好,请稍后重试"),contextRef.get());
				}else{
					if(position==adapter.items.size()){
						//暂时无设计..............................
					}else{
						// A position equal to the item count falls past the last user row and is
						// ignored; other rows open that user's profile with the id passed under
						// "uid".
						String userId = ((AttentionUser)adapter.getItem(position)).getUserId();
						Intent intent = new Intent(contextRef.get(), OtherProfileActivity.class);
						intent.putExtra("uid", userId);
						startActivity(intent);   
					}

				}
			}
		});
		//第八步
		loadPage(currentPage);
		//第九步
		pullListView.onRefreshComplete();
	}
}//classl over
