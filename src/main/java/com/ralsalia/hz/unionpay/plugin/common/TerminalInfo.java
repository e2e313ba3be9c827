/*
 * Holds the device identifier, OS name and model read by collectInfo; each getter returns null
 * until collectInfo has run.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class TerminalInfo {
	private String terminalModel;
	private String terminalOs;
	private String terminalPhysicalNo;

	/**
	 * collect terminal information
	 */
	public final void collectInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.terminalPhysicalNo = tm.getDeviceId();
		// The release string is appended with no space between it and "Android".
		this.terminalOs = "Android" + Build.VERSION.RELEASE;
		String model = Build.MODEL;

		// Model names longer than 20 characters keep only their last 20: for example, a
		// 25-character name keeps characters 5 to 24.
		if (model.length() > 20) {
			model = model.substring(model.length() - 20);
		}

		this.terminalModel = model;
	}

	public final String getTerminalModel() {
		return this.terminalModel;
	}

	public final String getTerminalOs() {
		return this.terminalOs;
	}

	public final String getTerminalPhysicalNo() {
		return this.terminalPhysicalNo;
	}
}
