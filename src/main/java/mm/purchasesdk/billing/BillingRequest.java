/*
 * Holds the fields of one subscribe request and serializes them into a Trusted3SubscribeReq XML
 * document. BillingHandler stores the caller's values through the setters, and buildRequest then
 * merges them with values read from SdkConfig, such as app id, pay code, channel id and protocol
 * version. The password is not written as it was set: it goes through IdentifyApp.encryptPassword
 * together with the session id. If building fails, buildRequest records error code 117 and returns
 * null instead of partial XML.
 */
package mm.purchasesdk.billing;

import android.util.Xml;

import java.io.StringWriter;

import mm.purchasesdk.fingerprint.IdentifyApp;
import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

import org.xmlpull.v1.XmlSerializer;

public class BillingRequest extends BaseRequest {
	private final String tag = BillingRequest.class.getSimpleName();
	/**
	 * Written only by buildRequest, which sets 117 when the XML cannot be built.
	 */
	private int errorCode;
	private String sessionId;
	private String password;
	/**
	 * Sent as the RandomPwd text when setRandomPwd is never called.
	 */
	private String randomPwd = " ";
	private String checkId;
	private String checkAnswer;
	private String dynamicMark;
	private boolean needPasswd = false;
	private boolean needInput = false;
	private boolean multiSubs = false;
	/**
	 * Sent as SubsNumb when setSubsNumb is never called.
	 */
	private int subsNumb = 1;
	private String userType = "0";;

	/**
	 * Writes the elements in a fixed order. Each element takes its value from a field, from
	 * SdkConfig or from the signature, and BracketID and programHash are always written empty.
	 */
	@Override
	public final String buildRequest() {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			// Declares UTF-8 encoding and standalone="yes" in the XML header.
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Trusted3SubscribeReq");
			serializer.startTag("", "MsgType");
			serializer.text("Trusted3SubscribeReq");
			serializer.endTag("", "MsgType");
			serializer.startTag("", "Version");
			serializer.text(SdkConfig.getVersion());
			serializer.endTag("", "Version");
			serializer.startTag("", "SessionID");
			serializer.text(sessionId);
			serializer.endTag("", "SessionID");
			serializer.startTag("", "AppID");
			serializer.text(SdkConfig.getAppId());
			serializer.endTag("", "AppID");
			serializer.startTag("", "BracketID");
			serializer.text("");
			serializer.endTag("", "BracketID");
			serializer.startTag("", "PayCode");
			serializer.text(SdkConfig.getPayCode());
			serializer.endTag("", "PayCode");
			serializer.startTag("", "CheckID");
			serializer.text(checkId);
			serializer.endTag("", "CheckID");
			serializer.startTag("", "CheckAnswer");
			serializer.text(checkAnswer);
			serializer.endTag("", "CheckAnswer");
			serializer.startTag("", "PayPwd");
			// The password and session id are both passed to IdentifyApp.encryptPassword, so both
			// should be set before building.
			serializer.text(IdentifyApp.encryptPassword(password, sessionId));
			serializer.endTag("", "PayPwd");
			serializer.startTag("", "SubsNumb");
			serializer.text(String.valueOf(subsNumb));
			serializer.endTag("", "SubsNumb");
			serializer.startTag("", "RandomPwd");
			serializer.text(randomPwd);
			serializer.endTag("", "RandomPwd");
			serializer.startTag("", "DynamicMark");
			serializer.text(dynamicMark);
			serializer.endTag("", "DynamicMark");
			serializer.startTag("", "programHash");
			serializer.text("");
			serializer.endTag("", "programHash");
			serializer.startTag("", "imsi");
			serializer.text(SdkConfig.readImsi());
			serializer.endTag("", "imsi");
			serializer.startTag("", "imei");
			serializer.text(SdkConfig.getMerchantId());
			serializer.endTag("", "imei");
			serializer.startTag("", "ChannelID");
			serializer.text(SdkConfig.getChannelId());
			serializer.endTag("", "ChannelID");
			serializer.startTag("", "PayWay");
			// PayWay carries the protocol version and UserType carries the pay channel type, both
			// read from SdkConfig at build time.
			serializer.text(SdkConfig.getProtocolVersion());
			serializer.endTag("", "PayWay");
			serializer.startTag("", "UserType");
			serializer.text(SdkConfig.getPayChannelType());
			serializer.endTag("", "UserType");
			serializer.startTag("", "sidSignature");
			// The signature comes from BaseRequest through getSignature.
			serializer.text(getSignature().getValue());
			serializer.endTag("", "sidSignature");
			serializer.endTag("", "Trusted3SubscribeReq");
			serializer.endDocument();

		} catch (Exception e) {
			LogWriter.debug(tag, "create BillingRequest xml file failed!!", e);
			// Any exception from the serializer or from the SdkConfig lookups ends here, so
			// callers only see null and this code.
			errorCode = 117;
			return null;
		}
		return writer.toString();
	}

	/**
	 * Each setter only stores its value; buildRequest reads the values later.
	 */
	public final void setSubsNumb(int count) {
		subsNumb = count;
	}

	public final void setRandomPwd(String randompwd) {
		randomPwd = randompwd;
	}

	public final void setMultiSubs(boolean multiSubs) {
		this.multiSubs = multiSubs;
	}

	public final void setDynamicMark(String dynamicMark) {
		this.dynamicMark = dynamicMark;
	}

	public final void setNeedPasswd(boolean needpass) {
		needPasswd = needpass;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setNeedInput(boolean needinput) {
		needInput = needinput;
	}

	public final void setCheckId(String checkid) {
		checkId = checkid;
	}

	public final void setCheckAnswer(String checkanswer) {
		checkAnswer = checkanswer;
	}

	public final void setPassword(String psw) {
		password = psw;
	}

}
