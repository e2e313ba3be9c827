/*
 * Handles the top bar's left button by finishing the buy activity, which returns to the previous
 * screen.
 */
package com.eltanix.activity;

import android.view.View;

final class BuyServiceActivity$4 implements android.view.View.OnClickListener
{

    final BuyServiceActivity activity;

    BuyServiceActivity$4(BuyServiceActivity buyserviceactivity)
    {
        activity = buyserviceactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
