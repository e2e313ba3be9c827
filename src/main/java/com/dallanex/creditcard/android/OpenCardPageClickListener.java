/*
 * Opens a new CardPage in the page container and pushes the current page on the shared page stack
 * so that back navigation can return to it. It also hides the global header.
 */
package com.dallanex.creditcard.android;

import android.view.View;

final class OpenCardPageClickListener implements View.OnClickListener {
    OpenCardPageClickListener(final BankSelectPage owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(View v) {
        BasePage cardPage = new CardPage(owner.activity, owner.width, 5, owner.container).build();
        // Any existing child with view id 2 is removed before the new page is added.
        View v2 = owner.container.findViewById(2);
        if (v2 != null) {
            owner.container.removeView(v2);
        }
        owner.container.addView(cardPage);

        // The current page must be pushed before showPage switches away from it, otherwise goBack
        // could not restore it.
        DallanexActivity.pageStack.pushPage(owner.activity.getCurrentPage());
        owner.activity.showPage(cardPage);

        if (DallanexActivity.headerView.getVisibility() != View.GONE) {
            DallanexActivity.headerView.setVisibility(View.GONE);
        }
    }

    final BankSelectPage owner;
}
