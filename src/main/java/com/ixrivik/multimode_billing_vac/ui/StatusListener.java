/*
 * Receives an integer status; NetworkCheckHandler treats it as a network result.
 */
package com.ixrivik.multimode_billing_vac.ui;

public abstract interface StatusListener {
	public abstract void onStatus(int status);
}
