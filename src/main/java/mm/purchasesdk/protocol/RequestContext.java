package mm.purchasesdk.protocol;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The reply to the order id query: return code and order id, the days the order has left
 * (LeftDay) and the trade id (TradeID).
 */
public final class RequestContext extends BaseResponse {
	private String productName;
	private String orderTag;

	/** What the order has left (its LeftDay element). */
	public final String getProductName() {
		return productName;
	}

	public final String getOrderTag() {
		return orderTag;
	}

	@Override
	protected final void readElement(String name, XmlPullParser parser) throws IOException,
			XmlPullParserException {
		if ("LeftDay".equals(name)) {
			productName = parser.nextText();
		} else if ("TradeID".equals(name)) {
			orderTag = parser.nextText();
		}
	}
}
