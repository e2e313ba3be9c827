/*
 * Callback that receives a pull-to-refresh header view once it is attached.
 */
package com.eltanix.pull.lib.header;

import android.view.View;

/**
 * 下拉刷新Header监听
 * 
 */
public interface HeaderListener {
	
	public void onHeaderAttached(View header);
}
