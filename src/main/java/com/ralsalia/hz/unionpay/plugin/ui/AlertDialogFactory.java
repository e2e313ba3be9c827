/*
 * Holds the settings for an AlertDialog and builds it in create(): single-button dialogs get only
 * an OK button, while double-button dialogs get OK and Cancel. The first constructor keeps the
 * caller's type and installs a negative listener that only cancels the dialog. The second
 * constructor always forces the double-button type. Both constructors delegate to init, so the
 * settings are fixed at construction and each create() call builds a fresh dialog from them.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * 弹出窗口工厂类
 */
public final class AlertDialogFactory {
    private int type;
    private Context mContext;
    private String title;
    private String message;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    /**
     * 创建弹出窗口，取消按钮默认关闭窗口
     */
    public AlertDialogFactory(Context context, int dialogType, String title_, String message_,
            OnClickListener positiveButtonListener) {
        init(context, dialogType, title_, message_, positiveButtonListener, new DismissOnClickListener(this));
    }

    /**
     * 创建双按钮的弹出窗口，buttons 参数不起作用
     */
    public AlertDialogFactory(Context con, int buttons, String title_, String msg,
                              OnClickListener posButtonListener,
            OnClickListener negButtonListener) {
        init(con, AlertDialogFactory.TYPE_DOUBLE_BUTTON, title_, msg, posButtonListener, negButtonListener);
    }

    private void init(Context con, int dialogType, String title_, String message_,
            OnClickListener positiveButtonListener, OnClickListener negativeButtonListener) {
        this.negativeListener = negativeButtonListener;

        this.type = dialogType;
        this.mContext = con;
        this.title = title_;
        this.message = message_;
        this.positiveListener = positiveButtonListener;

    }

    public static final int TYPE_SINGLE_BUTTON = 1;

    public static final int TYPE_DOUBLE_BUTTON = 2;

    /**
     * Returns null when type is neither TYPE_SINGLE_BUTTON nor TYPE_DOUBLE_BUTTON, so callers must
     * null-check the result, as DismissListener does. For TYPE_SINGLE_BUTTON the stored negative
     * listener is never attached.
     */
    public final AlertDialog create() {
        AlertDialog dialog = null;
        if (type == AlertDialogFactory.TYPE_SINGLE_BUTTON) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setTitle(title);
            // Non-cancelable, so the back key and outside taps do not close the dialog and a
            // button press is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", positiveListener);
            dialog = builder.create();
        } else if (type == AlertDialogFactory.TYPE_DOUBLE_BUTTON) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", positiveListener);
            builder.setNegativeButton("取消", negativeListener);
            dialog = builder.create();
        }

        return dialog;
    }
}
