package mm.purchasesdk.unsubscribe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.purchasesdk.protocol.BaseResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UnsubscribeResponse extends BaseResponse {

	private String randNum;
    private String respMd5;
    
	@Override
	public final boolean parse(String xml) throws IOException, XmlPullParserException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		
        InputStream bis = new ByteArrayInputStream(xml.getBytes());

        parser.setInput(bis, "UTF-8");
        int event = parser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
            case XmlPullParser.START_TAG:

                String name = parser.getName();
                if ("ReturnCode".equals(name)) {
                    super.setReturnCode(parser.nextText());
                } else if ("randNum".equals(name)) {
                    randNum = parser.nextText();
                } else if ("RespMd5".equals(name)) {
                    respMd5 = parser.nextText();
                }
                break;
            case XmlPullParser.END_TAG:
                break;
            }
            event = parser.next();
        }

        return true;
	}

}
