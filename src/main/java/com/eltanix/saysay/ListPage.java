package com.eltanix.saysay;

import android.view.View;

/**
 * 实现说说列表
 */
public interface ListPage {

	/**
	 * 创建显示列表
	 */
	View createView();

	/**
	 * 隐藏
	 */
	void hide();

}
