package mm.purchasesdk.protocol;

import android.util.Xml;

import com.ccit.mmwlan.d.d;

import java.io.StringWriter;

import mm.purchasesdk.util.LogWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * A message to the billing server: its XML body, and the SID signature that the carrier client
 * made for it (set before a signed message is built).
 */
public abstract class BaseRequest {

	private d signature;

	/** The XML body, or null when it cannot be built. */
	public abstract String buildRequest();

	public final void setSignature(d signature) {
		this.signature = signature;
	}

	public final d getSignature() {
		return signature;
	}

	/**
	 * Writes {@code <root><MsgType>root</MsgType>...</root>} with the given element names and
	 * texts in turn (a null text is written empty); null if the serializer fails.
	 */
	protected static String buildXml(String root, String... elements) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", root);
			serializer.startTag("", "MsgType").text(root).endTag("", "MsgType");
			for (int i = 0; i + 1 < elements.length; i += 2) {
				String text = elements[i + 1] == null ? "" : elements[i + 1];
				serializer.startTag("", elements[i]).text(text).endTag("", elements[i]);
			}
			serializer.endTag("", root);
			serializer.endDocument();
		} catch (Exception e) {
			LogWriter.writeError("BaseRequest", "create " + root + " failed", e);
			return null;
		}
		return writer.toString();
	}
}
