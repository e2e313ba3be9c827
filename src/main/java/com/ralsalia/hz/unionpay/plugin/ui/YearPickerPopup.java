/*
 * A full-screen, focusable popup that shows a titled grid of year buttons over a dimmed
 * background. The constructor builds the whole view tree: a partly transparent black root centers
 * a fixed-size box, which holds the title and a three-column GridView backed by YearAdapter. The
 * sizes, handler and selectedYear fields are package-visible so that YearAdapter and its click
 * listener can read them. Nothing here shows the popup, so callers must call a show method
 * themselves.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 年份选择窗
 */
public final class YearPickerPopup extends PopupWindow {
	/**
	 * Field initializers run before the constructor body, so sizes is ready when the title margin
	 * and YearAdapter read it.
	 */
	ButtonDimens sizes = new ButtonDimens(this, (byte) 0);
	Handler handler;
	String selectedYear;
	private Context mContext;

	public YearPickerPopup(Context context, Handler dialHandler,
			String selectedYear) {
		super(context);
		this.mContext = context;
		this.handler = dialHandler;
		// selectedYear is stored before YearAdapter is created, so the adapter's highlight check
		// sees it.
		this.selectedYear = selectedYear;

		Context de = this.mContext;
		// content view that stacks the popup dialog vertically
		LinearLayout contentView = new LinearLayout(this.mContext);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(0x90000000);
		contentView.setGravity(Gravity.CENTER);
		LinearLayout box = new LinearLayout(de);
		box.setOrientation(LinearLayout.VERTICAL);
		box
				.setBackgroundDrawable(UserInfoView.loadDrawable(de,
						"date_select_bg.png"));
		box.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// select year title in black
		TextView title = new TextView(de);
		title.setText("请选择年份");
		title.setTextSize(18);
		title.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = (int) (30 * UiConstants.scale);
		titleParams.leftMargin = sizes.shortHeight;
		title.setLayoutParams(titleParams);
		box.addView(title);

		// year button row
		LinearLayout yearRowLayout = new LinearLayout(de);
		LinearLayout.LayoutParams yearRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		yearRowParams.topMargin = (int) (20 * UiConstants.scale);
		box.addView(yearRowLayout, yearRowParams);
		GridView yearGrid = new GridView(de);
		yearGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		// Three columns over the adapter's six years give two rows.
		yearGrid.setNumColumns(3);
		yearGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		YearAdapter adapter = new YearAdapter(this, de);
		yearGrid.setAdapter(adapter);

		LinearLayout.LayoutParams yearGridParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yearGridParams.gravity = Gravity.CENTER_HORIZONTAL;
		yearRowLayout.addView(yearGrid, yearGridParams);
		
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
				(int) (280 * UiConstants.scale), (int) (200 * UiConstants.scale));
		boxParams.gravity = Gravity.CENTER;
		contentView.addView(box, boxParams);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A ColorDrawable with color 0 is fully transparent, so only the content view's dim color
		// shows.
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(contentView);
		setFocusable(true);
		setTouchable(true);
		// Touches outside are not delivered to the popup, and the content already fills the
		// screen.
		setOutsideTouchable(false);// no cancel
	}
}
