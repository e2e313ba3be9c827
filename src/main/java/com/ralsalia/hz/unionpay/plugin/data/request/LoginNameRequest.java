/*
 * Request that adds only loginName to the BaseRequest header.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class LoginNameRequest extends BaseRequest {
	private String loginName;

	public final String getLoginName() {
		return this.loginName;
	}

	public final void setLoginName(String paramString) {
		this.loginName = paramString;
	}
}
