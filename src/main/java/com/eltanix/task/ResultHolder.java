/*
 * Carries StatusCheckTask's status, which stays 1 unless a reply is parsed.
 */
package com.eltanix.task;

final class ResultHolder {
	public int status;
	final ProgressLoader loader;
    ResultHolder (ProgressLoader loader) {
        this.loader = loader;
        status = 1;
    }
}
