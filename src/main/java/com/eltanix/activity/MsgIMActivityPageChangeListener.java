package com.eltanix.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MsgIMActivityPageChangeListener implements
		ViewPager.OnPageChangeListener {

	MsgIMActivity activity;

	int offsetFirst;
	int offsetSecond;


	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * The indicator slides from the offset of the last page to the offset of the new one. Page 2
	 * and unhandled transitions give no animation.
	 */
	public void onPageSelected(int arg0) {
		Animation animation = null;
		switch (arg0) {
			case 0:
			{
				if(activity.lastCount == 1){
					animation = new TranslateAnimation(offsetFirst, 0, 0, 0);
				}else if(activity.lastCount == 2){
					animation = new TranslateAnimation(offsetSecond, 0, 0, 0);
				}
				break;
			}
			case 1:
			{
				if(activity.lastCount == 0){
					animation = new TranslateAnimation(activity.scrollCount, offsetFirst, 0, 0);
				}else if(activity.lastCount == 2){
					animation = new TranslateAnimation(offsetSecond, offsetFirst, 0, 0);
				}
				break;
			}
			default:
				break;
		}

		// lastCount is updated even when no animation runs, so the next transition starts from the
		// right page.
		activity.lastCount = arg0;
		if (animation == null) {
			return;
		}
		// Fill-after keeps the image at its end position, because the translation does not move
		// the view itself.
		animation.setFillAfter(true);// True:图片停在动画结束位置

		/* 设置动画的持续时间，单位毫秒 */
		animation.setDuration(300);
		activity.avatarImage.startAnimation(animation);
	}

}
