package mm.purchasesdk.protocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import mm.purchasesdk.util.LogWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A reply of the billing server. Every reply carries a ReturnCode, most an OrderID; parse reads
 * those and hands each other element to {@link #readElement}, which subclasses override for
 * their own fields (or they override parse itself).
 */
public abstract class BaseResponse {

	private String returnCode;
	private String orderId;

	public final String getReturnCode() {
		return returnCode;
	}

	public final void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/** Parses the reply; false when there is none. */
	public boolean parse(String xml) throws IOException, XmlPullParserException {
		if (xml == null || xml.length() == 0) {
			return false;
		}
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("ReturnCode".equals(name)) {
				returnCode = parser.nextText();
			} else if ("OrderID".equals(name)) {
				orderId = parser.nextText();
			} else {
				readElement(name, parser);
			}
		}
		return true;
	}

	/** Reads one element that parse does not know; the parser stands on its start tag. */
	protected void readElement(String name, XmlPullParser parser) throws IOException,
			XmlPullParserException {
	}

	/** parse, with a reply that does not parse counted as no reply. */
	public final boolean parseResponse(String xml) {
		try {
			return parse(xml);
		} catch (Exception e) {
			LogWriter.writeError("BaseResponse", "reply does not parse", e);
			return false;
		}
	}
}
