/*
 * Horizontal selection box: a label of given width, a divider line and an arrow. The drawables
 * come from UserInfoView and are loaded once in the constructor. highlight and unhighlight swap
 * the box background and the arrow image between a focused pair and a normal pair, and the box
 * starts in the normal state. Callers reach the label through getLabel to set text and the arrow
 * through getArrow.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SelectionBox extends LinearLayout {
    private Drawable focusedBackground;
    private Drawable normalBackground;
    private TextView label;
    private Drawable arrowNormal;
    private Drawable arrowFocused;
    private LinearLayout arrow;

    public SelectionBox(Context context, int width, String title) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);

        focusedBackground = UserInfoView.loadNinePatch(context, "selection_box_2_h.9.png");
        normalBackground = UserInfoView.loadNinePatch(context, "selection_box_2.9.png");
        arrowNormal = UserInfoView.loadDrawable(context, "selection_box_arrow.png");
        arrowFocused = UserInfoView.loadDrawable(context, "selection_box_h.png");

        LinearLayout.LayoutParams params;

        setBackgroundDrawable(normalBackground);

        // Text label
        label = new TextView(context);
        label.setHint(title);
        // Hint and text share one color, so the placeholder looks like a chosen value.
        label.setHintTextColor(Color.BLACK);
        label.setTextColor(Color.BLACK);
        label.setPadding((int) (10.f * UiConstants.scale), 0, 0, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);

        // The width is used in pixels as given, unlike the scaled padding and margins; the label
        // fills the box's height.
        params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
        // Zero times any scale stays 0, so the label has no left margin.
        params.leftMargin = (int) (0.f * UiConstants.scale);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(label, params);

        // Line
        LinearLayout line = new LinearLayout(context);
        line.setBackgroundDrawable(UserInfoView.loadNinePatch(context, "selection_box_line.9.png"));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(line, params);

        // Arrow
        arrow = new LinearLayout(context);
        arrow.setBackgroundDrawable(arrowNormal);
        arrow.setGravity(Gravity.CENTER_VERTICAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The arrow sits 5 units, scaled, after the divider line.
        params.leftMargin = (int) (5.f * UiConstants.scale);
        addView(arrow, params);
    }

    public final TextView getLabel() {
    	return label;
    }
    
    public final View getArrow() {
        return arrow;
    }

    public final void highlight() {
        setBackgroundDrawable(focusedBackground);
        arrow.setBackgroundDrawable(arrowFocused);
    }

    public final void unhighlight() {
        setBackgroundDrawable(normalBackground);
        arrow.setBackgroundDrawable(arrowNormal);
    }
}
