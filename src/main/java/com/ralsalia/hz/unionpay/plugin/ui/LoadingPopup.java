/*
 * Builds a full-screen, focusable PopupWindow that shows a spinning icon and a single-line message
 * on a dimmed background. It also carries the two flags that decide what closing the window means.
 * Callers construct it, call createPopup() once to build the window, and set the flags as the
 * payment advances. DismissListener and the dialog button listeners read the package-private
 * fields directly: they reach the worker handler through owner and stop the spin through
 * loadingIcon.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

/**
 * 加载弹窗
 */
public final class LoadingPopup {
    /**
     * Null until createPopup() runs; the listeners dereference it when the window is dismissed.
     */
    ImageView loadingIcon;
    Context mContext;
    TransactionController owner;
    /**
     * Both this flag and paymentSubmitted must be true for a dismiss to ask for confirmation
     * instead of ending at once.
     */
    boolean paymentInProgress;
    boolean paymentSubmitted;
    private LinearLayout popupContent;
    private PopupWindow popupWindow;
    private String message;

    /**
     * Loading框
     * @param message 提示信息
     */
    public LoadingPopup(Context context, String message, TransactionController controller) {
        mContext = context;
        this.message = message;
        owner = controller;
        paymentInProgress = false;
        paymentSubmitted = false;
    }

    /**
     * 生成弹窗
     */
    public final PopupWindow createPopup() {
        popupContent = new LinearLayout(mContext);
        popupContent.setOrientation(LinearLayout.VERTICAL);
        popupContent.setGravity(Gravity.CENTER);
        // ARGB 0x90000000 is black at alpha 0x90 (144 of 255, about 56%), which dims whatever lies
        // behind the popup.
        popupContent.setBackgroundColor(0x90000000);

        RelativeLayout mContainer = new RelativeLayout(mContext);
        // All fixed sizes are multiplied by UiConstants.scale, so at scale 1.5 this box is 420 by 300
        // pixels.
        LinearLayout.LayoutParams container = new LinearLayout.LayoutParams((int) (280 * UiConstants.scale),
                (int) (200 * UiConstants.scale));
        mContainer.setBackgroundDrawable(UserInfoView.loadDrawable(mContext, "popup_bg.png"));
        popupContent.addView(mContainer, container);

        ImageView mTitle = new ImageView(mContext);
        // The BELOW rule on the content area refers to this id, placing the content under the
        // logo.
        mTitle.setId(10000);
        mTitle.setImageDrawable(UserInfoView.loadDrawable(mContext, "titile_logo.png"));
        RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.topMargin = (int) (35 * UiConstants.scale);
        mContainer.addView(mTitle, title);

        LinearLayout mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        content.addRule(RelativeLayout.BELOW, mTitle.getId());
        content.topMargin = (int) (5 * UiConstants.scale);
        content.rightMargin = (int) (5 * UiConstants.scale);
        content.leftMargin = (int) (5 * UiConstants.scale);
        content.bottomMargin = (int) (20 * UiConstants.scale);
        mContainer.addView(mContent, content);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mContent.addView(linearLayout, wl);

        loadingIcon = new ImageView(mContext);
        loadingIcon.setBackgroundDrawable(UserInfoView.loadDrawable(mContext, "dialog_load_1.png"));
        // Rotates around the icon's own centre. 360000 degrees over 1,000,000 ms with a linear
        // interpolator is 0.36 degrees per ms, one full turn per second, and a repeat count of -1
        // restarts it forever.
        RotateAnimation animation = new RotateAnimation(0f, 360000f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(-1);
        animation.setDuration(1000000);
        animation.setRepeatMode(Animation.RESTART);
        loadingIcon.startAnimation(animation);
        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(loadingIcon, icon);

        TextView loadingMessage = ViewFactory.createTextView(mContext, message, 16, Color.WHITE, null);
        LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        text.leftMargin = (int) (5 * UiConstants.scale);
        text.gravity = Gravity.CENTER_VERTICAL;
        // Single line with an end ellipsis, so a long message cannot grow past the fixed-size box.
        loadingMessage.setSingleLine(true);
        loadingMessage.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(loadingMessage, text);

        // The window fills the screen and takes focus, so the dimmed layer blocks touches to the
        // activity below.
        popupWindow = new PopupWindow(popupContent, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow, and each such dismiss runs DismissListener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 监听事件
        popupWindow.setOnDismissListener(new DismissListener(this));
        return popupWindow;
    }

    /**
     * 支付请求
     * @param paymentInProgress
     */
    public final void setPaymentInProgress(boolean paymentInProgress) {
        this.paymentInProgress = paymentInProgress;
    }

    /**
     * 支付提交结果
     * @param paymentInProgress
     */
    public final void markSubmitted(boolean paymentInProgress) {
        // Stores true whatever the argument. Once it has been called, any later dismiss while
        // paymentInProgress is true shows the confirmation dialog.
        this.paymentSubmitted = true;
    }
}
