/*
 * Parses a billing response XML string with a pull parser. Known element texts go into fields
 * here, or into BaseResponse through setReturnCode and setOrderId. BillingHandler later reads the
 * return code, order id, order type and valid date from this object. The text of redirect_url is
 * not kept here; it is passed to SdkConfig.setSessionId.
 */
package mm.purchasesdk.billing;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.util.SdkConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BillingResponse extends BaseResponse {
	private final String tag = BillingResponse.class.getSimpleName();
	private String orderType;
	private String orderValidDate;
	private String randNum;
	private String checkId;
	private String checkCode;
	private String tradeId;
	private String respMd5;

	public final String getOrderType() {
		return orderType;
	}
	public final String getOrderValidDate() {
		return orderValidDate;
	}

	@Override
	public final boolean parse(String xmlString) throws IOException,
			XmlPullParserException {

		// Returns false only for null or empty input; any non-empty string returns true unless the
		// parser throws.
		boolean flag = true;
		if (xmlString != null && xmlString.length() > 0) {
			XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xmlFactory.newPullParser();
			// getBytes uses the platform default charset, while the parser is told to read the
			// bytes as utf-8.
			ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
			xmlPullParser.setInput(inputStream, "utf-8");
			for (int eventType = xmlPullParser.getEventType(); 
					eventType != XmlPullParser.END_DOCUMENT; 
					eventType = xmlPullParser.next()) {

				switch (eventType) {
				default:
					break;

				// Case 2 is XmlPullParser.START_TAG; nextText reads the element text and moves to
				// its end tag, and unknown tags are skipped.
				case 2:
					String tagname = xmlPullParser.getName();
					if ("ReturnCode".equals(tagname)) {
						setReturnCode(xmlPullParser.nextText());
					} else if ("CheckID".equals(tagname)) {
						checkId = xmlPullParser.nextText();
					} else if ("CheckCode".equals(tagname)) {
						checkCode = xmlPullParser.nextText();
					} else if ("OrderID".equals(tagname)) {
						setOrderId(xmlPullParser.nextText());
					} else if ("randNum".equals(tagname)) {
						randNum = xmlPullParser.nextText();
					} else if ("TradeID".equals(tagname)) {
						tradeId = xmlPullParser.nextText();
					} else if ("RespMd5".equals(tagname)) {
						respMd5 = xmlPullParser.nextText();
					} else if ("OnderValidDate".equals(tagname)) {
						orderValidDate = xmlPullParser.nextText();
					} else if ("redirect_url".equals(tagname)) {
						// A redirect_url element replaces the global session id in SdkConfig as a
						// side effect of parsing.
						SdkConfig.setSessionId(xmlPullParser.nextText());
					} else if ("OrderType".equals(tagname)) {
						orderType = xmlPullParser.nextText();
					}
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}
}
