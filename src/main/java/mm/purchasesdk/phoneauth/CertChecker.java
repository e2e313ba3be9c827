/*
 * Makes sure the device holds a certificate by applying through CertManager when its status is
 * non-zero, then maps the result codes to the SDK's own. checkPhoneCert returns 100 on success and
 * calls the callback before and after an application.
 */
package mm.purchasesdk.phoneauth;

import com.ccit.mmwlan.Analytics;
import com.ccit.mmwlan.cert.CertManager;

import mm.purchasesdk.PurchaseCallback;

import mm.purchasesdk.util.HostResolver;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

import org.apache.http.HttpHost;

public class CertChecker {
  private static final String tag = CertChecker.class.getSimpleName();

  public static int checkPhoneCert(PurchaseCallback paramPurchaseCallback) {
    Object localObject = null;
    boolean bool1;
    if (CertManager.getCertStatus() == 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    // a certificate is only applied for when the status is non-zero
    if (!bool1) try {
      paramPurchaseCallback.notifyBeforeApply();
      String str1 = HostResolver.getProxyHost(SdkConfig.getContext());
      // With no proxy host, a null HttpHost is passed to applyForCert.
      if (str1 != null) {
        localObject = new HttpHost(str1, 80, "http");
      }
      String str2 = SdkConfig.getAppId();
      LogWriter.debug(tag, "ip=" + SdkConfig.getServerHost() + ",port=" + SdkConfig.getServerPort() + ",appid=" + str2);
      int i = CertManager.applyForCert(str2, (HttpHost) localObject).getResultCode();
      LogWriter.debug(tag, "SidSignature result--〉" + i);
      if (i != 0) {
        LogWriter.error(tag, "applyforCert failure: " + i);
        // Maps CertManager codes 2–7 to 215–220 and any other non-zero code to 214; for example, 4
        // gives 217.
        switch (i) {
          case 2:
            i = 215;
            break;
          case 3:
            i = 216;
            break;
          case 4:
            i = 217;
            break;
          case 5:
            i = 218;
            break;
          case 6:
            i = 219;
            break;
          case 7:
            i = 220;
            break;
          default:
            i = 214;
        }
      } else {
        i = 100;
      }
      // notifyAfterApply runs only after a successful application.
      if (i != 100) {
        return i;
      }
      paramPurchaseCallback.notifyAfterApply();
    } catch (Exception exception) {
      LogWriter.writeError(tag, "checkPhoneCert exception", exception);
      return 221;
    }
    return 100;
  }

  public static int getCertState() {
    // Maps 0 to 100 and any other state to 6.
    int i = Analytics.getCertState();
    if (i == 0) {
      return 100;
    }

    return 6;
  }
}
