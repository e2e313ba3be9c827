/*
 * Builds a bank-card binding form entirely in code, then sends either an SMS-code request or a
 * card-bind request, depending on the button pressed. onCreate stacks a background layer under a
 * title bar, a scrolling form and a bottom bar. onCheckedChanged swaps a debit PIN row and a
 * credit block (expiry pickers plus CVN2) inside one FrameLayout and records the card type in
 * panType. onClick checks the fields in a fixed order and rejects cards already in ListHolder's
 * list, then fills a PanBankBindRequest and passes it with a BankCardAddCallback to startPayment;
 * the SMS button instead builds a SecureInfoRequest driven by a CountdownButtonHandler. onTouch
 * opens popups for the expiry month and year, whose values are kept in the month and year fields.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.PanBankBindRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BindAccount;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.ButtonRowBuilder;
import com.ralsalia.hz.unionpay.plugin.ui.FormField;
import com.ralsalia.hz.unionpay.plugin.ui.MonthPickerPopup;
import com.ralsalia.hz.unionpay.plugin.ui.SelectionBox;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.ui.YearPickerPopup;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

/**
 * One instance serves as the click, touch and radio-group listener for its own widgets, so every
 * handler below branches on which view raised the event.
 */
public class BankCardAddActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener
{
    /**
     * Outermost view and the content view. It is also the anchor for the month and year popups and
     * is handed to both request callbacks.
     */
    private FrameLayout rootLayout;

    private LinearLayout titleBar;
    private RadioGroup cardTypeGroup;
    private RadioButton debitRadio;
    private RadioButton creditRadio;
    private EditText cardNumberInput;
    /**
     * Holds up to six digits. It is read only when non-empty, and its text is encrypted together
     * with the card number before it goes into the bind request.
     */
    EditText pinInput;
    /**
     * Holds up to three digits and is sent as typed. It is empty whenever the debit form is
     * active, because switching card type clears every input.
     */
    EditText cvn2Input;
    /**
     * The displayed text may contain grouping spaces, so every read strips them with replaceAll("
     * ", "") before validating or sending.
     */
    EditText phoneInput;
    EditText smsCodeInput;
    private LinearLayout pinLayout;
    private LinearLayout creditLayout;
    private Button getSmsCodeButton;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Created only when the "hadCards" extra is true or absent, so it stays null otherwise. Every
     * later use sits behind a null check or the same extra test.
     */
    CheckBox defaultCheckBox;

    /**
     * Replaced by a new handler on each SMS request that passes the phone checks.
     */
    CountdownButtonHandler smsCodeTask;

    /**
     * Chosen expiry month as text. Null or empty means none was chosen, which the confirm check
     * rejects for credit cards.
     */
    String month;

    /**
     * Chosen expiry year as text. Only a four-character value contributes to the sent expiry date,
     * and then only its last two characters.
     */
    String year;

    TextView monthText;
    TextView yearText;
    private SelectionBox monthPicker;
    private SelectionBox yearPicker;

    /**
     * "01" is stored when the credit radio is checked and "00" when the debit radio is checked.
     * The initial "01" matches the credit selection made at the end of onCreate.
     */
    private String panType = "01";

    /**
     * Order matters: ButtonRowBuilder index 0 becomes confirmButton and index 1 becomes
     * cancelButton.
     */
    private String[] buttonLabels = { "确认", "取消" };

    /**
     * Stays null when AppState has no callback user; it is then shown in the user-name row and is
     * the login name finally sent in the bind request.
     */
    private String loginName;
    private String mobileNumber;

    /**
     * Time of the last accepted click in milliseconds. Starting at 0 lets the very first click
     * pass the one-second gap check.
     */
    private long lastClickTime = 0l;

    /**
     * 在Activity中创建所有UI组件并进行简单的初始化<br>
     * 设置Activity的ContentView
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView at the end of onCreate; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Login name and mobile number are read once here. Without a callback user both stay null,
        // the phone field is left empty and the name row shows no text.
        if (AppState.getInstance().getCallback() != null)
        {
            UserInfo userInfo = AppState.getInstance().getCallback();
            loginName = userInfo.getLoginName();
            mobileNumber = userInfo.getMobileNumber();
        }

        rootLayout = new FrameLayout(this);

        LinearLayout backgroundLayout = new LinearLayout(this);
        backgroundLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this, "loading_bg.png"));

        LinearLayout parent = new LinearLayout(this);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants. Every pixel size in this
        // method is multiplied by UiConstants.scale so it scales with the screen.
        LinearLayout.LayoutParams layoutParentParam = new LinearLayout.LayoutParams(-1, -2);
        layoutParentParam.bottomMargin = (int) (59 * UiConstants.scale);
        layoutParentParam.gravity = Gravity.CENTER|Gravity.BOTTOM;
        
        backgroundLayout.addView(parent, layoutParentParam);

        ImageView backgroundTextImage = new ImageView(this);
        backgroundTextImage.setImageDrawable(UserInfoView.loadDrawable(this, "background_text.png"));
        LinearLayout.LayoutParams backgroundTextParam = new LinearLayout.LayoutParams(-1, -2);
        backgroundTextParam.gravity = Gravity.CENTER | Gravity.BOTTOM;
        parent.addView(backgroundTextImage, backgroundTextParam);
        
        RelativeLayout layoutRoot = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutRootParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        titleBar = new TitleBar(this, "添加银行卡").buildTitleBar();
        // The ids 100 and 200 let the scroll view's ABOVE and BELOW rules find the title and
        // bottom bars. Without ids those rules could not resolve, and the form would overlap the
        // bars.
        titleBar.setId(100);
        layoutRoot.addView(titleBar, layoutRootParam);

        /**
         * 底部导航栏
         */

        RelativeLayout.LayoutParams layoutBottomBar = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pins the bottom bar to the bottom edge of the RelativeLayout; the scroll view then fills
        // the space between the two bars.
        layoutBottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout bottomBar = new BottomNavBar(this, "card").buildLayout();
        bottomBar.setId(200);
        layoutRoot.addView(bottomBar, layoutBottomBar);

        ScrollView scrollView = new ScrollView(this);
        // Marking the scroll view as not a scroll container means the window is not resized around
        // it when the soft keyboard opens.
        scrollView.setScrollContainer(false);
        scrollView.setPadding((int) (0 * UiConstants.scale), (int) (10 * UiConstants.scale), (int) (0 * UiConstants.scale),
                (int) (10 * UiConstants.scale));

        RelativeLayout.LayoutParams layoutScrollViewParam = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutScrollViewParam.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        layoutScrollViewParam.addRule(RelativeLayout.BELOW, titleBar.getId());
        layoutScrollViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutRoot.addView(scrollView, layoutScrollViewParam);

        /**
         * 添加银行卡表单
         */
        LinearLayout layoutForm = new LinearLayout(this);
        layoutForm.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutFormParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutFormParam.gravity = Gravity.CENTER_HORIZONTAL;
        // The single vertical LinearLayout that holds every form row, since a ScrollView takes
        // only one direct child.
        scrollView.addView(layoutForm, layoutFormParam);

        LinearLayout layoutNameForm = new LinearLayout(this);
        layoutNameForm.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutNameLabelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutNameLabelParam.topMargin = (int) (20 * UiConstants.scale);
        layoutForm.addView(layoutNameForm, layoutNameLabelParam);

        LinearLayout.LayoutParams layoutNameParam;

        layoutNameParam = new LinearLayout.LayoutParams((int) (80 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView listName = ViewFactory.createTextView(this, "用户名", 18, Color.BLACK, null);
        layoutNameForm.addView(listName, layoutNameParam);

        layoutNameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutNameParam.leftMargin = (int) (22 * UiConstants.scale);
        TextView listValue = ViewFactory.createTextView(this, loginName, 18, Color.BLACK, null);
        layoutNameForm.addView(listValue, layoutNameParam);

        LinearLayout layoutCardType = new LinearLayout(this);
        layoutCardType.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutCardTypeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutCardTypeParam.topMargin = (int) (10 * UiConstants.scale);
        layoutForm.addView(layoutCardType, layoutCardTypeParam);

        layoutNameParam = new LinearLayout.LayoutParams((int) (90 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView listCardType = ViewFactory.createTextView(this, "选择卡种", 18, Color.BLACK, null);
        layoutNameParam.gravity = Gravity.CENTER_VERTICAL;
        layoutCardType.addView(listCardType, layoutNameParam);

        LinearLayout.LayoutParams layoutRadioGroupParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutRadioGroupParam.leftMargin = (int) (10 * UiConstants.scale);
        RadioGroup.LayoutParams layoutRadioParam = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The listener is attached before either radio is checked, so the setChecked call near the
        // end of onCreate already runs onCheckedChanged.
        cardTypeGroup = new RadioGroup(this);
        cardTypeGroup.setOrientation(LinearLayout.HORIZONTAL);
        cardTypeGroup.setOnCheckedChangeListener(this);
        debitRadio = new RadioButton(this);
        debitRadio.setText("借记卡");
        debitRadio.setTextSize(18);
        debitRadio.setTextColor(Color.BLACK);
        creditRadio = new RadioButton(this);
        creditRadio.setText("信用卡");
        creditRadio.setTextSize(18);
        creditRadio.setTextColor(Color.BLACK);
        cardTypeGroup.addView(debitRadio, layoutRadioParam);
        cardTypeGroup.addView(creditRadio, layoutRadioParam);
        layoutCardType.addView(cardTypeGroup, layoutRadioGroupParam);

        LinearLayout.LayoutParams layoutCardNumberParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutCardNumberParam.topMargin = (int) (10 * UiConstants.scale);

        FormField cardNumberForm = new FormField(this, "银行卡卡号", "银行卡卡号", InputType.TYPE_CLASS_PHONE, true, "long");
        cardNumberForm.create();
        cardNumberInput = cardNumberForm.getEditText();
        // setFilters replaces any filters set earlier. Digits only, grouped by GroupingFilter, and
        // capped at 19 by MaxLengthFilter; TrailingSpaceWatcher is attached next.
        cardNumberInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new GroupingFilter(0), new MaxLengthFilter(19) });
        cardNumberInput.addTextChangedListener(new TrailingSpaceWatcher());
        layoutForm.addView(cardNumberForm.getRow(), layoutCardNumberParam);

        LinearLayout.LayoutParams frameLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParam.topMargin = (int) (10 * UiConstants.scale);
        // The PIN row and the credit block share this FrameLayout and overlap; onCheckedChanged
        // keeps exactly one of them visible.
        FrameLayout containerLayout = new FrameLayout(this);
        layoutForm.addView(containerLayout, frameLayoutParam);

        /**
         * 借记卡密码
         */
        FrameLayout.LayoutParams layoutPinParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        FormField pinForm = new FormField(this, "银行卡密码", "银行卡密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "long", false,
                new InputFilter[] { new DigitsKeyListener(), new LengthFilter(6) });
        pinForm.create();
        pinInput = pinForm.getEditText();
        // Restricts the PIN to digits and at most six characters. Clicks on this field also reach
        // onClick, where they match no button and only move lastClickTime.
        pinInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new LengthFilter(6) });
        pinInput.setOnClickListener(this);
        pinLayout = pinForm.getRow();
        containerLayout.addView(pinLayout, layoutPinParam);
        // Starts invisible but still takes space. Selecting credit at the end of onCreate switches
        // it to GONE.
        pinLayout.setVisibility(View.INVISIBLE);

        /**
         * 信用卡表单区
         */
        creditLayout = new LinearLayout(this);
        creditLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutCreditParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Holds the expiry pickers and the CVN2 row, and is shown only while the credit radio is
        // checked.
        containerLayout.addView(creditLayout, layoutCreditParam);

        /**
         * 信用卡到期日期
         */

        LinearLayout layoutExpirationParent = new LinearLayout(this);
        layoutExpirationParent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutExpirationParentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        creditLayout.addView(layoutExpirationParent, layoutCreditParam);

        LinearLayout.LayoutParams layoutExpirationLabelParam = new LinearLayout.LayoutParams((int) (100 * UiConstants.scale),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutExpirationLabelParam.gravity = Gravity.CENTER_VERTICAL;
        TextView expirationLabel = ViewFactory.createTextView(this, "有效期", 18, Color.BLACK, null);
        layoutExpirationParent.addView(expirationLabel, layoutExpirationLabelParam);

        LinearLayout layoutExpiration = new LinearLayout(this);
        layoutExpiration.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutExpirationParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutExpirationParam.gravity = Gravity.CENTER_VERTICAL;
        layoutExpirationParent.addView(layoutExpiration, layoutExpirationParam);

        LinearLayout layoutMonth = new LinearLayout(this);
        layoutMonth.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutMonthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutExpiration.addView(layoutMonth, layoutMonthParams);

        // The month and year boxes react only through onTouch, which this activity handles. Their
        // labels are kept in monthText and yearText so clearInputs can blank them.
        monthPicker = new SelectionBox(this, (int) (30 * UiConstants.scale), "");
        monthText = monthPicker.getLabel();
        monthPicker.setOnTouchListener(this);

        LinearLayout.LayoutParams layoutMonthPickerParam = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale),
                (int) (40 * UiConstants.scale));
        layoutMonth.addView(monthPicker, layoutMonthPickerParam);

        TextView monthLabel = ViewFactory.createTextView(this, "月", 18, Color.BLACK, null);
        LinearLayout.LayoutParams layoutMonthLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutMonthLabelParams.gravity = Gravity.CENTER_VERTICAL;
        layoutMonth.addView(monthLabel, layoutMonthLabelParams);

        LinearLayout layoutYear = new LinearLayout(this);
        layoutExpiration.addView(layoutYear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        yearPicker = new SelectionBox(this, (int) (30 * UiConstants.scale), "");
        yearText = yearPicker.getLabel();
        yearPicker.setOnTouchListener(this);

        LinearLayout.LayoutParams layoutYearPickerParam = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale),
                (int) (40 * UiConstants.scale));
        layoutYearPickerParam.leftMargin = (int) (20 * UiConstants.scale);
        layoutYear.addView(yearPicker, layoutYearPickerParam);

        TextView yearLabel = ViewFactory.createTextView(this, "年", 18, Color.BLACK, null);
        LinearLayout.LayoutParams layoutYearLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutYearLabelParams.gravity = Gravity.CENTER_VERTICAL;
        layoutYear.addView(yearLabel, layoutYearLabelParams);

        /**
         * 信用卡cvn2安全码
         */
        LinearLayout.LayoutParams layoutCvn2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutCvn2Param.topMargin = (int) (10 * UiConstants.scale);

        // The same array is given to the FormField and set on the EditText, so the CVN2 is limited
        // to three digits.
        InputFilter[] cvn2InputFilters = new InputFilter[] { new DigitsKeyListener(), new LengthFilter(3) };

        FormField cvn2Form = new FormField(this, "CVN2码", "信用卡背面末三位数字",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "long",
                false, cvn2InputFilters);
        cvn2Form.create();
        cvn2Input = cvn2Form.getEditText();
        cvn2Input.setFilters(cvn2InputFilters);
        creditLayout.addView(cvn2Form.getRow(), layoutCvn2Param);

        /**
         * 银行预留手机号
         */
        LinearLayout.LayoutParams layoutPhoneParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutPhoneParam.topMargin = (int) (10 * UiConstants.scale);

        FormField phoneForm = new FormField(this, "手机号码", "银行预留手机号码", InputType.TYPE_CLASS_PHONE, true, "long");
        phoneForm.create();
        phoneInput = phoneForm.getEditText();
        // Shows the stored mobile number as three space-separated groups, so "13812345678" is
        // shown as "138 1234 5678". A number too short to group is shown as it is, and an unset
        // number leaves the field empty.
        if (mobileNumber != null && mobileNumber.length() > 7)
            phoneInput.setText(mobileNumber.subSequence(0, 3) + " " + mobileNumber.subSequence(3, 7) + " " + mobileNumber.subSequence(7, mobileNumber.length()));
        else if (mobileNumber != null)
            phoneInput.setText(mobileNumber);
        // Caps the phone at 11 digits; GroupingFilter(1) is the grouping variant used for the
        // phone, unlike the 0 used for the card number.
        phoneInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new MaxLengthFilter(11), new GroupingFilter(1) });
        layoutForm.addView(phoneForm.getRow(), layoutPhoneParam);

        /**
         * 发送短信验证码
         */
        LinearLayout.LayoutParams layoutGetSmsCodeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutGetSmsCodeParam.topMargin = (int) (10 * UiConstants.scale);

        LinearLayout layoutGetSmsCode = new LinearLayout(this);
        layoutGetSmsCode.setOrientation(LinearLayout.HORIZONTAL);
        layoutForm.addView(layoutGetSmsCode, layoutGetSmsCodeParam);

        LinearLayout.LayoutParams layoutSmsCodeEditTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        FormField smsCodeForm = new FormField(this, "短信验证码", "6位短信验证码", InputType.TYPE_CLASS_PHONE, true, "short");
        smsCodeForm.create();
        smsCodeInput = smsCodeForm.getEditText();
        // Digits only, at most six, matching the six-digit hint on this field.
        smsCodeInput.setFilters(new InputFilter[] { new DigitsKeyListener(), new LengthFilter(6) });
        layoutSmsCodeEditTextParam.gravity = Gravity.CENTER_VERTICAL;
        layoutGetSmsCode.addView(smsCodeForm.getRow(), layoutSmsCodeEditTextParam);

        LinearLayout.LayoutParams layoutGetSmsCodeButtonParam = new LinearLayout.LayoutParams((int) (70 * UiConstants.scale),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutGetSmsCodeButtonParam.leftMargin = (int) (3 * UiConstants.scale);
        
        // The two image names are passed to ViewFactory as the button's background images. Padding
        // is zeroed so the label fits the 70-unit-wide button.
        getSmsCodeButton = ViewFactory.createButton(this, "获取", 18, Color.BLACK, new String[] { "button_1_h_.9.png",
                "button_1_.9.png" });
        getSmsCodeButton.setPadding(0, 0, 0, 0);
        getSmsCodeButton.setOnClickListener(this);
        layoutGetSmsCode.addView(getSmsCodeButton, layoutGetSmsCodeButtonParam);

        /**
         * 设置默认卡
         */
        if (getIntent().getBooleanExtra("hadCards", true))
        {
            // The checkbox appears only when the caller did not pass hadCards=false. Without it,
            // the bind request always marks the new card as default.
            LinearLayout.LayoutParams layoutCheckParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutCheckParam.gravity = Gravity.CENTER_HORIZONTAL;
            layoutCheckParam.topMargin = (int) (10 * UiConstants.scale);
            defaultCheckBox = new CheckBox(this);
            defaultCheckBox.setTextSize(14);
            defaultCheckBox.setTextColor(Color.BLACK);
            defaultCheckBox.setText("设置成默认银行卡");
            // StateListDrawable uses the first state that matches. The empty state matches
            // everything, so it must be added after the checked state or the checked image would
            // never show.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_checked }, UserInfoView.loadDrawable(this, "choose_2_h.png"));
            drawable.addState(new int[] {}, UserInfoView.loadDrawable(this, "choose_2.png"));
            defaultCheckBox.setButtonDrawable(drawable);
            layoutForm.addView(defaultCheckBox, layoutCheckParam);
        }

        /**
         * 按钮行
         */
        LinearLayout.LayoutParams layoutButtonsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutButtonsParam.gravity = Gravity.CENTER_HORIZONTAL;
        layoutButtonsParam.topMargin = (int) (15 * UiConstants.scale);
        // Builds the confirm/cancel row from buttonLabels; getButton indices follow that array's
        // order.
        ButtonRowBuilder buttonRowBuilder = new ButtonRowBuilder(this, buttonLabels, 25, "large");
        LinearLayout buttonRow = buttonRowBuilder.createLayout();
        confirmButton = buttonRowBuilder.getButton(0);
        cancelButton = buttonRowBuilder.getButton(1);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        layoutForm.addView(buttonRow, layoutButtonsParam);
        // Fires onCheckedChanged, which sets panType to "01", runs clearInputs, hides the PIN row
        // (GONE) and shows the credit block.
        creditRadio.setChecked(true);
        creditRadio.setButtonDrawable(UserInfoView.loadDrawable(this, "choose_1_h.png"));
        FrameLayout.LayoutParams layoutContentParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Children added later are drawn on top, so the background layer must be added before the
        // content layer.
        rootLayout.addView(backgroundLayout, layoutContentParam);
        rootLayout.addView(layoutRoot, layoutContentParam);

        setContentView(rootLayout);
    }

    /**
     * 清空所有输入栏及有效期选择
     */
    final void clearInputs()
    {
        // Each EditText is null-checked before it is cleared. The expiry fields are reset as well,
        // so a half-filled form for one card type never carries into the other.
        if (cardNumberInput != null)
            cardNumberInput.setText("");
        if (pinInput != null)
            pinInput.setText("");
        if (cvn2Input != null)
            cvn2Input.setText("");
        if (phoneInput != null)
            phoneInput.setText("");
        if (smsCodeInput != null)
            smsCodeInput.setText("");

        // Nulling month and year makes confirm reject a credit card until both are picked again;
        // the visible labels are blanked to match.
        this.month = null;
        monthText.setText("");
        this.year = null;
        yearText.setText("");
        // Null when the form was opened with hadCards=false.
        if (defaultCheckBox != null)
            defaultCheckBox.setChecked(false);

    }

    /**
     * 监听RadioGroup的选择事件<br>
     * 根据所选卡种切换借记卡或信用卡表单，并更新单选按钮图标
     * 
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Reads the radios' checked state instead of checkedId. When neither radio is checked,
        // nothing changes.
        if (debitRadio.isChecked())
        {
            this.panType = "00";
            // Clearing here keeps a PIN typed under debit from being sent with a credit bind, and
            // keeps an old CVN2 or expiry from being sent with a debit bind.
            clearInputs();
            // GONE rather than INVISIBLE, so the hidden block takes no space in the shared
            // FrameLayout.
            creditLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
            // The selected radio gets the "_h" image and the other gets the plain one, so the
            // icons always match the checked state.
            debitRadio.setButtonDrawable(UserInfoView.loadDrawable(this, "choose_1_h.png"));
            creditRadio.setButtonDrawable(UserInfoView.loadDrawable(this, "choose_1.png"));
        } else if (creditRadio.isChecked())
        {
            this.panType = "01";
            clearInputs();
            pinLayout.setVisibility(View.GONE);
            creditLayout.setVisibility(View.VISIBLE);
            debitRadio.setButtonDrawable(UserInfoView.loadDrawable(this, "choose_1.png"));
            creditRadio.setButtonDrawable(UserInfoView.loadDrawable(this, "choose_1_h.png"));
        }
    }

    
    /**
     * 监听事件<br>
     * 确定按钮：首先，对输入内容进行格式验证；
     * 获取短信验证码按钮：获取短信验证码。
     * 
     * @param view
     */
    @Override
    public void onClick(View view)
    {
        //防止抖动,设置两次点击的间隔时间不少于1000毫秒
        if(System.currentTimeMillis() - lastClickTime < 1000)
        {
            return;
        }
        
        // A click is accepted only if at least 1000 ms have passed since the last accepted one.
        // With clicks at 0, 600 and 1200 ms, the 600 ms click is dropped and the 1200 ms click
        // passes, because the dropped click does not move the stamp.
        lastClickTime = System.currentTimeMillis();
        
        // Stays false unless every check in the chosen branch passes. The SMS branch reuses it;
        // this is safe because one view matches only one branch.
        boolean fieldsOkay = false;

        if (view == confirmButton)
        {
            // Checks run in a fixed order and stop at the first failure, showing one message. Card
            // number comes first. Then the PIN for debit ("00") or CVN2, month and year for credit
            // ("01"). Then phone, SMS code and the already-bound test. A debit card that passes
            // the PIN test falls through to the phone checks after the "01" branch.
            if (!Validator.isValidCardNumber(Validator.normalizeCardNumber(this.cardNumberInput.getText().toString())))
            {
                showMessage(this, "银行卡卡号不合法");
                fieldsOkay = false;
            } else if ("00".equals(panType)
                    && (TextUtils.isEmpty(this.pinInput.getText().toString()) || !Validator.isValidPin(this.pinInput.getText().toString())))
            {
                showMessage(this, "银行卡密码不合法");
                fieldsOkay = false;
            } else if ("01".equals(panType))
            {
                if (!Validator.isValidCvn2(cvn2Input.getText().toString()))
                {
                    showMessage(this, "CVN2码不合法");
                    fieldsOkay = false;
                } else if (TextUtils.isEmpty(this.month))
                {
                    showMessage(this, "有效期月不能为空，请重新输入！");
                    fieldsOkay = false;
                } else if (TextUtils.isEmpty(this.year))
                {
                    showMessage(this, "有效期年不能为空，请重新输入！");
                    fieldsOkay = false;
                } else
                {

                    // The phone, SMS and duplicate checks here repeat the ones after the "01"
                    // branch, because the else-if chain sends credit cards into this nested branch
                    // instead.
                    if (TextUtils.isEmpty(this.phoneInput.getText().toString().replaceAll(" ", "")))
                    {
                        showMessage(this, "手机号码不能为空，请重新输入！");
                        fieldsOkay = false;
                    } else if (!Validator.isValidMobileNumber(this.phoneInput.getText().toString().replaceAll(" ", "")))
                    {
                        showMessage(this, "手机号码输入错误，请重新输入！");
                        fieldsOkay = false;
                    } else if (TextUtils.isEmpty(this.smsCodeInput.getText().toString())
                            || !Validator.isValidSmsCode(this.smsCodeInput.getText().toString()))
                    {
                        showMessage(this, "短信验证码不合法");
                        fieldsOkay = false;
                    } else if (ListHolder.getInstance().getList() != null)
                    {
                        // No stored list counts as no bound cards. Otherwise fieldsOkay starts
                        // true and is cleared at the first stored card whose pan equals the
                        // normalized typed number.
                        fieldsOkay = true;
                        for (PanBankInfo panBank : ListHolder.getInstance().getList())
                        {
                            if (panBank.getPan().equals(Validator.normalizeCardNumber(this.cardNumberInput.getText().toString())))
                            {
                                showMessage(this, "该银行卡已绑定，无需再次绑定！");
                                fieldsOkay = false;
                                break;
                            }
                        }
                    } else
                    {
                        fieldsOkay = true;
                    }

                }
            } else if (TextUtils.isEmpty(this.phoneInput.getText().toString().replaceAll(" ", "")))
            {
                // Debit path: only reached when panType is "00" and the PIN passed, since credit
                // cards were handled in the branch above.
                showMessage(this, "手机号码不能为空，请重新输入！");
                fieldsOkay = false;
            } else if (!Validator.isValidMobileNumber(this.phoneInput.getText().toString().replaceAll(" ", "")))
            {
                showMessage(this, "手机号码输入错误，请重新输入！");
                fieldsOkay = false;
            } else if (TextUtils.isEmpty(this.smsCodeInput.getText().toString()) || !Validator.isValidSmsCode(this.smsCodeInput.getText().toString()))
            {
                showMessage(this, "短信验证码不合法");
                fieldsOkay = false;
            } else if (ListHolder.getInstance().getList() != null)
            {
                // Same duplicate test as in the credit branch: an exact match between a bound pan
                // and the normalized card number blocks the bind.
                fieldsOkay = true;
                for (PanBankInfo panBank : ListHolder.getInstance().getList())
                {
                    if (panBank.getPan().equals(Validator.normalizeCardNumber(this.cardNumberInput.getText().toString())))
                    {
                        showMessage(this, "该银行卡已绑定，无需再次绑定！");
                        fieldsOkay = false;
                        break;
                    }
                }
            } else
            {
                fieldsOkay = true;
            }

            if (fieldsOkay)
            {
                // Built only after every check passed, so the card number, phone and SMS code read
                // below are already validated.
                PanBankBindRequest request = new PanBankBindRequest();

                request.setApplication("PanBankBind.Req");
                // The login name from the callback is set first, but the setLoginName(loginName)
                // call further down overwrites it with the value captured in onCreate.
                request.setLoginName(AppState.getInstance().getCallback().getLoginName());
                request.setMisc("");
                request.setMsgExt("");
                request.setVersion(PluginProperties.getProperty("VERSION"));

                // Terminal and plugin details are optional: when AppState lacks them, those
                // request fields are simply never set.
                if (AppState.getInstance().getTerminalInfo() != null)
                {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();

                    request.setTerminalModel(terminalInfo.getTerminalModel());
                    request.setTerminalOs(terminalInfo.getTerminalOs());
                    request.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null)
                {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    request.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                request.setPanBankId("");
                request.setPanType(panType);
                request.setLoginName(loginName);
                // Spaces shown in the phone field are removed, so the digits validated above are
                // exactly what is sent.
                request.setMobileNumber(this.phoneInput.getText().toString().replaceAll(" ", ""));
                request.setPan(Validator.normalizeCardNumber(this.cardNumberInput.getText().toString()));
                // The typed SMS code goes into the mobileMac field of the request.
                request.setMobileMac(this.smsCodeInput.getText().toString());

                // The PIN block is built from the PIN and the normalized card number. For a credit
                // card the PIN field was cleared on type switch, so an empty string is sent.
                if (!TextUtils.isEmpty(this.pinInput.getText().toString()))
                    request.setPin(MessageCrypto.encryptPinBlock(this.pinInput.getText().toString(), Validator.normalizeCardNumber(this.cardNumberInput.getText().toString())));
                else
                    request.setPin("");

                // For a debit card the CVN2 field is empty, so the request carries "" instead.
                if (!TextUtils.isEmpty(this.cvn2Input.getText().toString()))
                    request.setCvn2(this.cvn2Input.getText().toString());
                else
                    request.setCvn2("");

                // Builds the expiry as month followed by two-digit year. Month "5" becomes "05",
                // and a four-character year keeps its last two characters, so a year ending in
                // "31" gives "0531". A year of any other length adds nothing.
                String panDate = "";
                String year = "";
                String month = "";

                if (this.year != null && this.year.length() == 4)
                    year = this.year.substring(2);

                // Turning a null month into "" lets the length test below run without a null
                // check; for debit this yields a month part of "".
                if (this.month == null)
                    this.month = "";
                month = this.month;

                if (this.month.length() == 1)
                    month = "0" + this.month;

                panDate = month + year;

                request.setPanDate(panDate);
                // With the checkbox present, its state decides the default flag (1 or 0). Without
                // it, the card is always sent as default (1).
                if (getIntent().getBooleanExtra("hadCards", true))
                    request.setIsDefault((defaultCheckBox.isChecked() ? 1 : 0));
                else
                    request.setIsDefault(1);

                // The callback gets this activity and rootLayout; its title, error prefix and
                // success message are the texts shown while the bind runs and when it ends.
                BankCardAddCallback task = new BankCardAddCallback(this, this, this.rootLayout);

                task.setTitle("银行卡添加关联，请稍候…");
                task.clearFields();
                task.setErrorPrefix("银行卡添加关联失败");
                task.setMessage("银行卡添加关联成功");

                // Sends the bind request through the base class, together with the callback and a
                // new BindAccount object for the response.
                startPayment(this, task, request, new BindAccount());
            }
        }

        // A separate if rather than else-if, but a click comes from one view, so at most one of
        // the three branches does work.
        if (view == getSmsCodeButton)
        {

            // The SMS code is requested only for a non-empty phone that passes
            // isValidMobileNumber. The phone is the only field this path checks.
            if (TextUtils.isEmpty(this.phoneInput.getText().toString().replaceAll(" ", "")))
                showMessage(this, "手机号码不能为空，请重新输入");
            else if (!Validator.isValidMobileNumber(this.phoneInput.getText().toString().replaceAll(" ", "")))
                showMessage(this, "手机号码输入错误，请重新输入！");
            else
                fieldsOkay = true;
            if (fieldsOkay)
            {
                SecureInfoRequest request = new SecureInfoRequest();

                request.setApplication("GetMobileMac.Req");
                request.setMobileNumber(this.phoneInput.getText().toString().replaceAll(" ", ""));
                // The Misc and SecureInfo values are fixed for this request type and are sent as
                // they stand.
                request.setMisc("5");
                request.setMsgExt("");
                request.setSecureInfo("2");
                request.setVersion(PluginProperties.getProperty("VERSION"));

                if (AppState.getInstance().getTerminalInfo() != null)
                {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();

                    request.setTerminalModel(terminalInfo.getTerminalModel());
                    request.setTerminalOs(terminalInfo.getTerminalOs());
                    request.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null)
                {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();

                    request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    request.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                // The SMS button and its label "获取" are passed to the handler, which runs this
                // request in place of the bind callback.
                smsCodeTask = new CountdownButtonHandler(this, this.rootLayout, this.getSmsCodeButton, "获取");
                smsCodeTask.setTitle("获取短信验证码，请稍候…");
                smsCodeTask.setErrorPrefix("获取短信验证码失败");
                smsCodeTask.setMessage("获取短信验证码成功");

                // Sends the SMS-code request through the same startPayment path as the bind,
                // expecting a MobileMacResponse.
                startPayment(this, smsCodeTask, request, new MobileMacResponse());
            }
        }

        // Cancel discards the form and returns to the card list without sending anything.
        if (view.equals(cancelButton))
        {
            /* clean garbage-collection */

            System.gc();

            Intent addBankIntent = new Intent(this, BankCardListActivity.class);
            // With CLEAR_TOP, an instance of BankCardListActivity already in the back stack is
            // brought forward and any activities above it are closed, rather than stacking a
            // second list.
            addBankIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(addBankIntent);
            // Finishing here removes this form even when CLEAR_TOP started a fresh list activity.
            this.finish();
        }
    }

    /**
     * 监听月份和年份picker的触摸事件
     * 
     * @param view
     * @param motionEvent
     */

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Touches are handled by hand. ACTION_DOWN highlights the box; ACTION_UP removes the
        // highlight, hides the keyboard and opens the picker popup. Other actions fall through and
        // are only consumed.
        if (view.equals(monthPicker))
        {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    monthPicker.highlight();
                    break;
                case MotionEvent.ACTION_UP:
                    monthPicker.unhighlight();
                    hideKeyboard();
                    // The popup gets the currently chosen month so it can start from it, and a
                    // handler built on this activity.
                    MonthPickerPopup monthPopup = new MonthPickerPopup(this.getBaseContext(), new SecureCodeHandler(this),
                            this.month);
                    // Centered over rootLayout, which is attached by the time any touch can
                    // arrive.
                    monthPopup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
                    break;
            }
        } else if (view.equals(yearPicker))
        {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    yearPicker.highlight();
                    break;
                case MotionEvent.ACTION_UP:
                    yearPicker.unhighlight();
                    hideKeyboard();
                    // Same flow as the month picker, with its own handler type and the current
                    // year.
                    YearPickerPopup yearPopup = new YearPickerPopup(this.getBaseContext(), new SecondSecureCodeHandler(this),
                            this.year);
                    yearPopup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
                    break;
            }
        }

        // Returning true consumes every touch on the registered views, including touches on the
        // two picker boxes that are not acted on, so their default touch handling never runs.
        return true;
    }

}
