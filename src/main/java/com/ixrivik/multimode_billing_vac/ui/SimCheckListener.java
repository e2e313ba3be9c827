/*
 * Receives an integer outcome; SimCardHandler acts on 1, 2 and 5.
 */
package com.ixrivik.multimode_billing_vac.ui;

public abstract interface SimCheckListener {
	public abstract void onSimResult(int result);
}
