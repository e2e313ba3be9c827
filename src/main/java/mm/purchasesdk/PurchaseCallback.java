/*
 * Binds one request's PurchaseListener to the task and response Handlers and relays SDK stages to
 * the app. Finish notifications log the code with its ResultCode message and reset SdkConfig
 * before calling the listener; billing finish also dismisses all PurchaseManager dialogs and
 * resets ThemeConfig. showDialog stores the extras and opens either an order dialog or a result
 * dialog, passing this callback and both Handlers along.
 */
package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.ui.PurchaseManager;
import mm.purchasesdk.ui.ThemeConfig;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

public final class PurchaseCallback {
    private Handler taskHandler = null;

    private Handler responseHandler = null;

    private PurchaseListener listener = null;

    /**
     * Billing code reported by notifyBillingFinish; it stays 0 unless setCode is called first.
     */
    private int code = 0;

    private HashMap extras = null;

    public final void setCode(int paramInt) {
        this.code = paramInt;
    }

    /**
     * Static, so shared by every callback; notifyQueryFinish resets it to 0.
     */
    private static int lastResultCode = 0;

    /**
     * The Handlers are only passed on to PurchaseManager dialogs; this class never posts to them
     * itself.
     */
    public PurchaseCallback(PurchaseListener paramOnPurchaseListener,
            Handler paramHandler1, Handler paramHandler2) {
        this.listener = paramOnPurchaseListener;
        this.taskHandler = paramHandler1;
        this.responseHandler = paramHandler2;
    }

    public final void notifyBeforeApply() {
        this.listener.onBeforeApply();
    }

    public final void notifyBillingFinish() {
        LogWriter.info("onBillingfinish", "code=" + code + "."
                + ResultCode.getMessage(code));
        // Dialogs are dismissed and both configs reset before the listener is called.
        PurchaseManager.getInstance().dismissAll();
        SdkConfig.reset();
        ThemeConfig.reset();
        // Reports the code and extras stored earlier through setCode, setExtras or showDialog.
        this.listener.onBillingFinish(this.code, this.extras);
    }

    public final void notifyQueryFinish(int paramInt, HashMap paramHashMap) {
        LogWriter.info("onQueryFinish", "code=" + paramInt + "."
                + ResultCode.getMessage(paramInt));
        SdkConfig.reset();
        this.listener.onQueryFinish(paramInt, paramHashMap);
        // Cleared only after the listener returns.
        lastResultCode = 0;
    }

    public final void setExtras(HashMap paramHashMap) {
        this.extras = paramHashMap;
    }

    public final void notifyAfterApply() {
        this.listener.onAfterApply();
    }

    public final void notifyInitFinish(int paramInt) {
        LogWriter.info("onInitFinish", "code=" + paramInt + "."
                + ResultCode.getMessage(paramInt));
        SdkConfig.reset();
        this.listener.onInitFinish(paramInt);
    }

    public final void showDialog(int paramInt, HashMap map) {
        LogWriter.info("onDialogShow", "code=" + paramInt + "."
                + SdkConfig.getProtocolVersion());
        this.extras = map;
        // Code 102 under protocol version "3" opens the order dialog with the session id; every
        // other case falls through to a result dialog.
        if ((paramInt == 102)
                && (SdkConfig.getProtocolVersion().equals("3"))) {
            PurchaseManager.getInstance().showOrderDialog(paramInt,
                    SdkConfig.getSessionId(), this, this.taskHandler,
                    this.responseHandler, map);
            return;
        }
        // A 101 is shown as 102 in the result dialog.
        if (paramInt == 101)
            paramInt = 102;
        PurchaseManager.getInstance().showResultDialog(paramInt, this,
                this.taskHandler, this.responseHandler, map);

    }

    public static void setLastResultCode(int lastResultCode) {
        PurchaseCallback.lastResultCode = lastResultCode;
    }
}
