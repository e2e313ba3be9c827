/*
 * Measures the profile screen's top bar and the status bar once the fragment's root view has been
 * laid out, and stores both heights in AppConfig. It unregisters itself on the first layout pass,
 * so the heights are taken once for each registration.
 */
package com.eltanix.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.eltanix.R;
import com.eltanix.AppConfig;

final class MyProfileBarHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyProfileFragment fragment;

    MyProfileBarHeightListener(final MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final View viewById = fragment.rootView.findViewById(R.id.today_topbar);
        // If the layout has no top bar, the stored top bar height is left as it was.
        if (viewById != null) {
            AppConfig.setTopbarHeight(viewById.getHeight());
        }
        // the visible frame's top is the status bar height
        final Rect rect = new Rect();
        fragment.homeActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        AppConfig.setStatusBarHeight(rect.top);
    }
}
