/*
 * Shows a bank-card balance enquiry screen whose view tree is built entirely in code in onCreate,
 * with the masked card number from the PanBankInfo intent extra, a six-character PIN field, a
 * query button and a back button. onClick is the one listener for every button. On a query it
 * checks the PIN, then fills a CardPinRequest from AppState, the terminal info, the plugin config
 * and the card extra. It encrypts the PIN with the space-stripped card number and passes the
 * request to startPayment along with a BankCardBalanceCallback. buildSuccessView and
 * buildFailureView create result panels whose back buttons are kept in fields so onClick can
 * recognize them, and any back button returns to BankCardInfoActivity with the same extras.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.CardPinRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BalanceEnquiryResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.ButtonRowBuilder;
import com.ralsalia.hz.unionpay.plugin.ui.FormField;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

/**
 * A single OnClickListener serves all buttons, and onClick tells them apart by comparing the
 * clicked view with the button fields, so a button acts only once it is stored in its field.
 */
public class BankCardBalanceActivity extends BaseActivity implements View.OnClickListener
{
    private Button backButton;
    /**
     * onCreate turns index 0 into the query button and index 1 into the back button, so the order
     * of this array decides which label each button shows.
     */
    private String[] buttonTexts;
    private String descText;
    private Button failBackButton;
    /**
     * Holds formLayout, the PIN form built in onCreate.
     */
    FrameLayout formContainer;
    LinearLayout formLayout;
    LinearLayout successPanel;
    LinearLayout failurePanel;
    /**
     * Scratch params reused by onCreate, which reassigns them three times, for the title, the form
     * container and the tip, before adding each view.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Milliseconds of the last accepted click; starting at 0 lets the first click always pass the
     * one-second check.
     */
    private long lastClickTime;
    TextView balanceLabel;
    TextView failReasonText;
    private FrameLayout rootLayout;
    /**
     * Set in onCreate only when the intent carries a PanBankInfo extra; onClick reads the extra
     * from the intent again instead of using this field.
     */
    private PanBankInfo panBankInfo;
    private EditText pinInput;
    private Button queryButton;
    private Button successBackButton;
    private LinearLayout titleBar;

    public BankCardBalanceActivity()
    {
        this.layoutParams = null;
        descText = "     目前只提供借记卡余额查询。";
        lastClickTime = 0L;
        buttonTexts = new String[] { "余额查询", "返回" };
    }

    /**
     * Builds the success panel showing the amount followed by the currency suffix; String.valueOf
     * turns a null amount into the text null instead of failing. Each call makes a new back button
     * and replaces successBackButton, so onClick recognizes only the button from the latest call.
     * Sizes scale with UiConstants.scale: at 1.5 the 10.0f left margin becomes 15 and the 20.0f
     * top margin becomes 30.
     */
    public final LinearLayout buildSuccessView(String amount)
    {
        LinearLayout successLayout = new LinearLayout(this);
        successLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.leftMargin = (int)(UiConstants.scale * 10.0f);
        successLayout.addView(ViewFactory.createTextView(this, "余额查询成功", 18.0f, -16777216, null), textParams);

        LinearLayout balanceLayout = new LinearLayout(this);
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        balanceLabel = ViewFactory.createTextView(this, "银行卡余额:", 18.0f, -16777216, null);
        TextView balanceValue = ViewFactory.createTextView(this, new StringBuilder(String.valueOf(amount)).append("元").toString(), 14.0f, -16777216, null);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        balanceLayout.addView(balanceLabel, labelParams);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(-2, -2);
        valueParams.leftMargin = (int)(UiConstants.scale * 10.0f);
        balanceLayout.addView(balanceValue, valueParams);

        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(-2, -2);
        balanceParams.leftMargin = (int)(UiConstants.scale * 10.0f);
        balanceParams.topMargin = (int)(15.0f * UiConstants.scale);
        successLayout.addView(balanceLayout, balanceParams);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.topMargin = (int)(20.0f * UiConstants.scale);
        successBackButton = ViewFactory.createButton(this, "返回", 18.0f, -16777216, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
        successBackButton.setWidth((int)(112.0f * UiConstants.scale));
        successBackButton.setHeight(-2);
        successBackButton.setPadding(0, 0, 0, 0);
        successLayout.addView(successBackButton, buttonParams);

        if (successBackButton != null)
        {
            successBackButton.setOnClickListener(this);
        }
        return successLayout;
    }

    /**
     * Builds the failure panel with the reason after a fixed prefix; like buildSuccessView, it
     * replaces failBackButton and failReasonText on every call. The button height is 33.0f times
     * the scale cut down by the int cast, so a scale of 1.5 gives 49, not 49.5.
     */
    public final LinearLayout buildFailureView(String reason)
    {
        LinearLayout failLayout = new LinearLayout(this);
        failLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.leftMargin = (int)(29.0f * UiConstants.scale);
        failLayout.addView(ViewFactory.createTextView(this, "余额查询失败", 18.0f, -16777216, null), titleParams);

        LinearLayout.LayoutParams reasonParams = new LinearLayout.LayoutParams(-2, -2);
        reasonParams.leftMargin = (int)(29.0f * UiConstants.scale);
        reasonParams.topMargin = (int)(15.0f * UiConstants.scale);
        failReasonText = ViewFactory.createTextView(this, "失败原因：" + reason, 18.0f, -16777216, null);
        failLayout.addView(failReasonText, reasonParams);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.topMargin = (int)(20.0f * UiConstants.scale);
        failBackButton = ViewFactory.createButton(this, "返回", 18.0f, -16777216, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
        failBackButton.setWidth((int)(112.0f * UiConstants.scale));
        failBackButton.setHeight((int)(33.0f * UiConstants.scale));
        failBackButton.setPadding(0, 0, 0, 0);
        failLayout.addView(failBackButton, buttonParams);

        if (failBackButton != null)
        {
            failBackButton.setOnClickListener(this);
        }
        return failLayout;
    }

    @Override
    public void onClick(View v)
    {
        // Ignore clicks within one second of the previous one.
        if (System.currentTimeMillis() - lastClickTime < 1000L)
        {
            return;
        }
        // Recorded before any work, so a click that fails on an invalid PIN or a missing card
        // still starts a new one-second window.
        lastClickTime = System.currentTimeMillis();

        if (v.equals(queryButton))
        {
            boolean valid = true;
            // The raw PIN text is checked; an invalid PIN shows a message and no request is built.
            if (!Validator.isValidPin(pinInput.getText().toString()))
            {
                valid = false;
                showMessage(this, "卡密码不合法");
            }

            if (valid)
            {
                CardPinRequest request = new CardPinRequest();
                request.setApplication("BalanceEnquiry.Req");
                // AppState must already hold a callback here, since its login name is read with no
                // null check.
                request.setLoginName(AppState.getInstance().getCallback().getLoginName());
                // Misc, msgExt and mobileNumber start as empty strings; mobileNumber may be
                // replaced below by the card's own number.
                request.setMisc("");
                request.setMsgExt("");
                request.setVersion(PluginProperties.getProperty("VERSION"));
                request.setMobileNumber("");

                // Terminal fields stay unset when AppState has no terminal info; the plugin
                // version and serial number below are likewise set only when a plugin config
                // exists.
                if (AppState.getInstance().getTerminalInfo() != null)
                {
                    TerminalInfo sessionB = AppState.getInstance().getTerminalInfo();
                    request.setTerminalModel(sessionB.getTerminalModel());
                    request.setTerminalOs(sessionB.getTerminalOs());
                    request.setTerminalPhysicalNo(sessionB.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null)
                {
                    PluginConfig config = AppState.getInstance().getPluginInfo();
                    request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    request.setPluginSerialNo(config.getPluginSerialNo());
                }

                // The card is read again from the intent. Its PAN and mobile number are copied
                // only when non-empty, and each copy tests for null on its own, so the null check
                // that aborts comes after them.
                PanBankInfo bankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
                if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getPan()))
                {
                    request.setPan(bankInfo.getPan());
                }
                if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getMobileNumber()))
                {
                    request.setMobileNumber(bankInfo.getMobileNumber());
                }
                // Missing card data stops the query with a message before encryption, which needs
                // the card number.
                if (bankInfo == null)
                {
                    showMessage(this, "银行卡信息不存在");
                    return;
                }

                // The PIN block uses the PIN and the card number with spaces stripped, so a
                // grouped number such as 1234 5678 is used as 12345678; only the encrypted result
                // goes into the request.
                String encryptedPin = MessageCrypto.encryptPinBlock(this.pinInput.getText().toString(), Validator.stripSpaces(bankInfo.getPan()));
                request.setPin(encryptedPin);

                // The callback gets rootLayout, and the next three setters give it its waiting
                // title, error prefix and success message; startPayment then receives the request,
                // the callback and a new BalanceEnquiryResponse.
                BankCardBalanceCallback callback = new BankCardBalanceCallback(this, this, rootLayout);
                callback.setTitle("余额查询，请稍候…");
                callback.setErrorPrefix("银行卡余额查询操作失败");
                callback.setMessage("银行卡余额查询操作成功");
                startPayment(this, callback, request, new BalanceEnquiryResponse());
            }
        }

        // Reached by the form's back button or by either result panel's back button, and also
        // checked after a query click, which matches none of them.
        if (v.equals(backButton) || v.equals(failBackButton) || v.equals(successBackButton))
        {
            // This screen's extras, including PanBankInfo, travel with the new intent; finish
            // removes this activity after the next one is started.
            Intent intent = new Intent(this, BankCardInfoActivity.class);
            intent.putExtras(getIntent().getExtras());
            intent.addFlags(67108864);
            System.gc();
            this.startActivity(intent);
            finish();
        }
    }

    /**
     * The FrameLayout root stacks a background layer under a RelativeLayout that holds the title
     * bar at the top, the bottom navigation bar and a scroll view between them. rootLayout is kept
     * in a field because onClick hands it to the balance callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which runs at
        // the end of this method.
        requestWindowFeature(1);

        rootLayout = new FrameLayout(this);
        LinearLayout bgLayout = new LinearLayout(this);
        bgLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this, "loading_bg.png"));

        LinearLayout logoLayout = new LinearLayout(this);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-1, -2);
        logoParams.bottomMargin = (int)(59.0f * UiConstants.scale);
        logoParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bgLayout.addView(logoLayout, logoParams);

        ImageView logoImage = new ImageView(this);
        logoImage.setImageDrawable(UserInfoView.loadDrawable(this, "background_text.png"));
        LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(-1, -2);
        logoImageParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        logoLayout.addView(logoImage, logoImageParams);

        RelativeLayout contentLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        TitleBar titleBar = new TitleBar(this, "银行卡管理");
        this.titleBar = titleBar.buildTitleBar();
        // The ids on the title bar and the footer let the scroll view's layout rules below refer
        // to them, placing the scroll area between the two; the ids must differ and be set before
        // those rules read them.
        this.titleBar.setId(100);
        contentLayout.addView(this.titleBar, titleBarParams);

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
        footerParams.addRule(12);
        LinearLayout footerLayout = new BottomNavBar(this, "card").buildLayout();
        footerLayout.setId(200);
        contentLayout.addView(footerLayout, footerParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setScrollContainer(false);
        // Only vertical padding is applied; the horizontal values are 0 times the scale and so
        // stay 0.
        scrollView.setPadding((int)(0.0f * UiConstants.scale), (int)(10.0f * UiConstants.scale), (int)(0.0f * UiConstants.scale), (int)(10.0f * UiConstants.scale));
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        scrollParams.addRule(3, this.titleBar.getId());
        scrollParams.addRule(2, footerLayout.getId());
        contentLayout.addView(scrollView, scrollParams);

        LinearLayout scrollLayout = new LinearLayout(this);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(scrollLayout, new FrameLayout.LayoutParams(-1, -1));

        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int)(11.0f * UiConstants.scale);
        TextView titleText = ViewFactory.createTextView(this, "余额查询", 22.0f, -16777216, null);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollLayout.addView(titleText, layoutParams);

        formContainer = new FrameLayout(this);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = (int)(15.0f * UiConstants.scale);
        scrollLayout.addView(formContainer, layoutParams);

        FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(-1, -2);
        LinearLayout formInner = new LinearLayout(this);
        formInner.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rightWrapParams = new LinearLayout.LayoutParams(-2, -2);
        rightWrapParams.rightMargin = (int)(10.0f * UiConstants.scale);
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        formInner.addView(cardLayout, rightWrapParams);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams((int)(100.0f * UiConstants.scale), -2);
        labelParams.leftMargin = (int)(10.0f * UiConstants.scale);
        cardLayout.addView(ViewFactory.createTextView(this, "银行卡卡号", 18.0f, -16777216, null), labelParams);

        LinearLayout.LayoutParams cardParams2 = new LinearLayout.LayoutParams((int)(201.0f * UiConstants.scale), -2);
        cardParams2.leftMargin = (int)(5.0f * UiConstants.scale);
        // Stays empty when there is no PanBankInfo extra, so the card row then shows no number;
        // otherwise maskPan formats the PAN for display.
        String maskedPan = "";
        if (getIntent().getSerializableExtra("PanBankInfo") != null)
        {
            this.panBankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
            maskedPan = Validator.maskPan(this.panBankInfo.getPan());
        }
        cardLayout.addView(ViewFactory.createTextView(this, maskedPan, 18.0f, -16777216, null), cardParams2);

        LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(-2, -2);
        pinParams.topMargin = (int)(10.0f * UiConstants.scale);
        pinParams.leftMargin = (int)(10.0f * UiConstants.scale);
        // The filters allow only digits and cap input at six characters; touch focus is switched
        // off just below, so tapping the field does not focus it.
        FormField pinField = new FormField(this, "银行卡密码", "", 129, true, "long", false,
            new InputFilter[] { new DigitsKeyListener(), new InputFilter.LengthFilter(6) }, false);
        pinField.create();
        pinInput = pinField.getEditText();
        pinInput.setFocusableInTouchMode(false);
        formInner.addView(pinField.getRow(), pinParams);

        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-2, -2);
        buttonRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonRowParams.topMargin = (int)(15.0f * UiConstants.scale);
        // getButton indexes follow buttonTexts, so 0 is the query button and 1 the back button,
        // and both register this activity as their listener.
        ButtonRowBuilder buttonRowBuilder = new ButtonRowBuilder(this, buttonTexts, 15, "large");
        LinearLayout buttonRow = buttonRowBuilder.createLayout();
        queryButton = buttonRowBuilder.getButton(0);
        backButton = buttonRowBuilder.getButton(1);
        queryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        formInner.addView(buttonRow, buttonRowParams);

        formLayout = formInner;
        formContainer.addView(formLayout, formParams);

        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int)(100.0f * UiConstants.scale);
        layoutParams.leftMargin = (int)(10.0f * UiConstants.scale);
        layoutParams.rightMargin = (int)(10.0f * UiConstants.scale);
        // The tip showing descText sits 100.0f times the scale below the form, with 10.0f side
        // margins.
        scrollLayout.addView(ViewFactory.createTipLayout(this, descText), layoutParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        // bgLayout is added first so the content layout is drawn above it.
        rootLayout.addView(bgLayout, containerParams);
        rootLayout.addView(contentLayout, containerParams);

        setContentView(rootLayout);
    }
}
