/*
 * Shows the bounty-task menu screen, which has two rows that each open GratuitousTaskActivity with
 * a different "mod_tag". onCreateView must run first, because it inflates the views and captures
 * the HomeActivity. onActivityCreated then subscribes to the activity's unreadCounter and fills in
 * the title and message count. Later counter changes reach update and refresh the count on the
 * same rootView.
 */
package com.eltanix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.GratuitousTaskActivity;
import com.eltanix.activity.HomeActivity;

import java.util.Observable;
import java.util.Observer;

public class GratuitousTaskFragment extends BaseFragment implements
		View.OnClickListener, Observer {
	HomeActivity homeActivity;
	public static final String TAG = GratuitousTaskFragment.class
			.getSimpleName();
	private TextView titleView;
	private Button topRightButton;
	private View rootView;

	@Override
	public void loadData() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers for counter changes and shows the current pendingType value right away, so the
		// badge is correct before any change arrives.
		homeActivity.unreadCounter.addObserver(this);
		updateMsgCount(rootView, homeActivity.pendingType);
		topRightButton.setVisibility(View.INVISIBLE);
		titleView.setText("赏金任务");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_gratuitous_step:
			Intent intent3 = new Intent(getActivity(),
					GratuitousTaskActivity.class);
			// mod_tag tells GratuitousTaskActivity which screen to open: 10 for the step row and
			// 11 for the download row.
			intent3.putExtra("mod_tag", 10);
			startActivity(intent3);
			break;
		case R.id.rl_gratuitous_download:
			Intent intent4 = new Intent(getActivity(),
					GratuitousTaskActivity.class);
			intent4.putExtra("mod_tag", 11);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getActivity();
		rootView = inflater.inflate(R.layout.activity_gratuitouse_first_floor,
				container, false);
		topRightButton = (Button) rootView.findViewById(R.id.topbarrightBtn);
		titleView = (TextView) rootView.findViewById(R.id.topbar_title);
		RelativeLayout rldownload = (RelativeLayout) rootView
				.findViewById(R.id.rl_gratuitous_download);
		rldownload.setOnClickListener(GratuitousTaskFragment.this);
		RelativeLayout rlstep = (RelativeLayout) rootView
				.findViewById(R.id.rl_gratuitous_step);
		rlstep.setOnClickListener(GratuitousTaskFragment.this);
		rootView.findViewById(R.id.topbarleftBtn).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.topbarleftBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The left top-bar button is forwarded to HomeActivity rather than handled
						// here.
						homeActivity.onTopLeftButtonClick();
					}
				});
		return rootView;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The observable is expected to deliver an Integer, because the cast throws for any other
		// type.
		Integer newMessageCount = (Integer) data;
		updateMsgCount(rootView, newMessageCount);
	}
}
