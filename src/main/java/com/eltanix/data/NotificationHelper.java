/*
 * Posts status-bar notifications for chat messages and for pushed JSON through one shared static
 * Notification, which init must create before either notify method runs. notifyMessage builds the
 * title and text from default shared preferences. For a real message it hands the notification to
 * a MessageNotifier, which receives the sender's avatar once ImageLoader loads it; otherwise it
 * posts a generic notice itself. notifyPush parses JSON into ContactInfo and posts it directly.
 * Both methods check messageAlertSwitch and share lastNotifyTime to silence bursts.
 */
package com.eltanix.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.entitypojo.ContactInfo;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.ChatMessage;
import com.eltanix.parser2.NotificationParser;
import com.eltanix.util.MessageNotifier;
import com.eltanix.util.StringUtils;

import java.util.concurrent.atomic.AtomicLong;

public final class NotificationHelper {
	private static Notification notification;
	private static NotificationHelper instance;
	/**
	 * Milliseconds of the last post from either notify method; 0 means nothing has been posted
	 * yet.
	 */
	private static AtomicLong lastNotifyTime;
	private static NotificationManager messageManager;
	private static NotificationManager pushManager;
	private static String tickerText;
	/**
	 * Built on the first message and kept until clearNotifications. Later messages only feed it a
	 * new icon, not their own title or text.
	 */
	static MessageNotifier notifier;

	static {
		NotificationHelper.instance = null;
		NotificationHelper.lastNotifyTime = new AtomicLong(0);
	}

	/**
	 * Makes a new instance and notification on each call. For example, init("Hi {nickname}",
	 * "Ann") sets the ticker to "Hi " plus formatNickname("Ann") and writes that back into the
	 * caller's texts[0]. With no texts or an empty texts[0], the app name is used.
	 */
	public static NotificationHelper init(String... texts) {
		NotificationHelper.instance = new NotificationHelper();
		if((texts != null) && (texts.length > 0) && (!StringUtils.isEmpty(texts[0]))) {
			if((texts.length >= 2) && (!StringUtils.isEmpty(texts[1])) && (texts[0].contains("{nickname}"))) {
				texts[0] = texts[0].replace("{nickname}", StringUtils.formatNickname(texts[1]));
			}

			NotificationHelper.tickerText = texts[0];
		}
		else {
			NotificationHelper.tickerText = BaiheApplication.instance.getResources().getString(R.string.app_name);
		}

		NotificationHelper.notification = new Notification(R.drawable.ic_launcher, NotificationHelper.tickerText, System.currentTimeMillis());
		return NotificationHelper.instance;
	}

	/**
	 * Dropping the notifier lets the next message build a new one with its current title and text.
	 */
	public static void clearNotifications() {
		if(NotificationHelper.pushManager != null) {
			NotificationHelper.pushManager.cancelAll();
		}

		if(NotificationHelper.messageManager != null) {
			NotificationHelper.messageManager.cancelAll();
		}

		if(NotificationHelper.notifier != null) {
			NotificationHelper.notifier.cancelAll();
			NotificationHelper.notifier = null;
		}
	}

	public static void notifyMessage(Context context, ChatMessage message) {
		if(AppConfig.getPreferences().getBoolean("messageAlertSwitch", true)) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.addFlags(67108864);
			intent.setAction("fromNotification");
			intent.putExtra("NOTTIFICATION_FROM_TAB", "2");
			intent.putExtra("change_url", "");
			intent.putExtra("get_flag", 0);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			// A missing title under key "21" sends even a real message down the generic branch.
			String title = preferences.getString("21", null);
			String text = preferences.getString("22", null);
			// 1 when the avatar notifier posts the notification after the icon has loaded
			int postedByNotifier;
			if((message != null) && (!StringUtils.isEmpty(title))) {
				// Template-free messages of style 1 use template_reply_content. Without a nickname
				// or a placeholder, they keep the text from key "22".
				if((message.msgStyle == 1) && (message.tplFree == 1)) {
					String template = preferences.getString("template_reply_content", "\u60A8\u6709\u65B0\u6D88\u606F");
					text = (!StringUtils.isEmpty(message.userInfo.nickname)) && (template.contains("{nickname}"))
							? template.replace("{nickname}", StringUtils.formatNickname(message.userInfo.nickname)) : text;
				}
				else {
					if(text.contains("{nickname}")) {
						text = text.replace("{nickname}", StringUtils.formatNickname(message.userInfo.nickname));
					}

					if(title.contains("{nickname}")) {
						title = title.replace("{nickname}", StringUtils.formatNickname(message.userInfo.nickname));
					}
				}

				if(NotificationHelper.notifier == null) {
					NotificationHelper.notifier = new MessageNotifier(context, NotificationHelper.notification, pendingIntent, title, text);
				}

				// The bitmap reaches updateIcon only if a notifier still exists, so a clear before
				// loading ends drops the icon.
				ImageLoader.getInstance(context).loadBitmap(message.userInfo.iconurl, new ImageLoadListener() {
					@Override
					public final void onStart() {
					}

					@Override
					public final void onProgress(int current, int total) {
					}

					@Override
					public final void onLoaded(Bitmap bitmap) {
						if(NotificationHelper.notifier != null) {
							NotificationHelper.notifier.updateIcon(bitmap);
						}
					}
				});
				postedByNotifier = 1;
			}
			else {
				NotificationHelper.notification.setLatestEventInfo(context, BaiheApplication.instance.getResources().getString(R.string.app_name) + "\u65B0\u6D88\u606F", "\u60A8\u6709\u65B0\u6D88\u606F\u4E86,\u8BF7\u70B9\u51FB\u67E5\u770B!", pendingIntent);
				postedByNotifier = 0;
			}

			NotificationHelper.notification.flags = 16;
			// No sound when the previous notification was less than 3 seconds ago
			if((NotificationHelper.lastNotifyTime.get() != 0) && (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 <= 3
					&& (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 < 3
					&& (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 >= 0) {
				// Elapsed time is floored to whole seconds. 2500 ms since the last post gives 2
				// and defaults 0, so the notification is silent; 3000 ms gives 3 and defaults 1.
				notification.defaults = 0;
			}
			else {
				notification.defaults = 1;
			}

			// Stamped on every post, so messages arriving every 2 s stay silent after the first.
			lastNotifyTime.set(System.currentTimeMillis());
			if(messageManager == null) {
				messageManager = (NotificationManager)context.getSystemService("notification");
			}

			if(postedByNotifier == 0) {
				// notifyPush posts with this same id, so a newer notification replaces the older
				// one.
				messageManager.notify(R.drawable.ic_launcher, notification);
			}
		}
	}

	public static void notifyPush(Context context, String json) {
		ContactInfo info;
		try {
			// Parse failures are printed and treated as no data, so nothing is posted.
			info = (ContactInfo)new NotificationParser().parse(json);
		}
		catch(Exception e) {
			e.printStackTrace();
			info = null;
		}

		if(info != null) {
			// The value "501" only sets the application flag, whatever the alert switch says.
			if(info.getPhone().equals("501")) {
				BaiheApplication.receivedPush501 = true;
			}
			else if(AppConfig.getPreferences().getBoolean("messageAlertSwitch", true)) {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.addFlags(67108864);
				intent.setAction("fromNotification");
				intent.putExtra("NOTTIFICATION_FROM_TAB", info.getPhone());
				intent.putExtra("change_url", info.getAddress());
				String ids = info.getEmail();
				if(!StringUtils.isEmpty(ids)) {
					// Only the first comma-separated id is forwarded; for example, "12,34" passes
					// "12".
					String[] parts = ids.split(",");
					if(parts.length > 0) {
						String firstId = parts[0];
						intent.putExtra(HomeActivity.onlinePushOidKey, firstId);
					}
				}

				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
				// The parsed qq and wechat values become the notification title and text.
				notification.setLatestEventInfo(context, info.getQq(), info.getWechat(), pendingIntent);
				notification.flags = 16;
				// No sound when the previous notification was less than 3 seconds ago
				if((NotificationHelper.lastNotifyTime.get() != 0) && (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 <= 3
						&& (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 < 3
						&& (System.currentTimeMillis() - NotificationHelper.lastNotifyTime.get()) / 1000 >= 0) {
					notification.defaults = 0;
				}
				else {
					notification.defaults = 1;
				}

				lastNotifyTime.set(System.currentTimeMillis());
				if(pushManager == null) {
					pushManager = (NotificationManager)context.getSystemService("notification");
				}

				pushManager.notify(R.drawable.ic_launcher, notification);
			}
		}
	}
}
