/*
 * Builds a popup for choosing a security question. It holds a list of preset questions ending with
 * a custom-question entry, and below it a panel with a text input and confirm and cancel buttons.
 * Choosing a preset, or confirming valid custom text, writes the question into the TextView passed
 * in. It then dismisses the dialog through UserLoginActivity, so the context must be that
 * activity. Tapping the custom entry toggles the panel instead. A failed check opens an error
 * dialog whose button asks the activity to show its dialog again.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.ConfigParser;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.ArrayList;

/*
 * 选择安全问题界面
 */
public final class SecurityQuestionPicker implements OnClickListener,
		OnItemClickListener {

	private TextView questionView;
	Context mContext;

	/**
	 * These are the list's options, and the last one is always "自定义安全问题". buildLayout fills them,
	 * and onItemClick reads them by position.
	 */
	private String[] questionOptions;
	private Button cancelButton, confirmButton;
	private RelativeLayout customQuestionPanel;
	private EditText customQuestionInput;
	/**
	 * Time of the last accepted click, shared by both buttons for a 1000 ms debounce.
	 */
	private long lastClickTime = 0;
	private View anchorView;

	public SecurityQuestionPicker(Context context, View base,
			TextView userInputView) {
		mContext = context;
		questionView = userInputView;
		anchorView = base;
	}

	public View buildLayout() {
		// Presets come from ConfigParser when it returns a list, and from UiConstants.questions
		// otherwise. Either way the custom entry is appended; e.g. three configured questions give
		// four options, with the custom one at index 3.
		ArrayList<String> list = ConfigParser.getInstance().getSecureQuestions();
		if(null != list){
			questionOptions = new String[list.size() + 1];
			for(int i=0; i<list.size(); i++){
				questionOptions[i] = list.get(i);
			}
			questionOptions[list.size()] = "自定义安全问题";
		}else{
			questionOptions = new String[UiConstants.questions.length+1];
			System.arraycopy(UiConstants.questions, 0, questionOptions, 0,
					UiConstants.questions.length);
			questionOptions[UiConstants.questions.length] = "自定义安全问题";
		}
		LinearLayout base = new LinearLayout(mContext);
		base.setOrientation(LinearLayout.VERTICAL);
		base.setGravity(Gravity.CENTER);
		base.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		base.setLayoutParams(baseParams);

		RelativeLayout questionBlock = new RelativeLayout(mContext);
		// The question block gets the card background and 30 units of padding on each side, scaled
		// by UiConstants.scale.
		questionBlock.setBackgroundDrawable(UserInfoView.loadNinePatch(mContext,
				"value_card_bg.9.png"));
		LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		questionBlock.setPadding((int) (30 * UiConstants.scale),
				(int) (30 * UiConstants.scale),
				(int) (30 * UiConstants.scale),
				(int) (30 * UiConstants.scale));
		base.addView(questionBlock, blockParams);

		ListView listView = new ListView(mContext);
		listView.setCacheColorHint(0x00000000);
		listView.setBackgroundColor(0x00FFFFFF);
		listView.setAdapter(new QuestionAdapter(this, mContext,
				android.R.layout.simple_spinner_item, questionOptions));
		listView.setScrollbarFadingEnabled(false);
		listView.setOnItemClickListener(this);
		// Id 1001 lets the custom panel be placed BELOW the list. It must be set before that rule
		// reads listView.getId().
		listView.setId(1001);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		questionBlock.addView(listView, listParams);

		RelativeLayout customQuestion = new RelativeLayout(mContext);

		LinearLayout customQuestionArea = new LinearLayout(mContext);
		customQuestionArea.setOrientation(LinearLayout.VERTICAL);
		// Id 10000 anchors the button row below the input area inside the custom panel.
		customQuestionArea.setId(10000);
		customQuestion.addView(customQuestionArea, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		customQuestionInput = new EditText(mContext);
		customQuestionInput.setHint("2-16位字符");
		customQuestionInput.setPadding((int) (8 * UiConstants.scale),
				(int) (2 * UiConstants.scale), (int) (8 * UiConstants.scale), 0);
		customQuestionInput.setHeight((int) (40 * UiConstants.scale));
		// The pressed state shows input_box_h and every other state shows input_box. The empty
		// state set matches everything, so it must be added after the pressed one.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(
				new int[] { android.R.attr.state_pressed },
				UserInfoView
						.loadNinePatch(mContext, "input_box_h.9.png"));
		bg.addState(new int[] {},
				UserInfoView.loadNinePatch(mContext, "input_box.9.png"));
		customQuestionInput.setBackgroundDrawable(bg);
		// This second setPadding overrides the first, leaving only the 8-unit left padding.
		customQuestionInput.setPadding((int) (8 * UiConstants.scale), 0,0, 0);
		// Caps custom questions at 16 characters, and SpaceInputFilter drops typed spaces and
		// newlines.
		customQuestionInput
				.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(16),
						new SpaceInputFilter(this) });
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		customQuestionArea.addView(customQuestionInput, inputParams);

		LinearLayout customButtons = new LinearLayout(mContext);
		customButtons.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams customButtonsParams = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		customButtonsParams.addRule(RelativeLayout.BELOW,
				customQuestionArea.getId());
		customButtonsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		customButtonsParams.topMargin = (int) (10 * UiConstants.scale);
		customQuestion.addView(customButtons, customButtonsParams);

		confirmButton = ViewFactory.createButton(mContext, "确认", 18, 0xFFFFFFFF,
				new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		confirmButton.setWidth((int) (112 * UiConstants.scale));
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		customButtons.addView(confirmButton, confirmParams);

		cancelButton = ViewFactory.createButton(mContext, "取消", 18, Color.WHITE,
				new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		cancelButton.setWidth((int) (112 * UiConstants.scale));
		cancelButton.setOnClickListener(this);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.leftMargin = (int) (20 * UiConstants.scale);
		customButtons.addView(cancelButton, cancelParams);

		// The panel keeps the default visibility, so it shows until the custom entry in the list
		// is tapped to hide it.
		customQuestionPanel = customQuestion;
		customQuestionPanel.setId(2001);
		RelativeLayout.LayoutParams questionAreaParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		questionAreaParams.addRule(RelativeLayout.BELOW, listView.getId());
		questionAreaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		questionAreaParams.topMargin = (int) (10 * UiConstants.scale);
		questionBlock.addView(customQuestionPanel, questionAreaParams);

		return base;
	}

	/**
	 * The dialog's button runs ReloginDialogListener, which cancels this dialog and asks
	 * UserLoginActivity to show its dialogId dialog.
	 */
	private void showErrorDialog(String message) {
		AlertDialog receiverRequireAlert = new AlertDialogFactory(
				mContext, 1, "系统提示", message,
				new ReloginDialogListener(this)).create();
		receiverRequireAlert.show();
	}

	public void onClick(View v) {
		// The 1000 ms window applies across views, so a tap on cancel right after confirm is
		// ignored.
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v.equals(confirmButton)) {
			boolean validated = false;
			// An empty input and an input rejected by Validator.isValidQuestion each show their
			// own error dialog. Only text that passes both checks is copied into questionView.
			if (TextUtils.isEmpty(customQuestionInput.getText().toString())) {
				showErrorDialog("自定义安全问题不能为空，请重新输入！");
			} else if (!Validator.isValidQuestion(customQuestionInput.getText()
					.toString())) {
				showErrorDialog("自定义安全问题格式错误，请重新输入！");
			} else {
				validated = true;
			}
			if (validated) {
				questionView.setText(customQuestionInput.getText().toString());
				// The input is cleared before dismissing, so it starts empty if the panel is shown
				// again.
				customQuestionInput.setText("");
				((UserLoginActivity) mContext).dismissDialog();
			}
		}
		// Cancel discards the typed text and closes the dialog without touching questionView.
		if (v.equals(cancelButton)) {
			customQuestionInput.setText("");
			((UserLoginActivity) mContext).dismissDialog();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long row) {
		// Nothing happens if buildLayout has not filled questionOptions, or if the position lies
		// outside it.
		if (questionOptions != null) {
			if (questionOptions.length > position) {
				String chosen = questionOptions[position];
				// Matching is by text, so any configured question equal to "自定义安全问题" also toggles
				// the panel instead of being chosen. The toggle returns without dismissing the
				// dialog.
				if ("自定义安全问题".equals(chosen)) {
					if (customQuestionPanel.getVisibility() == View.VISIBLE) {
						customQuestionPanel.setVisibility(View.GONE);
					} else {
						customQuestionPanel.setVisibility(View.VISIBLE);
					}
					return;
				} else {
					questionView.setText(chosen);
					((UserLoginActivity) mContext).dismissDialog();
				}
			}
		}
	}
}
