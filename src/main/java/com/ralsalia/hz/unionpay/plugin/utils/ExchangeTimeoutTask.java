/*
 * Fires when an active exchange has waited too long: it stops its own schedule and the owner's
 * Timer, marks the owner cancelled and sends error message 1004 to the owner's ResponseHandler.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import android.os.Message;

import java.util.TimerTask;

/**
 * 数据交换超时任务
 */
final class ExchangeTimeoutTask extends TimerTask {
	private DataExchangeThread owner;
	private Thread thread;

	/**
	 * 构造器
	 * 
	 * @param owner
	 *            数据交换线程
	 * @param thread
	 *            启动超时任务的线程
	 */
	public ExchangeTimeoutTask(DataExchangeThread owner, Thread thread) {
		super();
		this.owner = owner;
		this.thread = thread;
	}

	@Override
	public final void run() {
		cancel();
		if (thread != null) {
			owner.cancelled = true;
		}
		if (owner.timer != null) {
			owner.timer.cancel();
		}
		Message msg = new Message();
		msg.what = 1004;
		msg.obj = "网络异常，请稍后再试！";
		owner.handler.sendMessage(msg);
	}
}
