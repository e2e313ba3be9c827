/*
 * Reads the channel identifier from the mmiap XML that ResourceLicenseProvider supplies, and
 * caches it in a static field so that only the first successful read parses XML. Parse or IO
 * errors are logged and leave the cache null, so the next call parses again.
 */
package mm.purchasesdk.channel;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import mm.purchasesdk.license.ResourceLicenseProvider;
import mm.purchasesdk.util.LogWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelReader {
    private static final String tag = ChannelReader.class.getSimpleName();
    /**
     * Cache shared by every call. It stays null until a document containing a channel element has
     * been parsed.
     */
    private static String channelId = null;

    public static String readChannelId() {
        String result = null;

        // Cached path: no XML is read once a value exists.
        if (channelId != null) {
            result = channelId;
        } else {
            String xml = ResourceLicenseProvider.getMmiapXml();
            XmlPullParser pullParser;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                pullParser = factory.newPullParser();
                pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
                int eventType = pullParser.getEventType();
                do {
                    switch (eventType) {
                        default:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagName = pullParser.getName();
                            // Each channel element overwrites the field, so if several appear the
                            // last one's text wins.
                            if ("channel".equals(tagName)) {
                                channelId = pullParser.nextText();
                            }
                            break;
                    }
                    // nextText leaves the parser on the channel END_TAG, and next() steps past it.
                    eventType = pullParser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
                LogWriter.debug(tag, "LOCAL ChannelID:" + channelId);
                result = channelId;
            } catch (XmlPullParserException e) {
                LogWriter.writeError(tag, "failed to read mmiap.xml excepiton. ", e);
                // Resets the cache so that a value read before the error is not kept; result stays
                // null.
                channelId = null;
            } catch (IOException e) {
                LogWriter.writeError(tag, "failed to read mmiap.xml. io excetion ", e);
                channelId = null;
            }
        }
        return result;
    }

}
