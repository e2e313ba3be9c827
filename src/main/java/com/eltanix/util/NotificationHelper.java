/*
 * Posts one auto-cancelling notification whose custom view shows two text lines, and can later add
 * an icon bitmap to it. Both notify calls use the same id, R.drawable.ic_launcher, so updateIcon
 * replaces the posted notification instead of adding another. The constructor sets the content
 * view that updateIcon edits.
 */
package com.eltanix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.eltanix.R;

public final class NotificationHelper {
	private NotificationManager notificationManager;
	private Notification notification;
	private Context context;

	public NotificationHelper(Context context, Notification notification,
			PendingIntent pendingIntent, String first, String second) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
		this.notification = notification;
		RemoteViews nrv = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		nrv.setTextViewText(R.id.tv_top, first);
		nrv.setTextViewText(R.id.tv_bottom, second);
		notification.contentIntent = pendingIntent;
		notification.contentView = nrv;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(R.drawable.ic_launcher, notification);
	}

	public final void cancelAll() {
		notificationManager.cancelAll();
	}

	/**
	 * Scales the bitmap to the platform's square app icon size without filtering, so a non-square
	 * source is stretched.
	 */
	public final void updateIcon(Bitmap bitmap) {
		Bitmap bm = Bitmap.createScaledBitmap(bitmap, context.getResources()
				.getDimensionPixelSize(
						android.R.dimen.app_icon_size), context.getResources()
				.getDimensionPixelSize(android.R.dimen.app_icon_size), false);
		notification.contentView.setBitmap(R.id.iv_icon, "setImageBitmap", bm);// 设置通知的图标
		notificationManager.notify(R.drawable.ic_launcher, notification);
	}
}
