/*
 * Receives an integer outcome; SimCardHandlerAlt acts on 1, 2 and 5.
 */
package com.ixrivik.multimode_billing_vac.ui;

public abstract interface SimAltCheckListener {
	public abstract void onSimAltResult(int result);
}
