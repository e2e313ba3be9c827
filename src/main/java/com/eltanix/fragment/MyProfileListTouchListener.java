/*
 * Touching the profile list hides the edit panel when it is visible and turns the edit toggle back
 * on. Here 0 is View.VISIBLE and 8 is View.GONE. Returning false lets the list still handle the
 * touch.
 */
package com.eltanix.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MyProfileListTouchListener implements View.OnTouchListener {
    final MyProfileFragment fragment;

    MyProfileListTouchListener(final MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (fragment.editPanel.getVisibility() == 0) {
            // hide the panel
            fragment.editPanel.setVisibility(8);
            fragment.editToggle.setEnabled(true);
        }
        return false;
    }
}
