/*
 * EditText that replaces the system soft keyboard with a PasswordKeyboard popup shown centered
 * over the root view. A touch release and gaining focus both lead to showPopup. The popupShowing
 * flag and the popup's own isShowing check stop it from opening twice.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class PopupEditText extends EditText {
    private PasswordKeyboard popup;
    boolean popupShowing = false;

    public PopupEditText(FormField parent, Context context, AttributeSet attrs, InputFilter[] filters) {
        super(context, null);
        popup = new PasswordKeyboard(parent.mContext, this, 0, filters);
        setSoundEffectsEnabled(false);
    }

    /**
     * Refreshes the keypad before showing it, so each opening starts from a freshly prepared
     * keypad.
     */
    private synchronized void showPopup() {
        if (!popupShowing && !popup.isShowing()) {
            popupShowing = true;
            setFocusableInTouchMode(true);
            popup.refreshKeypad();
            popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public final void enablePopup() {
    	popup.disableLetterTabs();
    }
    
    @Override
    public final boolean onCheckIsTextEditor() {
        // Returning false tells the framework this view is not a text editor, so no input method
        // connects to it.
        return false;
    }

    @Override
    protected final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            InputMethodManager iMan = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides any soft keyboard already open before the popup appears.
            iMan.hideSoftInputFromWindow(getWindowToken(), 0);
            if (!popupShowing) {
                showPopup();
            }
            // The flag is cleared right after, so later opens are blocked only while
            // popup.isShowing() is true.
            popupShowing = false;
        } else {
            popupShowing = false;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showPopup();
        }
        return super.onTouchEvent(event);
    }
}
