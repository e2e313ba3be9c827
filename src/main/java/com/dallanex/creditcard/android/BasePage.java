package com.dallanex.creditcard.android;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page of the cashier: a vertical block with view id 2 that DallanexActivity shows in its
 * content area, one at a time. {@link #build()} lays it out (a title row when the page has a
 * title, then the page's own content); the helpers make the cashier's fields, labels and
 * buttons in one look.
 */
public abstract class BasePage extends LinearLayout {

	protected final DallanexActivity activity;
	protected final Context context;
	/** The content area the page is shown in. */
	protected final ViewGroup container;
	/** The width in pixels the page lays its fields out for. */
	protected final int width;

	public BasePage(DallanexActivity activity, ViewGroup container, int width) {
		super(activity);
		this.activity = activity;
		this.context = activity;
		this.container = container;
		this.width = width;
	}

	/** Lays the page out and returns it, ready to be added to the content area. */
	public final BasePage build() {
		setId(2);
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		int padding = DensityUtils.dp(activity, 10F);
		setPadding(padding, 0, padding, padding);
		if (getTitle() != null) {
			LinearLayout titleRow = new LinearLayout(activity);
			titleRow.setLayoutParams(headerParams());
			titleRow.addView(createTitle(getTitle()));
			addView(titleRow);
		}
		buildContent(this);
		return this;
	}

	protected abstract void buildContent(LinearLayout parent);

	/** The title shown over the page, or null where the page makes its own title row. */
	protected String getTitle() {
		return null;
	}

	/** Stops what the page waits for when the user leaves it. */
	public void cancelRequest() {
		dismissProgress();
	}

	/** Closes the page's progress dialog, if it shows one. */
	public void dismissProgress() {
	}

	/** Called when the screen turns, so that a page can re-open its popups for the new size. */
	public void refreshPopups(int orientation) {
	}

	protected final LinearLayout.LayoutParams contentParams() {
		LinearLayout.LayoutParams params = fillWidthParams();
		params.topMargin = DensityUtils.dp(activity, 8F);
		return params;
	}

	protected final LinearLayout.LayoutParams fillWidthParams() {
		return new LinearLayout.LayoutParams(-1, -2);
	}

	protected final LinearLayout.LayoutParams wrapContentParams() {
		return new LinearLayout.LayoutParams(-2, -2);
	}

	protected final LinearLayout.LayoutParams headerParams() {
		return new LinearLayout.LayoutParams(-1, DensityUtils.dp(activity, FieldStyle.titleHeight));
	}

	protected final TextView createTitle(String text) {
		TextView title = new TextView(activity);
		TextViewStyler.style(LabelStyle.TITLE, title);
		title.setText(text);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
		return title;
	}

	/** An underlined link placed in a RelativeLayout row by the given rules. */
	protected final TextView createLink(String text, int[] rules, View.OnClickListener listener) {
		TextView link = new TextView(activity);
		SpannableString underlined = new SpannableString(text);
		underlined.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		link.setText(underlined);
		link.setTextColor(0xff1a66cc);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		for (int rule : rules) {
			params.addRule(rule);
		}
		link.setLayoutParams(params);
		link.setOnClickListener(listener);
		return link;
	}

	/** A one-line field; a width of 0 fills the row. */
	protected final EditText createInput(String hint, int id, int width) {
		EditText input = new EditText(activity);
		input.setId(id);
		input.setHint(hint);
		input.setSingleLine(true);
		input.setTextSize(FieldStyle.NORMAL);
		input.setLayoutParams(new LinearLayout.LayoutParams(width == 0 ? -1 : width, -2));
		return input;
	}

	/** A button in the cashier's look; a width of 0 fills the row. */
	protected final View createButton(Context context, String text, int width) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(0xffffffff);
		button.setBackgroundDrawable(new ButtonSelectorBackground(context, "ump_btn_normal",
				"ump_btn_pressed").getDrawable2());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width == 0 ? -1 : width, -2);
		params.topMargin = DensityUtils.dp(context, 10F);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		button.setLayoutParams(params);
		return button;
	}

	protected final View createButton(int id, String text, int width) {
		View button = createButton(activity, text, width);
		button.setId(id);
		return button;
	}

	protected final TextView createLabel(String text, int kind, int size) {
		TextView label = new TextView(activity);
		TextViewStyler.style(kind, label);
		label.setTextSize(size);
		label.setText(text);
		label.setLayoutParams(contentParams());
		return label;
	}

	protected final TextView createLabel(String text, int size) {
		return createLabel(text, LabelStyle.BODY, size);
	}

	protected final TextView createFieldTitle(String text, int color, int size) {
		TextView title = createLabel(text, LabelStyle.BODY, size);
		title.setTextColor(color);
		return title;
	}

	/** Body text (styled text allowed) in the given size. */
	protected final TextView applyStyle(CharSequence text, int size) {
		TextView view = new TextView(activity);
		TextViewStyler.style(LabelStyle.BODY, view);
		view.setTextSize(size);
		view.setText(text);
		view.setLayoutParams(fillWidthParams());
		return view;
	}
}
