/*
 * Reacts to a mailbox page selection in four steps: it records the page index on MsgMailActivity
 * and restores the title bar. It then makes the visible fragment reset paging and leave edit mode,
 * and loads messages of type index plus one. Scroll callbacks are ignored.
 */
package com.eltanix.activity;

import android.support.v4.view.ViewPager;

import com.eltanix.fragment.MsgMailFragment;
import com.umeng.analytics.MobclickAgent;

final class MsgMailPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MsgMailActivity activity;

	MsgMailPageChangeListener(MsgMailActivity msgMailActivity) {
		activity = msgMailActivity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position,
			float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		MsgMailFragment systemFragment = (MsgMailFragment) activity.fragmentManager
				.findFragmentByTag("android:switcher:2131165344:"
						+ activity.pager
						.getCurrentItem());
		activity.currentPage = activity.pager
				.getCurrentItem();
		activity.initViews();
		systemFragment.resetPage();
		systemFragment.cancelEditMode();
		// Page 0 loads type 1 and page 1 loads type 2. Selecting type 2 also logs an analytics
		// event.
		systemFragment.loadMsgByType(activity.pager
				.getCurrentItem() + 1);
		if (activity.pager.getCurrentItem() + 1==2){
			MobclickAgent.onEvent(activity, "M1_HaveRead");
		}
	}
}
