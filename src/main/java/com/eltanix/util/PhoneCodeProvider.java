/*
 * Looks up codes through an AreaDictionary built from the given context, returning fixed fallback
 * codes when any argument is null.
 */
package com.eltanix.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.eltanix.task.AreaDictionary;

import java.sql.SQLException;

public final class PhoneCodeProvider {
	private TelephonyManager telephonyManager;
	private AreaDictionary codeProvider;
	private Context context;
	
	private PhoneCodeProvider() {}
	
	public PhoneCodeProvider(Context context) {
		this.context=context;
		this.telephonyManager = (TelephonyManager) this.context.getSystemService(
				Context.TELEPHONY_SERVICE);
		this.codeProvider = new AreaDictionary(this.context);
	}
	
	/**
	 * Only mnc is passed to the lookup, with "2" as the second argument; mcc only takes part in
	 * the null check.
	 */
	public final String queryCode(String mcc, String mnc) throws SQLException {
		if (mcc == null || mnc == null) {
			return "8611";
		}
		return codeProvider.getCodeByName(mnc,"2");
	}
	
	/**
	 * The lookup uses netName alone; mcc and mnc only take part in the null check.
	 */
	public final String queryCodeByKey(String mcc, String mnc, String netName) throws SQLException {
		if (mcc == null || mnc == null||netName == null) {
			return "000000";
		}
		return codeProvider.getCityCodeByName(netName);
	}
}
