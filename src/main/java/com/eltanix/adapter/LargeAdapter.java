/*
 * Pages through one LargeFragment per array entry, giving each the whole array and its own index;
 * FragmentStatePagerAdapter may drop off-screen fragments and rebuild them through getItem.
 */
package com.eltanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltanix.fragment.LargeFragment;

public class LargeAdapter extends FragmentStatePagerAdapter {
     String[] titles_image;

    public LargeAdapter(FragmentManager fm, String[] titles_image) {
        super(fm );
        this.titles_image=titles_image;
    }


    @Override
    public int getCount() {
    	return titles_image.length;
    }

     
    @Override
    public Fragment getItem(int position) {
		  return   LargeFragment.newInstance(titles_image, position + 0);
    	 
    }
    
}
