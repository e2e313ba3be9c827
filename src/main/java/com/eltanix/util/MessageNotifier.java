package com.eltanix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.eltanix.R;

/**
 * Posts the status-bar notification of a new chat message once the sender's avatar has loaded:
 * data.NotificationHelper makes it with the title, text and the intent that opens the chat list,
 * and hands it the avatar through updateIcon. The notification replaces the app's earlier one
 * (the same id as NotificationHelper's).
 */
public final class MessageNotifier {

	private final Context context;
	private final Notification base;
	private final PendingIntent intent;
	private final String title;
	private final String text;
	private final NotificationManager manager;

	public MessageNotifier(Context context, Notification base, PendingIntent intent, String title, String text) {
		this.context = context;
		this.base = base;
		this.intent = intent;
		this.title = title;
		this.text = text;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Posts the notification with the sender's avatar as its large icon (none if null). */
	public void updateIcon(Bitmap avatar) {
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).setAutoCancel(true);
		if (base != null) {
			builder.setTicker(base.tickerText).setDefaults(base.defaults);
		}
		if (avatar != null) {
			builder.setLargeIcon(avatar);
		}
		manager.notify(R.drawable.ic_launcher, builder.build());
	}

	public void cancelAll() {
		manager.cancelAll();
	}
}
