/*
 * Handles the confirm button: it disables the button, reports status 1 to the dialog's listener,
 * then dismisses the dialog.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.View;
import android.widget.Button;

final class PaymentConfirmClickListener implements View.OnClickListener
{

	final PaymentConfirmDialog activityContext;
	final Button				confirmBtn;

	PaymentConfirmClickListener(PaymentConfirmDialog activityContext, Button confirm)
	{
		this.activityContext = activityContext;
		this.confirmBtn = confirm;
	}

	@Override
	public final void onClick(final View v)
	{
		// Disabling the button first stops a quick second tap from reporting status 1 again while
		// the dialog closes.
		confirmBtn.setClickable(false);
		activityContext.listener.onStatus(1);
		activityContext.dismiss();
	}

}
