/*
 * Hosts a mailbox screen as pages of a ViewPager fed by MsgMailFragmentAdapter, with a title-page
 * indicator attached to it. onCreate builds the pager and indicator, sets up the title bar, then
 * attaches the click and page-change listeners. The right title button toggles edit mode on the
 * current page's fragment, found through the fragment manager by its tag.
 * MsgMailPageChangeListener updates currentPage and resets that fragment on each page change.
 */
package com.eltanix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.fragment.MsgMailFragment;
import com.eltanix.viewpager.lib.ChatTitlePageIndicator;
import com.eltanix.viewpager.lib.MsgMailFragmentAdapter;

public class MsgMailActivity extends BaseActivity implements View.OnClickListener {

	private ChatTitlePageIndicator indicator;

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	/**
	 * Written by MsgMailPageChangeListener on each page selection; it stays 0 until the first
	 * change.
	 */
	public int currentPage;
	FragmentManager fragmentManager;
	ViewPager pager;


	/**
	 * Also called on every page change, which restores the title text and the delete icon that
	 * edit mode may have replaced.
	 */
	public final void initViews() {
		this.leftButton = ((Button) this.findViewById(R.id.topbarleftBtn));
		this.rightButton = ((Button) this.findViewById(R.id.topbarrightBtn));
		this.titleView = ((TextView) this.findViewById(R.id.topbar_title));
		this.titleView.setText("心语邮箱");
		this.leftButton.setBackgroundResource(R.drawable.switch_go_back);
		this.rightButton.setBackgroundResource(R.drawable.common_title_delete);
	}


	public final int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Puts the delete icon back on the right button.
	 */
	public final void resetRightButton() {
		this.rightButton.setBackgroundResource(R.drawable.common_title_delete);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbarleftBtn:
				finish();
				break;
			case R.id.topbarrightBtn:
				// The tag joins a fixed prefix with the current pager index. If no fragment holds
				// that tag yet, the click does nothing.
				MsgMailFragment msgmailfragment = (MsgMailFragment) this.fragmentManager
						.findFragmentByTag("android:switcher:2131165344:"
								+ this.pager.getCurrentItem());
				if (msgmailfragment != null) {
					msgmailfragment.toggleEditMode(this.rightButton);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_layout_new);
		fragmentManager = getSupportFragmentManager();
		MsgMailFragmentAdapter msgMailFragmentAdapter = new MsgMailFragmentAdapter(
				this, fragmentManager);
		// The pager gets its adapter before the indicator is bound, so the indicator sees the
		// pages.
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(msgMailFragmentAdapter);
		indicator = (ChatTitlePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		this.initViews();
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		indicator
				.setOnPageChangeListener(new MsgMailPageChangeListener(this));
	}
}
