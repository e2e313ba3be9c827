package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the SDK's full-screen dialogs: the rows they share (title bar, logo bar with the close
 * button, button row, footer) and the two button backgrounds.
 */
public class BaseDialog extends Dialog {

	/** Background of a button at rest, and of a pressed one. */
	public Drawable defaultBackground = buttonBackground(0xFF1E88E5);
	public Drawable pressedBackground = buttonBackground(0xFF0D47A1);

	public BaseDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
	}

	private static Drawable buttonBackground(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(6);
		return background;
	}

	/** The title bar. */
	public View buildTitleRow(Context context) {
		return buildTitleRow(context, null);
	}

	/** The title bar, with a close button calling the listener when one is given. */
	public View buildTitleRow(Context context, View.OnClickListener closeListener) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(0xFF0B5CAD);
		row.setPadding(10, 10, 10, 10);
		TextView title = new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
		title.setText("中国移动 手机话费支付");
		title.setTextColor(-1);
		title.setTextSize(ThemeConfig.largeTextSize);
		row.addView(title);
		if (closeListener != null) {
			row.addView(closeButton(context, closeListener));
		}
		return row;
	}

	/** The bar under the title: the MM mark and the close button. */
	public View buildLogoRow(Context context, View.OnClickListener closeListener) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(10, 5, 10, 5);
		TextView logo = new TextView(context);
		logo.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
		logo.setText("MM");
		logo.setTextColor(0xFF0B5CAD);
		logo.setTextSize(ThemeConfig.largeTextSize);
		row.addView(logo);
		row.addView(closeButton(context, closeListener));
		return row;
	}

	private Button closeButton(Context context, View.OnClickListener closeListener) {
		Button close = new Button(context);
		close.setText("关 闭");
		close.setTextColor(-1);
		close.setBackgroundDrawable(pressedBackground);
		close.setOnClickListener(closeListener);
		return close;
	}

	/** A row holding the button, with its text and listener. */
	public View buildButtonRow(Button button, View.OnClickListener listener, String text) {
		LinearLayout row = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.topMargin = ThemeConfig.rowTopMargin;
		row.setLayoutParams(params);
		row.setPadding(10, 5, 10, 5);
		button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		button.setText(text);
		button.setTextColor(-1);
		button.setTextSize(ThemeConfig.buttonTextSize);
		button.setBackgroundDrawable(defaultBackground);
		button.setOnClickListener(listener);
		row.addView(button);
		return row;
	}

	/** The footer: who runs the service. */
	public View buildFooter(Context context) {
		TextView footer = new TextView(context);
		footer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setPadding(10, 20, 10, 10);
		footer.setText("中国移动通信 版权所有");
		footer.setTextColor(-8289919);
		footer.setTextSize(ThemeConfig.hintTextSize);
		return footer;
	}
}
