/*
 * Mutable holder for one process's user, pid, ppid and name strings, which toString prints as
 * key=value pairs.
 */
package com.ralsalia.hz.unionpay.plugin.common;

final class ProcessInfo {
	public String user;
	public String pid;
	public String ppid;
	public String name;

	ProcessInfo(LogService service) {
	}

	@Override
	public final String toString() {
		return "user=" + this.user + " pid=" + this.pid + " ppid=" + this.ppid
		   + " name=" + this.name;
	}
}
