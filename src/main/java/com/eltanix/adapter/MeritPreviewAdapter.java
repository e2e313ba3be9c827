/*
 * Shows PreviewFragment pages, each built from its position and the shared titles array.
 */
package com.eltanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltanix.fragment.PreviewFragment;

/** 这个adapter就是一个普通的adapter
 * 只不过数据源是多种fragment  所以   fragment 不相关的东西都是在fragment中实现的
 */
public class MeritPreviewAdapter extends FragmentPagerAdapter {
    private String[] titles;
    /**
     * Fixed at three whatever the titles array's length, so getItem receives positions 0 to 2.
     */
    private int pageCount = 3;

    public MeritPreviewAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;

    }

    @Override
    public int getCount() {  
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewFragment.newInstance(position, titles);
    }

}
