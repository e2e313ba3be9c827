/*
 * Supplies a two-page pager of chat lists, creating a new ChatPageFragment whenever the pager asks
 * for a page. The newest fragment for each page is kept in a public field so callers can reach it.
 */
package com.eltanix.viewpager.lib;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltanix.R;

public class ChatFragmentAdapter extends FragmentStatePagerAdapter {

	protected static final String[] pageTitles = {"全部聊天","我关注的人"};
    protected static final int[] tabColors = { R.color.black, R.color.black, R.color.black, R.color.black };
    private Context context;
    /**
     * Taken from the title array, so the pager shows two pages.
     */
    private int pageCount = pageTitles.length;
    
    public Fragment firstFragment;
    public Fragment secondFragment;
    
    public ChatFragmentAdapter(Context context, FragmentManager fm)
    {
    	super(fm);
    	this.context = context;
    }
	
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
    public Fragment getItem(int position) {
    	Fragment fragment = null ;
    	if(position == 0)
    	{
    		// Only position 0 fills firstFragment; every other position overwrites secondFragment.
    		firstFragment = ChatPageFragment.newInstance(context, position % pageTitles.length);
    		fragment = firstFragment ;
    	}
    	else{
    		secondFragment = ChatPageFragment.newInstance(context, position % pageTitles.length);
    		fragment = secondFragment ;
    	}
    	
        return fragment;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
    	// Every page is treated as removed on notifyDataSetChanged, so getItem rebuilds both
    	// fragments.
    	return POSITION_NONE;
    }

    @Override
	public CharSequence getPageTitle(int position) {
        // Wraps the index, so position 2 would reuse the first title.
        return pageTitles[position % pageTitles.length];
    }
}
