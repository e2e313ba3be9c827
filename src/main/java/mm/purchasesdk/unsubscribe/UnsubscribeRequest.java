package mm.purchasesdk.unsubscribe;

import android.util.Xml;

import java.io.StringWriter;
import java.util.Calendar;

import mm.purchasesdk.ResultCode;
import mm.purchasesdk.fingerprint.IdentifyApp;
import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

import org.xmlpull.v1.XmlSerializer;

public class UnsubscribeRequest extends BaseRequest {

    private final String logTag = UnsubscribeRequest.class.getSimpleName();
	
	@Override
	public final String buildRequest() {
        XmlSerializer serializer = Xml.newSerializer();
	    StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);

            // Create Document
            serializer.startDocument("UTF-8", true);
            // Create Root
            serializer.startTag("", "Trusted2UnSubsReq");
            // Create Node
            serializer.startTag("", "MsgType");
            serializer.text("Trusted2UnSubsReq");
            serializer.endTag("", "MsgType");
            // Create Node
            serializer.startTag("", "Version");
            serializer.text(SdkConfig.getVersion());
            serializer.endTag("", "Version");
            // Create Node
            serializer.startTag("", "PayCode");
            serializer.text(SdkConfig.getPayCode());
            serializer.endTag("", "PayCode");
            // Create Node
            serializer.startTag("", "AppID");
            serializer.text(SdkConfig.getAppId());
            serializer.endTag("", "AppID");
            // Create Node
            serializer.startTag("", "Timestamp");
            String timestamp = String.valueOf((Calendar.getInstance()
                    .getTimeInMillis() / 1000));
            serializer.text(timestamp);
            serializer.endTag("", "Timestamp");
            
            serializer.startTag("", "ChannelID");
            serializer.text(SdkConfig.getChannelId());
            serializer.endTag("", "ChannelID");
            
            serializer.startTag("", "Signature");
            serializer.text(buildSignature(timestamp));
            serializer.endTag("", "Signature");
            
            serializer.startTag("", "sidSignature");
            serializer.text(getSignature().getValue());
            serializer.endTag("", "sidSignature");
            serializer.endTag("", "Trusted2UnSubsReq");
            serializer.endDocument();
        } catch (Exception e) {
            LogWriter.error(logTag, "create QueryRequest xml file failed!!", e);
            ResultCode.setResultCode(117);
        }
        
        return writer.toString();
    }
	
	private static String buildSignature(String timestamp) {
        StringBuilder des = new StringBuilder(SdkConfig.getAppId());
        des.append("&");
        des.append(SdkConfig.getPayCode());
        des.append("&");
        des.append(SdkConfig.getAppKey());
        des.append("&");
        des.append(timestamp);
        des.append("&");
        des.append(SdkConfig.getChannelId());
        
        // Generate signature
        byte[] result = IdentifyApp.digest(des.toString());
        if (result == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < result.length; i++) {
            int c = result[i];
            if (c < 0)
                c += 256;
            if (c < 16)
                sb.append("0");
            sb.append(Integer.toHexString(c));
        }
        String md5str = sb.toString().toUpperCase();

        // base64 encode bytes
        return IdentifyApp.base64encode(md5str.getBytes());
    }
}
