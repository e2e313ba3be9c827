/*
 * Moves the tab cursor image when a pager page is selected, animating from the previous tab's x
 * offset to the new one over 300 ms and holding the end position. Only targets 0 and 1 animate;
 * going from tab 2 to tab 1, for example, slides from offsetEnd to offsetStart. currentTab is
 * updated on every selection, so the next move starts from the right tab.
 */
package com.eltanix.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MailSendActivityPageChangeListener implements ViewPager.OnPageChangeListener
{
  int offsetStart;
  int offsetEnd;
  MailSendActivity activity;
  
  public void onPageScrollStateChanged(int state) {}
  
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  
  public void onPageSelected(int select)
  {
    Animation animation = null;
    switch (select)
    {
    case 0:
      if (activity.currentTab == 1) {
        animation = new TranslateAnimation(offsetStart, 0.0F, 0.0F, 0.0F);
      }
      else if (activity.currentTab == 2) {
        animation = new TranslateAnimation(offsetEnd, 0.0F, 0.0F, 0.0F);
      }
      break;
      
    case 1:
      if (activity.currentTab == 0) {
        animation = new TranslateAnimation(activity.cursorStart, offsetStart, 0.0F, 0.0F);
      }
      else if (activity.currentTab == 2) {
        animation = new TranslateAnimation(offsetEnd, offsetStart, 0.0F, 0.0F);
      }
      break;
    }
    
    activity.currentTab = select;
    if (animation != null)
    {
      animation.setFillAfter(true);
      animation.setDuration(300L);
      activity.cursorImage.startAnimation(animation);
    }
  }
}
