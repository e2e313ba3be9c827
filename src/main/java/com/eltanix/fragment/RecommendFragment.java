/*
 * Shows recommended user profiles in one of three layouts (a grid, a single list, or three
 * side-by-side lists inside a pull-to-refresh scroll view), pages in more results as the user
 * reaches the bottom, and pops up banner and advert dialogs. onCreate reads the filter preferences
 * and builds dataCallback and bannerHandler, onCreateView inflates the root, and onActivityCreated
 * builds the loaders before calling setupView, because setupView's showData may call loadMore,
 * which needs recommendLoader. loadMore asks RecommendLoader for the next page, and the results
 * come back through dataCallback, which appends them to cachedPageData or cachedMainData and calls
 * showData when the result type equals loadMode. The static loadMode, advertShowable, is2gShowing
 * and twoGDialog are shared by every instance of the fragment.
 */
package com.eltanix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.AdFlowState;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.activity.EasyLoginActivity;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.RecommendCustomActivity;
import com.eltanix.activity.StartActivity;
import com.eltanix.adapter.ColumnRecommendAdapter;
import com.eltanix.adapter.HeaderAdapter;
import com.eltanix.adapter.ListRecommendAdapter;
import com.eltanix.adapter.RecommendGridAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.banner.BannerAdapter;
import com.eltanix.customview.CircleFlowIndicator;
import com.eltanix.customview.MessageView;
import com.eltanix.customview.ViewFlow;
import com.eltanix.customview.ViewFlowListener;
import com.eltanix.data.AdBannerDialog;
import com.eltanix.entitypojo.Bander_Result_For2g;
import com.eltanix.entitypojo.Product;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.model.RecommendUser;
import com.eltanix.pull.lib.PullToRefreshDownPullScrollView;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.region.RegionData;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.RecommendLoader;
import com.eltanix.task.TypedResultCallback;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.PhoneCodeProvider;
import com.umeng.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 推荐界面
 */
public class RecommendFragment
  extends BaseFragment
  implements View.OnClickListener, Observer
{
  private LayoutInflater inflater;
  /**
   * Column width in pixels, set in onActivityCreated as screen width divided by columnCount and
   * handed to every recommend adapter.
   */
  private int itemWidth;
  /**
   * Set in onActivityCreated to screen width / 3.5 and passed to HeaderAdapter.
   */
  private int itemHeight;
  ListView gridListView;
  ListView listView;
  ScrollView scrollView;
  RelativeLayout loadingLayout;
  private ListView leftListView;
  private ListView midListView;
  private ListView rightListView;
  PullToRefreshListView gridPullRefresh;
  PullToRefreshListView listPullRefresh;
  PullToRefreshDownPullScrollView pullScrollView;
  RecommendGridAdapter gridAdapter;
  ListRecommendAdapter listAdapter;
  ColumnRecommendAdapter leftAdapter;
  ColumnRecommendAdapter midAdapter;
  ColumnRecommendAdapter rightAdapter;
  private MessageView messageView;
  /**
   * Issues the page requests in loadMore and the banner request in tryLoadBanner; its results
   * arrive in dataCallback.onResult with a type code (1 main, 2 page, 3 banner page done, 4 banner
   * list).
   */
  private RecommendLoader recommendLoader;
  /**
   * Built with bannerHandler, so its responses arrive there as message 92 or 65560.
   */
  private ApiRequester bannerLoader;
  Dialog advertDialog;
  String interest;
  /**
   * Sends the location-change request (code 18) from the region dialog; its reply comes to
   * dataHandler case 18.
   */
  AsyncRequestController dataLoader;
  RelativeLayout changeLocationLayout;
  @SuppressLint("HandlerLeak")
  private Handler bannerHandler;
  private TypedResultCallback dataCallback;
  private Button rightButton;
  /**
   * Static, so at most one 2G banner dialog exists across instances; bannerHandler creates it only
   * while this is null and clears it again when the buy button is tapped.
   */
  public static AdBannerDialog twoGDialog;
  /**
   * Selects which data set the screen shows: 2 uses cachedPageData and pageRequestCount, 1 uses
   * cachedMainData and mainRequestCount. dataCallback shows a result only when its type equals
   * this value.
   */
  public static int loadMode = 2;
  /**
   * Static gate for the advert dialog; both the 2G dialog and the advert dialog clear it once
   * shown, and nothing in this class sets it back to true.
   */
  public static boolean advertShowable = true;
  public static boolean is2gShowing = false;
  CircleFlowIndicator flowIndicator;
  LinearLayout adLinearLayout;
  List<Skp_Bander_Result> adBanners;
  private HeaderAdapter headerAdapter;
  public TextView msgCountView;
  HomeActivity homeActivity;
  private ViewGroup rootView;
  private ViewGroup contentContainer;
  View noDataView;
  private LinearLayout luckLoadingLayout;
  LinearLayout gridFooter;
  LinearLayout listFooter;
  private SharedPreferences prefs;
  /**
   * Filter flags read from the "recommand_diy" preferences in onCreate and again in
   * resetLoadState; flagOne, flagTwo and flagThree are passed to every loadFiltered call.
   */
  private boolean flagOne;
  private boolean flagTwo;
  private boolean flagThree;
  private boolean flagFour;
  /**
   * Distance setting read from the same preferences and passed to loadFiltered.
   */
  private int filterCode;
  /**
   * The current user's gender; loadMore sends "1" when this is 0 and "0" for any other value.
   */
  private int gender;
  private HttpWorkFactory workFactory;
  /**
   * Request code for RecommendCustomActivity; onActivityResult reloads only when the returning
   * request carries this code.
   */
  private int requestCode = 108;
  private final int gridViewMode = 1;
  private final int listViewMode = 2;
  private final int threeListViewMode = 3;
  /**
   * Region code sent with the location-change request; it keeps this default, or falls back to it
   * whenever the phone-code lookup throws.
   */
  String cityCode = "861101";
  /**
   * Starts as the three-list layout, and onCreate sets it to that value again; setupView and
   * resetLoadState also update it.
   */
  int viewMode = 3;
  private int columnCount = 3;
  /**
   * The next three values are the states scrollState can take; the scroll view's touch listener
   * sets it and the stop handler loads more only in the bottom state.
   */
  int scrollStateTop = 0;
  int scrollStateMiddle = 1;
  int scrollStateBottom = 2;
  int scrollState = this.scrollStateTop;
  /**
   * Accumulated pages for loadMode 1 and 2; dataCallback clears one when the first page of a new
   * run arrives and appends every later page, and showData binds the matching list to the
   * adapters.
   */
  ArrayList<RecommendUser> cachedMainData = new ArrayList<RecommendUser>();
  ArrayList<RecommendUser> cachedPageData = new ArrayList<RecommendUser>();
  private List<Product> headerItems = new ArrayList<Product>();
  /**
   * Page counters: loadMore pre-increments pageRequestCount or offlinePageCount before each
   * request, and dataCallback steps the matching counter back when a page comes back null or
   * empty. The scroll handlers stop paging once a counter reaches 31.
   */
  int mainRequestCount = 0;
  int pageRequestCount = 0;
  int offlineMainCount = 0;
  int offlinePageCount = 0;
  /**
   * Number of users requested per page in every loadFiltered call.
   */
  private int pageSize = 15;
  /**
   * Passed to recommendLoader.loadPage; every assignment in this class sets it to 1.
   */
  private int loadType = 1;
  /**
   * Guards against overlapping page requests: loadMore sets it and refuses while it is true, and
   * dataCallback clears it when any page result arrives.
   */
  boolean isLoadingMain = false;
  /**
   * Set by tryLoadBanner and cleared by dataCallback on type 3, so at most one banner-page request
   * is outstanding.
   */
  boolean isBannerLoading = false;
  /**
   * Set on the first online page request; the only assignment here sets it true, and once it is
   * true loadMore no longer issues offline requests.
   */
  boolean isOnlineLoad = false;
  /**
   * Makes the offline network-error toast in loadMore appear at most once per fragment instance.
   */
  private boolean netErrorShown = false;
  private boolean isFirstLoad = true;
  boolean hasRecommendData = false;
  private boolean hasRefreshedData = false;
  /**
   * Set when a page result is null or empty; the scroll handlers then show the "all loaded" footer
   * text instead of requesting more. resetLoadState clears it.
   */
  boolean pageExhausted = false;
  boolean mainExhausted = false;
  /**
   * Tracks whether the footer is attached, alongside getFooterViewsCount, so a footer is added at
   * most once and dataCallback removes it only when it was added.
   */
  boolean listFooterAdded = false;
  boolean gridFooterAdded = false;
  private final int pageLimit = 31;
  /**
   * True while the advert dialog is on screen; its dismiss and cancel listeners clear it, and
   * bannerHandler won't build a second dialog while it is set.
   */
  boolean advertShown = false;
  private boolean hasInitHeader = true;
  /**
   * Set until the first type-4 banner result arrives; that first result only clears this flag
   * instead of changing the view.
   */
  boolean firstLoadPending = true;
  /**
   * Main-thread handler for cached and request results. Case 1 takes the list read from the cache
   * file, case 18 the reply to the location-change request, and case 16 a list that is shown and
   * also written back to the cache file.
   */
  Handler dataHandler = new Handler() {
    @Override
    public  final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          if (msg.obj instanceof List) {
            final List<RecommendUser> obj = (List<RecommendUser>)msg.obj;
            // Case 1 works when neither adapter exists yet: it then only records that data was
            // seen. When the list adapter exists the column adapters are not touched.
            if (listAdapter!= null)
              listAdapter.setData(obj);
            else if (leftAdapter != null) {
              // One copy of the list is shared by all three column adapters, so changes through
              // one adapter's items are seen by the others.
              ArrayList<RecommendUser> cachedUsers = new ArrayList<RecommendUser>(obj);
              leftAdapter.items = cachedUsers;
              leftAdapter.notifyDataSetChanged();
              midAdapter.items = cachedUsers;
              midAdapter.notifyDataSetChanged();
              rightAdapter.items = cachedUsers;
              rightAdapter.notifyDataSetChanged();
              // The three lists sit inside a ScrollView, so each is resized to the full height of
              // its items after new data is bound.
              measureListHeight(leftListView);
              measureListHeight(midListView);
              measureListHeight(rightListView);
            }
            hasRecommendData = true;
          }
          break;
        case 333:
          Log.d("RecommendFragment", "LOCATION_CHANGE");
          // Clears the stored location-changed flag and hides the banner that offers to change the
          // location.
          ScreenUtil.setLocationChanged(AppConfig.getPreferences(), false);
          changeLocationLayout.setVisibility(View.GONE);
          break;
        case 18:
          Log.d("RecommendFragment", "MODIFY_BASEINFO");
          changeLocationLayout.setVisibility(View.GONE);
          // After the location-change reply the profile cache is reloaded; any exception from the
          // reload is only printed, and the banner stays hidden either way.
          BaiheApplication.clearLocationFlag();
          try {
            BaiheApplication.profileCache.load();
            Log.d("RecommendFragment", "location changed!!!!!!");
            CommonUtils.showLongToastRes(homeActivity, R.string.location_changed);
          } catch (Exception e) {
            e.printStackTrace();
          }

          break;
        case 16:
          if (msg.obj instanceof List) {
            final List<RecommendUser> obj1 = (List<RecommendUser>)msg.obj;
            if (listAdapter != null) {
              listAdapter.setData((List<RecommendUser>)obj1);
            }
            hasRecommendData = true;
            // The cache file is written on a background thread and only when the network check
            // succeeds, so an offline run never overwrites the last online cache.
            new Thread(new Runnable(){
              @Override
              public void run() {
                if (CommonUtils.refreshNetworkStatus(homeActivity)) 
                  CommonUtils.writeObjectToFile(new File(
                      AppConfig.recommendCachePath), obj1);
              }

            }).start();

          }
          break;
      }
    }
  }; 

  @SuppressLint("NewApi")
private void setupView(int mode) {
    // These references are nulled first so that code checking them, such as dataHandler case 1 and
    // onResume, sees only the views of the mode being built.
    gridPullRefresh = null;
    gridListView = null;
    gridFooter = null;
    listPullRefresh = null;
    listView = null;
    scrollView = null;
    gridAdapter = null;
    listAdapter = null;
    leftAdapter = null;
    midAdapter = null;
    rightAdapter = null;
    listFooter = null;
    contentContainer.removeAllViews();
    if (mode ==gridViewMode) {
      LayoutInflater.from(this.homeActivity).inflate(
          R.layout.recommend_grid_layout, this.contentContainer);
      this.gridPullRefresh = (PullToRefreshListView)findView(R.id.pull_refresh_grid);
      this.gridListView = ((ListView)this.gridPullRefresh.getRefreshableView());
      this.messageView = ((MessageView)findView(R.id.messageview1));
      this.messageView.setHostView(getView());
      this.gridFooter = ((LinearLayout)this.inflater.inflate(
          R.layout.lucklist_loading_progress_saysay, null));
      this.inflater.inflate(R.layout.top_recommand_header, null);
      addGridFooter();
      this.headerAdapter = new HeaderAdapter(homeActivity,
          this.itemHeight);
      this.headerAdapter.topUsers = headerItems;
      new LinearLayout.LayoutParams(ScreenUtil
          .getScreenWidth(homeActivity), this.itemHeight * 150 / 120);

      this.hasInitHeader = true;
      // The footer is attached but hidden until the user scrolls to the end.
      this.gridFooter.setVisibility(View.INVISIBLE);
      this.gridAdapter = new RecommendGridAdapter(this.homeActivity,
          this.itemWidth);
      this.gridListView.setFastScrollEnabled(true);
      this.gridListView.setScrollingCacheEnabled(true);
      this.gridListView.setDivider(null);
      this.gridListView.setAdapter(this.gridAdapter);

      // Build.VERSION.SDK is the API level as a string; setMotionEventSplittingEnabled exists only
      // from API 11.
      if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
        this.gridListView.setMotionEventSplittingEnabled(false);
      }

      this.gridListView
      .setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        }

        @Override
        public final void onScrollStateChanged(AbsListView view,
            int scrollState) {
          // Index of the last adapter row; when the last visible position reaches it, the next
          // page is requested or the "all loaded" text is shown.
          int count = gridAdapter.getCount() - 1;
          if (view.getLastVisiblePosition() >= count) {
            if (RecommendFragment.loadMode == 2) {
              // Paging continues while fewer than 31 page requests have been counted and the last
              // result was not empty; for example, after 31 successful pages the footer switches
              // to the "all loaded" text.
              if ((pageRequestCount < 31) && (!pageExhausted)) {
                gridFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                ((TextView)gridFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                gridFooter.setVisibility(View.VISIBLE);
                addGridFooter();
                loadMore();
              } else {
                gridFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                ((TextView)gridFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                gridFooter.setVisibility(View.VISIBLE);
                addGridFooter();
              }
            } else if (RecommendFragment.loadMode == 1) {
              if ((mainRequestCount < 31) && (!mainExhausted)) {
                gridFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                ((TextView)gridFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                gridFooter.setVisibility(View.VISIBLE);
                addGridFooter();
                loadMore();
              } else {
                gridFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                ((TextView)gridFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                gridFooter.setVisibility(View.VISIBLE);
                addGridFooter();
              }
            }
          }
        }
      });
      gridPullRefresh.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener(){
        @Override
        public void onRefresh() {
          // Without network the pull is completed at once and an error toast is shown, so the
          // spinner doesn't stay on screen.
          if (!CommonUtils.refreshNetworkStatus(homeActivity)) {
            CommonUtils.showLongToastRes(homeActivity,
                R.string.common_net_error);
            gridPullRefresh.onRefreshComplete();
          } else {
            refreshData();
          }
        }
      });
      viewMode = gridViewMode;
      showData(loadMode);
    }
    else if (mode == listViewMode) {
      LayoutInflater.from(this.homeActivity).inflate(
          R.layout.recommend_list_layout, this.contentContainer);
      this.messageView = ((MessageView)findView(R.id.messageview1));
      this.messageView.setHostView(getView());
      this.listPullRefresh = ((PullToRefreshListView)findView(R.id.pull_refresh_list));
      listPullRefresh.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener(){
        @Override
        public void onRefresh() {
          if (!CommonUtils.refreshNetworkStatus(homeActivity)) {
            CommonUtils.showLongToastRes(homeActivity,
                R.string.common_net_error);
            listPullRefresh.onRefreshComplete();
          } else {
            refreshData();
          }
        }
      });
      // From here on the list inside the pull-to-refresh wrapper is used for adapters, footers and
      // scroll listeners.
      this.listView = ((ListView)this.listPullRefresh.getRefreshableView());
      this.listFooter = ((LinearLayout)this.inflater.inflate(
          R.layout.lucklist_loading_progress_saysay, null));
      this.inflater.inflate(R.layout.top_recommand_header, null);
      addListFooter();
      this.headerAdapter = new HeaderAdapter(homeActivity,
          this.itemHeight);
      this.headerAdapter.topUsers = headerItems;
      new LinearLayout.LayoutParams(ScreenUtil
          .getScreenWidth(homeActivity), this.itemHeight * 150 / 120);

      this.hasInitHeader = true;
      this.listFooter.setVisibility(View.INVISIBLE);
      this.listView.setDivider(this.homeActivity.getResources()
          .getDrawable(R.drawable.common_list_item_xuxian));
      this.listView.setScrollingCacheEnabled(true);

      this.listAdapter = new ListRecommendAdapter(this.homeActivity,
          this.itemWidth);
      // Compact mode is chosen when interest is null or equals the empty-string literal; onResume
      // recomputes interest and resets this.
      listAdapter.setCompactMode((interest == null) || (interest == ""));
      this.listView.setAdapter(this.listAdapter);
      listView.setFastScrollEnabled(true);

      this.listView
      .setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
          int lastIndex = RecommendFragment.this.listAdapter.getCount() - 1;
          if (view.getLastVisiblePosition() >= lastIndex) {
            if (loadMode == 2) {
              if ((pageRequestCount >= 31) || (pageExhausted)) {
                listFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                listFooter.setVisibility(View.VISIBLE);
                addListFooter();
              } else {
                listFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                listFooter.setVisibility(View.VISIBLE);
                // These footer adds are skipped when viewMode is the three-list mode.
                if (viewMode !=  threeListViewMode) {
                  addListFooter();
                }
                loadMore();
              }
            } else if (loadMode == 1) {
              if ((mainRequestCount >= 31) || (mainExhausted)) {
                listFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                listFooter.setVisibility(View.VISIBLE);
                addListFooter();
              } else {
                listFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                listFooter.setVisibility(View.VISIBLE);
                if (viewMode != threeListViewMode){
                  addListFooter();
                }
                loadMore();
              }
            }
          }
        }
      });
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

        @Override
        public  void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
          // The click position is shifted down by one to index displayItems, so a click on
          // position 0 or beyond the adapter's count is ignored.
          position = (position - 1);
          if ((listAdapter.displayItems != null)&& (position >= 0)&& (position< listAdapter.getCount())) {
            // The statistics event is chosen from the view type of the unshifted position: type 0,
            // 1, and 2 to 4 each log a different key.
            int type = listAdapter.getViewType(position + 1);
            switch (type) {
              case 0:
                a_2.b(getActivity(), "R1_pass");
                break;
              case 1:
                a_2.b(getActivity(), "R1_hobby");
                break;
              case 2:
              case 3:
              case 4:
                a_2.b(getActivity(), "R1_common");
            }
            RecommendUser recUser = (RecommendUser)listAdapter.displayItems.get(position);
            // Opening another profile needs the network; offline only a toast appears.
            if (CommonUtils.refreshNetworkStatus(homeActivity)) {
              if (recUser != null) {
                Intent intent = new Intent(homeActivity,OtherProfileActivity.class);
                intent.putExtra("uid", recUser.getUid());
                // The interest text is passed along only when the item's view type is 1.
                if (listAdapter.getViewType(position) == 1) {
                  intent.putExtra("interest", interest);
                }
                startActivity(intent);
              }
            } else {
              CommonUtils.showLongToastRes(homeActivity, R.string.common_net_error);
            }
          }

        }});
      if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
        this.listView.setMotionEventSplittingEnabled(false);
      }
      viewMode = threeListViewMode;
      showData(loadMode);
    }
    else if (mode == threeListViewMode) {
      LayoutInflater.from(this.homeActivity).inflate(
          R.layout.recommend_3list_layout, this.contentContainer);
      // Offers a location change the first time a user reaches home, when the "male_first_in_home"
      // preference is still true and a province is known.
      changeLocationLayout = (RelativeLayout)findView(R.id.change_location);
      TextView warningMsg = (TextView)findView(R.id.change_location_warning);
      String prevLocation = BaiheApplication.province;
      // When province and city are equal the district is shown instead; for example province "P",
      // city "P" and district "D" give the text built from "P" and "D".
      String nextLocation = BaiheApplication.province
          .equals(BaiheApplication.city) ? 
              BaiheApplication.district :BaiheApplication.city;
          boolean firstInHome = AppConfig.getPreferences().getBoolean("male_first_in_home", true);
          if (firstInHome && !"".equals(prevLocation)) {
            warningMsg.setText("如果您不在" + prevLocation + nextLocation + ",点击修改");
            changeLocationLayout.setVisibility(View.VISIBLE);
            changeLocationLayout.setOnClickListener(this);
          }

          this.messageView = ((MessageView)findView(R.id.messageview1));
          this.messageView.setHostView(getView());
          this.leftListView = ((ListView)findView(R.id.listView1));
          this.midListView = ((ListView)findView(R.id.listView2));
          this.rightListView = ((ListView)findView(R.id.listView3));
          this.pullScrollView = ((PullToRefreshDownPullScrollView)findView(R.id.pull_refresh_scrollview));
          this.pullScrollView.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener(){
            @Override
            public void onRefresh() {
              // Unlike the other two modes, the offline branch here shows the toast without
              // calling onRefreshComplete.
              if (!CommonUtils.refreshNetworkStatus(homeActivity)) {
                CommonUtils.showLongToastRes(homeActivity,
                    R.string.common_net_error);
              } else {
                refreshData();
              }
            }
          });
          this.scrollView = ((ScrollView)findView(R.id.refresh_scrollview));
          loadingLayout = (RelativeLayout)findView(R.id.loading);
          this.scrollView.setSmoothScrollingEnabled(true);
          // Tracks where the scroll view is during a drag and, after the finger lifts, polls until
          // scrolling stops so that paging starts only at rest at the bottom.
          this.scrollView.setOnTouchListener(new View.OnTouchListener() {
           // Scroll offset seen at the previous poll; an unchanged value on the next poll means
           // the scroll has stopped.
           private int lastScrollY = 0;
           // Message code that identifies the polling message in stopHandler.
           private int stopMessage = -9983761;
           // 手指抬起后每 5ms 检查一次滚动位置，位置不再变化时视为滚动停止
           private Handler stopHandler = new Handler() {

             @Override
             public void handleMessage(Message msg) {
               super.handleMessage(msg);
               View view = (View)msg.obj;
               if (msg.what == stopMessage) {
                 // When the offset hasn't moved since the last poll the scroll has settled; only
                 // then does a bottom position trigger a page load.
                 if (lastScrollY == view.getScrollY()) {
                   ScrollView sv = (ScrollView)view;
                   Log.d("RecommendFragment", "handleStop getScrollY " + sv.getScrollY());
                   Log.d("RecommendFragment", "handleStop getHeight  " + sv.getHeight() );
                   if (scrollState == scrollStateBottom) {
                     // The loading indicator is shown first and hidden again when no more pages
                     // may be requested.
                     loadingLayout.setVisibility(View.VISIBLE);
                     if (loadMode == 2) {
                       // Same limits as the list mode: at 31 counted requests or after an empty
                       // result, only the "all loaded" text is set.
                       if ((pageRequestCount >= 31) || (pageExhausted)) {
                         loadingLayout.setVisibility(View.GONE);
                         listFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                         ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                         listFooter.setVisibility(View.VISIBLE);
                         if (viewMode != threeListViewMode) {
                           addListFooter();
                         }
                       } else {
                         listFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                         ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                         listFooter.setVisibility(View.VISIBLE);
                         if (viewMode !=  threeListViewMode) {
                           addListFooter();
                         }
                         loadMore();
                       }
                     } else if (loadMode == 1) {
                       if ((mainRequestCount >= 31) || (mainExhausted)) {
                         loadingLayout.setVisibility(View.GONE);
                         listFooter.findViewById(R.id.emptyProgress).setVisibility(View.GONE);
                         ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_all_message);
                         listFooter.setVisibility(View.VISIBLE);
                         if (viewMode != threeListViewMode) {
                           addListFooter();
                         }
                       } else {
                         listFooter.findViewById(R.id.emptyProgress).setVisibility(View.VISIBLE);
                         ((TextView)listFooter.findViewById(R.id.emptyText)).setText(R.string.common_loading);
                         listFooter.setVisibility(View.VISIBLE);
                         if (viewMode != threeListViewMode)
                           addListFooter();
                         loadMore();
                       }
                     }
                   }
                 } else {
                   // Still moving: poll again 5 ms later and remember the current offset for the
                   // next comparison.
                   this.sendMessageDelayed(this.obtainMessage(stopMessage, view), 5);
                   lastScrollY = view.getScrollY();
                 }
               }
             }

           };
           @Override
           public boolean onTouch(View v, MotionEvent event) {
             switch (event.getAction()) {
               case MotionEvent.ACTION_UP:
                 // The first poll is sent 5 ms after the finger lifts, so a fling is followed
                 // until it stops.
                 stopHandler.sendMessageDelayed(stopHandler.obtainMessage(stopMessage, v), 5);
                 break;
               case MotionEvent.ACTION_MOVE:
                 // Pull-to-refresh is enabled only at the top; anywhere else a downward drag
                 // scrolls the content instead.
                 if (v.getScrollY() <= 0) {
                   scrollState = scrollStateTop;
                   Log.d("RecommendFragment","top");
                   pullScrollView.setPullEnabled(true);
                 } else if (scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY() ) {
                   scrollState = scrollStateBottom;
                   pullScrollView.setPullEnabled(false);
                   Log.d("RecommendFragment","bottom");
                   Log.d("RecommendFragment","view.getMeasuredHeight() = " + scrollView.getMeasuredHeight() 
                       + ", v.getHeight() = " + v.getHeight() + ", v.getScrollY() = " + v.getScrollY()
                       + ", view.getChildAt(0).getMeasuredHeight() = " + scrollView.getChildAt(0).getMeasuredHeight());
                 } else {
                   pullScrollView.setPullEnabled(false);
                   scrollState = scrollStateMiddle;
                   break;  
                 }
               default:
                 break;
             }
             // Returning false lets the ScrollView handle the touch itself as usual.
             return false;
           }

         });

          // In this mode the footer is never attached to any list, because every addListFooter
          // call is guarded by viewMode; only its text and visibility change.
          this.listFooter = ((LinearLayout)this.inflater.inflate(
              R.layout.lucklist_loading_progress_saysay, null));
          this.inflater.inflate(R.layout.top_recommand_header, null);
          // scrollState keeps its value across rebuilds, so a rebuild while at the bottom shows
          // the loading indicator at once.
          if (scrollState == scrollStateBottom) {
            loadingLayout.setVisibility(View.VISIBLE);
          }
          this.headerAdapter = new HeaderAdapter(homeActivity,
              this.itemHeight);
          this.headerAdapter.topUsers = headerItems;
          new LinearLayout.LayoutParams(ScreenUtil
              .getScreenWidth(homeActivity), this.itemHeight * 150 / 120);

          this.hasInitHeader = true;
          this.listFooter.setVisibility(View.INVISIBLE);

          leftListView.setScrollingCacheEnabled(true);
          midListView.setScrollingCacheEnabled(true);
          rightListView.setScrollingCacheEnabled(true);

          // The three column adapters differ only in the column index (0, 1, 2) passed to the
          // constructor; showData gives all three the same list.
          leftAdapter = new ColumnRecommendAdapter(this.homeActivity, this.itemWidth,0);
          leftAdapter.setCompactMode((interest == null) || (interest == ""));
          midAdapter = new ColumnRecommendAdapter(this.homeActivity, this.itemWidth,1);
          midAdapter.setCompactMode((interest == null) || (interest == ""));
          rightAdapter = new ColumnRecommendAdapter(this.homeActivity,this.itemWidth,2);
          rightAdapter.setCompactMode((interest == null) || (interest == ""));
          leftListView.setAdapter(this.leftAdapter);
          leftListView.setFastScrollEnabled(true);
          midListView.setAdapter(this.midAdapter);
          midListView.setFastScrollEnabled(true);
          rightListView.setAdapter(this.rightAdapter);
          rightListView.setFastScrollEnabled(true);
          if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
            this.leftListView.setMotionEventSplittingEnabled(false);
            this.midListView.setMotionEventSplittingEnabled(false);
            this.rightListView.setMotionEventSplittingEnabled(false);
          }
          viewMode = threeListViewMode;
          showData(loadMode);
    }
  }

  /**
   * Sets a list's height to the sum of its rows plus dividers so the list can show every row
   * inside the ScrollView without scrolling itself. Each row is built and measured with an
   * unspecified size; for example 5 rows of 100 px with a 2 px divider give 5 * 100 + 2 * 4 = 508
   * px. A list without an adapter is left unchanged.
   */
  private static void measureListHeight(ListView listView) {
    ListAdapter listAdapter = listView.getAdapter();

    if (listAdapter == null) {
      return;
    }
    int totalHeight = 0;
    int i = 0;

    int len = listAdapter.getCount();
    for (i = 0; i < len; i++) {
      View listItem = listAdapter.getView(i, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = (totalHeight + listView.getDividerHeight()
    * (listAdapter.getCount() - 1));

    listView.setLayoutParams(params);
  }

  /**
   * 联网时记录时间，否则如果缓存有数据，则显示缓存数据
   */
  private void saveOrLoadCache() {
    Long curTime = Long.valueOf(System.currentTimeMillis());
    ScreenUtil.setLocationChanged(AppConfig.getPreferences(), false);
    if (CommonUtils.refreshNetworkStatus(getActivity())) {
      AppConfig.getPreferences().edit().putLong("message_time", curTime).commit();
    } else {
      List<RecommendUser> cachedList = (List<RecommendUser>)CommonUtils.readObjectFromFile(new File(AppConfig.recommendCachePath));
      if (cachedList != null) {
        Message message = new Message();
        message.what = 1;
        message.obj = cachedList;
        dataHandler.sendMessage(message);
      }
    }
  }

  /**
   * Binds the cached data to the current layout's adapters: dataLoadMode 2 uses cachedPageData and
   * any other value uses cachedMainData. An empty cache starts loadMore instead, whose result
   * later calls back here through dataCallback.
   */
  final void showData(int dataLoadMode) {
    if (viewMode == gridViewMode) {
      if (dataLoadMode == 2) {
        if (cachedPageData.size() == 0)
          loadMore();
        else {
          // On the first page of a run (online page 1, or offline page 1 before any online load)
          // the grid adapter is set again, which starts the grid from the top.
          if ((pageRequestCount == 1) || ((!isOnlineLoad) && (offlinePageCount == 1))) {
            gridListView.setAdapter(gridAdapter);
          }
          gridAdapter.items = this.cachedPageData;
          gridAdapter.notifyDataSetChanged();
        }

      } else if (cachedMainData.size() == 0)
        loadMore();
      else {
        gridAdapter.items = cachedMainData;
        gridAdapter.notifyDataSetChanged();
      }
    } else if (viewMode == listViewMode) {
      if (dataLoadMode == 2) {
        if (cachedPageData.size() == 0)
          loadMore();
        else {
          if ((pageRequestCount == 1) || ((!isOnlineLoad) && (offlinePageCount == 1))) {
            listView.smoothScrollToPosition(0);
          }
          hasRefreshedData = true;
          // The cached list itself is handed to the adapter, so later appends to the cache become
          // visible on the next notifyDataSetChanged.
          listAdapter.displayItems = cachedPageData;
          listAdapter.notifyDataSetChanged();
          listView.clearChoices();
        }

      } else if (cachedMainData.size() == 0)
        loadMore();
      else {
        listAdapter.displayItems = cachedMainData;
        listAdapter.notifyDataSetChanged();
      }
    }
    else if (dataLoadMode == 2) {
      if (cachedPageData.size() == 0)
        loadMore();
      else {
        // On the first page of a run the three lists are scrolled back to the top before new data
        // is shown.
        if ((pageRequestCount == 1) || ((!isOnlineLoad) && (offlinePageCount == 1))) {
          leftListView.smoothScrollToPosition(0);
          midListView.smoothScrollToPosition(0);
          rightListView.smoothScrollToPosition(0);
        }
        hasRefreshedData = true;
        leftAdapter.items = cachedPageData;
        leftAdapter.notifyDataSetChanged();
        midAdapter.items = cachedPageData;
        midAdapter.notifyDataSetChanged();
        rightAdapter.items = cachedPageData;
        rightAdapter.notifyDataSetChanged();
        leftListView.clearChoices();
        midListView.clearChoices();
        rightListView.clearChoices();
        // Heights are recalculated after binding so the enclosing ScrollView covers all rows.
        measureListHeight(leftListView);
        measureListHeight(midListView);
        measureListHeight(rightListView);
      }
    } else {
      if (cachedMainData.size() == 0)
        loadMore();
      else {
        leftAdapter.items = this.cachedMainData;
        leftAdapter.notifyDataSetChanged();
        midAdapter.items = this.cachedMainData;
        midAdapter.notifyDataSetChanged();
        rightAdapter.items = cachedMainData;
        rightAdapter.notifyDataSetChanged();
        measureListHeight(leftListView);
        measureListHeight(midListView);
        measureListHeight(rightListView);
      }
    }
  }

  private final View findView(int id) {
    return this.rootView.findViewById(id);
  }

  /**
   * Starts a new run from the first page: resets counters and flags, then returns loadMore's
   * result, which is true only when an online request was sent.
   */
  final boolean refreshData() {
    hasRefreshedData = false;
    resetLoadState();
    return loadMore();
  }

  private final void resetLoadState() {
    this.isLoadingMain = false;
    // In page mode the filter settings are reread from preferences so a refresh uses the latest
    // choices; flagFour is read and then forced to false.
    if (loadMode == 2) {
      this.pageExhausted = false;
      this.offlinePageCount = 0;
      this.pageRequestCount = 0;
      this.flagOne = ScreenUtil.isRealNameRecommend(this.prefs);
      this.flagTwo = ScreenUtil.isRegisteTimeRecommend(this.prefs);
      this.flagThree = ScreenUtil.isMarriageRecommend(this.prefs);
      this.flagFour = ScreenUtil.isShowTypeRecommend(this.prefs);
      this.filterCode = ScreenUtil.getDistanceSetting(this.prefs);
      this.flagFour = false;
      // Switches to the three-list layout if another mode is active; setupView already sets
      // viewMode, and its showData may itself call loadMore when the page cache is empty, in which
      // case the following loadMore from refreshData is refused by isLoadingMain.
      if (this.viewMode != threeListViewMode) {
        setupView(threeListViewMode);
        this.viewMode = threeListViewMode;
      }
    } else {
      // Main mode only resets its counters and exhaustion flag; the filter settings are not
      // reread.
      mainExhausted = false;
      offlineMainCount = 0;
      mainRequestCount = 0;
    }
  }

  /**
   * Requests the banner page unless one is already outstanding; returns whether a request was
   * sent. The guard is cleared by dataCallback on type 3.
   */
  private boolean tryLoadBanner() {
    if (!isBannerLoading) {
      this.isBannerLoading = true;
      this.recommendLoader.setOfflineMode(false);
      this.recommendLoader.loadPage(this.loadType);
      return true;
    }
    return false;
  }

  /**
   * Requests the next page of recommendations. Online it refuses while a request is outstanding,
   * records the time under "update_time" and asks for page ++pageRequestCount, returning true.
   * Offline it asks for page ++offlinePageCount in offline mode and returns false; it refuses when
   * a request is outstanding or any online load has already happened.
   */
  final boolean loadMore() {
    String tmpGender ;
    if (CommonUtils.refreshNetworkStatus(this.homeActivity))
    {
      if (this.isLoadingMain) {
        return false;
      }

      this.isOnlineLoad = true;
      this.isLoadingMain = true;

      if(this.gender==0){
        tmpGender = String.valueOf(1);
      }else{
        tmpGender = String.valueOf(0);
      }
      //保存刷新数据的时间。
      Long curTime = Long.valueOf(System.currentTimeMillis());
      // loadData compares this timestamp with the current time to decide whether a new refresh is
      // due.
      AppConfig.getPreferences().edit().putLong("update_time", curTime).commit();

      this.recommendLoader.setOfflineMode(false);
      // Pre-increment: after resetLoadState sets the counter to 0, the first request asks for page
      // 1.
      this.recommendLoader.loadFiltered(++this.pageRequestCount, this.pageSize,
          tmpGender, 
          this.flagOne, this.filterCode, this.flagThree,
          this.flagTwo, this.luckLoadingLayout);
      return true;
    }
    if ((this.isLoadingMain) || (this.isOnlineLoad)) {
      return false;
    }
    this.isLoadingMain = true;
    // The network-error toast appears only before netErrorShown is set, so repeated offline loads
    // show it once.
    if (((this.offlinePageCount == 0) || (this.offlineMainCount == 0)) && (!this.netErrorShown)) {
      CommonUtils.showLongToastRes(this.homeActivity,
          R.string.common_net_error);
      this.netErrorShown = true;
    }
    if(this.gender==0){
      tmpGender = String.valueOf(1);
    }else{
      tmpGender = String.valueOf(0);
    }
    this.recommendLoader.setOfflineMode(true);
    this.recommendLoader.loadFiltered(++this.offlinePageCount, this.pageSize,
        tmpGender, 
        this.flagOne, this.filterCode, this.flagThree,
        this.flagTwo, this.luckLoadingLayout);
    return false;
  }

  /**
   * Attaches the list footer at most once; dataCallback removes it and clears listFooterAdded when
   * a page result arrives.
   */
  final void addListFooter() {
    if ((!this.listFooterAdded) && (this.listView.getFooterViewsCount() == 0)) {
      this.listView.addFooterView(this.listFooter);
      this.listFooterAdded = true;
    }
  }

  final void addGridFooter() {
    if ((!this.gridFooterAdded) && (this.gridListView.getFooterViewsCount() == 0)) {
      this.gridListView.addFooterView(this.gridFooter);
      this.gridFooterAdded = true;
    }
  }

  /**
   * Looks the message view up again if no layout has set it yet.
   */
  private  void ensureMessageView() {
    if (this.messageView == null)
      this.messageView = ((MessageView)findView(R.id.messageview1));
  }

  @Override
  public final void loadData() {
    Long curTime = Long.valueOf(System.currentTimeMillis());
    Long history = Long.valueOf(AppConfig.getPreferences().getLong("update_time", 0L));
    if (CommonUtils.refreshNetworkStatus(this.homeActivity)
        && (curTime.longValue() - history.longValue()) / 1000L > 3600L) {
      refreshData();
    }

    ensureMessageView();
    if (AppConfig.isOnline) {
      this.loadType = 1;
      tryLoadBanner();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With a 1080 px wide screen and three columns this gives 360 px per column, and the next line
    // gives 1080 / 3.5 = 308 px after truncation.
    this.itemWidth = (ScreenUtil.getScreenWidth(this.homeActivity) / this.columnCount);
    this.itemHeight = (int)((float)ScreenUtil.getScreenWidth(this.homeActivity) / 3.5D);
    this.workFactory = HttpWorkFactory.getInstance();
    this.inflater = LayoutInflater.from(this.homeActivity);

    RelativeLayout headerLayout = (RelativeLayout)findView(R.id.title);
    this.rightButton = ((Button)headerLayout.findViewById(R.id.topbarrightBtn));
    this.rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_icon));
    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16 sp; the colour -1 is opaque white.
    this.rightButton.setTextSize(2, 16.0F);
    this.rightButton.setTextColor(-1);

    this.rightButton.setOnClickListener(this);
    ((Button)headerLayout.findViewById(R.id.topbarleftBtn)).setOnClickListener(this);
    ((TextView)headerLayout.findViewById(R.id.topbar_title)).setText(this.homeActivity.getResources().getString(R.string.recommend));
    this.msgCountView = ((TextView)headerLayout.findViewById(R.id.topbar_msgcount));

    // Shows the current unread count at once; later changes arrive through update.
    updateMsgCount(this.rootView, this.homeActivity.pendingType);

    // Both loaders must exist before setupView, because showData can call loadMore, and
    // dataCallback and bannerHandler must already be set, which onCreate does.
    this.recommendLoader = new RecommendLoader(this.homeActivity, this.workFactory, this.dataCallback);
    this.bannerLoader = new ApiRequester(this.homeActivity, this.workFactory, this.bannerHandler);

    setupView(this.viewMode);

    if (CommonUtils.refreshNetworkStatus(this.homeActivity)) {
      this.loadType = 1;
      tryLoadBanner();

      // On the very first load the loader is switched to online mode before loadRecommendations.
      if (firstLoadPending) {
        this.recommendLoader.setOfflineMode(false);
      }
      this.recommendLoader.loadRecommendations();

      if ((CommonUtils.refreshNetworkStatus(this.homeActivity)) && (this.homeActivity.fromSource != null) && (!this.homeActivity.fromSource.equals(EasyLoginActivity.class.getSimpleName()))) {
        this.homeActivity.fromSource.equals(StartActivity.class.getSimpleName());
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads only for the request code of RecommendCustomActivity and a result of -1
    // (Activity.RESULT_OK); the filters are then reread by resetLoadState before the next page is
    // requested.
    if ((requestCode == this.requestCode) && (resultCode == -1))
      if (AppConfig.isOnline) {
        resetLoadState();
        loadMore();
      } else {
        CommonUtils.showLongToastRes(this.homeActivity,
            R.string.common_net_error);
        return;
      }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.topbarleftBtn:
        this.homeActivity.toggle();
        break;
      case R.id.btn_banner_close:
        this.advertDialog.dismiss();
        break;
      case R.id.btn2Diy:
        startActivityForResult(new Intent(this.homeActivity, RecommendCustomActivity.class), this.requestCode);
        break;
      case R.id.topbarrightBtn:

        // The refresh button asks for the banner page, updates the cache timestamp or shows the
        // cached list, and restarts paging from the first page.
        this.loadType = 1;
        tryLoadBanner();
        saveOrLoadCache();
        refreshData();
        break;
      case R.id.change_location:
        //填充地区信息
        String prevLocation = BaiheApplication.province;
        String nextLocation = BaiheApplication.province
            .equals(BaiheApplication.city) ? BaiheApplication.district
                : BaiheApplication.city;

            final Activity activity = (Activity)this.homeActivity;
            // Index 0 holds the current province, preselected in the province spinner, and index 1
            // the city or district handed to ProvinceSelectListener.
            final String[] provinceCities = { prevLocation, nextLocation };
            LayoutInflater inflater = activity.getLayoutInflater();
            //从布局文件中获取该组件   
            View view = inflater.inflate(
                R.layout.register_region_dialog,
                (ViewGroup) activity
                .findViewById(R.layout.register_region_dialog));        

            final Spinner provinceSpinner = (Spinner)view.findViewById(R.id.provinces);
            final Spinner citySpinner = (Spinner)view.findViewById(R.id.citys);
            // The province choices are the keys of RegionData.provinceCities.
            ArrayAdapter<Object> provinceAdapter = 
                new ArrayAdapter<Object>(activity, 
                    android.R.layout.simple_spinner_item,
                    RegionData.provinceCities.keySet().toArray());
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this, citySpinner, provinceSpinner, provinceCities[1]));

            provinceSpinner.setAdapter(provinceAdapter);
            provinceSpinner.setSelection(provinceAdapter.getPosition(provinceCities[0]));

            new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogSayhi)).setTitle(
                "请更改你的所在地区, 30日内只能更改一次").setView(view).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                      @Override
                      public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming hides the banner and clears the location flag before the new
                        // region is sent.
                        changeLocationLayout.setVisibility(View.GONE);
                        BaiheApplication.clearLocationFlag();

                        String itemSelected1 = provinceSpinner.getSelectedItem().toString();
                        String itemSelected2 = citySpinner.getSelectedItem().toString();
                        String itemsSelected = itemSelected1 + ','+ itemSelected2;

                        if (!"".equals(itemsSelected)) {
                          ",".equals(itemsSelected);
                        }
                        try {
                          // The region code is looked up from the two spinner selections; any
                          // exception leaves the default code "861101" in cityCode.
                          PhoneCodeProvider phoneCodeProvider = new PhoneCodeProvider(getActivity());
                          cityCode = phoneCodeProvider
                              .queryCodeByKey("中国",
                                  itemSelected1,
                                  itemSelected2);
                        } catch (Exception e) {
                          cityCode = "861101";
                          e.printStackTrace();
                        }
                        // Request 18 carries the region code in the third of its ten slots; the
                        // reply is handled by dataHandler case 18, which reloads the profile
                        // cache.
                        dataLoader.executeRequest(RecommendFragment.this.getActivity(), 
                            18, 
                            new String[] { 
                            null,null,cityCode,null, null,null,null,null,
                            null,null }, 
                            dataHandler);
                        String s = "---city----->"+cityCode;
                        CommonUtils.placeholderA();
                      }
                    }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancelling also hides the banner and clears the location flag, so
                            // the offer is not repeated.
                            changeLocationLayout.setVisibility(View.GONE);
                            BaiheApplication.clearLocationFlag();
                            //修改location已经取消
                          }
                        }).create().show();
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.homeActivity = ((HomeActivity)getActivity());
    this.prefs = this.homeActivity.getSharedPreferences("recommand_diy", 0);
    this.flagOne = ScreenUtil.isRealNameRecommend(this.prefs);
    this.flagTwo = ScreenUtil.isRegisteTimeRecommend(this.prefs);
    this.flagThree = ScreenUtil.isMarriageRecommend(this.prefs);
    this.flagFour = ScreenUtil.isShowTypeRecommend(this.prefs);
    // flagFour is forced false and viewMode is then overwritten with the three-list mode, so
    // neither the grid nor the single list is chosen here.
    this.flagFour = false;
    if (this.flagFour)
      this.viewMode = gridViewMode;
    else {
      this.viewMode = listViewMode;
    }
    //使用三列展示方式
    this.viewMode = threeListViewMode;
    this.filterCode = ScreenUtil.getDistanceSetting(this.prefs);
    this.gender = BaiheApplication.getCurrentUser().getGender();
    this.dataLoader = new AsyncRequestController();

    saveOrLoadCache();

    // Receives every RecommendLoader result. Type 3 ends a banner-page request and type 4 carries
    // a banner list; any other type is a page of users for main (1) or page (2) mode.
    this.dataCallback = new TypedResultCallback() {
      @Override
      public void onResult(Object data, int type) {
        List<RecommendUser> items;
        if (type == 3) {
          isBannerLoading = false;
        } else if (type == 4) {
          if (data instanceof List) {
            List<Skp_Bander_Result> banders = (List<Skp_Bander_Result>)data;
            // The first banner list after creation only clears firstLoadPending; later lists
            // switch the view, using code 5 when the list is empty or the first banner's code and
            // name otherwise.
            if (firstLoadPending) {
              firstLoadPending = false;
            } else if (banders.size() == 0) {
              CommonUtils.sendViewChange(homeActivity, 5);
            } else {
              // getBandCode must hold a decimal integer here, or Integer.parseInt throws.
              CommonUtils.sendViewUrlChange(homeActivity, Integer.parseInt(((Skp_Bander_Result)banders.get(0)).getBandCode()), ((Skp_Bander_Result)banders.get(0)).getBandName());
            }
          }
        } else {
          // Any page result ends the outstanding request, removes the loading footer and stops the
          // refresh spinner of the active layout.
          isLoadingMain = false;
          if (viewMode ==  gridViewMode) {
            if ((gridFooterAdded) && (gridListView.getFooterViewsCount() > 0)) {
              gridListView.removeFooterView(gridFooter);
              gridFooterAdded = false;
            }
            gridPullRefresh.onRefreshComplete();
          } else if (viewMode == listViewMode) {
            if ((listFooterAdded) && (listView.getFooterViewsCount() > 0)) {
              listView.removeFooterView(listFooter);
              listFooterAdded = false;
            }
            listPullRefresh.onRefreshComplete();
          } else {
            if (loadingLayout != null )
              loadingLayout.setVisibility(View.GONE);
            pullScrollView.onRefreshComplete();
          }
          // A null result means no page came back: the counter is stepped back so it counts only
          // received pages, and the mode is marked exhausted.
          if (data == null) {
            if (noDataView.getVisibility() ==  View.VISIBLE) {
              noDataView.setVisibility(View.GONE);
            }
            if (type == 1) {
              mainRequestCount--;
            } else {
              pageRequestCount--;
            }

            // If the first page of the current online mode came back empty the counter is back at
            // 0 (for example 0 → 1 by loadMore, then 1 → 0 here), so the shown list is cleared and
            // the method returns before any exhausted flag is set.
            if ((type == loadMode) && (isOnlineLoad)) {
              if (pageRequestCount == 0)
              {
                if (viewMode ==  gridViewMode) {
                  gridAdapter.items.clear();
                  gridAdapter.notifyDataSetChanged();
                } else if (viewMode ==  listViewMode) {
                  listAdapter.displayItems.clear();
                  listAdapter.notifyDataSetChanged();
                } else {
                  leftAdapter.items.clear();
                  leftAdapter.notifyDataSetChanged();
                  midAdapter.items.clear();
                  midAdapter.notifyDataSetChanged();
                  rightAdapter.items.clear();
                  rightAdapter.notifyDataSetChanged();
                }
                return;
              }noDataView.setVisibility(View.GONE);
            }
            if (type == 2) {
              pageExhausted = true;
            } else {
              mainExhausted = true;
            }
          }
          else if ((data instanceof Integer)) { // server error
            CommonUtils.showLongToast(homeActivity, homeActivity.getResources().getString(R.string.common_server_error) + "。下拉即可刷新！");
          } else if (((List<RecommendUser>)data).size() == 0) {
            if (noDataView.getVisibility() ==  View.VISIBLE) {
              noDataView.setVisibility(View.GONE);
            }
            if (type == 1) {
              mainRequestCount--;
            } else {
              pageRequestCount--;
            }

            if ((type == loadMode) && (isOnlineLoad)) {
              if (pageRequestCount == 0)
              {
                if (viewMode == gridViewMode) {
                  gridAdapter.items.clear();
                  gridAdapter.notifyDataSetChanged();
                } else if (viewMode == listViewMode) {
                  listAdapter.displayItems.clear();
                  listAdapter.notifyDataSetChanged();
                } else {
                  leftAdapter.items.clear();
                  leftAdapter.notifyDataSetChanged();
                  midAdapter.items.clear();
                  midAdapter.notifyDataSetChanged();
                  rightAdapter.items.clear();
                  rightAdapter.notifyDataSetChanged();
                }
                return;
              }noDataView.setVisibility(View.GONE);
            }
            if (type == 2) {
              pageExhausted = true;
            } else {
              mainExhausted = true;
            }
          } else {
            items = (List<RecommendUser>)data;
            if (noDataView.getVisibility() ==  View.VISIBLE) {
              noDataView.setVisibility(View.GONE);
            }
            if (type == 2) {
              // A first-page result replaces the cache instead of appending, so a refresh doesn't
              // keep the previous run's users; for example page 1 clears cachedPageData, then
              // pages 2 and 3 are added to it.
              if ((pageRequestCount == 1) || ((!isOnlineLoad) && (offlinePageCount == 1))) {
                cachedPageData.clear();
              }
              cachedPageData.addAll(items);
            } else {
              if ((mainRequestCount == 1) || ((!isOnlineLoad) && (offlineMainCount == 1))) {
                cachedMainData.clear();
              }
              cachedMainData.addAll(items);
            }

            // The received list is emptied after its elements have been appended to the cache.
            items.clear();
            // Results for the mode not on screen are cached but not shown until showData is called
            // for that mode.
            if (loadMode == type)
              showData(type);
          }
        }
      }
    };
    // Handles the two banner responses: 92 opens a 2G banner dialog and 65560 opens the paged
    // advert dialog, subject to a daily display count.
    this.bannerHandler = new Handler()
    {
      @Override
      public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 92:
            List<Bander_Result_For2g> bander_Result_for2g_List = ((List<Bander_Result_For2g>)msg.obj);
            final Bander_Result_For2g for2g;
            System.out.println("is2gShowing:"+ RecommendFragment.is2gShowing);
            if (bander_Result_for2g_List.size() > 0 ) {
              if ( !bander_Result_for2g_List.get(0).equals(null)) {
                // A new dialog is created only while the static twoGDialog is null; tapping its
                // buy button dismisses it, switches the view using the banner's code and message,
                // and resets the static fields.
                if (twoGDialog == null) {
                  for2g = bander_Result_for2g_List.get(0);
                  twoGDialog = new AdBannerDialog(homeActivity);
                  twoGDialog.setTitle(for2g.getBand());
                  twoGDialog.setContent( for2g.getSignal());
                  twoGDialog.setBuyText(for2g.getCell());
                  twoGDialog.setBuyListener( new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                      twoGDialog.dismiss();
                      twoGDialog.cancel();
                      CommonUtils.sendViewUrlChange(homeActivity, 
                          Integer.valueOf(for2g.getCode()), 
                          for2g.getMessage());
                      twoGDialog = null;
                      is2gShowing = false;
                    }
                  });
                  twoGDialog.show();
                  // Showing this dialog also blocks the advert dialog in case 65560.
                  advertShowable = false;
                }
              }
            }
            break;
          case 65560:
            List<Skp_Bander_Result> advertList = (List<Skp_Bander_Result>) msg.obj;
            adBanners = advertList;
            // The response may arrive after the fragment has left its activity; then it is
            // dropped.
            if(getActivity()==null){
              return;
            }
            final SharedPreferences globlePrefs = getActivity().getSharedPreferences("baihe_globle_config", 0);
            // Daily cap: "adver_every_show_count" holds the remaining shows, default 10, and
            // "show_adver_time" the day of month it belongs to.
            int advertEveryShowCount = globlePrefs.getInt("adver_every_show_count",10);
            int advertEveryShowTime = globlePrefs.getInt("show_adver_time",1);
            Calendar calendar= Calendar.getInstance();
            int day= calendar.get(Calendar.DAY_OF_MONTH);

            // On a new day the stored count is reset to 10, but this message still uses the value
            // read above; for example a stored 0 from yesterday shows nothing now, and the next
            // message reads 10 and writes 9.
            if(day!=advertEveryShowTime){
              globlePrefs.edit().putInt("show_adver_time",day).putInt("adver_every_show_count",10).commit();
            }
            // The count is decremented whenever it is above 0, even when the dialog is not shown
            // because another activity is on top or advertShowable is false.
            if (advertEveryShowCount > 0) {
              if ((advertList != null) && (advertList.size() > 0)) {
                final Context context = homeActivity;
                // "activity" is Context.ACTIVITY_SERVICE; the top task's top activity must be
                // HomeActivity for the dialog to appear.
                ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");

                ComponentName topActivity = ((ActivityManager.RunningTaskInfo)activityManager.getRunningTasks(1).get(0)).topActivity;
                String telecomClassName = "com.eltanix.activity.HomeActivity";
                String topActivityClassName = topActivity.getClassName();
                if ((telecomClassName.equals(topActivityClassName)) && 
                    (advertShowable) && (!advertShown)) {

                  advertDialog = new Dialog(homeActivity, R.style.advertTranslucentNewBackground);
                  advertDialog.setCanceledOnTouchOutside(false);
                  LayoutInflater layoutInflater = LayoutInflater.from(homeActivity);
                  View layout = layoutInflater.inflate(R.layout.advert_view, null);

                  layout.setEnabled(false);
                  View btn_banner_close = layout.findViewById(R.id.btn_banner_close);
                  btn_banner_close.setOnClickListener(RecommendFragment.this);

                  adLinearLayout = (LinearLayout)layout.findViewById(R.id.linForAd);
                  ViewFlow viewflow = (ViewFlow)layout.findViewById(R.id.viewflow);
                  viewflow.setViewFlowListener(new ViewFlowListener(){
                  });

                  flowIndicator = (CircleFlowIndicator)layout.findViewById(R.id.viewflowindic);
                  AdFlowState.bannerCount = advertList.size();
                  // A single banner disables flipping and hides the page indicator; with more
                  // banners the indicator is attached to the flow view.
                  if (AdFlowState.bannerCount == 1) {
                    viewflow.disableFlip();
                    flowIndicator.setVisibility(View.GONE);
                  }
                  else {
                    flowIndicator.setVisibility(View.VISIBLE);
                    viewflow.setFlowIndicator(flowIndicator);
                  }
                  viewflow.setCount(AdFlowState.bannerCount);
                  viewflow.setAdapter(new BannerAdapter(
                      homeActivity, advertList, viewflow,advertDialog,homeActivity));

                  advertDialog.setContentView(layout);
                  advertDialog.setCancelable(true);
                  advertDialog.show();
                  RecommendFragment.this.advertShown = true;
                  // Both dismiss and cancel clear advertShown, but advertShowable stays false, so
                  // this path shows no further advert.
                  advertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      advertShown = false;
                    }});
                  advertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

                    @Override
                    public void onCancel(DialogInterface dialog) {
                      advertShown = false;
                    }});
                  advertShowable = false;
                }
              }

              globlePrefs.edit().putInt("adver_every_show_count",advertEveryShowCount-1).commit();
            }
            break;
        }
      }
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.homeActivity.unreadCounter.addObserver(this);
    this.rootView = ((ViewGroup)inflater.inflate(R.layout.luck_layout, null));
    this.contentContainer = ((ViewGroup)findView(R.id.contentContainer));
    this.noDataView = findView(R.id.llNoData);
    ((Button)findView(R.id.btn2Diy)).setOnClickListener(this);
    ((ViewGroup)findView(R.id.luck_container)).setPersistentDrawingCache(1);
    this.luckLoadingLayout = ((LinearLayout)findView(R.id.luck_loading));
    return this.rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (BaiheApplication.profileCache.getProfile() != null) {
      String interestContent = BaiheApplication.profileCache.getProfile().getNotice().getDescription();
      String result = "";
      // The notice text has every '[', ']' and '"' character removed; for example ["a","b"]
      // becomes a,b, while an empty text or "[]" gives an empty result.
      if ((!TextUtils.isEmpty(interestContent)) && (!"[]".equals(interestContent))) {
        int len = interestContent.length();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
          String code = interestContent.substring(i, i + 1);
          if ((!code.equals("["))
              && (!code.equals("]"))
              && (!code.equals("\"")))
            buffer.append(code);
        }
        result = buffer.toString();
      }
      // interest is only updated when a profile is cached; otherwise it keeps its previous value.
      this.interest = result;
    }
    if (this.listAdapter != null) {
      this.listAdapter.setCompactMode((this.interest == null) || (this.interest == ""));
      this.listAdapter.notifyDataSetChanged();
    }
    ensureMessageView();
  }

  @Override
  public void onStart() {
    super.onStart();

    // After arriving from the easy-login or start screen with network, one banner list is
    // requested: network type 1 uses loadPageList, and type 2 uses loadRecommendList only while
    // is2gShowing is false.
    if ((CommonUtils.refreshNetworkStatus(this.homeActivity)) && (this.homeActivity.fromSource != null))
    {
      if ((this.homeActivity.fromSource.equals(EasyLoginActivity.class.getSimpleName())) || (this.homeActivity

          .fromSource.equals(StartActivity.class.getSimpleName()))) {
        if (CommonUtils.getNetworkType(this.homeActivity) == 1)
          this.bannerLoader.loadPageList("newbanner", "android");
        else if ((CommonUtils.getNetworkType(this.homeActivity) == 2) && 
            (!RecommendFragment.is2gShowing))
          this.bannerLoader.loadRecommendList("android");
      }
    }
  }

  @Override
  public void update(Observable observable, Object data)
  {
    Integer tmp = (Integer)data;
    updateMsgCount(this.rootView, tmp.intValue());
  }
}
