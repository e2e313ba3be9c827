package mm.purchasesdk.copyright;

import java.util.ArrayList;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.license.ResourceLicenseProvider;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

public class CopyrightValidator {

    private static final String tag = CopyrightValidator.class.getSimpleName();

    private static CopyrightDocument currentCopyright = null;

    /**
     * Returns 0 on success. Otherwise it returns the code from the last provider that produced XML
     * or threw, and a null from a provider leaves result unchanged.
     */
    public static int validate() {
        int result = 0;

        if (currentCopyright != null) {
            return result;
        }

        ArrayList<LicenseProvider> providers = new ArrayList<LicenseProvider>();
        providers.add(new LicenseStore());
        providers.add(new ResourceLicenseProvider());
        providers.add(new OrderQueryClient());

        // the first provider whose copyright validates wins
        for (LicenseProvider provider : providers) {
            try {
                String xml = provider.getCopyright();

                if (xml != null) {
                    result = CopyrightValidator.validateCopyright(xml, provider);

                    if (result == 0) {
                        break;
                    }
                }
            } catch (CopyrightException e) {
                LogWriter.warn(tag, "load copyright failure: " + e.errorCode);
                result = e.errorCode;
            }
        }

        return result;
    }

    private static int validateCopyright(String xml, LicenseProvider provider) {
        // Code 230 means the XML could not be parsed; code 233 is used for a failed signature or
        // app id check.
        int result = 230;
        CopyrightDocument copyright;

        try {
            copyright = CopyrightDocument.parse(xml);
        } catch (Exception e) {
            LogWriter.writeError(tag, "copyright parse failed.", e);
            return result;
        }

        // The do/while(false) lets each failed check break out to the single return.
        do {
            if (copyright == null) {
                break;
            }

            if (!CopyrightDocument.verify(xml, copyright)) {
                LogWriter.warn(tag, "copyright verify failed, code=233");

                result = 233;
                break;
            } else {
                LogWriter.debug(tag, "Copyright validate success");
            }

            // The fixed id 100000000000 is accepted alongside the configured app id.
            if (!copyright.appId.equals(SdkConfig.getAppId()) && !copyright.appId.equals("100000000000"))
            {
                LogWriter.warn(tag, "appid not same: " + SdkConfig.getAppId() + " - " + copyright.appId);
                result = 233;
                break;
            }

            if (!(provider instanceof LicenseStore)) {
                LicenseStore store = new LicenseStore();
                store.saveCopyright(SdkConfig.getAppId(), xml, SdkConfig.readImsi());
            }

            result = 0;
            currentCopyright = copyright;
        } while (false);

        return result;
    }

    public static CopyrightDocument getCopyright() {
        return currentCopyright;
    }
}
