/*
 * Builds a centred horizontal row of equally sized buttons, one per label, with a scaled gap
 * between neighbours. The constructor scales the gap and prepares one pressed/normal background
 * per label for the chosen style. createLayout then makes the buttons in label order and records
 * them, so getButton(i) returns the button for labels[i] once createLayout has run.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

import java.util.ArrayList;

public final class ButtonRowBuilder {
    private Context mContext;
    private String[] labels;
    private int gap;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Holds one StateListDrawable per label, in the same order as labels.
     */
    private ArrayList backgrounds;
    /**
     * Filled by createLayout and empty before it runs. Each further call appends another set of
     * buttons after the first set.
     */
    private ArrayList buttons;
    private LinearLayout layout;
    private LinearLayout.LayoutParams params;

    public ButtonRowBuilder(Context context, String[] labels, int gap, String style) {
        this.mContext = context;
        this.labels = labels;
        // The gap is converted to pixels here and truncated, so 10 at scale 1.5 gives 15.
        // UiConstants.scale must therefore be set before construction.
        this.gap = (int) (UiConstants.scale * ((float) gap));
        this.buttons = new ArrayList();
        initStyle(style);
    }

    private void initStyle(String style) {
        int i;
        this.backgrounds = new ArrayList();
        // style must not be null. Every style uses the same two nine-patch images; only the width
        // differs: "large" 115, "middle" 90, anything else 73, all 40 high, each times the scale
        // (at scale 2: 230, 180 or 146 wide by 80 high).
        if (style.equals("large")) {
            for (i = 0; i < this.labels.length; i++) {
                StateListDrawable bg = new StateListDrawable();
                // 16842919 is android.R.attr.state_pressed. The empty state set added after it
                // matches every other state, and it must come second because a StateListDrawable
                // uses the first entry that matches.
                bg.addState(new int[]{16842919}, UserInfoView.loadNinePatch(this.mContext, "button_1_h_.9.png"));
                bg.addState(new int[0], UserInfoView.loadNinePatch(this.mContext, "button_1_.9.png"));
                this.backgrounds.add(bg);
            }
            this.buttonWidth = (int) (UiConstants.scale * 115.0f);
            this.buttonHeight = (int) (UiConstants.scale * 40.0f);
        } else if (style.equals("middle")) {
            for (i = 0; i < this.labels.length; i++) {
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{16842919}, UserInfoView.loadNinePatch(this.mContext, "button_1_h_.9.png"));
                bg.addState(new int[0], UserInfoView.loadNinePatch(this.mContext, "button_1_.9.png"));
                this.backgrounds.add(bg);
            }
            this.buttonWidth = (int) (UiConstants.scale * 90.0f);
            this.buttonHeight = (int) (UiConstants.scale * 40.0f);
        } else {
            for (i = 0; i < this.labels.length; i++) {
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{16842919}, UserInfoView.loadNinePatch(this.mContext, "button_1_h_.9.png"));
                bg.addState(new int[0], UserInfoView.loadNinePatch(this.mContext, "button_1_.9.png"));
                this.backgrounds.add(bg);
            }
            this.buttonWidth = (int) (UiConstants.scale * 73.0f);
            this.buttonHeight = (int) (UiConstants.scale * 40.0f);
        }
    }

    public final LinearLayout createLayout() {
        this.layout = new LinearLayout(this.mContext);
        this.layout.setOrientation(0);
        this.layout.setGravity(17);
        int i = 0;
        while (i < this.labels.length) {
            // The first button gets no left margin, so gaps appear only between buttons and the
            // row stays centred.
            if (i == 0) {
                this.params = new LinearLayout.LayoutParams(this.buttonWidth, this.buttonHeight);
                this.params.leftMargin = 0;
                Button button = ViewFactory.createButton(this.mContext, this.labels[i], 18.0f, -16777216, null);
                button.setBackgroundDrawable((Drawable) this.backgrounds.get(i));
                button.setPadding(0, 0, 0, 0);
                this.buttons.add(button);
                this.layout.addView(button, this.params);
            } else {
                this.params = new LinearLayout.LayoutParams(this.buttonWidth, this.buttonHeight);
                this.params.leftMargin = this.gap;
                if (i != this.labels.length - 1 || !this.labels[this.labels.length - 1].contains("取消")) {
                    Button button = ViewFactory.createButton(this.mContext, this.labels[i], 18.0f, -16777216, null);
                    button.setBackgroundDrawable((Drawable) this.backgrounds.get(i));
                    button.setPadding(0, 0, 0, 0);
                    this.buttons.add(button);
                    this.layout.addView(button, this.params);
                } else {
                    Button button = ViewFactory.createButton(this.mContext, this.labels[i], 18.0f, -16777216, null);
                    button.setBackgroundDrawable((Drawable) this.backgrounds.get(i));
                    button.setPadding(0, 0, 0, 0);
                    this.buttons.add(button);
                    this.layout.addView(button, this.params);
                }
            }
            i++;
        }
        return this.layout;
    }

    /**
     * The index follows label order. An index out of range, or a call before createLayout, throws
     * IndexOutOfBoundsException.
     */
    public final Button getButton(int index) {
        return (Button) this.buttons.get(index);
    }
}
