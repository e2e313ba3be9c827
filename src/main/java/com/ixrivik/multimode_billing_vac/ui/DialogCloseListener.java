package com.ixrivik.multimode_billing_vac.ui;

/**
 * Told when PaymentDialog2 is closed with its back button (the CloseListener of
 * CloseListener.2.java, renamed: ButtonBar's close-button CloseListener has that name).
 */
public abstract interface DialogCloseListener {
	public abstract void onClose();
}
