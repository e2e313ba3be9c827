package com.ixrivik.MultimodeBilling.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

/**
 * Device checks of the billing flow (network, SIM, IMSI) and the rounded backgrounds of its
 * dialogs. The dialogs ask for the rounded shapes under several names.
 */
public final class NetworkUtil {

	/** Colour of the dialogs' title bars, dark enough for their white titles. */
	private static final int TITLE_COLOR = Color.rgb(200, 16, 46);

	private NetworkUtil() {
	}

	/** Whether a network connection is up. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether a SIM card is in and ready. */
	public static boolean isSimReady(Context context) {
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The SIM card's serial number, "" without one. */
	public static String getSimSerial(Context context) {
		String serial = telephony(context).getSimSerialNumber();
		return serial == null ? "" : serial;
	}

	/** The SIM's subscriber identity (IMSI), "" without one. */
	public static String getImsi(Context context) {
		String imsi = telephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	/**
	 * The identity that the stored, encrypted IMSI (preference "i" of "vacmsg") is compared with
	 * to tell a returning user: the SIM's IMSI.
	 */
	public static String getSignature(Context context) {
		return getImsi(context);
	}

	/** A shape of the given colour with all corners rounded by {@code radius} pixels. */
	public static Drawable roundedBackground(float radius, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static Drawable roundedDrawable(float radius, int color) {
		return roundedBackground(radius, color);
	}

	/** Gives a dialog's title bar its coloured background, top corners rounded by {@code radius}. */
	public static void setCornerRadius(View view, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(TITLE_COLOR);
		drawable.setCornerRadii(new float[] { radius, radius, radius, radius, 0, 0, 0, 0 });
		view.setBackgroundDrawable(drawable);
	}

	public static void roundCorners(View view, float radius) {
		setCornerRadius(view, radius);
	}

	public static void setRoundCorner(View view, float radius) {
		setCornerRadius(view, radius);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
