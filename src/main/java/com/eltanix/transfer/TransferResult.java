package com.eltanix.transfer;

/** Outcome of a voice row's transfer, shown by the chat list (failed rows offer a retry). */
public enum TransferResult {
	SUCCESS, UPLOADFAIL, DOWNLOADFAIL
}
