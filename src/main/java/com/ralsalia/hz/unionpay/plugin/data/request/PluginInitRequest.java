package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * PluginInit.Req: opens a session for the merchant; configVersion tells the server which config
 * the plug-in holds, so it can send a newer one.
 */
public class PluginInitRequest extends BaseRequest {
	private String configVersion;
	private String merchantId;

	public String getConfigVersion() {
		return this.configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public String getMerchantId() {
		return this.merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
