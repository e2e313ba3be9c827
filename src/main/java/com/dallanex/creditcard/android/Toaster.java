package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The cashier's small helpers: toasts and message dialogs, the soft keyboard, and the checks and
 * formats of the phone number and the card's expiry date (shown "YY/MM", typed "YYMM").
 */
public final class Toaster {

	/** The toast on screen, so that a page change can take it away. */
	private static Toast current;

	private Toaster() {
	}

	public static void show(Context context, String text) {
		if (current != null) {
			current.cancel();
		}
		current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		current.show();
	}

	public static void dismissAll(Activity activity) {
		if (current != null) {
			current.cancel();
			current = null;
		}
	}

	public static void showDialog(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("\u786e\u5b9a", null).show();
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** An 11-digit mainland mobile number: 1 and ten more digits. */
	public static boolean isValidPhone(String phone) {
		return phone.matches("1[0-9]{10}");
	}

	public static boolean isDigits(String text) {
		return text.matches("[0-9]+");
	}

	/** 2026 and 3 give "26/03". */
	public static String formatExpiry(int year, int month) {
		return String.format("%02d/%02d", year % 100, month);
	}

	/**
	 * True when expiry is "YYMM" with a month 1 to 12 that has not passed yet; else a toast says
	 * so.
	 */
	public static boolean checkExpiry(Context context, String expiry) {
		if (expiry.matches("[0-9]{4}")) {
			int month = Integer.parseInt(expiry.substring(2));
			Calendar now = Calendar.getInstance();
			int thisMonth = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
			if (month >= 1 && month <= 12 && Integer.parseInt(expiry) >= thisMonth) {
				return true;
			}
		}
		show(context, "\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u6709\u6548\u671f");
		return false;
	}

	/** "YYMM" as the card prints it and the server takes it: "MMYY". */
	public static String toExpiryValue(String expiry) {
		return expiry.substring(2) + expiry.substring(0, 2);
	}
}
