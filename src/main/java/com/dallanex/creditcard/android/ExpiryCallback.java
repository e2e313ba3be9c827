package com.dallanex.creditcard.android;

/**
 * Told the expiry date picked in ExpiryPickerDialog: the month from 0 and the year as an offset
 * from the current year.
 */
public interface ExpiryCallback {
	public void onExpirySelected(int month0, int yearOffset);
}
