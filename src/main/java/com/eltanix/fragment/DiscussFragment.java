package com.eltanix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.ChatActivity;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.SaysayMapActivity;
import com.eltanix.activity.SaysayReplyActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.StatusEntity;
import com.eltanix.saysay.ListPage;
import com.eltanix.saysay.SaySayListManager;
import com.eltanix.saysay.SaySayListPage;
import com.eltanix.saysay.TopicListPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DiscussFragment extends BaseFragment implements View.OnClickListener,
		Observer {
	public static final String TAG = DiscussFragment.class.getSimpleName();
	private FrameLayout rootView;
	private HomeActivity homeActivity;
	private TextView msgCount;
	private Button discussButton;
	public static int pageSize = 10;
	/** The talk type and list type the talk lists ask the server for (0: all). */
	public static int discussType;
	public static int listType;
	private ViewGroup container;
	private Boolean showingMine = false;
	private ListPage listController;
	private List<StatusEntity> myList;
	private List<StatusEntity> cityList;
	private List<StatusEntity> countryList;
	ViewGroup mainLayout;
	View menuView;

	private void updateButtons() {
		if (replyButton != null) {
			replyButton.setVisibility(showingMine ? View.VISIBLE : View.GONE);
		}

		if (replyBg != null) {
			replyBg.setVisibility(BaiheApplication.loggedIn ? View.VISIBLE : View.GONE);
		}

		if (mapButton != null) {
			mapButton.setVisibility(showingMine ? View.GONE : View.VISIBLE);
		}
	}

	private View noSaysayView;
	private Button mapButton, replyButton;

	private ImageView replyBg;

	@Override
	public void loadData() {
		if (BaiheApplication.loggedIn) {
			showingMine = true;
			if (currentTab != 2) {
				myList.clear();
			}

			showMyTalk();
		}

		updateButtons();
	}

	private void showMyTalk() {
		showingMine = true;
		updateButtons();
		if (myList == null) {
			myList = new ArrayList<StatusEntity>();
		}
		container.removeAllViews();
		if (listController != null) {
			listController.hide();
		}
		listController = null;
		listController = new SaySayListManager(homeActivity, rootView,
				HttpWorkFactory.getInstance(), myList);
		container.addView(listController.createView());
		if (noSaysayView.getVisibility() == View.VISIBLE) {
			noSaysayView.setVisibility(View.GONE);
		}
		currentTab = 2;

		menuTitle.setText(getString(R.string.profile_my_talk));
	}

	private void showCitySay() {
		showingMine = false;
		updateButtons();
		if (cityList == null) {
			cityList = new ArrayList<StatusEntity>();
		}
		container.removeAllViews();
		if (listController != null) {
			listController.hide();
		}
		listController = null;
		listController = new SaySayListPage(homeActivity, rootView,
				HttpWorkFactory.getInstance(), cityList);
		container.addView(listController.createView());
		if (noSaysayView.getVisibility() == View.VISIBLE) {
			noSaysayView.setVisibility(View.GONE);
		}
		currentTab = 1;
		menuTitle.setText(getString(R.string.saysay_menu_city_say));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		updateMsgCount(rootView, homeActivity.pendingType);

		SaySayListPage.resetPages();
		TopicListPage.resetPages();
		SaySayListManager.resetPages();

		if (showingMine) {
			showMyTalk();
		} else {
			showCitySay();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			homeActivity.toggle();
			break;

		case R.id.button_to_discuss:
			startActivity(new Intent(homeActivity, ChatActivity.class));
			break;

		case R.id.tvCountrySaySay:
			if (currentTab != 0) {
				showingMine = false;
				updateButtons();
				if (countryList == null) {
					countryList = new ArrayList<StatusEntity>();
				}
				container.removeAllViews();
				if (listController != null) {
					listController.hide();
				}
				listController = null;
				listController = new TopicListPage(homeActivity, rootView,
						HttpWorkFactory.getInstance(), countryList);
				container.addView(listController.createView());
				if (noSaysayView.getVisibility() == View.VISIBLE) {
					noSaysayView.setVisibility(View.GONE);
				}
				currentTab = 0;
				menuTitle.setText(getString(R.string.saysay_menu_country_say));
				mainLayout.removeView(menuView);
				menuView = null;
			}
			break;
		case R.id.tvCitySaySay:
			if (currentTab != 1) {
				showCitySay();
				mainLayout.removeView(menuView);
				menuView = null;
			}
			break;
		case R.id.tvMySaySay:
			if (currentTab != 2) {
				showMyTalk();
				mainLayout.removeView(menuView);
				menuView = null;
			}
			break;
		case R.id.tvSaySayType:

			if (menuView == null) {
				menuView = LayoutInflater.from(homeActivity).inflate(
						R.layout.top_saysay_menu, null);
				mainLayout.addView(menuView);
				menuView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mainLayout.removeView(menuView);
						menuView = null;
						return false;
					}
				});
				menuView.findViewById(R.id.tvCountrySaySay)
						.setOnClickListener(this);
				menuView.findViewById(R.id.tvCitySaySay).setOnClickListener(
						this);
				menuView.findViewById(R.id.tvMySaySay).setOnClickListener(this);
			} else {
				mainLayout.removeView(menuView);
				menuView = null;
			}
			break;

		case R.id.btnPublishSaysay:
			startActivityForResult(new Intent(homeActivity,
					ChatActivity.class), 2013);
			break;

		case R.id.topbarrightTextBtn:
			startActivity(new Intent(homeActivity, SaysayReplyActivity.class));
			break;
		case R.id.topbarrightBtn:
			Intent intent = new Intent(homeActivity, SaysayMapActivity.class);
			HomeActivity ac = (HomeActivity) getActivity();
			if (ac != null && ac.pendingType == 30) {
				intent.putExtra("show_msg_view", true);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getActivity();
		homeActivity.unreadCounter.addObserver(this);
		rootView = (FrameLayout) inflater
				.inflate(R.layout.view3_home_discuss, null);
		this.container = (ViewGroup) rootView.findViewById(R.id.flContainer);
		Button btnBack = (Button) rootView.findViewById(R.id.topbarleftBtn);
		msgCount = (TextView) rootView.findViewById(R.id.topbar_msgcount);
		replyButton = (Button) rootView
				.findViewById(R.id.topbarrightTextBtn);
		replyBg = (ImageView) rootView
				.findViewById(R.id.say_say_reply_bg);
		replyButton.setOnClickListener(this);
		mapButton = (Button) rootView.findViewById(R.id.topbarrightBtn);
		mapButton
				.setBackgroundResource(R.drawable.selector_saysay_title_map);
		mapButton.setOnClickListener(this);

		btnBack.setOnClickListener(this);

		if (BaiheApplication.loggedIn) {
			showingMine = true;
		}
		updateButtons();
		discussButton = (Button) rootView
				.findViewById(R.id.button_to_discuss);
		discussButton.setOnClickListener(this);
		noSaysayView = rootView.findViewById(R.id.llNoSaysay);
		rootView.findViewById(R.id.btnPublishSaysay).setOnClickListener(this);
		menuTitle = (TextView) rootView.findViewById(R.id.tvSaySayType);
		menuTitle.setOnClickListener(this);
		mainLayout = (ViewGroup) rootView.findViewById(R.id.flMainMain);
		return rootView;
	}

	@Override
	public void update(Observable observable, Object data) {
		Integer newMessageCount = (Integer) data;
		updateMsgCount(rootView, newMessageCount);
	}

	private TextView menuTitle;

	private int currentTab = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2013
				&& resultCode == Activity.RESULT_OK && currentTab == 2) {
			// 刷新个人发布的列表
			showMyTalk();
		}
	}
}
