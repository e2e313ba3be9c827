/*
 * Replaces the page content with a CardPage. It builds the page, removes the container child with
 * id 2 and adds the new page. It also hides the help button, and pushes the current page on
 * pageStack before making the help page current.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 支付界面中，查看帮助键的点击事件处理类
 * 
 */
final class HelpClickListener implements View.OnClickListener {

	/**
	 * 输入支付信息界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个HelpClickListener实例
	 * 
	 * @param inputView
	 *            输入支付信息界面对象
	 */
	HelpClickListener(CardInputView inputView) {
		this.owner = inputView;
	}

	/**
	 * 切换到展示帮助信息的界面
	 */
	@Override
	public final void onClick(View v) {
		BasePage cardInfoPage = new CardPage(owner.activity,
				owner.width, 1, owner.container).build();

		View oldContent = owner.container.findViewById(2);
		if (oldContent != null) {
			owner.container.removeView(oldContent);
		}
		owner.container.addView(cardInfoPage);

		if (DallanexActivity.helpButton.getVisibility() != 8) {
			DallanexActivity.helpButton.setVisibility(8);
		}
		DallanexActivity.pageStack.pushPage(owner.activity.getCurrentPage());
		owner.activity.setCurrentPage(cardInfoPage);
	}
}
