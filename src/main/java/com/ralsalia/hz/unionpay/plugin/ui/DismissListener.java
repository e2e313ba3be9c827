/*
 * Reacts to the loading popup closing. When the popup is flagged as both in progress and
 * submitted, it posts arg1 = 1 to the worker handler and asks the user to confirm. In that dialog
 * the OK button runs CancelClickListener and the Cancel button runs ContinueClickListener.
 * Otherwise it posts arg1 = 3 at once and stops the spinner.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.os.Message;
import android.widget.PopupWindow;

import java.util.concurrent.CountDownLatch;

/**
 * 监听事件
 */
final class DismissListener implements PopupWindow.OnDismissListener {

    LoadingPopup popup;

    DismissListener(LoadingPopup loadingPopup) {
        this.popup = loadingPopup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    @Override
    public final void onDismiss() {
        // 支付中断
        if (popup.paymentInProgress && popup.paymentSubmitted) {
            Message msg = new Message();
            msg.arg1 = 1;
            // A one-count latch travels as the message payload, and this method does not wait on
            // it before showing the dialog.
            CountDownLatch count = new CountDownLatch(1);
            msg.obj = count;
            popup.owner.getTransactionTask().getWorker().getHandler().sendMessage(msg);
            AlertDialog dialog = new AlertDialogFactory(popup.mContext, AlertDialogFactory.TYPE_DOUBLE_BUTTON, "提示",
                    "确定要中断支付操作吗？如果支付已提交成功，将无法被取消。", new CancelClickListener(this),
                    new ContinueClickListener(this)).create();
            if (dialog != null) {
                dialog.show();
            }
        } else {
            Message msg = new Message();
            msg.arg1 = 3;
            msg.obj = null;
            popup.owner.getTransactionTask().getWorker().getHandler().sendMessage(msg);
            if (popup.loadingIcon.getAnimation() != null) {
                popup.loadingIcon.clearAnimation();
            }
            // This is only a hint to the runtime; a collection is not guaranteed to happen.
            System.gc();
        }
    }

}
