/*
 * Callback for PageStack.goBack, which receives either the page to restore or notice that no page
 * is left.
 */
package com.dallanex.creditcard.android;

public interface PageNavigationListener {
    public void onPageRestored(BasePage page);
    public void onNoPage();
}
