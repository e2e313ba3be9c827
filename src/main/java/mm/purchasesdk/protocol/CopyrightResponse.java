package mm.purchasesdk.protocol;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The copyright server's reply: code 1 with the declaration (XML, as text) in copyright, or
 * another code with the reason in message.
 */
public final class CopyrightResponse extends BaseResponse {
	public String code;
	public String copyright;
	public String message;

	@Override
	protected final void readElement(String name, XmlPullParser parser) throws IOException,
			XmlPullParserException {
		if ("code".equals(name)) {
			code = parser.nextText();
		} else if ("copyright".equals(name)) {
			copyright = parser.nextText();
		} else if ("message".equals(name)) {
			message = parser.nextText();
		}
	}
}
