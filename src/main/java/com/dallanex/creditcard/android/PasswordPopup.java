package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The cashier's own digit keypad for secret fields (CVV, password), docked at the bottom of the
 * screen instead of the system keyboard. The digits typed go to the field's tag, where the card
 * page reads them; the field itself shows one '*' per digit. Key view ids: digit d is
 * KEY_ID_BASE + d, then 'X' (+10), delete (+11) and done (+12).
 */
public class PasswordPopup implements View.OnClickListener {

	static final int KEY_ID_BASE = 1000;
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0",
			"\u5220\u9664" };

	protected final EditText field;
	private final Context context;
	private final Activity activity;
	private final StringBuilder typed = new StringBuilder();
	private Dialog dialog;

	/**
	 * @param anchor the view the keypad is for; the keypad docks at the bottom, not at the view
	 */
	public PasswordPopup(Context context, View anchor, EditText field, Activity activity) {
		this.context = context;
		this.field = field;
		this.activity = activity;
	}

	public final void showKeyboard() {
		if (dialog == null) {
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(createKeys());
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		dialog.show();
	}

	public final void hideKeyboard() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public final boolean isKeyboardShowing() {
		return dialog != null && dialog.isShowing();
	}

	/** Whether the keypad offers the 'X' key (ID numbers end in one). */
	protected boolean hasX() {
		return false;
	}

	private View createKeys() {
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setBackgroundColor(0xffd0d4da);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				rows.addView(row);
			}
			String key = KEYS[i];
			Button button = keyButton(key, key.length() > 1 ? KEY_ID_BASE + 11
					: key.equals("X") ? KEY_ID_BASE + 10 : KEY_ID_BASE + Integer.parseInt(key));
			button.setEnabled(!key.equals("X") || hasX());
			row.addView(button);
		}
		rows.addView(keyButton("\u5b8c\u6210", KEY_ID_BASE + 12), new LinearLayout.LayoutParams(-1, -2));
		return rows;
	}

	private Button keyButton(String key, int id) {
		Button button = new Button(context);
		button.setText(key);
		button.setId(id);
		button.setTag(key);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1F));
		button.setOnClickListener(this);
		return button;
	}

	public final void onClick(View key) {
		int id = key.getId();
		if (id == KEY_ID_BASE + 12) {
			hideKeyboard();
		} else if (id == KEY_ID_BASE + 11) {
			onDelete();
		} else {
			onKey((String) key.getTag());
		}
	}

	/** A digit (or 'X') was pressed. */
	protected void onKey(String key) {
		typed.append(key);
		showTyped();
	}

	protected void onDelete() {
		if (typed.length() > 0) {
			typed.deleteCharAt(typed.length() - 1);
		}
		showTyped();
	}

	private void showTyped() {
		// The tag is set first: the field's length watchers may close the keypad on the new text.
		field.setTag(typed.toString());
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < typed.length(); i++) {
			stars.append('*');
		}
		field.setText(stars);
	}
}
