package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 月份选择窗: the sibling of YearPickerPopup for the expiry month. Shows the twelve months in a
 * grid, the selected one highlighted; a tap closes the popup and sends the month ("01" to "12")
 * to the handler as a what-0 message.
 */
public final class MonthPickerPopup extends PopupWindow {
	private static final String[] MONTHS = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	private final Handler handler;
	private final String selectedMonth;
	private final Context mContext;

	public MonthPickerPopup(Context context, Handler dialHandler, String selectedMonth) {
		super(context);
		this.mContext = context;
		this.handler = dialHandler;
		this.selectedMonth = selectedMonth;

		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(0x90000000);
		contentView.setGravity(Gravity.CENTER);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundDrawable(UserInfoView.loadDrawable(context, "date_select_bg.png"));

		TextView title = new TextView(context);
		title.setText("请选择月份");
		title.setTextSize(18);
		title.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = (int) (20 * UiConstants.scale);
		titleParams.leftMargin = (int) (30 * UiConstants.scale);
		box.addView(title, titleParams);

		GridView monthGrid = new GridView(context);
		monthGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		monthGrid.setNumColumns(4);
		monthGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		monthGrid.setAdapter(new MonthAdapter());
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridParams.topMargin = (int) (15 * UiConstants.scale);
		box.addView(monthGrid, gridParams);

		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams((int) (280 * UiConstants.scale), (int) (240 * UiConstants.scale));
		boxParams.gravity = Gravity.CENTER;
		contentView.addView(box, boxParams);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(contentView);
		setFocusable(true);
		setTouchable(true);
		// Like the year popup, it only closes through a selection.
		setOutsideTouchable(false);
	}

	/** One button per month, backgrounds as in YearAdapter. */
	private final class MonthAdapter extends BaseAdapter implements View.OnClickListener {

		public int getCount() {
			return MONTHS.length;
		}

		public Object getItem(int position) {
			return MONTHS[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Button button = new Button(mContext);
			button.setLayoutParams(new AbsListView.LayoutParams((int) (55 * UiConstants.scale), (int) (40 * UiConstants.scale)));
			button.setPadding(0, 0, 0, 0);
			boolean selected = MONTHS[position].equals(selectedMonth);
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_pressed },
					UserInfoView.loadNinePatch(mContext, selected ? "button_2.9.png" : "button_2_h.9.png"));
			background.addState(new int[] {}, UserInfoView.loadNinePatch(mContext, selected ? "button_2_h.9.png" : "button_2.9.png"));
			button.setBackgroundDrawable(background);
			button.setTextColor(selected ? Color.WHITE : Color.BLACK);
			button.setText(MONTHS[position]);
			button.setTag(MONTHS[position]);
			button.setOnClickListener(this);
			return button;
		}

		public void onClick(View v) {
			dismiss();
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = v.getTag();
				handler.sendMessage(message);
			}
		}
	}
}
