/*
 * Builds and drives a two-step bank card payment form for Android entirely in code, with no XML
 * layouts. buildStepTwoView creates the card number and validate-code form, wraps it in a new
 * FrameLayout kept in rootLayout, and returns it. buildStepOneView builds the second form: amount,
 * masked card number, bank, mobile, SMS code, password, expiry and CVN2, and a validate code.
 * onClick validates each form in order and sends a GetMobileMac.Req, GetBankInfo.Req or
 * CommonPay.Req through a TransactionController, each with its own response handler. State shared
 * across these steps (cardInfo, pan, expiryMonth, expiryYear) lives in package-visible fields, and
 * the fetch-code and cancel handlers rely on buildStepTwoView having already assigned rootLayout.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.CardValidateRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.PayRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.CardInfoResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CommonPayResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.transaction.PaymentActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

/**
 * Listens for its own button clicks and for touches on the two expiry pickers, so every control
 * built here reports back to onClick or onTouch.
 */
public final class BankCardPaymentView extends ViewFactory implements View.OnClickListener, View.OnTouchListener {

    static {
        String[] expiryMonths = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
    }

    /**
     * Labels for step two's button row: index 0 becomes nextStepButton and index 1 becomes
     * backButton in buildStepTwoView.
     */
    final private String[] nextStepLabels = { "下一步", "取消" };
    /**
     * Labels for step one's button row: index 0 becomes confirmButton and index 1 becomes
     * cancelButton in buildStepOneView.
     */
    final private String[] confirmLabels = { "确认", "取消" };
    /**
     * The PayRequest handed to the constructor. Both amount rows read its order amount, and a
     * valid confirm click fills in its remaining fields in place and sends this same object as the
     * payment request.
     */
    private PayRequest merchantOrder;
    /**
     * Time in milliseconds of the last click onClick accepted. It starts at 0, so the first click
     * always passes the one-second guard.
     */
    private long lastClickTime = 0;

    /**
     * Root layouts for the two steps, plus separate containers for the password row and for the
     * expiry/CVN2 rows inside step one. Each is null until its build method runs.
     */
    LinearLayout stepOneLayout, stepTwoLayout, passwordLayout, expiryCvnLayout;
    private View parentView;
    /**
     * Replaced by a new handler on each accepted fetch-code click; it serves as that request's
     * response handler and is tied to fetchCodeButton.
     */
    CountdownButtonHandler smsCodeTimer;
    Context mContext;
    FrameLayout rootLayout;
    TextView bankNameView, cardNumberView, expiryMonthView, expiryYearView;
    /**
     * One code view per step, placed beside validateCodeInput and validateCodeInput2 respectively;
     * resetValidateCode only touches the step-two one.
     */
    LoadingView2 validateCodeView, validateCodeView2;
    /**
     * validateCodeInput belongs to step one and validateCodeInput2 to step two; cardNumberInput
     * exists only after buildStepTwoView, and the rest only after buildStepOneView.
     */
    EditText cardNumberInput, mobileInput, smsCodeInput, cardPasswordInput, cvn2Input, validateCodeInput, validateCodeInput2;
    private Button fetchCodeButton, nextStepButton, cancelButton, backButton, confirmButton;
    /**
     * Starts as an empty response, so buildStepOneView and the confirm checks can call its getters
     * without a null test. Its pan type picks the secret fields on confirm: "01" needs a valid
     * password, "00" needs expiry and CVN2, and any other type needs neither.
     */
    CardInfoResponse cardInfo = new CardInfoResponse();
    /**
     * pan holds the card number with spaces removed, set on a valid next-step click and reused for
     * the PIN block and the pay request. The expiry strings are cleared to null by clearInputs and
     * handed to the picker popups as the current choice.
     */
    String pan, expiryMonth, expiryYear;
    private SelectionBox monthPicker, yearPicker;
    private FormField passwordField;

    /**
     * Only stores its arguments. No view exists until buildStepOneView or buildStepTwoView is
     * called.
     */
    public BankCardPaymentView(final Context context, final View parentLayout, final PayRequest tradeInfo) {
        mContext = context;
        merchantOrder = tradeInfo;
        parentView = parentLayout;
    }

    /**
     * Returns a new instance on each call because callers change the result afterwards, for
     * example by setting leftMargin, topMargin or gravity in step two; a shared instance would
     * carry those changes into other rows.
     */
    private static LinearLayout.LayoutParams topRowParams(final LayoutSizes s) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = s.top;
        return p;
    }

    /**
     * Label column width is cardWidth plus 15 scaled pixels; at a scale of 1.5 the extra is (int)
     * 22.5 = 22 pixels.
     */
    private static LinearLayout.LayoutParams labelParams(final LayoutSizes s) {
        return new LinearLayout.LayoutParams(s.cardWidth + (int) (15 * UiConstants.scale),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Value column uses cardHeight as its width and labelMarginTop as its left margin; the amount
     * rows overwrite that margin after calling this.
     */
    private static LinearLayout.LayoutParams valueParams(final LayoutSizes s) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(s.cardHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.leftMargin = s.labelMarginTop;
        return p;
    }

    /*
     * Clears every input field and the selected expiry date
     */
    static void clearInputs(BankCardPaymentView view) {
        // Each field is null-checked because the two build methods assign them separately:
        // cardNumberInput comes from step two, the others from step one. Clearing therefore works
        // whichever steps have been built.
        if (view.cardNumberInput != null) {
            view.cardNumberInput.setText("");
        }
        if (view.mobileInput != null) {
            view.mobileInput.setText("");
        }
        if (view.smsCodeInput != null) {
            view.smsCodeInput.setText("");
        }
        if (view.cardPasswordInput != null) {
            view.cardPasswordInput.setText("");
        }
        if (view.validateCodeInput != null) {
            view.validateCodeInput.setText("");
        }
        if (view.expiryYearView != null) {
            view.expiryYearView.setText("");
        }
        if (view.expiryMonthView != null) {
            view.expiryMonthView.setText("");
        }
        // Resetting the expiry strings to null matters beyond the blank labels: for a "00" card
        // the confirm checks treat null as empty and block submission until a month and year are
        // picked again.
        view.expiryMonth = null;
        view.expiryYear = null;
        if (view.cvn2Input != null) {
            view.cvn2Input.setText("");
        }
    }

    /**
     * Returns null until buildStepOneView has run, and again after a cancel click nulls the field.
     */
    public View getStepOneView() {
        return this.stepOneLayout;
    }

    /**
     * Returns null until buildStepTwoView has run.
     */
    public View getStepTwoView() {
        return this.stepTwoLayout;
    }

    /**
     * Each call replaces every step-one view and input field. The card number, bank name and
     * amount are read from cardInfo and merchantOrder once, here, so cardInfo should already hold
     * the card's data when this is called.
     */
    public void buildStepOneView() {
        LayoutSizes s = new LayoutSizes();
        LinearLayout.LayoutParams rowParams, columnParams;
        /*
         * The top level view
         */
        this.stepOneLayout = new LinearLayout(this.mContext);
        // Step one indents with left padding s.left on its root; step two instead applies s.left
        // as each row's leftMargin.
        this.stepOneLayout.setPadding(s.left, 0, (int) (0 * UiConstants.scale), 0);
        this.stepOneLayout.setOrientation(LinearLayout.VERTICAL);
        this.stepOneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.stepOneLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        /*
         * 1st row - trade amount
         */
        rowParams = topRowParams(s);
        LinearLayout stepOneRowOne = new LinearLayout(this.mContext);
        stepOneRowOne.setOrientation(LinearLayout.HORIZONTAL);
        this.stepOneLayout.addView(stepOneRowOne, rowParams);

        columnParams = labelParams(s);
        stepOneRowOne.addView(ViewFactory.createTextView(this.mContext, "应付金额", 18, Color.BLACK, null), columnParams);

        columnParams = valueParams(s);
        // Replaces the labelMarginTop margin set by valueParams with 8 scaled pixels for this row
        // only.
        columnParams.leftMargin = (int) (8 * UiConstants.scale);
        // The formatted order amount with the yuan character appended; this reads merchantOrder,
        // so it must not be null.
        stepOneRowOne.addView(ViewFactory.createTextView(this.mContext,
                Validator.formatAmount(this.merchantOrder.getMerchantOrderAmt()) + "元", 18, Color.BLACK, null), columnParams);
        /*
         * 2nd row - card number
         */
        rowParams = topRowParams(s);
        LinearLayout stepOneRowTwo = new LinearLayout(this.mContext);
        stepOneRowTwo.setOrientation(LinearLayout.HORIZONTAL);
        this.stepOneLayout.addView(stepOneRowTwo, rowParams);

        columnParams = labelParams(s);
        stepOneRowTwo.addView(ViewFactory.createTextView(this.mContext, "银行卡卡号", 18, Color.BLACK, null), columnParams);

        columnParams = valueParams(s);
        // Shows the masked form of whatever pan cardInfo holds at build time; cardNumberView is
        // kept as a field so the text can be set later.
        this.cardNumberView = ViewFactory.createTextView(this.mContext, Validator.maskCardNumber(this.cardInfo.getPan()), 18, Color.BLACK,
                null);
        stepOneRowTwo.addView(this.cardNumberView, columnParams);
        /*
         * 3rd row - issuing bank
         */
        LinearLayout stepOneRowThree = new LinearLayout(this.mContext);
        stepOneRowThree.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        this.stepOneLayout.addView(stepOneRowThree, rowParams);

        columnParams = labelParams(s);
        stepOneRowThree.addView(ViewFactory.createTextView(this.mContext, "发卡银行", 18, Color.BLACK, null), columnParams);

        columnParams = valueParams(s);
        columnParams.leftMargin = s.labelMarginTop;
        this.bankNameView = ViewFactory.createTextView(this.mContext, this.cardInfo.getPanBank(), 18, Color.BLACK, null);
        stepOneRowThree.addView(this.bankNameView, columnParams);
        /*
         * 4th row - mobile number
         */
        LinearLayout.LayoutParams mobileParams = topRowParams(s);
        // Mobile number row; the phone input type brings up a numeric-style keyboard.
        FormField mobileField = new FormField(this.mContext, "手机号码", "银行预留的手机号", InputType.TYPE_CLASS_PHONE, true, "long");
        mobileField.create();
        this.mobileInput = mobileField.getEditText();
        // setFilters replaces any filters FormField installed. Filters run in array order, each on
        // the previous one's output: the no-argument DigitsKeyListener accepts only 0–9, then the
        // length cap, then grouping. Any spaces in the text are stripped with replaceAll before
        // the number is validated or sent.
        this.mobileInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new MaxLengthFilter(11),
                new GroupingFilter(1) });
        this.mobileInput.addTextChangedListener(new TrailingSpaceWatcher());
        this.stepOneLayout.addView(mobileField.getRow(), mobileParams);
        /*
         * 5th row - sms code
         */
        LinearLayout tempLayout = new LinearLayout(this.mContext);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        this.stepOneLayout.addView(tempLayout, rowParams);
        // The SMS code field and the fetch button share one horizontal row, and this centres the
        // field vertically against the button.
        LinearLayout.LayoutParams smsCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        smsCodeParams.gravity = Gravity.CENTER_VERTICAL;
        FormField smsCodeField = new FormField(this.mContext, "短信验证码", "6位短信验证码", InputType.TYPE_CLASS_PHONE, true, "short");
        smsCodeField.create();
        this.smsCodeInput = smsCodeField.getEditText();
        // Limits the SMS code to at most six digits; confirm then checks its format with
        // Validator.isValidSmsCode.
        this.smsCodeInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(6) });
        tempLayout.addView(smsCodeField.getRow(), smsCodeParams);
        LinearLayout.LayoutParams fetchButtonParams = new LinearLayout.LayoutParams(s.buttonPaddingWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets the button slightly closer to the field than the usual labelMarginTop gap, by 5
        // scaled pixels.
        fetchButtonParams.leftMargin = s.labelMarginTop - (int) (5 * UiConstants.scale);
        this.fetchCodeButton = ViewFactory.createButton(this.mContext, "获取", 18, Color.BLACK,
                new String[] { "button_1_h_.9.png", "button_1_.9.png" });
        // Zero padding lets the button label fit inside the fixed buttonPaddingWidth column.
        this.fetchCodeButton.setPadding(0, 0, 0, 0);
        // A click lands in onClick's fetch-code branch, which validates the mobile number and
        // requests an SMS code.
        this.fetchCodeButton.setOnClickListener(this);
        tempLayout.addView(this.fetchCodeButton, fetchButtonParams);
        /*
         * 6th row - card password
         */
        this.passwordLayout = new LinearLayout(this.mContext);
        this.passwordField = new FormField(this.mContext, "银行卡密码", "银行卡密码", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "long", false, new InputFilter[] { new DigitsKeyListener(),
                new InputFilter.LengthFilter(6) });
        passwordField.create();
        this.cardPasswordInput = passwordField.getEditText();
        // Caps the password at six digits. setFilters on the EditText replaces whatever filter
        // array it held before.
        this.cardPasswordInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(6) });
        rowParams = topRowParams(s);
        this.passwordLayout.addView(this.passwordField.getRow());
        this.stepOneLayout.addView(this.passwordLayout, rowParams);

        /*
         * 7th row - expiry date & CVN2
         */
        this.expiryCvnLayout = new LinearLayout(this.mContext);
        this.expiryCvnLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout stepOneRowSix = new LinearLayout(this.mContext);
        stepOneRowSix.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        this.expiryCvnLayout.addView(stepOneRowSix, rowParams);

        // Uses a fixed 80 scaled-pixel label width here instead of labelParams.
        columnParams = new LinearLayout.LayoutParams((int) (80 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER_VERTICAL;
        stepOneRowSix.addView(ViewFactory.createTextView(this.mContext, "有效期", 18, Color.BLACK, null), columnParams);

        LinearLayout expiryPicker = new LinearLayout(this.mContext);
        expiryPicker.setGravity(Gravity.CENTER);
        columnParams = valueParams(s);
        stepOneRowSix.addView(expiryPicker, columnParams);

        LinearLayout monthRow = new LinearLayout(this.mContext);
        monthRow.setOrientation(LinearLayout.HORIZONTAL);
        columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        expiryPicker.addView(monthRow, columnParams);

        // The box's label TextView is kept in expiryMonthView so clearInputs can blank the shown
        // month.
        this.monthPicker = new SelectionBox(this.mContext, (int) (35 * UiConstants.scale), "");
        this.expiryMonthView = monthPicker.getLabel();
        // Touches go to onTouch, which highlights the box on press and opens the month popup on
        // release.
        this.monthPicker.setOnTouchListener(this);
        // Each picker box is fixed at 65 by 40 scaled pixels.
        columnParams = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale), (int) (40 * UiConstants.scale));
        monthRow.addView(this.monthPicker, columnParams);

        TextView monthCaption = ViewFactory.createTextView(this.mContext, "月", 18, Color.BLACK, null);
        columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER_VERTICAL;
        monthRow.addView(monthCaption, columnParams);

        LinearLayout yearRow = new LinearLayout(this.mContext);
        columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 15 scaled pixels between the month group and the year group.
        columnParams.leftMargin = (int) (15 * UiConstants.scale);
        expiryPicker.addView(yearRow, columnParams);

        this.yearPicker = new SelectionBox(this.mContext, (int) (35 * UiConstants.scale), "");
        // Kept as expiryYearView so clearInputs can blank the shown year.
        this.expiryYearView = this.yearPicker.getLabel();
        this.yearPicker.setOnTouchListener(this);
        columnParams = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale), (int) (40 * UiConstants.scale));
        columnParams.leftMargin = (int) (3 * UiConstants.scale);
        yearRow.addView(this.yearPicker, columnParams);

        TextView yearCaption = ViewFactory.createTextView(this.mContext, "年", 18, Color.BLACK, null);
        columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER_VERTICAL;
        yearRow.addView(yearCaption, columnParams);
        /*
         * CVN2
         */
        rowParams = topRowParams(s);
        // One array is given both to FormField and to setFilters, limiting CVN2 input to at most
        // three digits.
        InputFilter[] cvn2InputFilters = new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(3) };
        FormField cvn2Field = new FormField(this.mContext, "CVN2码", "信用卡背面末三位数字", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "long", false, cvn2InputFilters);

        cvn2Field.create();
        this.cvn2Input = cvn2Field.getEditText();
        this.cvn2Input.setFilters(cvn2InputFilters);
        this.expiryCvnLayout.addView(cvn2Field.getRow(), rowParams);
        // Added without params; a vertical LinearLayout then defaults to full width and wrapped
        // height.
        this.stepOneLayout.addView(this.expiryCvnLayout);

        /*
         * 8th row - validate code
         */
        LinearLayout validateCodeRow = new LinearLayout(this.mContext);
        validateCodeRow.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        this.stepOneLayout.addView(validateCodeRow, rowParams);

        columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FormField validateField = new FormField(this.mContext, "校验码", "校验码", InputType.TYPE_CLASS_PHONE, true, "short");
        validateField.create();
        this.validateCodeInput = validateField.getEditText();
        // The validate code is capped at four digits; confirm checks its format with
        // Validator.isValidValidateCode.
        this.validateCodeInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(4) });
        validateCodeRow.addView(validateField.getRow(), columnParams);

        LinearLayout.LayoutParams validateCodeParams = new LinearLayout.LayoutParams(s.buttonWidth, s.buttonHeight);
        validateCodeParams.leftMargin = s.labelMarginTop - (int) (5 * UiConstants.scale);
        // The code view sits beside the input, sized buttonWidth by buttonHeight.
        this.validateCodeView = new LoadingView2(this.mContext);
        validateCodeRow.addView(this.validateCodeView, validateCodeParams);
        /*
         * 9th row - buttons
         */
        rowParams = topRowParams(s);
        // Builds two buttons from confirmLabels with labelMarginTop as the spacing argument;
        // getButton follows the labels' index order.
        ButtonRowBuilder buttonRowOne = new ButtonRowBuilder(this.mContext, this.confirmLabels, s.labelMarginTop, "large");
        this.stepOneLayout.addView(buttonRowOne.createLayout(), rowParams);
        this.confirmButton = buttonRowOne.getButton(0);
        this.cancelButton = buttonRowOne.getButton(1);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Builds step two and wraps it in a new FrameLayout. That layout is stored in rootLayout,
     * which the fetch-code and cancel handlers use later, and is also returned to the caller.
     */
    public FrameLayout buildStepTwoView() {
        LayoutSizes s = new LayoutSizes();
        LinearLayout.LayoutParams rowParams, columnParams;
        /*
         * The top level view
         */
        this.stepTwoLayout = new LinearLayout(this.mContext);
        this.stepTwoLayout.setOrientation(LinearLayout.VERTICAL);
        this.stepTwoLayout.setPadding(0, 0, 0, 0);
        this.stepTwoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        /*
         * 1st row - trade amount
         */
        LinearLayout stepTwoRowOne = new LinearLayout(this.mContext);
        stepTwoRowOne.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        // Step two's root has zero padding, so every row here carries s.left as its own left
        // margin instead.
        rowParams.leftMargin = s.left;
        // The first row gets a fixed 20 scaled-pixel top margin instead of s.top.
        rowParams.topMargin = (int) (20 * UiConstants.scale);
        this.stepTwoLayout.addView(stepTwoRowOne, rowParams);

        columnParams = labelParams(s);
        stepTwoRowOne.addView(ViewFactory.createTextView(this.mContext, "应付金额", 18, Color.BLACK, null), columnParams);

        columnParams = valueParams(s);
        columnParams.leftMargin = (int) (10 * UiConstants.scale);
        stepTwoRowOne.addView(ViewFactory.createTextView(this.mContext,
                Validator.formatAmount(this.merchantOrder.getMerchantOrderAmt()) + "元", 18, Color.BLACK, null), columnParams);
        /*
         * 2nd row - card number
         */
        rowParams = topRowParams(s);
        rowParams.topMargin = (int) (10 * UiConstants.scale);
        rowParams.leftMargin = s.left;

        // Despite the variable name, this is the card number field.
        FormField mobileField = new FormField(this.mContext, "银行卡卡号", "银行卡卡号", InputType.TYPE_CLASS_PHONE, true, "long");
        mobileField.create();
        this.cardNumberInput = mobileField.getEditText();
        // The order differs from the mobile field: grouping runs before the 19-character cap, so
        // the cap sees grouping's output. Spaces are removed with Validator.removeSpaces before
        // the number is validated or stored in pan.
        this.cardNumberInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new GroupingFilter(0),
                new MaxLengthFilter(19) });
        this.cardNumberInput.addTextChangedListener(new TrailingSpaceWatcher());
        this.stepTwoLayout.addView(mobileField.getRow(), rowParams);
        /*
         * 3rd row - validate code
         */
        LinearLayout validateCodeRow = new LinearLayout(this.mContext);
        validateCodeRow.setOrientation(LinearLayout.HORIZONTAL);
        rowParams = topRowParams(s);
        rowParams.leftMargin = s.left;
        this.stepTwoLayout.addView(validateCodeRow, rowParams);
        LinearLayout.LayoutParams validateCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        FormField validateField = new FormField(this.mContext, "校验码", "校验码", InputType.TYPE_CLASS_PHONE, true, "short");
        validateField.create();
        this.validateCodeInput2 = validateField.getEditText();
        // The step-two validate code is likewise capped at four digits.
        this.validateCodeInput2.setFilters(new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(4) });
        validateCodeRow.addView(validateField.getRow(), validateCodeParams);

        LinearLayout.LayoutParams validateCodeParams2 = new LinearLayout.LayoutParams(s.buttonWidth, s.buttonHeight);
        validateCodeParams2.leftMargin = s.labelMarginTop - (int) (5 * UiConstants.scale);
        this.validateCodeView2 = new LoadingView2(this.mContext);
        validateCodeRow.addView(this.validateCodeView2, validateCodeParams2);
        /*
         * 4th row - buttons
         */
        rowParams = topRowParams(s);
        // Centres the button row horizontally and sets it 25 scaled pixels below the code row.
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;
        rowParams.topMargin = (int) (25 * UiConstants.scale);
        // Passes a literal 15 as the spacing argument, where step one passes s.labelMarginTop.
        ButtonRowBuilder buttonRowOne = new ButtonRowBuilder(this.mContext, this.nextStepLabels, 15, "large");
        this.stepTwoLayout.addView(buttonRowOne.createLayout(), rowParams);
        this.nextStepButton = buttonRowOne.getButton(0);
        this.backButton = buttonRowOne.getButton(1);
        this.nextStepButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        /*
         * Finalize step two layout
         */
        this.rootLayout = new FrameLayout(this.mContext);
        FrameLayout.LayoutParams frameRootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        rootLayout.addView(this.stepTwoLayout, frameRootParams);

        return rootLayout;
    }

    /**
     * Asks the step-two code view for a new code; does nothing if step two has not been built.
     */
    public void resetValidateCode() {
        if (this.validateCodeView2 != null)
            this.validateCodeView2.requestVerifyCode();
    }

    /************************* event handler ******************************/
    @Override
    public void onClick(View v) {
        // ignore clicks within one second of the previous one
        if ((System.currentTimeMillis() - this.lastClickTime) < 1000)
            return;
        // The timestamp is recorded before any check runs, so a click that fails validation still
        // opens a new one-second window. A click dropped by the guard leaves the time unchanged:
        // accepted at 10000, a click at 10800 is ignored, and one at 11000 passes because 1000 is
        // not below 1000.
        lastClickTime = System.currentTimeMillis();
        // The branches are separate ifs, not else-ifs. View does not override equals, so equals
        // and == both compare identity here, and a click matches only the branch for its own
        // button.
        if (v.equals(this.fetchCodeButton)) {
            /*
             * Validate Fields
             */
            boolean isValid = true;

            // The empty check comes first, so a blank number gets the "cannot be empty" alert and
            // never reaches the format check.
            if (TextUtils.isEmpty(this.mobileInput.getText().toString().replaceAll(" ", ""))) {
                showAlert(this.mContext, "手机号码不能为空，请重新输入！");
                isValid = false;
            } else if (!Validator.isValidMobile(this.mobileInput.getText().toString().replaceAll(" ", ""))) {
                showAlert(this.mContext, "手机号码输入错误，请重新输入！");
                isValid = false;
            }

            if (isValid) {
                // Sets up the SMS code request; the mobile number is sent with its grouping spaces
                // removed.
                SecureInfoRequest secureInfo = new SecureInfoRequest();
                secureInfo.setApplication("GetMobileMac.Req");
                secureInfo.setMobileNumber(this.mobileInput.getText().toString().replaceAll(" ", ""));
                secureInfo.setMisc("3");

                TransactionController controller = new TransactionController(this.mContext);
                controller.setRequestData(secureInfo);
                // The controller fills this empty MobileMacResponse with the reply.
                controller.setOrderResponse(new MobileMacResponse());

                secureInfo.setMsgExt("");
                secureInfo.setVersion(PluginProperties.getProperty("VERSION"));
                secureInfo.setSecureInfo("");
                // Terminal model, OS and physical number are set only when AppState holds terminal
                // info; otherwise they stay unset.
                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    secureInfo.setTerminalModel(terminalInfo.getTerminalModel());
                    secureInfo.setTerminalOs(terminalInfo.getTerminalOs());
                    secureInfo.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    // The plugin version comes from PluginProperties, while the serial number
                    // comes from the PluginConfig in AppState.
                    secureInfo.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    secureInfo.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                // Needs rootLayout, which only buildStepTwoView assigns. The handler is bound to
                // fetchCodeButton and receives the button's label text along with the error,
                // success and progress texts set below.
                this.smsCodeTimer = new CountdownButtonHandler(this.mContext, this.rootLayout.getRootView(), this.fetchCodeButton, "获取");
                this.smsCodeTimer.setErrorPrefix("获取短信验证码失败");
                this.smsCodeTimer.setMessage("获取短信验证码成功");
                this.smsCodeTimer.setTitle("获取短信验证码，请稍候…");

                controller.setResponseHandler(this.smsCodeTimer);

                // Sends the request; the result is delivered to smsCodeTimer, set as the response
                // handler above.
                controller.startTransaction();
            }
        }

        if (v.equals(this.nextStepButton)) {
            boolean isValid = true;

            // Checked in order: card number blank, card number invalid, code blank, code invalid.
            // Only the first failure shows an alert.
            if (Validator.isBlank(Validator.removeSpaces(this.cardNumberInput.getText().toString()))) {
                showAlert(this.mContext, "银行卡卡号不能为空，请重新输入！");
                isValid = false;
            } else if (!Validator.isValidCardNumber(Validator.removeSpaces(this.cardNumberInput.getText().toString()))) {
                showAlert(this.mContext, "银行卡卡号不合法");
                isValid = false;
            } else if (Validator.isBlank(this.validateCodeInput2.getText().toString())) {
                showAlert(this.mContext, "校验码不能为空，请重新输入！");
                isValid = false;
            } else if (!Validator.isValidValidateCode(this.validateCodeInput2.getText().toString())) {
                showAlert(this.mContext, "校验码不合法");
                isValid = false;
            }

            if (isValid) {
                // pan is stored as soon as validation passes, before the bank-info reply arrives,
                // and confirm later uses this value.
                this.pan = Validator.removeSpaces(this.cardNumberInput.getText().toString());
                TransactionController controller = new TransactionController(this.mContext);

                CardValidateRequest cardValidateRequest = new CardValidateRequest();
                cardValidateRequest.setApplication("GetBankInfo.Req");
                cardValidateRequest.setPan(Validator.removeSpaces(this.cardNumberInput.getText().toString()));
                cardValidateRequest.setMisc("");
                cardValidateRequest.setMsgExt("");
                cardValidateRequest.setVersion(PluginProperties.getProperty("VERSION"));
                cardValidateRequest.setValidateCode(this.validateCodeInput2.getText().toString());

                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    cardValidateRequest.setTerminalModel(terminalInfo.getTerminalModel());
                    cardValidateRequest.setTerminalOs(terminalInfo.getTerminalOs());
                    cardValidateRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    cardValidateRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    cardValidateRequest.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                controller.setRequestData(cardValidateRequest);

                // The callback receives this view and the parent view, so it can act on this form
                // once the card info arrives.
                CardInfoCallback cb = new CardInfoCallback(this, this.mContext, this.parentView);
                cb.setTitle("加载卡信息，请稍候…");
                cb.setErrorPrefix("加载卡信息失败");
                controller.setResponseHandler(cb);
                // The controller fills this new CardInfoResponse with the reply; it is a separate
                // object from the cardInfo field.
                controller.setOrderResponse(new CardInfoResponse());
                controller.startTransaction();
            }
        }

        if (v == this.backButton) {
            // Clears the payment info in AppState, then returns to TransactionSubmitActivity.
            AppState.getInstance().setPaymentInfo(null);
            Intent i = new Intent(this.mContext, TransactionSubmitActivity.class);
            // With CLEAR_TOP, if TransactionSubmitActivity is already on the back stack, the
            // activities above it are closed instead of a second copy being stacked.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.mContext.startActivity(i);
            ((PaymentActivity) this.mContext).finish();
        }

        // Removes step one from rootLayout and drops the reference, so showing it again requires
        // another buildStepOneView call. Step two is then made visible and given a new validate
        // code.
        if (v.equals(this.cancelButton)) {
            if (stepOneLayout != null) {
                this.rootLayout.removeView(stepOneLayout);
                stepOneLayout = null;
            }
            if (stepTwoLayout != null)
                this.stepTwoLayout.setVisibility(View.VISIBLE);

            resetValidateCode();
        }

        // Checks mobile and SMS code first, then only the fields the card's pan type needs: "01"
        // requires a valid password, "00" requires month, year and CVN2, and the step-one validate
        // code is checked for every type. The first failure shows one alert.
        if (v == this.confirmButton) {
            boolean isFormValid = true;
            if (TextUtils.isEmpty(this.mobileInput.getText().toString().replaceAll(" ", ""))) {
                showAlert(this.mContext, "手机号码不能为空，请重新输入！");
                isFormValid = false;
            } else if (!Validator.isValidMobile(this.mobileInput.getText().toString().replaceAll(" ", ""))) {
                showAlert(this.mContext, "手机号码输入错误，请重新输入！");
                isFormValid = false;
            } else if (this.smsCodeInput.getText().toString().equals("")) {
                showAlert(this.mContext, "短信验证码不能为空，请重新输入!");
                isFormValid = false;
            } else if (!Validator.isValidSmsCode(this.smsCodeInput.getText().toString())) {
                showAlert(this.mContext, "短信验证码格式错误，请重新输入!");
                isFormValid = false;
            } else if ("01".equals(this.cardInfo.getPanType()) && !Validator.isValidPassword(this.cardPasswordInput.getText().toString())) {
                showAlert(this.mContext, "银行卡卡密码不合法");
                isFormValid = false;
            } else if ("00".equals(this.cardInfo.getPanType()) && TextUtils.isEmpty(this.expiryMonth)) {
                showAlert(this.mContext, "有效月不能为空，请重新输入！");
                isFormValid = false;
            } else if ("00".equals(this.cardInfo.getPanType()) && TextUtils.isEmpty(this.expiryYear)) {
                showAlert(this.mContext, "有效年不能为空，请重新输入！");
                isFormValid = false;
            } else if ("00".equals(this.cardInfo.getPanType()) && !Validator.isValidCvn2(this.cvn2Input.getText().toString())) {
                showAlert(this.mContext, "CVN2码不合法");
                isFormValid = false;
            } else if (Validator.isBlank(this.validateCodeInput.getText().toString())) {
                showAlert(this.mContext, "校验码不能为空，请重新输入！");
                isFormValid = false;
            } else if (!Validator.isValidValidateCode(this.validateCodeInput.getText().toString())) {
                showAlert(this.mContext, "校验码不合法");
                isFormValid = false;
            }

            if (isFormValid) {
                // info is merchantOrder itself, not a copy, so every field set below stays on the
                // shared PayRequest.
                PayRequest info = this.merchantOrder;
                info.setApplication("CommonPay.Req");
                info.setMobileNumber(this.mobileInput.getText().toString().replaceAll(" ", ""));
                info.setMobileMac(this.smsCodeInput.getText().toString());
                info.setPan(this.pan);
                info.setPayType("1");
                info.setPassword("");
                // Reads the back-end URL and timeout from the order info held in AppState.
                info.setBackEndUrl(AppState.getInstance().getOrderInfo().getBackEndUrl());
                info.setTransTimeout(AppState.getInstance().getOrderInfo().getTransTimeout());

                // For "01" cards the entered password is turned into a PIN block by MessageCrypto
                // together with pan; all other types send an empty PIN.
                if ("01".equals(this.cardInfo.getPanType())) {
                    String encryptedPin = MessageCrypto.encryptPinBlock(this.cardPasswordInput.getText().toString(), this.pan);
                    info.setPin(encryptedPin);
                } else {
                    info.setPin("");
                }
                if ("00".equals(this.cardInfo.getPanType())) {
                    // A year of exactly four characters keeps only its last two, and any other
                    // length gives "". A month of two characters is kept as is, and any other
                    // length gets a "0" prefix. So month "7" with year "abcd" gives "07cd", and a
                    // null month becomes "0".
                    String year = (this.expiryYear == null || this.expiryYear.length() != 4) ? "" : expiryYear.substring(2);
                    if (this.expiryMonth == null)
                        this.expiryMonth = "";
                    String month = (this.expiryMonth.length() == 2) ? this.expiryMonth : "0" + this.expiryMonth;
                    info.setPanDate(month + year);
                    info.setCvn2(this.cvn2Input.getText().toString());
                } else {
                    info.setCvn2("");
                    info.setPanDate("");
                }
                // Sends the step-one validate code, not the step-two one.
                info.setValidateCode(this.validateCodeInput.getText().toString());

                info.setMisc("");
                info.setMsgExt("");
                info.setLoginName("");
                info.setVersion(PluginProperties.getProperty("VERSION"));

                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    info.setTerminalModel(terminalInfo.getTerminalModel());
                    info.setTerminalOs(terminalInfo.getTerminalOs());
                    info.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    info.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    info.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                // Copies the merchant order description from AppState when order info is present.
                if (AppState.getInstance() != null && AppState.getInstance().getOrderInfo() != null)
                    info.setMerchantOrderDesc(AppState.getInstance().getOrderInfo().getMerchantOrderDesc());

                if (AppState.getInstance().getMerchantInfo() != null) {
                    // The merchant sign and public certificate are passed through
                    // Validator.encodeValue before being set.
                    info.setSign(Validator.encodeValue(AppState.getInstance().getMerchantInfo().getSign()));
                    info.setMerchantPublicCert(Validator.encodeValue(AppState.getInstance().getMerchantInfo().getMerchantPublicCert()));
                }

                TransactionController controller = new TransactionController(this.mContext);
                controller.setRequestData(info);
                controller.setOrderResponse(new CommonPayResponse());

                // The payment callback receives this view and the parent view; the controller
                // fills the CommonPayResponse with the reply.
                PaymentResultCallback payCb = new PaymentResultCallback(this, this.mContext, this.parentView);
                payCb.setTitle("提交支付请求，请稍候…");
                payCb.setErrorPrefix("支付请求失败");
                controller.setResponseHandler(payCb);
                controller.startTransaction();
            }
        }
    }

    /**
     * Expiry month and year picker touch handler
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For each picker, a press highlights the box, and a release removes the highlight and
        // opens a popup centred on the root view, seeded with the current choice. Other actions,
        // such as move, are ignored.
        if (v.equals(this.monthPicker)) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.monthPicker.highlight();
                break;
            case MotionEvent.ACTION_UP:
                this.monthPicker.unhighlight();
                // The month popup gets a CardNumberMaskHandler bound to this view, plus the
                // current expiryMonth.
                MonthPickerPopup monthWindow = new MonthPickerPopup(this.mContext, new CardNumberMaskHandler(this), this.expiryMonth);
                monthWindow.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            }
        } else if (v.equals(this.yearPicker)) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.yearPicker.highlight();
                break;
            case MotionEvent.ACTION_UP:
                this.yearPicker.unhighlight();
                // The year popup gets a MobileNumberMaskHandler bound to this view, plus the
                // current expiryYear.
                YearPickerPopup yearWindow = new YearPickerPopup(this.mContext, new MobileNumberMaskHandler(this), this.expiryYear);
                yearWindow.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, which is what makes Android
        // deliver the later ACTION_UP to this listener.
        return true;
    }
}
