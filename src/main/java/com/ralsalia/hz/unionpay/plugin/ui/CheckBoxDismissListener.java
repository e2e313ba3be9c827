/*
 * A click listener that ticks the given check box and then closes the popup if it is still
 * showing. Either target may be null and is then skipped.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

final class CheckBoxDismissListener implements View.OnClickListener {
    private PopupWindow popup;
    private CheckBox checkBox;

    public CheckBoxDismissListener(RegisterForm registerForm, CheckBox checkBox, PopupWindow popup) {
        this.checkBox = checkBox;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (this.checkBox != null) {
            this.checkBox.setChecked(true);
        }
        if (popup != null && this.popup.isShowing()) {
            popup.dismiss();
        }
    }
}
