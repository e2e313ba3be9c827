/*
 * Handles the wakeup alarm broadcast by running PushConnection.onWakeup through TaskExecutor under
 * the scheduler lock.
 */
package com.eltanix.bp.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltanix.bp.network.TaskExecutor;
import com.eltanix.util.CommonUtils;

final class WakeupReceiver extends BroadcastReceiver
{
	final HeartbeatScheduler scheduler;

	WakeupReceiver(HeartbeatScheduler scheduler)
	{
		super();
		this.scheduler = scheduler;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		CommonUtils.placeholderA();
		TaskExecutor.executeOnScheduler(new Runnable()
		{
			@Override
			public final void run()
			{
				if (scheduler.connection != null)
				{
					scheduler.lock.lock();
					try
					{
						// Re-checked under the lock: wakeups are ignored once stopped or while a
						// refresh is pending, and any error from onWakeup is discarded.
						if (scheduler.started && !scheduler.refreshPending && scheduler.connection != null)
						{
							scheduler.connection.onWakeup();
							CommonUtils.placeholderA();
						}
					} catch (Throwable ignored)
					{

					} finally
					{
						scheduler.lock.unlock();
					}
				}
			}
		});
	}
}
