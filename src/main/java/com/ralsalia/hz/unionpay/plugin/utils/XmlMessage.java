package com.ralsalia.hz.unionpay.plugin.utils;

/**
 * A message that travels as XML: each request and response names its root element and which of
 * its fields are attributes in xmlAttributeSetting, and XmlTool maps it to and from the text.
 */
public abstract class XmlMessage {

	public abstract void xmlAttributeSetting(XmlTool tool);

	public String convertObjectToXmlString(Object message) {
		XmlTool tool = new XmlTool();
		xmlAttributeSetting(tool);
		return tool.toXML(message);
	}

	/** Fills the given object from the text and returns it. */
	public Object convertXmlStringToObject(String xml, Object message) {
		XmlTool tool = new XmlTool();
		xmlAttributeSetting(tool);
		tool.fromXML(xml, message);
		return message;
	}
}
