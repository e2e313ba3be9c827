/*
 * Holds one shared set of the SDK's dialogs: loading, purchase, result and order. Each show method
 * first checks that the current SdkConfig context, cast to an Activity, is not finishing, then
 * builds or reuses a dialog on that context. The show methods take down a loading dialog started
 * earlier, for example by a confirm click, so the next screen replaces it. dismissAll closes
 * whatever is showing and drops every reference, so the next show call builds fresh dialogs.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.PurchaseCallback;
import mm.purchasesdk.billing.OrderInfo2;
import mm.purchasesdk.util.SdkConfig;

public final class PurchaseManager
{
  private static PurchaseManager instance = null;
  private LoadingDialog loadingDialog;
  private PurchaseDialog purchaseDialog;
  private ResultDialog resultDialog;
  private OrderDialog orderDialog;

  private PurchaseManager()
  {
  }

  public static PurchaseManager getInstance()
  {
    // The instance is created on the first call, and every later call returns that same object.
    if (instance == null)
      instance = new PurchaseManager();
    return instance;
  }

  public final void showOrderDialog(int paramInt1, String paramString, PurchaseCallback paramPurchaseCallback, Handler paramHandler1, Handler paramHandler2, HashMap paramHashMap)
  {
    if (!((Activity)SdkConfig.getContext()).isFinishing())
    {
      // For codes 403, 404 and 115 the loading dialog is left showing. Other codes use the
      // null-checked dismiss.
      if ((paramInt1 != 403) && (paramInt1 != 404) && (paramInt1 != 115))
        dismissLoadingDialog();
      this.orderDialog = new OrderDialog(SdkConfig.getContext(), paramPurchaseCallback, paramHandler1, paramHandler2, paramString, paramInt1, paramHashMap);
      this.orderDialog.show();
    }
  }

  public final void showResultDialog(int paramInt, PurchaseCallback paramPurchaseCallback, Handler paramHandler1, Handler paramHandler2, HashMap paramHashMap)
  {
    if (!((Activity)SdkConfig.getContext()).isFinishing())
    {
      if ((paramInt != 403) && (paramInt != 404) && (paramInt != 115))
        dismissLoadingDialog();
      this.resultDialog = new ResultDialog(SdkConfig.getContext(), paramPurchaseCallback, paramHandler1, paramHandler2, paramInt, paramHashMap);
      this.resultDialog.show();
    }
  }

  public final void showPurchaseDialog(Handler paramHandler1, Handler paramHandler2, PurchaseCallback paramPurchaseCallback, OrderInfo2 paramOrderInfo2)
  {
    if (!((Activity)SdkConfig.getContext()).isFinishing())
    {
      // Reuse the dialog when it still belongs to the current context
      if ((this.purchaseDialog != null) && (this.purchaseDialog.getContext() == SdkConfig.getContext()))
        this.purchaseDialog.setOrderInfo(paramOrderInfo2);
      else
        this.purchaseDialog = new PurchaseDialog(SdkConfig.getContext(), paramHandler1, paramHandler2, paramPurchaseCallback, paramOrderInfo2);
      this.purchaseDialog.show();
      // The loading dialog is dismissed here for every order, with no result-code exceptions.
      dismissLoadingDialog();
    }
  }

  /**
   * Requires an earlier showPurchaseDialog; before that the field is null and this call throws
   * NullPointerException.
   */
  public final void updatePurchaseDialog(OrderInfo2 paramOrderInfo2)
  {
    this.purchaseDialog.refreshOrder(paramOrderInfo2);
  }

  public final void showLoadingDialog()
  {
    if (!((Activity)SdkConfig.getContext()).isFinishing())
    {
      // A cached loading dialog whose owner is a different Activity is replaced, so a dialog tied
      // to an old Activity is never shown again.
      if ((this.loadingDialog == null) || (this.loadingDialog.getOwnerActivity() != SdkConfig.getContext()))
        this.loadingDialog = new LoadingDialog(SdkConfig.getContext());
      // The isShowing check means repeated calls leave one dialog up rather than calling show
      // again.
      if (!this.loadingDialog.isShowing())
        this.loadingDialog.show();
    }
  }

  public final void dismissLoadingDialog()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  public final void dismissPurchaseDialog()
  {
    if ((this.purchaseDialog != null) && (this.purchaseDialog.isShowing()))
      this.purchaseDialog.dismiss();
  }

  public final void dismissAll()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
    if ((this.purchaseDialog != null) && (this.purchaseDialog.isShowing()))
      this.purchaseDialog.dismiss();
    if ((this.resultDialog != null) && (this.resultDialog.isShowing()))
      this.resultDialog.dismiss();
    if ((this.orderDialog != null) && (this.orderDialog.isShowing()))
      this.orderDialog.dismiss();
    // Clearing the fields also makes showPurchaseDialog's reuse check fail, so the next purchase
    // gets a new dialog.
    this.loadingDialog = null;
    this.purchaseDialog = null;
    this.resultDialog = null;
    this.orderDialog = null;
  }
}
