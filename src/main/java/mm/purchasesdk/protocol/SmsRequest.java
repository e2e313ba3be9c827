package mm.purchasesdk.protocol;

import mm.purchasesdk.util.SdkConfig;

/**
 * Asks the billing server (/trust) to send the buyer an SMS verification code for an order; the
 * request parameter is the order's session id.
 */
public final class SmsRequest extends BaseRequest {
	private String requestParam;

	public final void setRequestParam(String requestParam) {
		this.requestParam = requestParam;
	}

	@Override
	public final String buildRequest() {
		return buildXml("SmsReq", "AppID", SdkConfig.getAppId(), "PayCode",
				SdkConfig.getPayCode(), "SessionID", requestParam, "imsi", SdkConfig.readImsi());
	}

	/** The XML body (the SDK sends and logs it through toString). */
	@Override
	public final String toString() {
		return buildRequest();
	}
}
