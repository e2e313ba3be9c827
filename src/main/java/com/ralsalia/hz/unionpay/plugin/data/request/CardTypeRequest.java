/*
 * Request that adds loginName and panType to the BaseRequest header, with the inherited XML
 * setting unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class CardTypeRequest extends BaseRequest {
	private String loginName;
	private String panType;

	public final String getLoginName() {
		return this.loginName;
	}

	public final String getPanType() {
		return this.panType;
	}

	public final void setLoginName(String paramString) {
		this.loginName = paramString;
	}

	public final void setPanType(String paramString) {
		this.panType = paramString;
	}
}
