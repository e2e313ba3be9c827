/*
 * A table of ten digit keys in random order, followed by a double-width OK key, all writing into a
 * shared input field. The constructor shuffles the digits, and buildKeys then lays them out and
 * gives each key a DigitKeyListener. Sound settings come from the creator and are filled in lazily
 * through updateSilentMode when no audio manager was given.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class RandomNumberKeypad extends TableLayout
{
	EditText inputField;
	AudioManager audioManager;
	boolean silentMode;

	private Button okButton;
	/**
	 * Ten distinct digit strings in shuffled order, read by index in buildKeys.
	 */
	private List digits;
	private Context mContext;


	public RandomNumberKeypad(Context context, EditText editField, AudioManager am, boolean silent)
	{
		super(context);
		this.digits = shuffledDigits();
		mContext = context;
		inputField = editField;
		audioManager = am;
		silentMode = silent;
		this.buildKeys();
	}

	private void buildKeys()
	{
		TableRow row = null;
		int digitIndex = 0;
		KeySizes sizes = new KeySizes(this, (byte) 0);

		// Four rows of up to three digits; the OK key fills the last row after the remaining digit
		for (int x = 0; x < 4; x++)
		{
			row = new TableRow(mContext);
			int i = 0;

			// Rows 0 to 2 take indexes 0 to 8, and row 3 gets only index 9, which leaves room for
			// the OK key.
			while (i < 3 && digitIndex < this.digits.size())
			{
				TableRow.LayoutParams params = new TableRow.LayoutParams();
				params.height = sizes.height;
				params.width = sizes.width;
				params.leftMargin = sizes.leftMargin;

				Button button = new Button(mContext);
				button.setGravity(0x11);
				button.setText((CharSequence) digits.get(digitIndex));
				button.setTextSize(22);
				button.setLayoutParams(params);
				button.setSoundEffectsEnabled(false);

				StateListDrawable states = new StateListDrawable();
				states.addState(new int[] { android.R.attr.state_pressed }, UserInfoView.loadNinePatch(mContext, "keyboard/button_h.9.png"));
				states.addState(new int[0], UserInfoView.loadNinePatch(mContext, "keyboard/button.9.png"));

				button.setBackgroundDrawable(states);
				button.setOnClickListener(new DigitKeyListener(this, (String) digits.get(digitIndex)));
				row.addView(button);

				++i;
				++digitIndex;
			}

			this.addView(row);
		}

		this.okButton = ViewFactory.createButton(mContext, "\u786e\u5b9a", 20, -1, new String[] { "keyboard/ok_h.9.png", "keyboard/ok.9.png" });
		this.okButton.setSoundEffectsEnabled(false);

		// row still refers to the fourth row, so the OK key follows the last digit; its 196-unit
		// width covers two 96-unit keys plus the 4-unit gap, matching span 2.
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		params.height = sizes.height;
		params.width = sizes.spanWidth;
		params.leftMargin = sizes.leftMargin;
		params.span = 2;

		this.okButton.setLayoutParams(params);
		row.addView(this.okButton);
	}

	private static List shuffledDigits()
	{
		List generated = new ArrayList();
		Random random = new Random();

		// Draws values from 0 to 9 and keeps only unseen ones until all ten are present, so the
		// list is ordered by first appearance, which gives a random permutation.
		do
		{
			String digit = new StringBuilder(String.valueOf(random.nextInt(10))).toString();

			if (!generated.contains(digit))
			{
				generated.add(digit);
			}
		}
		while (generated.size() != 10);

		return generated;
	}

	/**
	 * Called by DigitKeyListener when no audio manager was passed; it gets one and sets silentMode
	 * unless the ringer is normal.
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
	 * The OK key is set by buildKeys during construction and has no listener here; the owner
	 * attaches one.
	 */
	public final Button getOkButton()
	{
		return okButton;
	}
}
