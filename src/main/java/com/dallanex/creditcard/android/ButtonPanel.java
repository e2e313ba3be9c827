/*
 * Builds a vertical dialog panel with two parts. The first is a horizontal bar holding two equally
 * weighted PanelCell views. Below it sits a full-width button. The 10dp padding is computed once
 * in the constructor.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonPanel {

    public ButtonPanel(Context context) {
        this.context = context;
        padding = DensityUtils.dp(context, 10);
    }

    public final View createView() {
        LinearLayout dlgButtonPanel = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        dlgButtonPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        dlgButtonPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout dlgButtonBar = new LinearLayout(context);
        dlgButtonBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        dlgButtonBar.setPadding(padding, 0, padding, 0);
        // Gravity 1 is CENTER_HORIZONTAL and orientation 0 is HORIZONTAL.
        dlgButtonBar.setGravity(1);
        dlgButtonBar.setOrientation(0);
        PanelCell selectButton = new PanelCell(context);
        // The fixed ids 9896, 6897 and 6997 are the only way to reach these children later,
        // because the panel keeps no reference to them after createView returns.
        selectButton.setId(9896);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -2);
        // Both cells use weight 1 with MATCH_PARENT width, so the bar splits its width evenly
        // between them.
        layoutParam.weight = 1.0F;
        selectButton.setLayoutParams(layoutParam);
        dlgButtonBar.addView(selectButton);
        PanelCell cancelButton = new PanelCell(context);
        cancelButton.setId(6897);
        layoutParam = new LinearLayout.LayoutParams(-1, -2);
        layoutParam.weight = 1.0F;
        cancelButton.setLayoutParams(layoutParam);
        dlgButtonBar.addView(cancelButton);
        dlgButtonPanel.addView(dlgButtonBar);
        Button okButton = new Button(context);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(-1, -2);
        buttonParam.setMargins(padding, padding, padding, padding);
        okButton.setLayoutParams(buttonParam);
        okButton.setText("\u786e\u5b9a");
        okButton.setId(6997);
        dlgButtonPanel.addView(okButton);
        return dlgButtonPanel;
    }

    private Context context;
    private int padding;
}
