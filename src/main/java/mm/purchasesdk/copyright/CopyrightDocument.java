package mm.purchasesdk.copyright;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import mm.purchasesdk.fingerprint.SignatureVerifier;
import mm.purchasesdk.fingerprint.VerifyException;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CopyrightDocument {
    private static final String tag = CopyrightDocument.class.getSimpleName();

    public String appId;

    public ContentSignature contentSignature = null;

    public CopyrightSignature copyrightSignature = null;

    /**
     * Tag names match case-insensitively, and elements with other names are skipped. Fields for
     * elements that are absent remain null, and holders for absent blocks stay null.
     */
    public static CopyrightDocument parse(String xml) throws IOException, XmlPullParserException {
        CopyrightDocument doc = new CopyrightDocument();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser pullParser = factory.newPullParser();
        pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
        int eventType = pullParser.getEventType();
        do {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    // If APPID appears more than once, the last one wins.
                    if (tagName.compareToIgnoreCase("APPID") == 0) {
                        doc.appId = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("contentSignature") == 0) {
                        parseContentSignature(doc, pullParser);
                    } else if (tagName.compareToIgnoreCase("copyrightSignature") == 0) {
                        parseCopyrightSignature(doc, pullParser);
                    }
                    break;
                default:
                    break;
            }
            // When a sub-parser returns, the parser sits on that block's END_TAG, and next() moves
            // past it.
            eventType = pullParser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);

        return doc;
    }

    private static void parseContentSignature(CopyrightDocument doc,
                                              XmlPullParser pullParser) throws IOException, XmlPullParserException {
        // Starts on the contentSignature START_TAG itself. That tag matches no child name, but it
        // still creates the holder, so an empty contentSignature still yields a non-null object.
        int eventType = pullParser.getEventType();
        do {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (doc.contentSignature == null) {
                        doc.contentSignature = new ContentSignature(doc);
                    }
                    // Names are compared for full equality, so "digest" does not match a digestAlg
                    // element.
                    if (tagName.compareToIgnoreCase("time") == 0) {
                        doc.contentSignature.time = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("programID") == 0) {
                        doc.contentSignature.programId = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("digestAlg") == 0) {
                        doc.contentSignature.digestAlg = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("digest") == 0) {
                        doc.contentSignature.digest = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("certificate") == 0) {
                        doc.contentSignature.certificate = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("signature") == 0) {
                        doc.contentSignature.signature = pullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = pullParser.getName();
                    // Returns on its own closing tag. END_TAGs of children read with nextText are
                    // stepped over by next() and never reach here. Without a closing tag, reading
                    // runs to the end of the document.
                    if (tagName.compareToIgnoreCase("contentSignature") == 0)
                        return;
                    break;
                default:
                    break;
            }
            eventType = pullParser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    private static void parseCopyrightSignature(CopyrightDocument doc,
                                                XmlPullParser pullParser) throws IOException, XmlPullParserException {
        int eventType = pullParser.getEventType();
        do {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (doc.copyrightSignature == null) {
                        doc.copyrightSignature = new CopyrightSignature(doc);
                    }
                    if (tagName.compareToIgnoreCase("copyrightID") == 0) {
                        doc.copyrightSignature.copyrightId = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("copyRightType") == 0) {
                        doc.copyrightSignature.copyrightType = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("digestAlg") == 0) {
                        doc.copyrightSignature.digestAlg = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("digest") == 0) {
                        doc.copyrightSignature.digest = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("timestamp") == 0) {
                        doc.copyrightSignature.timestamp = pullParser.nextText();
                    } else if (tagName.compareToIgnoreCase("signature") == 0) {
                        doc.copyrightSignature.signature = pullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = pullParser.getName();
                    if (tagName.compareToIgnoreCase("copyrightSignature") == 0)
                        return;
                    break;
                default:
                    break;
            }
            eventType = pullParser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    /**
     * Returns true only when both checks return 0. The slices are taken from the raw string, so
     * the signed bytes are exactly the trimmed text between the markers. Here tag case must match
     * exactly, unlike in parse.
     */
    public static boolean verify(String xml, CopyrightDocument copyright) {
        int start = xml.indexOf("<APPID>");
        int end = xml.indexOf("</APPID>");
        // If </APPID> is missing, indexOf gives -1 and end becomes 7, which fails the check below.
        end += "</APPID>".length();

        String cidc = null;
        int result = -1;

        LogWriter.debug(tag, "localCopyright-->" + xml);
        // Rejects a missing start tag or an end offset under 21 (7 + 8 + 6). For example, <APPID>
        // at 0 with a 6-character id puts </APPID> at 13, giving end 21, which passes.
        if (start < 0 || end < "<APPID>".length() + "</APPID>".length() + 6) {

            return false;
        }
        // CIDC slice: the APPID element including both tags.
        cidc = xml.substring(start, end);
        LogWriter.debug(tag, "CIDC content is: " + cidc);

        // Any failure, including null certificate or signature fields, turns into result 1, so
        // verify returns false rather than throwing.
        try {
            result = SignatureVerifier.verifyWithCert(
                    copyright.contentSignature.certificate.trim().getBytes(),
                    cidc.trim().getBytes(), copyright.contentSignature.signature
                            .trim().getBytes());
        } catch (VerifyException e) {
            LogWriter.debug(tag, e.getMessage());
            result = 1;
        } catch (Exception e) {
            LogWriter.error(tag, "base 64 decrypt license file failure");
            result = 1;
        }

        LogWriter.debug(tag, "CIDC verifyWithCert result is: " + result);

        if (result != 0) {
            return false;
        }

        // TAAC
        start = xml.indexOf("<APPID>");
        // TAAC slice runs from <APPID> through the end of </contentSignature>.
        end = xml.indexOf("</contentSignature>");
        end += "</contentSignature>".length();

        String taac = null;
        result = -1;

        taac = xml.substring(start, end);
        LogWriter.debug(tag, "TAAC content is: " + taac);

        try {
            result = SignatureVerifier.verifyWithCert(
                    SdkConfig.getSigningCertificate().getBytes(),
                    taac.trim().getBytes(),
                    copyright.copyrightSignature.signature.trim().getBytes());
        } catch (VerifyException e) {
            LogWriter.warn(tag, e.getMessage());
            result = 1;
        } catch (Exception e) {
            LogWriter.error(tag, "base 64 decrypt license file failure");
            result = 1;
        }

        LogWriter.debug(tag, "TAAC verifyWithCert result is: " + result);
        if (result == 0) {
            return true;
        }

        return false;
    }
}
