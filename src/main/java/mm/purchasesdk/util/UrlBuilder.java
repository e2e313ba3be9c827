package mm.purchasesdk.util;

import com.eltanix.ServerSettings;

/**
 * Builds the redirect URL: the carrier's page where buyers look up their purchases, shown under a
 * purchase result. It comes from the settings file (key mm.portal.url).
 */
public final class UrlBuilder {

	private UrlBuilder() {
	}

	public static String getUrl() {
		return ServerSettings.get("mm.portal.url");
	}
}
