/*
 * Jumps the contact list to the first row of a letter picked on the side bar, shows that letter in
 * the overlay and schedules HideTipRunnable to hide it.
 */
package com.eltanix.activity;

import android.view.View;

import com.eltanix.customview.LetterSelectedListener;

/**
 * （通讯录联系人 分享之）右侧 侧边栏 监听
 * 
 * 如果右侧边栏按下的某个字母索引中 存在相应的联系人 那根据索引值获取相应的联系人再显示 在覆盖索引中
 * 
 * 1.获取联系人在集合中索引 2.ListView定位到这个索引 3.更新索引位置 ，覆盖提示
 */
final class ShareToContactSideBarListener
		implements LetterSelectedListener {

	final ShareToContactActivity activity;
	

	private ShareToContactSideBarListener(
			ShareToContactActivity activity) {
		this.activity = activity;
	}

	ShareToContactSideBarListener(ShareToContactActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onLetterSelected(String string) {
		// Letters with no contacts have no entry and are ignored.
		if (activity.letterPositions.get(string) != null) {
			int position = (Integer) activity.letterPositions.get(string);
			activity.listView.setSelection(position);

			activity.overlayText.setText(activity.sectionLetters[position]);
			activity.overlayText.setVisibility(View.VISIBLE);

			// Removing the pending hide first restarts the 1500 ms delay on every pick, so quick
			// picks keep the overlay up.
			activity.handler.removeCallbacks(activity.hideTipRunnable);
			activity.handler.postDelayed(activity.hideTipRunnable, 1500);
		}
	}
	
}
