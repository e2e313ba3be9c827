/*
 * Reports a billing outcome as a code string plus a message text.
 */
package com.ixrivik.multimode_billing_vac.ui;

public abstract interface VacResultListener2 {
	public abstract void VacResult(String code, String message);
}
