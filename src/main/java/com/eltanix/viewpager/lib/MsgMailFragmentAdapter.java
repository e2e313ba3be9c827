package com.eltanix.viewpager.lib;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltanix.fragment.MsgMailFragment;

/**
 * The mail box's two pages, unread and read letters: MsgMailFragment with tab index 1 and 2. A
 * FragmentPagerAdapter, so MsgMailActivity finds each page under "android:switcher:<pager>:<n>".
 */
public class MsgMailFragmentAdapter extends FragmentPagerAdapter {

	private static final String[] pageTitles = { "未读信件", "已读信件" };
	private final Context context;

	public MsgMailFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return pageTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		return new MsgMailFragment(context, position + 1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}
}
