/*
 * Callback that delivers a result as three strings.
 */
package com.eltanix.activity;

/**
 * 带三个字符串参数的回调结果 接口
 */
interface StringTripleCallback {
	void onResult(String first, String second, String third);
}
