package mm.purchasesdk.protocol;

import mm.purchasesdk.util.SdkConfig;

/**
 * Asks the billing server, with the SID signature, about this app's order for the current pay
 * code: the order id query (/trust) and the authorisation check (/trusted3) send it.
 */
public final class OrderRequest extends BaseRequest {

	@Override
	public final String buildRequest() {
		if (getSignature() == null) {
			return null;
		}
		return buildXml("QueryReq", "Version", SdkConfig.getVersion(), "AppID",
				SdkConfig.getAppId(), "PayCode", SdkConfig.getPayCode(), "ChannelID",
				SdkConfig.getChannelId(), "imsi", SdkConfig.readImsi(), "TradeID",
				SdkConfig.getOrderTag(), "sidSignature", getSignature().getValue());
	}
}
