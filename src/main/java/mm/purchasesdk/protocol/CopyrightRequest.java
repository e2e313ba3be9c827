package mm.purchasesdk.protocol;

import mm.purchasesdk.util.SdkConfig;

/**
 * Asks the copyright server (/taac) for the app's copyright declaration.
 */
public final class CopyrightRequest extends BaseRequest {

	@Override
	public final String buildRequest() {
		return buildXml("CopyrightReq", "Version", SdkConfig.getVersion(), "AppID",
				SdkConfig.getAppId(), "ChannelID", SdkConfig.getChannelId(), "imsi",
				SdkConfig.readImsi());
	}
}
