package com.dallanex.creditcard.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Picks a card's expiry date on two wheels, month (01 to 12, cyclic) and year (this year and the
 * next ones), and tells the callback on "确定".
 */
public final class ExpiryPickerDialog extends Dialog implements View.OnClickListener {

	/** How many years, from this one, the year wheel offers. */
	private static final int YEARS = 20;

	private final ExpiryCallback callback;
	private final PanelCell monthWheel;
	private final PanelCell yearWheel;

	public ExpiryPickerDialog(Context context, int currentYear, int selectedYear, int selectedMonth,
			ExpiryCallback callback) {
		super(context);
		this.callback = callback;
		setTitle("\u9009\u62e9\u6709\u6548\u671f");
		View panel = new ButtonPanel(context).createView();
		setContentView(panel);
		monthWheel = (PanelCell) panel.findViewById(9896);
		monthWheel.setAdapter(new CombotAdapter(1, 12, "%02d"));
		monthWheel.setLabel("\u6708");
		monthWheel.setCyclic(true);
		monthWheel.setCurrentItem(selectedMonth - 1);
		yearWheel = (PanelCell) panel.findViewById(6897);
		yearWheel.setAdapter(new CombotAdapter(currentYear, currentYear + YEARS - 1, "%d"));
		yearWheel.setLabel("\u5e74");
		yearWheel.setCurrentItem(selectedYear - currentYear);
		panel.findViewById(6997).setOnClickListener(this);
	}

	public void onClick(View ok) {
		callback.onExpirySelected(monthWheel.getCurrentItem(), yearWheel.getCurrentItem());
		dismiss();
	}
}
