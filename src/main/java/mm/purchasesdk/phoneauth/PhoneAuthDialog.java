/*
 * Dialog that collects a phone number and an SMS verification code and checks them through
 * Analytics.authenticate. Each show() loads nine-patch backgrounds once, then builds the whole
 * form in code, and the row builders read those drawables, the device name and the shared
 * listeners. The static helpers take the dialog as a parameter: requestVerificationCode asks for a
 * code, validateInput checks both fields, and submitVerification sends the code. On success,
 * submitVerification posts the original request to resultHandler and dismisses the dialog. Server
 * result codes become coloured text in messageView and rewrite the static counter
 * CountdownHandler.seconds, which startCountdown sets to 45 before starting a ticking thread.
 */
package mm.purchasesdk.phoneauth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ccit.mmwlan.Analytics;
import com.ccit.mmwlan.auth.AuthResult;

import mm.purchasesdk.PurchaseCallback;
import mm.purchasesdk.sms.SmsObserver;
import mm.purchasesdk.ui.BaseDialog;
import mm.purchasesdk.ui.ThemeConfig;
import mm.purchasesdk.util.SdkConfig;

/**
 * buildTitleRow, buildFooter, defaultBackground and pressedBackground are not declared here, so
 * they come from BaseDialog or its ancestors.
 */
public final class PhoneAuthDialog extends BaseDialog {

    private final String emptyText = "";

    private Drawable backgroundDrawable;

    /**
     * Normal background of the get-code button, which enableGetCodeButton and resetGetCodeButton
     * restore; it stays null if get_verificationcode.9.png fails to load.
     */
    Drawable getCodeBackground = null;

    /**
     * Background shown while disableGetCodeButton has made the get-code button unclickable.
     */
    Drawable getCodePressedBackground = null;

    /**
     * Drawn behind the phone field; loaded from infobg.9.png only while still null, so later
     * show() calls reuse it.
     */
    private Drawable phoneBackground = null;

    private Drawable editBackground = null;

    /**
     * Loaded from the same image as phoneBackground but as its own drawable instance, so the two
     * fields do not share one drawable.
     */
    private Drawable codeBackground = null;

    /**
     * Nine-patch from editbg.9.png drawn behind the read-only device name.
     */
    private Drawable deviceBackground = null;

    private Drawable editBackgroundAlt = null;

    /**
     * Copied from ThemeConfig.scrollable at the start of each show() build.
     */
    private Boolean scrollable = false;

    /**
     * Build.DEVICE, or an empty string when that is null; show() sets it before createDeviceRow
     * reads it, and requestVerificationCode sends it.
     */
    String deviceName;

    private ScrollView scrollView;

    /**
     * Root vertical layout holding every row; each show() replaces it.
     */
    private LinearLayout contentLayout;

    private TextView deviceView;

    /**
     * Single status line, null until show() builds it; it starts GONE and showMessage makes it
     * visible.
     */
    private TextView messageView;

    private Button submitButton;

    private Button getCodeButton;

    private Button cancelButton;

    /**
     * Package-visible so FocusSwitchListener can move focus; each show() replaces it with a new
     * EditText.
     */
    EditText phoneInput;

    EditText codeInput;

    /**
     * Returned unchanged as the obj of the success message.
     */
    PurchaseCallback request;

    /**
     * Target of the success message that submitVerification sends before dismissing.
     */
    Handler resultHandler;

    Handler statusHandler;

    /**
     * Passed to the SmsObserver registered in the constructor.
     */
    private Handler smsHandler;

    /**
     * startCountdown gives it the get-code button before starting the countdown thread.
     */
    CountdownHandler countdownHandler;

    /**
     * The sizes below are set in the constructor; setPadding and the margins take raw pixels,
     * while setTextSize(float) reads these text sizes as sp.
     */
    private int inputPadding;

    private int inputTextSize;

    private int hintPaddingTop;

    private int hintPaddingLeft;

    private int hintPaddingBottom;

    private int hintPaddingRight;

    private int rowPadding;

    private int buttonPadding;

    private int buttonMargin;

    private int getCodePadding;

    private int getCodeTextSize;

    private int labelPadding;

    private int labelVerticalPadding;

    private int labelTextSize;

    private int labelMargin;

    private int lineTopMargin;

    private int lineBottomMargin;

    private int messageTextSize;

    /**
     * One instance is shared by the phone and code fields, and it uses their ids 0 and 1 to decide
     * where focus goes.
     */
    private View.OnTouchListener focusListener;

    /**
     * One instance is shared by the get-code, submit and cancel buttons.
     */
    private View.OnClickListener clickListener;

    /**
     * context must be an Activity, because it is cast for setOwnerActivity and for SmsObserver;
     * any other Context throws ClassCastException.
     */
    public PhoneAuthDialog(Context context, PurchaseCallback request, Handler resultHandler, Handler statusHandler) {
        super(context);
        this.inputPadding = 5;
        this.inputTextSize = 20;
        this.hintPaddingTop = 25;
        this.hintPaddingLeft = 15;
        this.hintPaddingBottom = 20;
        this.hintPaddingRight = 15;
        this.rowPadding = 5;
        this.buttonPadding = 15;
        this.buttonMargin = 5;
        this.getCodePadding = 10;
        this.getCodeTextSize = 15;
        this.labelPadding = 10;
        this.labelVerticalPadding = 5;
        this.labelTextSize = 16;
        this.labelMargin = 3;
        this.lineTopMargin = 20;
        this.lineBottomMargin = 10;
        this.messageTextSize = 15;
        // Both listeners must exist before show() builds rows, because the row builders attach
        // them.
        this.focusListener = new FocusSwitchListener(this);
        this.clickListener = new ButtonClickListener(this);
        setOwnerActivity((Activity) context);
        // FEATURE_NO_TITLE (1) must be requested before setContentView, which only happens later
        // in show(); Android rejects feature requests once content is set.
        getWindow().requestFeature(1);
        // The global context is replaced when it is missing or belongs to another activity, so the
        // views built later with SdkConfig.getContext() live in this owner activity.
        if (SdkConfig.getContext() == null || (Activity) SdkConfig.getContext() != getOwnerActivity()) {
            SdkConfig.setContext(context);
        }
        this.resultHandler = resultHandler;
        this.statusHandler = statusHandler;
        this.request = request;
        // Both handlers are created before the observer registration below, because smsHandler is
        // handed to it.
        this.countdownHandler = new CountdownHandler(this);
        this.smsHandler = new SmsHandler(this);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, new SmsObserver(this.smsHandler, (Activity) context));
    }

    /**
     * Builds a wrap-content row label with a right margin of labelMargin, horizontal padding 10
     * and vertical padding 5.
     */
    private TextView createLabel(String labelString) {
        RelativeLayout.LayoutParams layoutParams;
        TextView labelText = new TextView(SdkConfig.getContext());
        if (SdkConfig.density < 1.0F) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }
        layoutParams.rightMargin = labelMargin;
        labelText.setPadding(labelPadding, labelVerticalPadding, labelPadding, labelVerticalPadding);
        labelText.setLayoutParams(layoutParams);
        labelText.setText(labelString);
        // -8289919 is the ARGB colour 0xFF818181, an opaque grey.
        labelText.setTextColor(-8289919);
        labelText.setTextSize(labelTextSize);
        return labelText;
    }

    /**
     * Callers pass ARGB ints, for example -65536 (0xFFFF0000, red) for errors, -16776961
     * (0xFF0000FF, blue) and -16711936 (0xFF00FF00, green) for progress; visibility 0 is VISIBLE.
     */
    private void showMessage(String text, int color) {
        this.messageView.setVisibility(0);
        this.messageView.setTextColor(color);
        this.messageView.setText(text);
    }

    // Starts the resend countdown on the pressed button; a background thread ticks it.
    static void startCountdown(PhoneAuthDialog dialog, View view) {
        // The cast requires the view to be a Button.
        dialog.countdownHandler.setButton((Button) view);
        // The counter is static, so every dialog instance shares it; requestVerificationCode and
        // submitVerification later overwrite it with 5 or 0 after a server reply.
        CountdownHandler.seconds = 45;
        // Each call starts a separate thread running CountdownRunnable for this dialog.
        new Thread(new CountdownRunnable(dialog)).start();
    }

    /**
     * Horizontal row centred horizontally (gravity 1); it holds messageView, created GONE (8) so
     * the row takes no space until showMessage runs.
     */
    private View createMessageView(Context context) {
        LinearLayout messageLayout = new LinearLayout(context);
        messageLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        messageLayout.setOrientation(0);
        messageLayout.setGravity(1);
        messageLayout.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        this.messageView = new TextView(context);
        this.messageView.setSingleLine();
        this.messageView.setTextColor(-11444116);
        this.messageView.setTextSize(messageTextSize);
        this.messageView.setVisibility(8);
        messageLayout.addView(this.messageView);
        return messageLayout;
    }

    // Asks the server to send a verification code by SMS and reports the result code.
    static void requestVerificationCode(PhoneAuthDialog dialog) {
        // Sends the device name and the trimmed phone number with a null code; submitVerification
        // makes the matching call with a null device name and the code instead.
        AuthResult result = Analytics.authenticate(SdkConfig.getContext(), dialog.deviceName, dialog.getPhoneNumber(), null);
        int code = result.getCode();
        // For code 1 the button is re-enabled, the server's own message is shown in red, the
        // counter becomes 5, and toggleSoftInput(0, HIDE_NOT_ALWAYS) toggles the soft keyboard.
        if (code == 1) {
            dialog.enableGetCodeButton();
            dialog.showMessage(result.getMessage(), -65536);
            CountdownHandler.seconds = 5;
            ((InputMethodManager) SdkConfig.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
        } else if (code == 2) {
            // Codes 2, 3, 6 and 7 all follow one pattern: red text, the get-code button restored,
            // the counter set to 0, and Analytics.reset().
            dialog.showMessage("\u751f\u6210SID\u5931\u8d25,\u8bf7\u91cd\u65b0\u7533\u8bf7\u624b\u673a\u6388\u6743\u7801", -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
            Analytics.reset();
        } else if (code == 3) {
            dialog.showMessage("",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
            Analytics.reset();
        } else if (code == 6) {
            dialog.showMessage("\u7533\u8bf7\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u6838\u5bf9\u624b\u673a\u53f7\u7801\u662f\u5426\u6b63\u786e",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
            Analytics.reset();
        } else if (code == 7) {
            dialog.showMessage("\u7533\u8bf7\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u6838\u5bf9\u624b\u673a\u53f7\u7801\u662f\u5426\u6b63\u786e",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
            Analytics.reset();
        } else if (code == 0) {
            // For code 0 a blue message is shown and the button and counter are left alone; any
            // code not listed here changes nothing on screen.
            dialog.showMessage("\u77ed\u4fe1\u5df2\u7ecf\u4e0b\u53d1\uff0c\u6536\u5230\u77ed\u4fe1\u540e\u540e\u8bf7\u60a8\u8f93\u5165\u9a8c\u8bc1\u7801\u3002",
                    -16776961);
        }
    }

    /**
     * A full-width divider 2 pixels tall, with 20 pixels above and 10 below; its background is
     * line.png, wrapped as a BitmapDrawable.
     */
    private TextView createDivider() {
        TextView divider = new TextView(SdkConfig.getContext());
        LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(-1, 2);
        dividerLayout.setMargins(0, lineTopMargin, 0, lineBottomMargin);
        divider.setLayoutParams(dividerLayout);
        divider.setBackgroundDrawable(new BitmapDrawable(ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/line.png")));
        return divider;
    }

    /**
     * Full-width hint paragraph sized by ThemeConfig.hintTextSize; setPadding takes left, top,
     * right, bottom, so the result is 15, 25, 15 and 20 pixels.
     */
    private TextView createHintView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -2);
        TextView hintText = new TextView(SdkConfig.getContext());
        hintText.setLayoutParams(layoutParams);
        hintText.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7,\u77ed\u4fe1\u9a8c\u8bc1\u7801,\u7528\u4ee5\u53d6\u5f97\u8bbe\u5907\u6388\u6743");
        hintText.setTextSize(ThemeConfig.hintTextSize);
        hintText.setTextColor(-8289919);
        hintText.setPadding(hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom);
        return hintText;
    }

    // Checks that a verification code was entered and that the phone number is valid.
    static Boolean validateInput(PhoneAuthDialog dialog) {
        String code = dialog.codeInput.getText().toString();
        code = code.trim();
        Boolean codeEntered;
        // A code made only of spaces also counts as empty because of the trim above; it gets a red
        // message and a shake of the code field.
        if (code.equals("")) {
            dialog.showMessage("",
                    -65536);
            dialog.codeInput.startAnimation(shakeAnimation());
            codeEntered = false;
        } else {
            dialog.showMessage("\u6b63\u5728\u53d1\u9001\u6388\u6743\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e.....", -16711936);
            codeEntered = true;
        }
        // The && short-circuits, so for an empty code the phone field is never checked. For a
        // non-empty code validatePhone runs: an empty number replaces the green text with a red
        // one and returns false, and a filled number hides the message and returns true.
        return codeEntered.booleanValue() && dialog.validatePhone().booleanValue() ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * Builds the label and the phone EditText; id 0 is the value FocusSwitchListener matches to
     * move focus to this field.
     */
    private View createPhoneRow() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout rowLayout = new LinearLayout(SdkConfig.getContext());
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ThemeConfig.rowTopMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        rowLayout.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        rowLayout.setLayoutParams(layoutParams);
        rowLayout.setOrientation(0);
        rowLayout.addView(createLabel(""));
        Drawable infoBg = this.phoneBackground;
        EditText editText = new EditText(SdkConfig.getContext());
        editText.setId(0);
        // Below density 1.0 the field gets a fixed height of 30 pixels; otherwise it wraps its
        // content.
        layoutParams = SdkConfig.density < 1.0F ? new RelativeLayout.LayoutParams(-1, 30)
                : new RelativeLayout.LayoutParams(-1, -2);
        editText.setLayoutParams(layoutParams);
        editText.setOnTouchListener(this.focusListener);
        // Input type 2 is TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
        editText.setInputType(2);
        editText.setCursorVisible(true);
        editText.setSingleLine();
        editText.setFocusableInTouchMode(true);
        editText.setPadding(this.inputPadding, this.inputPadding,
                this.inputPadding, this.inputPadding);
        editText.setTextSize(this.inputTextSize);
        editText.setBackgroundDrawable(infoBg);
        // Every build replaces phoneInput, so getPhoneNumber and validatePhone read the field from
        // the latest show().
        this.phoneInput = editText;
        rowLayout.addView(this.phoneInput);
        return rowLayout;
    }

    // Sends the entered code for verification; on success posts the result and closes the dialog.
    static void submitVerification(PhoneAuthDialog dialog) {
        // Sends the trimmed code with the phone number and a null device name, and uses only the
        // result code.
        int code = Analytics.authenticate(SdkConfig.getContext(), null, dialog.getPhoneNumber(), dialog.codeInput.getText().toString().trim()).getCode();
        // On 0 the original request goes to resultHandler with what = SdkConfig.authMessageWhat
        // and arg1 = 0; the counter is zeroed and the dialog is dismissed only after the message
        // is queued.
        if (code == 0) {
            Message message = dialog.resultHandler.obtainMessage();
            message.what = SdkConfig.authMessageWhat;
            message.arg1 = 0;
            message.obj = dialog.request;
            message.sendToTarget();
            CountdownHandler.seconds = 0;
            dialog.dismiss();
        } else if (code == 4) {
            dialog.showMessage("", -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
        } else if (code == 5) {
            dialog.showMessage("",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
        } else if (code == 6) {
            dialog.showMessage("\u7533\u8bf7\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u6838\u5bf9\u624b\u673a\u53f7\u7801\u662f\u5426\u6b63\u786e",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
        } else if (code == 7) {
            dialog.showMessage("\u7533\u8bf7\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u6838\u5bf9\u624b\u673a\u53f7\u7801\u662f\u5426\u6b63\u786e",
                    -65536);
            dialog.resetGetCodeButton();
            CountdownHandler.seconds = 0;
        }
    }

    /**
     * Shows deviceName as text, so it must run after show() has set that field; id 2 and gravity
     * 16 (CENTER_VERTICAL) keep the text vertically centred.
     */
    private View createDeviceRow() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout deviceLayout = new LinearLayout(SdkConfig.getContext());
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ThemeConfig.rowTopMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        deviceLayout.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        deviceLayout.setLayoutParams(layoutParams);
        deviceLayout.setOrientation(0);
        deviceLayout.setGravity(16);
        deviceLayout.addView(createLabel(""));
        this.deviceView = new TextView(SdkConfig.getContext());
        this.deviceView.setId(2);
        layoutParams = SdkConfig.density < 1.0F ? new RelativeLayout.LayoutParams(-1, 30)
                : new RelativeLayout.LayoutParams(-1, -2);
        this.deviceView.setLayoutParams(layoutParams);
        this.deviceView.setText(this.deviceName);
        this.deviceView.setCursorVisible(true);
        this.deviceView.setSingleLine();
        this.deviceView.setFocusableInTouchMode(true);
        this.deviceView.setTextSize(inputTextSize);
        this.deviceView.setGravity(16);
        this.deviceView.setBackgroundDrawable(this.deviceBackground);
        deviceLayout.addView(this.deviceView);
        return deviceLayout;
    }

    /**
     * The code field and the get-code button share an inner row by weight with width 0. At normal
     * density they get 2.5 and 1.5, so the field takes 2.5/4 = 62.5% and the button 37.5%; below
     * density 1.0 the field gets 2.0 of 3.5, about 57%, with a fixed height of 30 pixels.
     */
    private View createCodeRow() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout codeLayout = new LinearLayout(SdkConfig.getContext());
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ThemeConfig.rowTopMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        codeLayout.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        codeLayout.setLayoutParams(layoutParams);
        codeLayout.setOrientation(0);
        codeLayout.addView(createLabel(""));
        codeLayout.setGravity(16);
        LinearLayout codeLayoutInput = new LinearLayout(SdkConfig.getContext());
        codeLayoutInput.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        codeLayoutInput.setGravity(16);
        codeLayoutInput.setOrientation(0);
        this.codeInput = new EditText(SdkConfig.getContext());
        // Id 1 is the value FocusSwitchListener matches to move focus to this field.
        this.codeInput.setId(1);
        LinearLayout.LayoutParams codeLayouts = SdkConfig.density < 1.0F ? new LinearLayout.LayoutParams(0, 30, 2.0F)
                : new LinearLayout.LayoutParams(0, -2,
                2.5F);
        this.codeInput.setLayoutParams(codeLayouts);
        this.codeInput.setOnTouchListener(this.focusListener);
        this.codeInput.setCursorVisible(true);
        this.codeInput.setSingleLine();
        this.codeInput.setFocusableInTouchMode(true);
        this.codeInput.setPadding(this.inputPadding, this.inputPadding, this.inputPadding, this.inputPadding);
        this.codeInput.setTextSize(inputTextSize);
        this.codeInput.setBackgroundDrawable(this.codeBackground);
        this.codeInput.setInputType(2);
        codeLayoutInput.addView(this.codeInput);
        this.getCodeButton = new Button(SdkConfig.getContext());
        this.getCodeButton.setId(3);
        // Touches go to PressStateListener, while clicks go to the shared clickListener set below.
        this.getCodeButton.setOnTouchListener(new PressStateListener(this));
        LinearLayout.LayoutParams getLayout = new LinearLayout.LayoutParams(0, -1, 1.5F);
        getLayout.setMargins(this.buttonMargin, 0, 0, 0);
        this.getCodeButton.setPadding(0, this.getCodePadding, 0, this.getCodePadding);
        this.getCodeButton.setText("");
        this.getCodeButton.setTextSize(1, getCodeTextSize);
        this.getCodeButton.setTextColor(-1);
        this.getCodeButton.setLayoutParams(getLayout);
        this.getCodeButton.setBackgroundDrawable(this.getCodeBackground);
        this.getCodeButton.setOnClickListener(this.clickListener);
        // This padding of 5 pixels top and bottom replaces the getCodePadding values set earlier
        // on the same button.
        this.getCodeButton.setPadding(0, 5, 0, 5);
        codeLayoutInput.addView(this.getCodeButton);
        codeLayout.addView(codeLayoutInput);
        return codeLayout;
    }

    /**
     * Submit (id 4) and cancel (id 5) share one LayoutParams object with width 0 and weight 1
     * each, so each takes half the row minus the buttonMargin on each side; below density 1.0
     * their height is fixed at 50 pixels.
     */
    private View createButtonRow() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout btnLayout = new LinearLayout(SdkConfig.getContext());
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ThemeConfig.rowTopMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        btnLayout.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        btnLayout.setLayoutParams(layoutParams);
        btnLayout.setOrientation(0);
        this.submitButton = new Button(SdkConfig.getContext());
        this.submitButton.setOnTouchListener(new ButtonStateListener(this));
        LinearLayout.LayoutParams buttonLayouts;
        if (SdkConfig.density < 1.0F) {
            buttonLayouts = new LinearLayout.LayoutParams(0, 50, 1.0F);
        } else {
            buttonLayouts = new LinearLayout.LayoutParams(0, -2, 1.0F);
        }
        buttonLayouts.setMargins(this.buttonMargin, 0, this.buttonMargin, 0);
        this.submitButton.setPadding(0, this.buttonPadding, 0, this.buttonPadding);
        this.submitButton.setText("");
        this.submitButton.setTextSize(1, ThemeConfig.buttonTextSize);
        this.submitButton.setTextColor(-1);
        this.submitButton.setLayoutParams(buttonLayouts);
        // The two buttons start with different backgrounds from the superclass: defaultBackground
        // for submit, pressedBackground for cancel.
        this.submitButton.setBackgroundDrawable(defaultBackground);
        this.submitButton.setId(4);
        this.submitButton.setOnClickListener(this.clickListener);
        btnLayout.addView(this.submitButton);
        this.cancelButton = new Button(SdkConfig.getContext());
        this.cancelButton.setId(5);
        this.cancelButton.setOnTouchListener(new ReverseStateListener(this));
        this.cancelButton.setPadding(0, this.buttonPadding, 0, this.buttonPadding);
        this.cancelButton.setText("");
        this.cancelButton.setTextSize(1, ThemeConfig.buttonTextSize);
        this.cancelButton.setTextColor(-1);
        this.cancelButton.setLayoutParams(buttonLayouts);
        this.cancelButton.setBackgroundDrawable(pressedBackground);
        this.cancelButton.setOnClickListener(this.clickListener);
        btnLayout.addView(this.cancelButton);
        return btnLayout;
    }

    /**
     * Moves the view 10 pixels along x for 500 ms. CycleInterpolator(5) maps progress p to
     * sin(2π·5·p), so the view swings between -10 and +10 pixels five times, 100 ms per swing; at
     * 25 ms, p = 0.05 gives sin(π/2) = 1, which is +10 pixels.
     */
    static Animation shakeAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new CycleInterpolator(5.0f));
        return translateAnimation;
    }

    /**
     * Returns the trimmed text, so " 123 " becomes "123"; this is the value sent in both server
     * calls.
     */
    final String getPhoneNumber() {
        return this.phoneInput.getText().toString().trim();
    }

    /**
     * Has the same effect as enableGetCodeButton: the button becomes clickable again with its
     * normal background.
     */
    final void resetGetCodeButton() {
        this.getCodeButton.setClickable(true);
        this.getCodeButton.setBackgroundDrawable(this.getCodeBackground);
    }

    /**
     * n only records which branch ran: true is returned only when the non-empty branch set it to
     * 504. A blank number shakes the field, shows a red message followed by a newline and
     * re-enables the get-code button. A filled number hides the message, resets the text colour
     * and moves focus to the code field.
     */
    protected final Boolean validatePhone() {
        int n = -1;
        String number = this.phoneInput.getText().toString();
        // trim() makes a number made only of spaces count as empty.
        if (number == null || number.trim().length() <= 0) {
            this.phoneInput.startAnimation(shakeAnimation());
            this.messageView.setVisibility(0);
            this.messageView.setTextColor(-65536);
            this.messageView.setText("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801\uff01");
            this.messageView.append("\n");
            enableGetCodeButton();
            n = 503;
        } else {
            this.messageView.setVisibility(8);
            this.phoneInput.setTextColor(-11444116);
            n = 504;
        }
        Boolean validate;
        if (504 != n) {
            validate = false;
        } else {
            this.codeInput.requestFocus();
            this.phoneInput.clearFocus();
            validate = true;
        }
        return validate;
    }

    public final void enableGetCodeButton() {
        this.getCodeButton.setClickable(true);
        this.getCodeButton.setBackgroundDrawable(this.getCodeBackground);
    }

    public final void disableGetCodeButton() {
        this.getCodeButton.setClickable(false);
        this.getCodeButton.setBackgroundDrawable(this.getCodePressedBackground);
    }

    /**
     * The null check covers calls made before show() has created messageView.
     */
    public final void hideMessage() {
        if (this.messageView != null)
            this.messageView.setVisibility(8);
    }

    /**
     * Loads each drawable only while its field is null, so repeated show() calls reuse them; a
     * failed load leaves the field null and the view built below gets no background. The loads
     * must come before the rows are built, because the row builders read these fields.
     */
    @Override
    public final void show() {
        String deviceName;
        if (backgroundDrawable == null) {
            Bitmap backgroundBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/bg.png");
            if (backgroundBitmap != null)
                backgroundDrawable = new BitmapDrawable(backgroundBitmap);
        }
        if (this.editBackground == null) {
            Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/editbg.9.png");
            byte[] chunk;
            if (editBg != null) {
                // getNinePatchChunk supplies the stretch data that NinePatchDrawable needs, and
                // the empty Rect gives the drawable zero padding.
                chunk = editBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.editBackground = new NinePatchDrawable(editBg, chunk, new Rect(), null);
            }
        }
        if (this.editBackgroundAlt == null) {
            Bitmap editBgAlt = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/editbg.9.png");
            byte[] chunk;
            if (editBgAlt != null) {
                chunk = editBgAlt.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.editBackgroundAlt = new NinePatchDrawable(editBgAlt, chunk, new Rect(), null);
            }
        }
        if (this.phoneBackground == null) {
            Bitmap phoneBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            byte[] chunk;
            if (phoneBg != null) {
                chunk = phoneBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.phoneBackground = new NinePatchDrawable(phoneBg, chunk, new Rect(), null);
            }
        }
        if (this.codeBackground == null) {
            Bitmap codeBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            byte[] chunk;
            if (codeBg != null) {
                chunk = codeBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.codeBackground = new NinePatchDrawable(codeBg, chunk, new Rect(), null);
            }
        }
        if (this.deviceBackground == null) {
            Bitmap deviceBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/editbg.9.png");
            byte[] chunk;
            if (deviceBg != null) {
                chunk = deviceBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.deviceBackground = new NinePatchDrawable(deviceBg, chunk, new Rect(), null);
            }
        }
        if (this.getCodeBackground == null) {
            Bitmap getCodeBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/get_verificationcode.9.png");
            byte[] chunk;
            if (getCodeBg != null) {
                chunk = getCodeBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.getCodeBackground = new NinePatchDrawable(getCodeBg, chunk, new Rect(), null);
            }
        }
        if (this.getCodePressedBackground == null) {
            Bitmap getCodePressedBg = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/get_verificationcode_press.9.png");
            byte[] chunk;
            if (getCodePressedBg != null) {
                chunk = getCodePressedBg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.getCodePressedBackground = new NinePatchDrawable(getCodePressedBg, chunk, new Rect(), null);
            }
        }

        // deviceName must be set before createDeviceRow below, which shows it as text.
        deviceName = Build.DEVICE;
        if (deviceName == null) {
            this.deviceName = "";
        } else {
            this.deviceName = deviceName;
        }
        // Both branches add the rows in the same order: title, hint, phone, device, code, divider,
        // message, buttons and footer. The result goes into a ScrollView with fillViewport, so
        // short content still fills the view.
        this.scrollable = ThemeConfig.scrollable;
        ScrollView layoutView;
        if (this.scrollable) {
            LinearLayout layout = new LinearLayout(SdkConfig.getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
            layoutParam.gravity = 1;
            layout.setOrientation(1);
            layout.setLayoutParams(layoutParam);
            View label = buildTitleRow(SdkConfig.getContext());
            layout.addView(label);
            View phoneNumberHint = createHintView();
            layout.addView(phoneNumberHint);
            View phone = createPhoneRow();
            layout.addView(phone);
            View device = createDeviceRow();
            layout.addView(device);

            View code = createCodeRow();
            layout.addView(code);
            View divider = createDivider();
            layout.addView(divider);
            View message = createMessageView(SdkConfig.getContext());
            layout.addView(message);
            View button = createButtonRow();
            layout.addView(button);
            View bottom = buildFooter(SdkConfig.getContext());
            layout.addView(bottom);
            this.contentLayout = layout;
            ScrollView scrollView = new ScrollView(SdkConfig.getContext());
            LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(-1, -1);
            this.scrollView = new ScrollView(SdkConfig.getContext());
            this.scrollView.setLayoutParams(scrollParam);
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundDrawable(backgroundDrawable);
            this.scrollView.addView(layout);
            layoutView = this.scrollView;
        } else {
            LinearLayout layout = new LinearLayout(SdkConfig.getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
            layoutParam.gravity = 1;
            layout.setOrientation(1);
            layout.setLayoutParams(layoutParam);
            View label = buildTitleRow(SdkConfig.getContext());
            layout.addView(label);
            View phoneNumberHint = createHintView();
            layout.addView(phoneNumberHint);
            View phone = createPhoneRow();
            layout.addView(phone);
            View device = createDeviceRow();
            layout.addView(device);

            View code = createCodeRow();
            layout.addView(code);
            View divider = createDivider();
            layout.addView(divider);
            View message = createMessageView(SdkConfig.getContext());
            layout.addView(message);
            View button = createButtonRow();
            layout.addView(button);
            View bottom = buildFooter(SdkConfig.getContext());
            layout.addView(bottom);
            this.contentLayout = layout;

            ScrollView scrollView = new ScrollView(SdkConfig.getContext());
            LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(-1, -1);
            this.scrollView = new ScrollView(SdkConfig.getContext());
            this.scrollView.setLayoutParams(scrollParam);
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundDrawable(backgroundDrawable);
            this.scrollView.addView(layout);
            layoutView = this.scrollView;
        }
        // The content view is set only now, after the constructor has already requested no title.
        setContentView(layoutView);
        // setCancelable(false) stops the back key from closing the dialog, so the dialog closes
        // only through its own code paths, such as dismiss() after a successful submit.
        setCancelable(false);
        super.show();
    }
}
