/*
 * Base for outgoing requests. It carries common header strings: application, version, plugin
 * serial number and version, terminal model, OS and physical number, misc and msgExt. Through
 * xmlAttributeSetting it tells XmlTool how to render these headers. Subclasses add body fields and
 * inherit this setting unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

import com.ralsalia.hz.unionpay.plugin.utils.XmlMessage;
import com.ralsalia.hz.unionpay.plugin.utils.XmlTool;

public class BaseRequest extends XmlMessage {
	private String application;
	private String misc;
	private String msgExt;
	private String pluginSerialNo;
	private String pluginVersion;
	private String terminalModel;
	private String terminalOs;
	private String terminalPhysicalNo;
	private String version;

	public String getApplication() {
		return this.application;
	}

	public String getMisc() {
		return this.misc;
	}

	public String getMsgExt() {
		return this.msgExt;
	}

	public String getPluginSerialNo() {
		return this.pluginSerialNo;
	}

	public String getPluginVersion() {
		return this.pluginVersion;
	}

	public String getTerminalModel() {
		return this.terminalModel;
	}

	public String getTerminalOs() {
		return this.terminalOs;
	}

	public String getTerminalPhysicalNo() {
		return this.terminalPhysicalNo;
	}

	public String getVersion() {
		return this.version;
	}

	/**
	 * Setters store values as given; null or empty values are not checked here.
	 */
	public void setApplication(String paramString) {
		this.application = paramString;
	}

	public void setMisc(String paramString) {
		this.misc = paramString;
	}

	public void setMsgExt(String paramString) {
		this.msgExt = paramString;
	}

	public void setPluginSerialNo(String paramString) {
		this.pluginSerialNo = paramString;
	}

	public void setPluginVersion(String paramString) {
		this.pluginVersion = paramString;
	}

	public void setTerminalModel(String paramString) {
		this.terminalModel = paramString;
	}

	public void setTerminalOs(String paramString) {
		this.terminalOs = paramString;
	}

	public void setTerminalPhysicalNo(String paramString) {
		this.terminalPhysicalNo = paramString;
	}

	public void setVersion(String paramString) {
		this.version = paramString;
	}

	@Override
	public void xmlAttributeSetting(XmlTool paramXmlTool) {
		paramXmlTool.alias("upomp");
		paramXmlTool.useAttributeFor("pluginSerialNo");
		paramXmlTool.useAttributeFor("version");
		paramXmlTool.useAttributeFor("application");
		paramXmlTool.useAttributeFor("terminalModel");
		paramXmlTool.useAttributeFor("terminalOs");
		paramXmlTool.useAttributeFor("terminalPhysicalNo");
		paramXmlTool.useAttributeFor("pluginVersion");
		paramXmlTool.useAttributeFor("pluginSerialNo");
	}
}
