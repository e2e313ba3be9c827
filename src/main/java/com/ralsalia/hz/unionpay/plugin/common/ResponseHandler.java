/*
 * Turns progress and result messages arriving on this Handler into UI. Message 1001 shows a
 * loading popup, 1002 and 1004 hide it, 1002 also dispatches a result map, 1004 carries a plain
 * message and 1005 signals a timeout. Subclasses override onSuccess, onFailure, handleError,
 * onMessage and onTimeout; the defaults show toasts built from the error prefix and message set
 * beforehand. The popup is shown and hidden by ShowPopupRunnable and DismissPopupRunnable posted
 * to anchorView. setTitle must come before attachController, because the popup is built with the
 * title current at that moment.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.LoadingPopup;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.HashMap;

public class ResponseHandler extends Handler
{
  private LoadingPopup helper;
  private TransactionController controller;
  private String title;
  private String errorPrefix;
  private String message;
  protected Context context;
  protected View anchorView;
  protected PopupWindow popupWindow;
  /**
   * While false, handleMessage skips showing and hiding the popup but still dispatches results.
   */
  private boolean active = true;
  /**
   * Limits the session timeout dialog to one per handler.
   */
  private boolean sessionTimeoutShown = false;

  public ResponseHandler(Context paramContext, View paramView)
  {
    this.context = paramContext;
    this.anchorView = paramView;
  }

  /**
   * Called by TransactionController.setResponseHandler; the popup built here is reused by every
   * later 1001 message.
   */
  public final void attachController(TransactionController paramTransactionController) {
    this.controller = paramTransactionController;
    this.helper = new LoadingPopup(this.context, this.title, this.controller);
    this.popupWindow = this.helper.createPopup();
  }
  public void onSuccess(BaseResponse paramBaseResponse) {
    Toast.makeText(this.context, this.message, 0).show();
  }
  public final void setActive(boolean paramBoolean) {
    this.active = false;
  }
  public void onFailure(BaseResponse paramBaseResponse) {
    // The description passes through Validator.formatDisplayText and is joined to errorPrefix with
    // a colon.
    Toast.makeText(this.context, this.errorPrefix + ":" + Validator.formatDisplayText(paramBaseResponse.getRespDesc()), 0).show();
  }
  public void onMessage(String paramString) {
    Toast.makeText(this.context, paramString, 0).show();
  }
  public final void setTitle(String paramString) {
    this.title = paramString;
  }
  public final void setErrorPrefix(String paramString) {
    this.errorPrefix = paramString;
  }
  public final void setMessage(String paramString) {
    this.message = paramString;
  }
  public void handleError(String paramString) {
    Toast.makeText(this.context, this.errorPrefix + ":" + paramString, 0).show();
  }

  public void onTimeout()
  {
  }
  public void handleMessage(Message paramMessage) {
    if (this.active) {
      // Requires an attached controller whose request data is already set. An application name
      // containing CommonPay.Req also marks the popup as submitted.
      boolean bool = this.controller.getRequestData().getApplication().contains("CommonPay.Req");
      switch (paramMessage.what) {
      case 1001:
        if (this.helper == null) {
          this.helper = new LoadingPopup(this.context, this.title, this.controller);
        }
        if (this.popupWindow == null) {
          this.popupWindow = this.helper.createPopup();
        }
        this.helper.setPaymentInProgress(true);

        if (bool) {
          this.helper.markSubmitted(true);
        }
        this.anchorView.post(new ShowPopupRunnable(this));

        break;
      case 1002:
      case 1004:
        this.helper.setPaymentInProgress(false);

        this.anchorView.post(new DismissPopupRunnable(this));
      }

    }

    // Runs whether or not the handler is active. The map may hold key 0 with an error string and
    // key 1 with a response; when both are present, handleError runs first. Response code 0000
    // goes to onSuccess, 3022 to showSessionTimeout and any other code to onFailure.
    if (1002 == paramMessage.what) {
      HashMap localHashMap = (HashMap)paramMessage.obj;
      if ((localHashMap != null) && (localHashMap.size() > 0)) {
        if (localHashMap.containsKey("0")) {
          handleError((String)localHashMap.get("0"));
        }
        if (localHashMap.containsKey("1")) {
          BaseResponse localBaseResponse = (BaseResponse)localHashMap.get("1");
          if ("0000".equals(localBaseResponse.getRespCode()))
            onSuccess(localBaseResponse);
          else if ("3022".equals(localBaseResponse.getRespCode()))
            showSessionTimeout();
          else
            onFailure(localBaseResponse);
        }
      }
    }
    // The popup is hidden above when active, then the object, cast to String, goes to onMessage.
    if (1004 == paramMessage.what) {
      onMessage((String)paramMessage.obj);
    }
    if (1005 == paramMessage.what) {
      Object localObject = paramMessage.obj;

      onTimeout();
    }
  }

  /**
   * The lock and flag make concurrent timeouts raise one dialog. The flag is set even with no
   * foreground activity, so in that case this handler never shows the dialog.
   */
  public synchronized void showSessionTimeout()
  {
    if (!this.sessionTimeoutShown) {
      this.sessionTimeoutShown = true;
      if (BaseActivity.getForegroundActivity() != null) {
        Activity localActivity = BaseActivity.getForegroundActivity();
        // The dialog's button uses ExitConfirmDialogListener, so pressing it ends in
        // BaseActivity.exit.
        AlertDialog localAlertDialog = new AlertDialogFactory(localActivity, 1, "提示", "会话超时，请重新登录", new ExitConfirmDialogListener(localActivity)).create();
        if (localAlertDialog != null)
          localAlertDialog.show();
      }
    }
  }

  public final PopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  public final String getMessage() {
    return this.message;
  }

  public final boolean isActive() {
    return this.active;
  }
}
