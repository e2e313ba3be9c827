/*
 * A full-screen popup password keyboard: a dimmed overlay holding a tab strip for digits, letters
 * and symbols, a masked preview field with a delete key, and the active keypad panel. Keys write
 * into the popup's own input field, and only the OK key copies that text into the target
 * PopupEditText and dismisses. The active panel is always the last child of keypadContainer, so
 * every tab switch, case toggle, refresh or dismiss reset removes that child and appends a newly
 * built one. Each panel builder rebinds okButton to its own OK key, and one onClick method routes
 * the tab, delete, OK and shift clicks.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

public final class PasswordKeyboard extends PopupWindow implements View.OnClickListener
{

	/**
	 * Buffer the keys write into; it is made non-focusable in the constructor, and its text
	 * reaches the target only through the OK key.
	 */
	EditText inputField;
	/**
	 * Filled lazily by updateSilentMode; panels receive whatever value is here when they are
	 * built, which may be null.
	 */
	AudioManager audioManager;
	/**
	 * True when the ringer mode is anything but normal; onClick re-reads it only while
	 * audioManager is still null.
	 */
	boolean silentMode;

	/**
	 * The active panel: 0 for digits, 1 for letters, 2 for symbols; tab clicks and the dismiss
	 * listener keep it in step with the tab selection.
	 */
	int mode = 0;
	/**
	 * Letter case flag: "0" selects the lowercase rows and any other value selects the uppercase
	 * rows; it starts as "1".
	 */
	String caseState;

	Context mContext;
	/**
	 * Holds the tab bar, the header and, as its last child, the current keypad panel.
	 */
	LinearLayout keypadContainer;

	TabStrip tabs;
	TextView numberTab;
	TextView letterTab;
	TextView symbolTab;

	private PopupEditText target;
	private String[] tabLabels;

	private InputDimens dimens;
	private Button okButton;
	private Button deleteButton;
	/**
	 * Created in the constructor, so its messages are handled on the constructing thread's looper
	 * even when CaseToggleTask posts from a worker thread.
	 */
	Handler mHandler;


	/**
	 * The fields the builders read (dimens, caseState, mode, filters, mContext) are set before any
	 * view is built, because buildDigitPanel and the input field setup use them.
	 */
	public PasswordKeyboard(Context context, PopupEditText view, int state, InputFilter[] inputFilters)
	{
		super(context);
		this.dimens = new InputDimens(this, (byte) 0);
		this.caseState = "1";
		this.mHandler = new CaseToggleHandler(this);
		this.mContext = context;
		this.target = view;
		this.tabLabels = new String[] { "\u6570\u5b57", "\u5b57\u6bcd", "\u7b26\u53f7" };
		mode = 0;
		this.filters = inputFilters;

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// The listener clears the input and resets the mode whenever the popup closes, including
		// after OK.
		setOnDismissListener(new KeyboardDismissListener(this, view));
		setAnimationStyle(android.R.style.Animation_Translucent);

		ColorDrawable transparentBackground = new ColorDrawable(0);
		setBackgroundDrawable(transparentBackground);

		// Semi-transparent dark overlay behind the keyboard panel
		LinearLayout outerLayout = new LinearLayout(mContext);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setBackgroundColor(0x90000000);
		outerLayout.setGravity(Gravity.CENTER);

		this.keypadContainer = new LinearLayout(mContext);

		keypadContainer.setOrientation(LinearLayout.VERTICAL);
		keypadContainer.setPadding(dimens.paddingTop, dimens.paddingLeft, dimens.paddingRight, dimens.marginLeft);

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		containerParams.gravity = Gravity.CENTER_HORIZONTAL;

		keypadContainer.setLayoutParams(containerParams);
		keypadContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		Drawable keypadBg = UserInfoView.loadDrawable(mContext, "keyboard/keyboard_bg.png");
		keypadContainer.setBackgroundDrawable(keypadBg);

		LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tabsParams.gravity = Gravity.CENTER_HORIZONTAL;

		tabsParams.leftMargin = (int) (2F * UiConstants.scale);
		tabsParams.topMargin = (int) (5F * UiConstants.scale);

		int tabTopMargin = (int) (315F * UiConstants.scale);
		// The tabs are created in tabLabels order, so getTab(0), getTab(1) and getTab(2) below are
		// the digit, letter and symbol tabs that onClick compares against.
		tabs = new TabStrip(mContext, tabLabels, "keyboard/", tabTopMargin);

		tabBar = tabs.buildTabs();

		this.numberTab = tabs.getTab(0);
		// Only the selected tab is drawn in white and the others in black; every tab switch and
		// the dismiss reset repeat this colouring.
		numberTab.setTextColor(Color.rgb(255, 255, 255));
		numberTab.getPaint().setFakeBoldText(true);

		this.letterTab = tabs.getTab(1);
		letterTab.setTextColor(Color.rgb(0, 0, 0));
		letterTab.getPaint().setFakeBoldText(true);

		symbolTab = tabs.getTab(2);
		symbolTab.setTextColor(Color.rgb(0, 0, 0));
		symbolTab.getPaint().setFakeBoldText(true);

		numberTab.setOnClickListener(this);
		letterTab.setOnClickListener(this);
		symbolTab.setOnClickListener(this);

		// The digit tab is selected to match the initial mode 0, and the tab bar becomes the
		// container's first child.
		tabs.selectTab(numberTab);
		keypadContainer.addView(tabBar, tabsParams);

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		headerParams.gravity = Gravity.CENTER_HORIZONTAL;
		headerParams.topMargin = (int) (5F * UiConstants.scale);

		RelativeLayout headerLayout = new RelativeLayout(mContext);

		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		headerLayoutParams.topMargin = dimens.marginTop;

		headerLayout.setLayoutParams(headerLayoutParams);
		headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView label = new TextView(mContext);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.leftMargin = (int) (5F * UiConstants.scale);

		// Fixed ids let the RelativeLayout rules below place the input field under the label and
		// the delete key over the field's top-right edge.
		label.setId(100);
		label.setText("\u5bc6\u7801\u952e\u76d8");
		label.setTextSize(18);
		label.setTextColor(Color.BLACK);
		label.setLayoutParams(labelParams);
		headerLayout.addView(label);

		this.inputField = new EditText(mContext);
		inputField.setFocusable(false);
		inputField.setId(200);
		// The caller's input filters apply to the private field, so limits such as length take
		// effect while typing, before OK copies the text.
		inputField.setFilters(filters);

		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(dimens.width, dimens.height);
		inputParams.topMargin = dimens.marginTop;
		inputParams.addRule(RelativeLayout.BELOW, label.getId());

		inputField.setLayoutParams(inputParams);

		StateListDrawable inputBg = new StateListDrawable();
		inputBg.addState(new int[] { android.R.attr.state_pressed }, UserInfoView.loadNinePatch(mContext, "input_box_h.9.png"));
		inputBg.addState(new int[0], UserInfoView.loadNinePatch(mContext, "input_box.9.png"));
		inputField.setBackgroundDrawable(inputBg);

		int paddingLeft = (int) (5F * UiConstants.scale);
		inputField.setPadding(paddingLeft, 0, 0, 0);
		// The password variation masks the characters shown in the preview field.
		inputField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		headerLayout.addView(inputField);

		this.deleteButton = new Button(mContext);
		// The button's own click sound is off because onClick plays the delete sound itself when
		// not silent.
		deleteButton.setSoundEffectsEnabled(false);
		deleteButton.setOnClickListener(this);

		StateListDrawable deleteBg = new StateListDrawable();
		deleteBg.addState(new int[] { android.R.attr.state_pressed }, UserInfoView.loadDrawable(mContext, "keyboard/delete_hl.png"));
		deleteBg.addState(new int[0], UserInfoView.loadDrawable(mContext, "keyboard/delete.png"));
		deleteButton.setBackgroundDrawable(deleteBg);

		int deleteWidth = (int) (34F * UiConstants.scale);
		int deleteHeight = (int) (30F * UiConstants.scale);
		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(deleteWidth, deleteHeight);

		deleteParams.addRule(RelativeLayout.ALIGN_RIGHT, inputField.getId());
		deleteParams.addRule(RelativeLayout.ALIGN_TOP, inputField.getId());
		deleteParams.topMargin = (int) (10F * UiConstants.scale);
		deleteParams.rightMargin = (int) (5F * UiConstants.scale);

		deleteButton.setLayoutParams(deleteParams);
		deleteButton.setOnClickListener(this);
		headerLayout.addView(deleteButton);

		// The header becomes the second child, so the panel added next is the last child, which
		// later swaps replace.
		keypadContainer.addView(headerLayout, headerParams);

		// This builds the panel for the current mode, which is 0 after the assignment above, so
		// the digit panel is added.
		if (mode == 0)
		{
			LinearLayout.LayoutParams numberKeypadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			numberKeypadParams.gravity = Gravity.CENTER_HORIZONTAL;
			numberKeypadParams.topMargin = (int) (15F * UiConstants.scale);

			keypadContainer.addView(buildDigitPanel(mContext, inputField), numberKeypadParams);
		}

		if (1 == mode)
		{
			LinearLayout.LayoutParams letterKeypadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			letterKeypadParams.gravity = Gravity.CENTER_VERTICAL;
			letterKeypadParams.topMargin = (int) (15F * UiConstants.scale);

			keypadContainer.addView(buildLetterPanel(mContext), letterKeypadParams);
		}

		if (2 == mode)
		{
			LinearLayout.LayoutParams symbolKeypadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			symbolKeypadParams.gravity = Gravity.CENTER_HORIZONTAL;
			symbolKeypadParams.topMargin = (int) (15F * UiConstants.scale);

			keypadContainer.addView(buildSymbolPanel(mContext, inputField), symbolKeypadParams);
		}

		// The panel is fixed at 320 scaled units wide and centred on the overlay, and its height
		// follows its content.
		LinearLayout.LayoutParams finalParams = new LinearLayout.LayoutParams((int) (320F * UiConstants.scale),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		finalParams.gravity = Gravity.CENTER;
		outerLayout.addView(keypadContainer, finalParams);

		setContentView(outerLayout);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
	}

	private InputFilter[] filters;
	private LinearLayout tabBar;

	/**
	 * Builds a symbol panel wired to the same input field with the current audio manager and
	 * silent flag, and rebinds okButton to that panel's OK key so onClick recognises it.
	 */
	private View buildSymbolPanel(Context context, EditText inputField)
	{
		SymbolKeyboard symbolKeypad = new SymbolKeyboard(context, inputField, audioManager, silentMode);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = dimens.marginTop;
		layoutParams.bottomMargin = (int) (8F * UiConstants.scale);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		symbolKeypad.setLayoutParams(layoutParams);

		okButton = symbolKeypad.getOkButton();
		okButton.setOnClickListener(this);

		return symbolKeypad;
	}

	/**
	 * Each call creates a new RandomNumberKeypad, so the digits are reshuffled whenever this runs:
	 * on returning to the digit tab, on a dismiss reset and in refreshKeypad. It also rebinds
	 * okButton to the new panel's OK key.
	 */
	final View buildDigitPanel(Context context, EditText editText)
	{
		RandomNumberKeypad randomKeypad = new RandomNumberKeypad(context, editText, audioManager, silentMode);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = dimens.marginTop;
		layoutParams.bottomMargin = (int) (8F * UiConstants.scale);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		randomKeypad.setLayoutParams(layoutParams);

		okButton = randomKeypad.getOkButton();
		okButton.setOnClickListener(this);
		randomKeypad.setSoundEffectsEnabled(false);

		return randomKeypad;
	}

	/**
	 * Key labels per row in both cases; in both third rows, index 0 is blank for the shift key and
	 * the last entry is the OK key's label.
	 */
	private String[] upperRow1 = new String[] { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" };
	private String[] lowerRow1 = new String[] { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" };
	private String[] upperRow2 = new String[] { "A", "S", "D", "F", "G", "H", "J", "K", "L" };
	private String[] lowerRow2 = new String[] { "a", "s", "d", "f", "g", "h", "j", "k", "l" };
	private String[] upperRow3 = new String[] { "", "Z", "X", "C", "V", "B", "N", "M", "\u786e\u5b9a" };
	private String[] lowerRow3 = new String[] { "", "z", "x", "c", "v", "b", "n", "m", "\u786e\u5b9a" };

	/**
	 * Key metrics are recomputed from UiConstants.scale on every buildLetterPanel call;
	 * wideKeyWidth is twice keyWidth and is used for the OK key.
	 */
	private int keypadHeight;
	private int keyHeight;
	private int keyWidth;
	private int wideKeyWidth;
	private int keyMargin;
	private int keyTextSize;
	private int okTextSize;
	/**
	 * The shift key of the most recently built letter panel; onClick matches the clicked view
	 * against it by identity.
	 */
	private LinearLayout shiftKey;

	/**
	 * Builds three table rows of 10, 9 and 9 keys in a vertical layout, choosing lowercase or
	 * uppercase labels from caseState. Each nested loop finishes its row and then starts the next,
	 * and the method returns only after row three is complete.
	 */
	final View buildLetterPanel(Context context)
	{
		this.keypadHeight = (int) (63F * UiConstants.scale);
		this.keyHeight = (int) (57F * UiConstants.scale);
		this.keyWidth = (int) (29F * UiConstants.scale);
		this.wideKeyWidth = (int) (58F * UiConstants.scale);
		this.keyMargin = (int) (1F * UiConstants.scale);
		this.keyTextSize = 18;
		this.okTextSize = 20;

		Button[] row1Keys = new Button[10];
		// caseState "0" chooses the lowercase rows; "1" or any other value chooses uppercase.
		String[] row1KeyValues = caseState.equals("0") ? lowerRow1 : upperRow1;
		Button[] row2Keys = new Button[9];
		String[] row2KeyValues = caseState.equals("0") ? lowerRow2 : upperRow2;

		Button[] row3Keys = new Button[9];
		String[] row3KeyValues = caseState.equals("0") ? lowerRow3 : upperRow3;

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setGravity(Gravity.NO_GRAVITY);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TableLayout row1Layout = new TableLayout(context);
		row1Layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// This one params object is shared by all three row tables, so they get the same height,
		// top margin and left margin.
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keypadHeight);
		tableParams.topMargin = (int) (15F * UiConstants.scale);
		tableParams.leftMargin = (int) (5F * UiConstants.scale);
		row1Layout.setLayoutParams(tableParams);

		TableRow row1 = new TableRow(context);
		// keyParams, used for the first key of a row and for the shift key, has no left margin;
		// row1Params2 puts a one-unit gap before each later key, and row1Params3 gives the wide OK
		// key the same gap.
		TableRow.LayoutParams keyParams = new TableRow.LayoutParams(keyWidth, keyHeight);
		TableRow.LayoutParams row1Params2 = new TableRow.LayoutParams(keyWidth, keyHeight);
		row1Params2.leftMargin = keyMargin;
		TableRow.LayoutParams row1Params3 = new TableRow.LayoutParams(wideKeyWidth, keyHeight);
		row1Params3.leftMargin = keyMargin;

		int i = 0;
		while (true)
		{
			// Row one is complete: attach it, then build row two inside this branch.
			if (i >= row1Keys.length)
			{
				row1Layout.addView(row1);
				row1Layout.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams row1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				row1LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				row1LayoutParams.topMargin = (int) (10F * UiConstants.scale);
				mainLayout.addView(row1Layout, row1LayoutParams);

				TableLayout row2Layout = new TableLayout(context);
				row2Layout.setGravity(Gravity.CENTER_HORIZONTAL);
				row2Layout.setLayoutParams(tableParams);
				TableRow row2 = new TableRow(context);

				TableRow.LayoutParams row2Params = new TableRow.LayoutParams(keyWidth, keyHeight);
				int j = 0;
				while (true)
				{
					// Row two is complete: attach it, then build row three.
					if (j >= row2Keys.length)
					{
						row2Layout.addView(row2);
						row2Layout.setGravity(Gravity.CENTER_HORIZONTAL);
						LinearLayout.LayoutParams row2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						row2LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
						mainLayout.addView(row2Layout, row2LayoutParams);

						TableLayout row3Layout = new TableLayout(context);
						row3Layout.setLayoutParams(tableParams);
						TableRow row3 = new TableRow(context);
						int k = 0;
						while (true)
						{
							// All three rows are attached; this is the only exit from the loops.
							if (k >= row3Keys.length)
							{
								row3Layout.addView(row3);
								row3Layout.setGravity(Gravity.CENTER_HORIZONTAL);
								LinearLayout.LayoutParams row3LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								row3LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
								mainLayout.addView(row3Layout, row3LayoutParams);

								return mainLayout;
							}

							// Slot 0 becomes the shift key: a LinearLayout holding an icon that
							// shows the capital or lowercase image for the current caseState, with
							// clicks handled in onClick.
							if (k == 0)
							{
								row3Keys[k] = new Button(context);
								shiftKey = new LinearLayout(context);

								StateListDrawable buttonBg = new StateListDrawable();
								buttonBg.addState(new int[] { android.R.attr.state_pressed }, UserInfoView.loadNinePatch(context, "keyboard/button_h.9.png"));
								buttonBg.addState(new int[0], UserInfoView.loadNinePatch(context, "keyboard/button.9.png"));
								shiftKey.setBackgroundDrawable(buttonBg);

								StateListDrawable shiftIconBg = new StateListDrawable();
								shiftIconBg.addState(new int[] { android.R.attr.state_pressed },
										caseState.equals("1") ? UserInfoView.loadDrawable(context, "keyboard/capital_icon_hl.png")
												: UserInfoView.loadDrawable(context, "keyboard/lowercase_icon_hl.png"));
								shiftIconBg.addState(new int[0], caseState.equals("1") ? UserInfoView.loadDrawable(context, "keyboard/capital_icon.png")
										: UserInfoView.loadDrawable(context, "keyboard/lowercase_icon.png"));

								ImageView shiftIcon = new ImageView(context);
								shiftIcon.setBackgroundDrawable(shiftIconBg);

								LinearLayout.LayoutParams shiftIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								shiftIconParams.gravity = Gravity.CENTER;

								shiftKey.addView(shiftIcon, shiftIconParams);
								shiftKey.setSoundEffectsEnabled(false);
								shiftKey.setOnClickListener(this);

								row3.addView(shiftKey, keyParams);
							}
							else if (k == 8)
							{
								// Slot 8 is the double-width OK key; assigning it to okButton lets
								// onClick's OK branch fire for this panel.
								row3Keys[k] = ViewFactory.createButton(context, row3KeyValues[k], okTextSize, -16777216, new String[] {
										"keyboard/ok_h.9.png", "keyboard/ok.9.png" });
								row3.addView(row3Keys[k], row1Params3);

								okButton = row3Keys[k];
								okButton.setSoundEffectsEnabled(false);
								okButton.setOnClickListener(this);
							}
							else
							{
								row3Keys[k] = ViewFactory.createButton(context, row3KeyValues[k], keyTextSize, -16777216, new String[] {
										"keyboard/button_h.9.png", "keyboard/button.9.png" });
								row3Keys[k].setSoundEffectsEnabled(false);
								row3.addView(row3Keys[k], row1Params2);

								// Slots 1 to 7 insert the letter at their index, chosen from
								// caseState again so it matches the label.
								final String keyCorrespondingValue = caseState.equals("0") ? this.lowerRow3[k] : upperRow3[k];
								row3Keys[k].setOnClickListener(new TextInsertListener(this, inputField, keyCorrespondingValue));
							}

							++k;
						}
					}

					// Row two has no shift or OK slot, so every key inserts its letter.
					row2Keys[j] = ViewFactory.createButton(context, row2KeyValues[j], keyTextSize, -1, new String[] {
								"keyboard/button_h.9.png", "keyboard/button.9.png" });
					row2Keys[j].setSoundEffectsEnabled(false);
					if (j == 0)
					{
						row2.addView(row2Keys[j], row2Params);
					}
					else
					{
						row2.addView(row2Keys[j], row1Params2);
					}

					final String keyCorrespondingValue = caseState.equals("0") ? lowerRow2[j] : upperRow2[j];
					row2Keys[j].setOnClickListener(new TextInsertListener(this, inputField, keyCorrespondingValue));

					++j;
				}
			}

			// Row one has ten letter keys, and the first one has no left margin.
			row1Keys[i] = ViewFactory.createButton(context, row1KeyValues[i], keyTextSize, -1, new String[] { "keyboard/button_h.9.png",
					"keyboard/button.9.png" });
			row1Keys[i].setSoundEffectsEnabled(false);
			if (i == 0)
			{
				row1.addView(row1Keys[i], keyParams);
			}
			else
			{
				row1.addView(row1Keys[i], row1Params2);
			}

			String keyValue = caseState.equals("0") ? lowerRow1[i] : upperRow1[i];
			row1Keys[i].setOnClickListener(new TextInsertListener(this, inputField, keyValue));

			++i;
		}
	}

	/**
	 * Greys out and disables the letter and symbol tabs so only digits can be chosen; it does not
	 * change the current mode or panel.
	 */
	public final void disableLetterTabs()
	{
		this.letterTab.setEnabled(false);
		this.letterTab.setTextColor(Color.rgb(128, 128, 128));
		this.symbolTab.setEnabled(false);
		this.symbolTab.setTextColor(Color.rgb(128, 128, 128));
	}

	/**
	 * Gets the audio service once, then sets silentMode whenever the ringer is silent or vibrate
	 * rather than normal.
	 */
	public final void updateSilentMode()
	{
		if (audioManager == null)
		{
			audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		}

		silentMode = (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
	}

	/**
	 * Swaps the last child for a new, reshuffled digit panel, without touching mode or the tab
	 * selection.
	 */
	public final void refreshKeypad()
	{
		keypadContainer.removeViewAt(keypadContainer.getChildCount() - 1);
		keypadContainer.addView(buildDigitPanel(mContext, inputField));
	}

	/**
	 * One click router for delete, OK, the three tabs and the shift key. Delete and OK return
	 * early after their own sounds; every other view gets the standard keypress sound and haptic
	 * feedback before the tab and shift checks.
	 */
	@Override
	public final void onClick(View view)
	{
		// The audio manager is fetched on the first click, and that call also sets silentMode for
		// all later clicks.
		if (audioManager == null)
		{
			updateSilentMode();
		}

		if (view.equals(deleteButton))
		{
			if (!silentMode)
			{
				audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
			}
			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			// Removes only the last character, whatever the cursor position, so "1234" becomes
			// "123"; an empty field is left unchanged.
			if (!TextUtils.isEmpty(inputField.getText().toString()))
			{
				inputField.getEditableText().delete(inputField.getText().length() - 1, inputField.getText().length());
			}

			return;
		}

		if (view.equals(okButton))
		{
			if (!silentMode)
			{
				audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
			}
			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			// The copy must happen before dismiss because the dismiss listener clears inputField;
			// with no target, the popup stays open.
			if (target != null)
			{
				target.setText(inputField.getText().toString());

				if (!TextUtils.isEmpty(target.getText().toString()))
				{
					// The cursor is placed after the copied text, for example at 6 for a
					// six-character password.
					Selection.setSelection(target.getEditableText(), target.getText().toString().length());
				}

				target.popupShowing = false;
				this.dismiss();
			}

			return;
		}

		if (!silentMode)
		{
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
		}
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

		// A tab rebuilds only when it is not already active, so repeated taps keep the current
		// panel and its digit order.
		if (view.equals(numberTab) && mode != 0)
		{
			mode = 0;
			tabs.selectTab(numberTab);
			numberTab.setTextColor(Color.rgb(255, 255, 255));
			letterTab.setTextColor(Color.rgb(0, 0, 0));
			symbolTab.setTextColor(Color.rgb(0, 0, 0));

			keypadContainer.removeViewAt(keypadContainer.getChildCount() - 1);
			keypadContainer.addView(buildDigitPanel(mContext, inputField));
		}

		if (view.equals(letterTab) && 1 != mode)
		{
			mode = 1;
			tabs.selectTab(letterTab);
			letterTab.setTextColor(Color.rgb(255, 255, 255));
			numberTab.setTextColor(Color.rgb(0, 0, 0));
			symbolTab.setTextColor(Color.rgb(0, 0, 0));

			keypadContainer.removeViewAt(keypadContainer.getChildCount() - 1);
			keypadContainer.addView(buildLetterPanel(mContext));
		}

		if (view.equals(symbolTab) && 2 != mode)
		{
			mode = 2;
			tabs.selectTab(symbolTab);
			symbolTab.setTextColor(Color.rgb(255, 255, 255));
			numberTab.setTextColor(Color.rgb(0, 0, 0));
			letterTab.setTextColor(Color.rgb(0, 0, 0));

			keypadContainer.removeViewAt(keypadContainer.getChildCount() - 1);
			keypadContainer.addView(buildSymbolPanel(mContext, inputField));
		}

		// The case switch rebuilds the letter panel through the handler
		if (view == shiftKey)
		{
			// The worker thread only posts message 0; caseState and the views change solely in
			// CaseToggleHandler on the handler's looper.
			new Thread(new CaseToggleTask(this)).start();
		}
	}
}
