/*
 * Keeps the picture viewer in step with swipes. On each selected page it updates currentIndex,
 * stops any playing clip, refreshes the counter, and shows or hides the voice label for the new
 * photo. The scroll callbacks are empty.
 */
package com.eltanix.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.eltanix.R;

final class BigPicPageListener implements OnPageChangeListener {
	final BaiheBigPicActivityNew activity;
	final String[] urls;

	BigPicPageListener(BaiheBigPicActivityNew activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Set first because the checks below read it.
		activity.currentIndex = position;
		activity.stopVoice();
		// 总页数更新
		activity.totalPageView.setText("/" + urls.length);
		// 当前页更新
		activity.currentPageView.setText(position + 1 + "");

		// The size check keeps a photo list shorter than the url array from being indexed out of
		// range; such pages get no label.
		if (activity.photoList != null && activity.photoList.size() > activity.currentIndex
				&& activity.photoList.get(activity.currentIndex) != null && "3".equals(activity.photoList.get(activity.currentIndex).getAudioStatus()) && !activity.photoList.get(activity.currentIndex).getAudioTime().trim().equals("")
				&& !activity.photoList.get(activity.currentIndex).getAudioId().trim().equals("")) {

			// Same rule as onCreate: a negative surplus time shows the full audio time instead.
			if (activity.photoList.get(activity.currentIndex).getSurplusTime() < 0) {
				activity.voiceTextView.setText(activity.photoList.get(activity.currentIndex).getAudioTime() + "''");
			} else {
				activity.voiceTextView.setText(activity.photoList.get(activity.currentIndex).getSurplusTime() + "''");
			}
			activity.voiceTextView.setVisibility(View.VISIBLE);
		} else {
			activity.voiceTextView.setVisibility(View.INVISIBLE);
		}
		if (activity.voiceState != null && activity.voiceState.selected && activity.voiceState.index == activity.currentIndex) {// 正在播放
			Drawable drawable = activity.getResources().getDrawable(R.anim.anim_voice_play_from);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			activity.voiceTextView.setCompoundDrawables(null, null, drawable, null);
		} else {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.voice_play);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			activity.voiceTextView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}
}
