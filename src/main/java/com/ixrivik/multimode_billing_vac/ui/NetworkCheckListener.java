/*
 * Receives an integer outcome; NetworkCheckHandler treats 1 as pay and 2 as cancel.
 */
package com.ixrivik.multimode_billing_vac.ui;

public abstract interface NetworkCheckListener {
	public abstract void onNetworkResult(int result);
}
