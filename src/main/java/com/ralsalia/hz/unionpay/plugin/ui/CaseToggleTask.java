/*
 * Posts message 0 to the keyboard's handler, which then performs the case toggle on that handler's
 * thread.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class CaseToggleTask implements Runnable
{
	private PasswordKeyboard keyboard;

	CaseToggleTask(PasswordKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public final void run()
	{
		keyboard.mHandler.obtainMessage(0).sendToTarget();
	}
}
