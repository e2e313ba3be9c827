/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is added to the container
 * when its page is created and is returned as its own page key, so isViewFromObject compares
 * identity. Views are removed again on destroy, and no state is saved.
 */
package com.eltanix.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MailSendActivityPagerAdapter extends PagerAdapter
{
  public List<View> views;
  
  public MailSendActivityPagerAdapter() {}
  
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.views.get(position));
  }
  
  public void finishUpdate(View container) {}
  
  public int getCount()
  {
    return this.views.size();
  }
  
  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView(this.views.get(position), 0);
    return this.views.get(position);
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  public Parcelable saveState()
  {
    return null;
  }
  
  public void startUpdate(View container) {}
}
