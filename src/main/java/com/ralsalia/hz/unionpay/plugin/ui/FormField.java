/*
 * Builds one horizontal form row: a fixed-width text label followed by an input box. The input box
 * is a plain EditText or a PopupEditText tied to an on-screen keypad. Constructors only record
 * settings and compute pixel sizes scaled by UiConstants.scale. The views exist only after
 * create() runs, so getRow and getEditText return null before that, and setLabelWidth takes effect
 * only if called before create().
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

//公共输入框布局
public final class FormField {
    /**
     * Package-private so PopupEditText can read the context through its parent FormField.
     */
    Context mContext;
    /**
     * 42 units scaled, for example 63 px at scale 1.5; used as the EditText's own height, while
     * its layout params use inputSize.height.
     */
    private int fieldHeight = (int) (42.0f * UiConstants.scale);

    /**
     * Holders are filled in initFields and read in create(); their constructors do not keep the
     * parent.
     */
    private LeftMarginHolder margins = new LeftMarginHolder(this);
    private SizeHolder inputSize = new SizeHolder(this);
    private SizeHolder labelSize = new SizeHolder(this);

    private LinearLayout row;
    private TextView label;

    private LinearLayout.LayoutParams cellParams;

    private EditText editText;
    private StateListDrawable background;

    private String title;
    private String hint;
    private int inputType;
    private boolean focusable;
    private boolean standardEdit;
    private InputFilter []filters;
    private boolean popupEnabled;

    public FormField(Context context, String title, String hint, int inputType, boolean focusable, String size) {
        // This constructor always builds a standard EditText with an empty filter array, focusable
        // set, and no popup.
        initFields(context, title, hint, inputType, true, size, true, new InputFilter[] {}, false);
    }
    
    public FormField(Context context, String title, String hint, int inputType, boolean focusable, String size, 
    		         boolean standardEdit, InputFilter []filters) {
        // The focusable argument is ignored; this always passes
        // focusable, and no popup.
        initFields(context, title, hint, inputType, true, size, standardEdit, filters, false);
    }
    
    public FormField(Context context, String title, String hint, int inputType, boolean focusable, String size,
            boolean standardEdit, InputFilter []filters, boolean popupEnabled) {
        // As the previous constructor, the focusable argument is ignored and passed as true.
        initFields(context, title, hint, inputType, true, size, standardEdit, filters, popupEnabled);
    }

    private void initFields(Context context, String title, String hint, int inputType, boolean focusable, 
    		                String size, boolean standardEdit, InputFilter []filters, boolean popupEnabled) {
    	this.mContext = context;

    	background = new StateListDrawable();
    	
    	this.title = title;
    	this.hint = hint;
    	this.inputType = inputType;
    	this.focusable = focusable;
    	this.standardEdit = standardEdit;
    	this.filters = filters;
    	this.popupEnabled = popupEnabled;
    	
    	// size must be non-null; every branch loads the same pressed and normal backgrounds, and
    	// only the width differs: 190, 156 or 112 units for "long", "middle" or any other value.
    	if (size.equals("long")) {
    	    // The pressed state must be added before the empty state set, because
    	    // StateListDrawable uses the first match and the empty set matches every state.
    	    background.addState(new int[] {android.R.attr.state_pressed}, UserInfoView.loadNinePatch(mContext, "input_box_h.9.png"));
    		background.addState(new int[] {}, UserInfoView.loadNinePatch(mContext, "input_box.9.png"));
    		inputSize.width = (int)(190.0f * UiConstants.scale);
        } else if (size.equals("middle")) {
            background.addState(new int[] {android.R.attr.state_pressed}, UserInfoView.loadNinePatch(mContext, "input_box_h.9.png"));
            background.addState(new int[] {}, UserInfoView.loadNinePatch(mContext, "input_box.9.png"));
            inputSize.width = (int)(156.0f * UiConstants.scale);
        } else {
            background.addState(new int[] {android.R.attr.state_pressed}, UserInfoView.loadNinePatch(mContext, "input_box_h.9.png"));
            background.addState(new int[] {}, UserInfoView.loadNinePatch(mContext, "input_box.9.png"));
            inputSize.width = (int)(112.0f * UiConstants.scale);
        }
    	
    	// Label 100 units, input height 36 units, left gap 2 units; at scale 2 that gives 200, 72
    	// and 4 px.
    	labelSize.width = (int)(100.0f * UiConstants.scale);
        inputSize.height = (int)(36.0f * UiConstants.scale);
        margins.left = (int)(2.0f * UiConstants.scale);
    }
    
    public final void setLabelWidth(int width) {
        // The width is given in unscaled units; for example, 80 at scale 2 becomes 160 px.
        labelSize.width = (int)(((float)width) * UiConstants.scale);
    }

    public final LinearLayout getRow() {
        return row;
    }

    public final void create() {
        row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Label
        cellParams = new LinearLayout.LayoutParams(labelSize.width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each cell gets a fresh params object, and the label's params take the label width read
        // at this moment.
        cellParams.gravity = Gravity.CENTER_VERTICAL;
        label = ViewFactory.createTextView(mContext, title, 18f, Color.BLACK, null);
        row.addView(label, cellParams);

        // Edit
        cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, inputSize.height);
        cellParams.gravity = Gravity.CENTER_VERTICAL;
        cellParams.leftMargin = margins.left;
        if (standardEdit) {
            editText = new EditText(mContext, null);
        } else {
            // The filters also go to the keypad popup, so keypad input is limited by the same
            // rules.
            editText = new PopupEditText(this, mContext, null, filters);
            if (popupEnabled) {
            	((PopupEditText)editText).enablePopup();
            }    
        }
        editText.setFilters(filters);
        editText.setBackgroundDrawable(background);
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setHeight(fieldHeight);
        editText.setFilters(filters);
        // -1 keeps EditText's default input type.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setTextSize(14);
        editText.setWidth(inputSize.width);
        editText.setPadding((int)(8.0f * UiConstants.scale), (int)(2.0f * UiConstants.scale), (int)(8.0f * UiConstants.scale), 0);
        // Every constructor stores true here, so the field is always focusable.
        editText.setFocusable(focusable);
        
        row.addView(editText, cellParams);
    }

    public final EditText getEditText() {
        return editText;
    }
}
