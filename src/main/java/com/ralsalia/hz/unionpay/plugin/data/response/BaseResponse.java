package com.ralsalia.hz.unionpay.plugin.data.response;

import com.ralsalia.hz.unionpay.plugin.utils.XmlMessage;
import com.ralsalia.hz.unionpay.plugin.utils.XmlTool;

import java.io.Serializable;

/**
 * Common part of every reply of the payment server: the root element "upomp" with the
 * application and version attributes, and the result as child elements, respCode ("0000" done,
 * "3022" session expired, anything else refused) and respDesc. Serializable, as the pay result
 * travels to the result screen as an intent extra.
 */
public class BaseResponse extends XmlMessage implements Serializable {
	private String application;
	private String version;
	private String respCode;
	private String respDesc;

	public String getApplication() {
		return this.application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRespCode() {
		return this.respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return this.respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	@Override
	public void xmlAttributeSetting(XmlTool tool) {
		tool.alias("upomp");
		tool.useAttributeFor("application");
		tool.useAttributeFor("version");
	}
}
