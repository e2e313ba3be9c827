/*
 * Holds the proxy string read from the preferred APN, along with the resolver that read it.
 */
package com.eltanix.bp.network;

public final class ApnProxy {

    final ApnResolver resolver;
	public String proxy;
	
	public ApnProxy(ApnResolver apnResolver) {
		this.resolver = apnResolver;
		this.proxy = null;
	}
}
