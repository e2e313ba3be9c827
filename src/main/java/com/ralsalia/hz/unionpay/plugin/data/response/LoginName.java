/*
 * Response with a single login name field, package-private and also reachable through accessors.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class LoginName extends BaseResponse {
	String loginName;

	public final String getLoginName() {
		return loginName;
	}

	public final void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
