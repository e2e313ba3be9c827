/*
 * Reports status 2 to the dialog's listener and then closes the dialog when its cancel button is
 * tapped.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.View;

final class PaymentCancelClickListener implements View.OnClickListener
{

	final PaymentConfirmDialog activityContext;

	PaymentCancelClickListener(PaymentConfirmDialog t)
	{
		activityContext = t;
	}

	@Override
	public final void onClick(final View v)
	{
		activityContext.listener.onStatus(2);
		activityContext.dismiss();
	}

}
