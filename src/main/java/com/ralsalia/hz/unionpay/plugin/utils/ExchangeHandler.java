/*
 * Handles control messages for one DataExchangeThread by arg1: 1 installs a CountDownLatch, 2
 * sends progress 1001 and after 100 ms releases the latch, 3 marks the thread cancelled and
 * releases any latch.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

final class ExchangeHandler extends Handler {
	private DataExchangeThread owner;

	ExchangeHandler(DataExchangeThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			owner.latch = (CountDownLatch) msg.obj;
		}
		if (msg.arg1 == 2) {
			Message progressMsg = new Message();
			progressMsg.what = 1001;
			owner.handler.sendMessage(progressMsg);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			owner.latch.countDown();
		}
		if (msg.arg1 == 3) {
			owner.cancelled = true;
			if (owner.latch != null)
				owner.latch.countDown();
		}
	}

}
