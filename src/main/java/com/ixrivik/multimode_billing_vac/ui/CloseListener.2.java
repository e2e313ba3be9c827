package com.ixrivik.multimode_billing_vac.ui;

public abstract interface CloseListener {
	public abstract void onClose();
}
