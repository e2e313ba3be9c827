package mm.purchasesdk;

import java.util.HashMap;

/**
 * Callbacks PurchaseCallback forwards to the app: apply start and end, plus init, billing and
 * query results.
 */
public interface PurchaseListener {
    public abstract void onAfterApply();

    public abstract void onBeforeApply();

    public abstract void onBillingFinish(int code, HashMap map);

    public abstract void onInitFinish(int code);

    public abstract void onQueryFinish(int code, HashMap map);
}
