/*
 * Runs a two-stage quick-payment screen: a login form with username, password and image captcha,
 * then a bound-card form with card choice, bank-reserved mobile and SMS code that submits the
 * payment. createPaymentLayout and createSelectCardLayout build the two view trees and must run
 * before loadDefaultBankCard or any click, because both of those read the widgets the builders
 * assign. Each network action follows the same pattern: fill a request with a fixed application
 * id, the version, and terminal and plugin details from the AppState singleton, then pass it to a
 * new TransactionController along with an empty response object and the handler that receives the
 * result. Card data flows from the ListHolder cache, or from a bind-list request, into bankCards,
 * bankCardList, selectedPan and defaultBankInfo, which the confirm and SMS buttons later read.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.CardTypeRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.LoginRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BankInfoListResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CommonPayResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.data.response.WelcomeInfo;
import com.ralsalia.hz.unionpay.plugin.transaction.PaymentActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;
import com.ralsalia.hz.unionpay.plugin.user.PasswordResetActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fast pay view - login form and payment with a bound bank card
 */
public final class FastPayView extends ViewFactory implements View.OnClickListener {

    // Network tasks
    com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler smsTask;
    /**
     * Result handler of the latest bound-card list request; loadDefaultBankCard builds a new one
     * for each fetch, giving it this view, the context and the root view.
     */
    private BankInfoCallback bankCardFetchTask;
    /**
     * Result handler of the latest payment submission from the confirm button.
     */
    private PayResultHandler paymentTask;
    /**
     * Result handler of the latest login request from the next button; its controller is given a
     * WelcomeInfo as the response object.
     */
    private RegisterCallback loginTask;

    // UI components
    public LinearLayout mainLayout;
    /**
     * Outermost container returned by createPaymentLayout. loadDefaultBankCard passes its root
     * view to the card-list handler, so the login form must be built before a card fetch.
     */
    public FrameLayout rootLayout;
    /**
     * Card-selection form built by createSelectCardLayout. Nothing in this class attaches it to a
     * parent, so whoever calls the builder must place it.
     */
    public LinearLayout bankCardLayout;
    /**
     * Holds both the editable username row and the read-only username row, one after the other.
     */
    private LinearLayout formContainer;

    // Form fields
    EditText usernameEdit;
    /**
     * Password input capped at 12 characters. When AppState has a callback, it does not take focus
     * on touch until onClick makes it focusable.
     */
    public EditText passwordEdit;
    /**
     * Image captcha input: digits only, at most 4.
     */
    EditText captchaEdit;
    /**
     * SMS code input: digits only, at most 6. Its text is sent as the mobile MAC of the payment
     * request.
     */
    EditText smsCodeEdit;

    // Buttons
    private Button nextButton;
    /**
     * onClick compares views by identity, so each of these must be the exact instance that the
     * layout builders assign here.
     */
    private Button cancelButton;
    private Button confirmButton;
    private Button registerButton;
    public Button forgotPasswordButton;
    private Button getCodeButton;
    private Button cancelConfirmButton;
    private Button selectCardButton;

    // Labels
    private String[] nextCancelLabels = {"下一步", "取消"};
    /**
     * Labels for the two-button rows of the login form and of the card form. In each row, button
     * index 0 is the positive action and index 1 is cancel.
     */
    private String[] confirmCancelLabels = {"确认", "取消"};

    // Container layouts
    public LinearLayout usernameRow;
    /**
     * Read-only counterpart of usernameRow. Both rows are added to formContainer, and this class
     * never hides either of them.
     */
    public LinearLayout usernameDisplayRow;

    // Display texts
    public TextView usernameDisplayText;
    /**
     * These show the chosen card's masked number, its bank name with the card type, and the masked
     * bank-reserved mobile. While mobileText still shows its placeholder, the SMS button refuses
     * to send.
     */
    TextView cardNumberText;
    TextView bankNameText;
    TextView mobileText;

    // Data
    List bankCardList = new ArrayList();
    /**
     * Cards that passed the PAN check in buildBankCardLabels, in the same order as the popup rows,
     * so a row position can index this list.
     */
    List<PanBankInfo> validBankCards = new ArrayList<PanBankInfo>();
    /**
     * PAN of the card to pay with. It is reset to the empty string at the start of every
     * loadDefaultBankCard call and copied into the payment request on confirm.
     */
    String selectedPan;
    /**
     * Points at the same list as bankCardList once loadDefaultBankCard has run. The confirm button
     * uses its size only to choose between the "select a card" and "bind a card" messages.
     */
    List bankCards;
    /**
     * Card whose mobile number feeds both the SMS request and the payment request. This class sets
     * it when it finds a cached card whose default flag is "1".
     */
    PanBankInfo defaultBankInfo;
    /**
     * Payment request given by the caller. The confirm button fills in and submits this same
     * object, so values set on one attempt remain on it for the next.
     */
    private com.ralsalia.hz.unionpay.plugin.data.request.PayRequest paymentRequest;
    /**
     * View that the card popup is shown over, and that the payment, login and SMS handlers are
     * built with.
     */
    private View anchorView;

    // Verify code widget
    LoadingView2 verifyCodeView;

    /**
     * Time of the last accepted click, in milliseconds; onClick drops any click that comes less
     * than 500 ms after it.
     */
    private long lastClickTime = 0;
    /**
     * Progress title and error prefix for the login handler. They are chosen on each next click by
     * whether AppState has a callback.
     */
    private String loadingMessage = "";
    private String errorMessage = "";
    Context mContext;

    /**
     * Only stores its arguments; no widget exists until the two layout builders run. The register
     * and forgot-password buttons cast the context to PaymentActivity, so it must be one for those
     * buttons to work.
     */
    public FastPayView(Context context, View anchor, com.ralsalia.hz.unionpay.plugin.data.request.PayRequest request) {
        mContext = context;
        paymentRequest = request;
        anchorView = anchor;
    }

    /**
     * Validate fast pay form inputs
     */
    private boolean validateInputs() {
        // Returns true only if every check passes; at the first failure it shows that message
        // through the plain alert and returns false. The username is checked only when AppState
        // has no callback. The password and captcha are always checked, in this order: empty
        // password, password format, empty captcha, captcha format.
        boolean isValid = false;

        // With a callback present, the login name comes from AppState rather than the field, so
        // the username check is skipped.
        if (!com.ralsalia.hz.unionpay.plugin.common.AppState.getInstance().hasCallback()) {
            // Trim username whitespace
            if (!TextUtils.isEmpty(usernameEdit.getText().toString())) {
                // trim() removes the outer whitespace, and the loops then strip any leading or
                // trailing spaces that are still there; for example, "  abc12345 " becomes
                // "abc12345".
                String trimmed = usernameEdit.getText().toString().trim();
                while (trimmed.startsWith(" ")) {
                    trimmed = trimmed.substring(1, trimmed.length()).trim();
                }
                while (trimmed.endsWith(" ")) {
                    trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
                }
                // The trimmed name is written back so that the login request reads the cleaned
                // text, and the cursor moves to its end so the user can keep typing.
                usernameEdit.setText(trimmed);
                usernameEdit.setSelection(trimmed.length());
            }

            if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                showMessage("用户名不能为空，请重新输入！", false);
            } else if (com.ralsalia.hz.unionpay.plugin.utils.Validator.isValidUsername(usernameEdit.getText().toString())) {
                isValid = true;
            } else {
                showMessage("用户名必须为6-20位字符，请重新输入！", false);
            }
        } else {
            isValid = true;
        }

        // Resetting the flag means the password and captcha checks must set it again; only the
        // final captcha-format check can return true.
        if (isValid) {
            isValid = false;
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                showMessage("密码不能为空，请重新输入！", false);
            } else if (!com.ralsalia.hz.unionpay.plugin.utils.Validator.isValidPassword(passwordEdit.getText().toString())) {
                showMessage("密码不合法", false);
            } else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
                showMessage("校验码不能为空，请重新输入！", false);
            } else if (com.ralsalia.hz.unionpay.plugin.utils.Validator.isValidCaptcha(captchaEdit.getText().toString())) {
                isValid = true;
            } else {
                showMessage("请输入合法校验码", false);
            }
        }

        return isValid;
    }

    /**
     * Show bank card selection popup
     */
    final void showBankCardPopup(List cards) {
        // A null or empty list shows the "no bound card" alert instead of a popup. clearForm
        // leaves bankCardList null, so a select-card click after clearing ends up here.
        if (cards == null || cards.size() <= 0) {
            showMessage("您还没有绑定银行卡！", false);
            return;
        }

        // -1 is MATCH_PARENT for both sides. Every size in this class, including this 30-unit
        // padding, is multiplied by UiConstants.scale.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFAF0);
        layout.setPadding((int) (30 * UiConstants.scale), (int) (30 * UiConstants.scale),
                (int) (30 * UiConstants.scale), (int) (30 * UiConstants.scale));

        ListView listView = new ListView(mContext);
        listView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(0xFFFFFF);

        // buildBankCardLabels rebuilds validBankCards while it makes the labels, so row i of this
        // adapter is validBankCards element i.
        ArrayAdapter adapter = new ArrayAdapter(mContext,
                android.R.layout.simple_spinner_item, buildBankCardLabels(cards));
        listView.setAdapter(adapter);
        listView.setScrollbarFadingEnabled(false);
        layout.addView(listView);

        // The popup spans the full screen width and half the screen height. It is focusable so
        // that the list receives touches, and setOutsideTouchable(false) keeps a touch outside it
        // from dismissing it.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        PopupWindow popup = new PopupWindow(mContext);
        popup.setHeight(dm.heightPixels / 2);
        popup.setWidth(dm.widthPixels);
        popup.setBackgroundDrawable(
                com.ralsalia.hz.unionpay.plugin.ui.UserInfoView.loadNinePatch(mContext, "value_card_bg.9.png"));
        popup.setContentView(layout);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(false);

        // The item listener is given both this view and the popup instance.
        listView.setOnItemClickListener(new BankItemClickListener(this, popup));
        popup.showAtLocation(anchorView, 17, 0, 0);
    }

    /**
     * Build bank card display labels
     */
    private String[] buildBankCardLabels(List cards) {
        // Keeps only cards whose PAN survives Validator.normalizePan, and adds each one to
        // validBankCards and its label to the result at the same step. For example, if cards are
        // A, B and C and B's PAN normalizes to empty, the labels are A and C and validBankCards
        // holds A and C.
        List labels = new ArrayList();
        if (cards != null && cards.size() > 0) {
            // The list is cleared only when cards is non-empty; with a null or empty input, the
            // previous validBankCards remain.
            validBankCards.clear();
            for (int i = 0; i < cards.size(); i++) {
                PanBankInfo card = (PanBankInfo) cards.get(i);
                if (!TextUtils.isEmpty(
                        com.ralsalia.hz.unionpay.plugin.utils.Validator.normalizePan(card.getPan()))) {
                    validBankCards.add(card);
                    labels.add(com.ralsalia.hz.unionpay.plugin.utils.Validator.formatCardLabel(card));
                }
            }
        }
        return (String[]) labels.toArray(new String[0]);
    }

    /**
     * Clear all input fields and cached card data
     */
    static void clearForm(FastPayView view) {
        // Static reset of the text fields and card state. Each widget is null-checked because
        // either form may not have been built yet.
        if (view.usernameEdit != null) {
            view.usernameEdit.setText("");
        }
        if (view.passwordEdit != null) {
            view.passwordEdit.setText("");
        }
        if (view.captchaEdit != null) {
            view.captchaEdit.setText("");
        }
        if (view.smsCodeEdit != null) {
            view.smsCodeEdit.setText("");
        }
        if (view.cardNumberText != null) {
            view.cardNumberText.setText("");
        }
        if (view.mobileText != null) {
            view.mobileText.setText("");
        }
        // bankCardList becomes null, so a later select-card click shows the "no bound card" alert
        // until loadDefaultBankCard fills it again. validBankCards gets a new empty list.
        view.bankCards = null;
        view.selectedPan = null;
        view.bankCardList = null;
        view.validBankCards = new ArrayList<PanBankInfo>();
    }

    /**
     * Show alert message
     */
    protected final void showMessage(String message, boolean showDialog) {
        // false shows the base class's plain alert. true shows a one-button dialog titled with a
        // notice and wired to AddCardClickListener, which receives this view.
        if (!showDialog) {
            super.showAlert(mContext, message);
        } else {
            new AlertDialogFactory(mContext,
                    1,
                    "提示",
                    message,
                    new AddCardClickListener(this)).create().show();
        }
    }

    /**
     * Create bank card selection layout with mobile and SMS verification
     */
    public final void createSelectCardLayout() {
        // Builds the card form: a card number row with a select button, a bank name line, a mobile
        // row, an SMS code row with a get-code button, and confirm and cancel buttons. It assigns
        // cardNumberText, bankNameText, mobileText and smsCodeEdit, so it must run before
        // loadDefaultBankCard and before the confirm or SMS button is used.
        bankCardLayout = new LinearLayout(mContext);
        bankCardLayout.setOrientation(LinearLayout.VERTICAL);

        // Card selection row
        LinearLayout.LayoutParams cardRowParams = new LinearLayout.LayoutParams(
                (int) (295 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardRowParams.leftMargin = (int) (5 * UiConstants.scale);
        cardRowParams.topMargin = (int) (20 * UiConstants.scale);

        RelativeLayout cardRow = new RelativeLayout(mContext);
        bankCardLayout.addView(cardRow, cardRowParams);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                (int) (80 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView cardLabel = ViewFactory.createTextView(mContext, "支付卡号",
                18.0f, 0xFF000000, null);
        cardLabel.setId(0x1771);
        cardRow.addView(cardLabel, labelParams);

        RelativeLayout.LayoutParams cardTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardTextParams.leftMargin = (int) (22 * UiConstants.scale);
        cardTextParams.addRule(RelativeLayout.RIGHT_OF, cardLabel.getId());

        cardNumberText = ViewFactory.createTextView(mContext, "请选择银行卡",
                18.0f, 0xFF000000, null);
        cardTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardRow.addView(cardNumberText, cardTextParams);

        RelativeLayout.LayoutParams selectBtnParams = new RelativeLayout.LayoutParams(
                (int) (70 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        selectBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        selectCardButton = ViewFactory.createButton(mContext, "选择",
                18.0f, 0xFF000000,
                new String[]{"button_1_h_.9.png", "button_1_.9.png"});
        selectCardButton.setOnClickListener(this);
        cardRow.addView(selectCardButton, selectBtnParams);

        // Bank name
        LinearLayout.LayoutParams bankNameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bankNameParams.topMargin = (int) (0 * UiConstants.scale);
        bankNameParams.leftMargin = (int) (110 * UiConstants.scale);

        bankNameText = ViewFactory.createTextView(mContext, "",
                12.0f, 0xFF000000, null);
        bankCardLayout.addView(bankNameText, bankNameParams);

        // Mobile number row
        LinearLayout.LayoutParams mobileRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mobileRowParams.leftMargin = (int) (5 * UiConstants.scale);
        mobileRowParams.topMargin = (int) (10 * UiConstants.scale);

        LinearLayout mobileRow = new LinearLayout(mContext);
        mobileRow.setOrientation(LinearLayout.HORIZONTAL);
        bankCardLayout.addView(mobileRow, mobileRowParams);

        LinearLayout.LayoutParams mobileLabelParams = new LinearLayout.LayoutParams(
                (int) (90 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView mobileLabel = ViewFactory.createTextView(mContext, "手机号码",
                18.0f, 0xFF000000, null);
        mobileRow.addView(mobileLabel, mobileLabelParams);

        LinearLayout.LayoutParams mobileTextParams = new LinearLayout.LayoutParams(
                (int) (125 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mobileTextParams.topMargin = (int) (10 * UiConstants.scale);
        mobileTextParams.leftMargin = (int) (12 * UiConstants.scale);
        mobileTextParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The initial text here is the same placeholder the SMS button checks for, so no code can
        // be requested until a card's mobile replaces it.
        mobileText = ViewFactory.createTextView(mContext, "未知",
                18.0f, 0xFF000000, null);
        mobileRow.addView(mobileText, mobileTextParams);

        mobileRow.addView(ViewFactory.createTextView(mContext, "(银行预留)",
                12.0f, 0xFF000000, null));

        // SMS verification row
        LinearLayout.LayoutParams smsRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        smsRowParams.leftMargin = (int) (5 * UiConstants.scale);
        smsRowParams.topMargin = (int) (10 * UiConstants.scale);

        LinearLayout smsRow = new LinearLayout(mContext);
        smsRow.setOrientation(LinearLayout.HORIZONTAL);
        bankCardLayout.addView(smsRow, smsRowParams);

        LinearLayout.LayoutParams smsFieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        FormField smsField = new FormField(mContext, "短信验证码",
                "6位短信验证码", 0x03, true, "short");
        smsField.create();
        smsCodeEdit = smsField.getEditText();
        // setFilters replaces whatever filters FormField installed. DigitsKeyListener, used as a
        // filter, drops non-digit characters, and the length filter caps the code at 6.
        smsCodeEdit.setFilters(new InputFilter[]{
                new DigitsKeyListener(),
                new InputFilter.LengthFilter(6)
        });
        smsFieldParams.gravity = Gravity.CENTER_VERTICAL;
        smsRow.addView(smsField.getRow(), smsFieldParams);

        LinearLayout.LayoutParams getCodeBtnParams = new LinearLayout.LayoutParams(
                (int) (70 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getCodeBtnParams.leftMargin = (int) (8 * UiConstants.scale);

        // The same "get" label is later passed to CountdownButtonHandler together with this
        // button.
        getCodeButton = ViewFactory.createButton(mContext, "获取",
                18.0f, 0xFF000000,
                new String[]{"button_1_h_.9.png", "button_1_.9.png"});
        getCodeButton.setPadding(0, 0, 0, 0);
        getCodeButton.setOnClickListener(this);
        smsRow.addView(getCodeButton, getCodeBtnParams);

        // Confirm/Cancel buttons
        LinearLayout.LayoutParams btnRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnRowParams.topMargin = (int) (25 * UiConstants.scale);

        // Button 0 becomes confirm and button 1 becomes cancel, following the order of
        // confirmCancelLabels.
        ButtonRowBuilder btnRow = new ButtonRowBuilder(mContext,
                confirmCancelLabels,
                15,
                "large");
        bankCardLayout.addView(btnRow.createLayout(), btnRowParams);

        confirmButton = btnRow.getButton(0);
        cancelConfirmButton = btnRow.getButton(1);
        confirmButton.setOnClickListener(this);
        cancelConfirmButton.setOnClickListener(this);
    }

    /**
     * Create fast pay form layout
     */
    public final FrameLayout createPaymentLayout() {
        // Builds the login form in one vertical layout: amount, username (editable and read-only
        // rows), password with forgot-password, captcha with its image, then next and cancel. It
        // returns the FrameLayout that wraps it. usernameEdit, passwordEdit and captchaEdit are
        // assigned here, so validateInputs and the next button depend on this method having run.
        rootLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Amount row
        LinearLayout.LayoutParams amountRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        amountRowParams.topMargin = (int) (15 * UiConstants.scale);

        LinearLayout amountRow = new LinearLayout(mContext);
        amountRow.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(amountRow, amountRowParams);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                (int) (80 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        amountRow.addView(ViewFactory.createTextView(mContext, "应付金额",
                18.0f, 0xFF000000, null), labelParams);

        LinearLayout.LayoutParams amountTextParams = new LinearLayout.LayoutParams(
                (int) (201 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        amountTextParams.leftMargin = (int) (10 * UiConstants.scale);

        // Shows the order amount of the request given to the constructor, formatted by Validator
        // and followed by the yuan suffix.
        amountRow.addView(ViewFactory.createTextView(mContext,
                Validator.formatAmount(paymentRequest.getMerchantOrderAmt()) + "元",
                18.0f, 0xFF000000, null), amountTextParams);

        // Form container
        LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        formContainer = new LinearLayout(mContext);
        mainLayout.addView(formContainer, formParams);

        // Username row (editable register row)
        usernameRow = new LinearLayout(mContext);
        usernameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams usernameRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        usernameRowParams.topMargin = (int) (10 * UiConstants.scale);
        usernameRow.setLayoutParams(usernameRowParams);
        formContainer.addView(usernameRow);

        LinearLayout.LayoutParams usernameFieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        FormField usernameField = new FormField(mContext, "用户名", "请输入用户名",
                -1, true, "short");
        usernameField.setLabelWidth(90);
        usernameField.create();
        usernameEdit = usernameField.getEditText();
        // The length filter caps the name at 20 characters, the upper bound of the 6–20 rule that
        // validateInputs reports. SpaceFilter is given this view.
        usernameEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new SpaceFilter(this)
        });
        usernameFieldParams.gravity = Gravity.CENTER_VERTICAL;
        usernameRow.addView(usernameField.getRow(), usernameFieldParams);

        LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(
                (int) (80 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        registerBtnParams.leftMargin = (int) (5 * UiConstants.scale);
        registerButton = ViewFactory.createButton(mContext, "注册",
                16.0f, 0xFF000000,
                new String[]{"button_1_h_.9.png", "button_1_.9.png"});
        registerButton.setPadding(0, 0, 0, 0);
        usernameRow.addView(registerButton, registerBtnParams);

        // Username display row (read-only)
        LinearLayout.LayoutParams usernameDisplayParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        usernameDisplayParams.topMargin = (int) (15 * UiConstants.scale);

        usernameDisplayRow = new LinearLayout(mContext);
        usernameDisplayRow.setOrientation(LinearLayout.HORIZONTAL);
        usernameDisplayRow.setLayoutParams(usernameDisplayParams);
        formContainer.addView(usernameDisplayRow);

        LinearLayout.LayoutParams usernameLabelParams = new LinearLayout.LayoutParams(
                (int) (80 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        usernameDisplayRow.addView(ViewFactory.createTextView(mContext, "用户名",
                18.0f, 0xFF000000, null), usernameLabelParams);

        LinearLayout.LayoutParams usernameDisplayTextParams = new LinearLayout.LayoutParams(
                (int) (201 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        usernameDisplayTextParams.leftMargin = (int) (10 * UiConstants.scale);

        usernameDisplayText = ViewFactory.createTextView(mContext, "",
                18.0f, 0xFF000000, null);
        usernameDisplayRow.addView(usernameDisplayText, usernameDisplayTextParams);

        // Password row
        LinearLayout passwordRow = new LinearLayout(mContext);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams passwordRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordRowParams.topMargin = (int) (10 * UiConstants.scale);
        mainLayout.addView(passwordRow, passwordRowParams);

        LinearLayout.LayoutParams passwordFieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        FormField passwordField = new FormField(mContext, "密码", "请输入密码",
                0x81, true, "short", false,
                new InputFilter[]{new InputFilter.LengthFilter(12)});
        passwordField.setLabelWidth(90);
        passwordField.create();
        passwordEdit = passwordField.getEditText();
        // Replaces the field's filter list with the same 12-character cap that was also passed to
        // the FormField constructor.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        // With a callback present, the field does not take focus on touch. The click listener set
        // next lets onClick turn focusability on.
        if (com.ralsalia.hz.unionpay.plugin.common.AppState.getInstance().hasCallback()) {
            passwordEdit.setFocusableInTouchMode(false);
        }

        passwordEdit.setOnClickListener(this);
        passwordFieldParams.gravity = Gravity.CENTER_VERTICAL;
        passwordRow.addView(passwordField.getRow(), passwordFieldParams);

        LinearLayout.LayoutParams forgotBtnParams = new LinearLayout.LayoutParams(
                (int) (80 * UiConstants.scale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        forgotBtnParams.leftMargin = (int) (5 * UiConstants.scale);

        forgotPasswordButton = ViewFactory.createButton(mContext, "忘记密码",
                16.0f, 0xFF000000,
                new String[]{"button_1_h_.9.png", "button_1_.9.png"});
        forgotPasswordButton.setPadding(0, 0, 0, 0);
        passwordRow.addView(forgotPasswordButton, forgotBtnParams);

        // Captcha row
        LinearLayout captchaRow = new LinearLayout(mContext);
        captchaRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams captchaRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaRowParams.topMargin = (int) (10 * UiConstants.scale);
        mainLayout.addView(captchaRow, captchaRowParams);

        LinearLayout.LayoutParams captchaFieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        FormField captchaField = new FormField(mContext, "校验码", "校验码",
                0x03, true, "short");
        captchaField.setLabelWidth(90);
        captchaField.create();
        captchaEdit = captchaField.getEditText();
        // Digits only, at most 4, for the image captcha. These filters replace any that FormField
        // set.
        captchaEdit.setFilters(new InputFilter[]{
                new DigitsKeyListener(),
                new InputFilter.LengthFilter(4)
        });
        captchaRow.addView(captchaField.getRow(), captchaFieldParams);

        LinearLayout.LayoutParams verifyCodeParams = new LinearLayout.LayoutParams(
                (int) (75 * UiConstants.scale),
                (int) (36 * UiConstants.scale));
        verifyCodeParams.leftMargin = (int) (8 * UiConstants.scale);
        verifyCodeParams.topMargin = (int) (1 * UiConstants.scale);

        // Captcha image widget; refreshVerifyCode asks it for a new image.
        verifyCodeView = new LoadingView2(mContext);
        captchaRow.addView(verifyCodeView, verifyCodeParams);

        // Next/Cancel buttons
        LinearLayout.LayoutParams btnRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnRowParams.topMargin = (int) (40 * UiConstants.scale);

        ButtonRowBuilder btnRow = new ButtonRowBuilder(mContext,
                nextCancelLabels,
                15,
                "large");
        mainLayout.addView(btnRow.createLayout(), btnRowParams);

        nextButton = btnRow.getButton(0);
        cancelButton = btnRow.getButton(1);
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Listeners for the forgot-password and register buttons are attached only once both
        // buttons exist.
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setOnClickListener(this);
        }

        if (registerButton != null) {
            registerButton.setOnClickListener(this);
        }

        // rootLayout gets a new FrameLayout here with mainLayout as its only child. This is the
        // instance the method returns and the one loadDefaultBankCard later reads.
        rootLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.addView(mainLayout, mainParams);

        return rootLayout;
    }

    /**
     * Show the default bound bank card, or request the bound card list when none is cached
     */
    public final void loadDefaultBankCard() {
        // Takes one of two paths. If ListHolder has a cached list, it shows the first card flagged
        // default and otherwise asks the user to pick or bind one. If there is no cached list, it
        // sends a bind-list request whose BankInfoCallback handles the reply. The card form
        // widgets must exist before the cached path runs.
        selectedPan = "";

        if (ListHolder.getInstance().getList() != null) {
            // Labels go back to their placeholders first, so if the list has no default card, the
            // mobile placeholder stays and keeps the SMS button blocked.
            cardNumberText.setText("请选择银行卡");
            bankNameText.setText("");
            mobileText.setText("未知");

            boolean foundDefault = false;
            if (ListHolder.getInstance().getList() != null
                    && ListHolder.getInstance().getList().size() > 0) {

                // Both fields take the list that getList returns, so bankCards and bankCardList
                // point at the same list.
                bankCards = ListHolder.getInstance().getList();
                bankCardList = ListHolder.getInstance().getList();

                for (Iterator it = ListHolder.getInstance().getList().iterator(); it.hasNext(); ) {
                    PanBankInfo card = (PanBankInfo) it.next();
                    // The first card whose isDefault is "1" wins, and the break stops the loop
                    // before any later default.
                    if ("1".equals(card.getIsDefault())) {
                        foundDefault = true;
                        selectedPan = card.getPan();
                        cardNumberText.setText(Validator.maskPan(card.getPan()));

                        // A panType of "01" is labelled as a credit card, and any other value as a
                        // debit card. For example, bank "X " with type "02" shows "X" followed by
                        // the debit label.
                        String typeName = card.getPanType().compareTo("01") == 0 ? "信用卡" : "借记卡";
                        bankNameText.setText(card.getPanBank().trim() + typeName);
                        mobileText.setText(Validator.maskMobile(card.getMobileNumber().trim()));
                        cardNumberText.append("(默认)");
                        defaultBankInfo = card;
                        break;
                    }
                }
            }

            // An empty cached list opens the dialog version of showMessage. A non-empty list with
            // no default opens the card popup and a short toast.
            if (ListHolder.getInstance().getList().size() == 0) {
                showMessage("请绑定银行卡后，再使用快捷支付！", true);
            } else if (!foundDefault) {
                showBankCardPopup(bankCardList);
                Toast.makeText(mContext, "没有默认绑定银行卡", Toast.LENGTH_SHORT).show();
            }
        } else {
            // No cached list: build the bind-list request. Misc and message extension are sent
            // empty, and the version comes from PluginProperties.
            CardTypeRequest request = new CardTypeRequest();
            request.setApplication("GetPanBankBindList.Req");
            // Requires AppState's callback to be set, because the login name for the query comes
            // from it.
            request.setLoginName(AppState.getInstance().getCallback().getLoginName());
            request.setMisc("");
            request.setMsgExt("");
            request.setVersion(PluginProperties.getProperty("VERSION"));

            // Terminal and plugin details are added only when AppState holds them; otherwise those
            // request fields stay unset.
            if (AppState.getInstance().getTerminalInfo() != null) {
                TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                request.setTerminalModel(terminalInfo.getTerminalModel());
                request.setTerminalOs(terminalInfo.getTerminalOs());
                request.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
            }

            if (AppState.getInstance().getPluginInfo() != null) {
                PluginConfig config = AppState.getInstance().getPluginInfo();
                request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                request.setPluginSerialNo(config.getPluginSerialNo());
            }

            TransactionController controller = new TransactionController(mContext);
            controller.setRequestData(request);
            controller.setOrderResponse(new BankInfoListResponse());

            // Passes rootLayout's root view, so createPaymentLayout must have run before this
            // path.
            bankCardFetchTask = new BankInfoCallback(this, mContext, rootLayout.getRootView());
            bankCardFetchTask.setErrorPrefix("获取默认绑定银行卡失败");
            bankCardFetchTask.setTitle("获取默认绑定卡，请稍候…");

            controller.setResponseHandler(bankCardFetchTask);
            controller.startTransaction();
        }
    }

    /**
     * Refresh verification code image
     */
    public final void refreshVerifyCode() {
        // Does nothing if the login form, and with it the captcha widget, has not been built.
        if (verifyCodeView != null) {
            verifyCodeView.requestVerifyCode();
        }
    }

    /**
     * Set username text
     */
    public final void setUsername(String username) {
        // usernameEdit is assigned in createPaymentLayout, so this must be called after it.
        usernameEdit.setText(username);
    }

    /**
     * One handler for every button and for the password field. After the debounce, each branch
     * compares the clicked view against a different field, so at most one branch does work for a
     * click. The confirm, next and get-code branches each start one network transaction, and the
     * others switch screens.
     */
    @Override
    public final void onClick(View view) {
        // Debounce: if a click at 1000 ms is accepted, a click at 1300 ms (300 ms later) is
        // ignored, while one at 1600 ms is accepted and becomes the new reference time.
        if (System.currentTimeMillis() - lastClickTime >= 500L) {
            lastClickTime = System.currentTimeMillis();

            // Register: clear the login fields, record the current pay layout name, and start the
            // registration screen for a result with CLEAR_TOP and two categories.
            if (view == registerButton) {
                usernameEdit.setText("");
                passwordEdit.setText("");
                captchaEdit.setText("");

                // Stores the current pay layout name in AppState's extra slot; the cancel buttons
                // set it back to null.
                AppState.getInstance().setExtra(
                        ((PaymentActivity) mContext).getCurrentPayLayoutName());

                Intent regIntent = new Intent(mContext, UserLoginActivity.class);
                regIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                regIntent.addCategory("Category_Reg");
                regIntent.addCategory("FastPayView");
                ((PaymentActivity) mContext).startActivityForResult(regIntent, 0);
            }

            // Forgot password: record the layout name, call BaseActivity.removeAll, then start the
            // reset screen with a plain startActivity.
            if (view == forgotPasswordButton) {
                AppState.getInstance().setExtra(
                        ((PaymentActivity) mContext).getCurrentPayLayoutName());

                BaseActivity.removeAll();
                Intent resetIntent = new Intent();
                resetIntent.setClass(mContext, PasswordResetActivity.class);
                mContext.startActivity(resetIntent);
            }

            // Confirm needs a selected PAN, an AppState callback whose mobile number passes
            // isValidMobile, and an SMS code that passes isValidSmsCode. Only when all three hold
            // is the payment sent; otherwise the first failing check shows its message.
            if (view == confirmButton) {
                boolean confirmed = false;

                if (!com.ralsalia.hz.unionpay.plugin.utils.Validator.isNotEmpty(selectedPan)) {
                    if (bankCards != null && bankCards.size() > 0) {
                        showMessage("请选择支付卡号后，再重试！", false);
                    } else {
                        showMessage("请绑定银行卡后，再使用快捷支付！", false);
                    }
                } else {
                    if (AppState.getInstance().getCallback() != null
                            && Validator.isValidMobile(
                            AppState.getInstance().getCallback().getMobileNumber())) {

                        if (!com.ralsalia.hz.unionpay.plugin.utils.Validator.isValidSmsCode(
                                smsCodeEdit.getText().toString())) {
                            showMessage("短信验证码不合法", false);
                        } else {
                            confirmed = true;
                        }
                    } else {
                        showMessage("手机号码输入错误，请重新输入！", false);
                    }
                }

                if (confirmed) {
                    // payRequest is the same object as paymentRequest, so these setters change the
                    // caller's request directly.
                    com.ralsalia.hz.unionpay.plugin.data.request.PayRequest payRequest = paymentRequest;
                    payRequest.setApplication("CommonPay.Req");
                    // Uses payment type "2" and the CommonPay application id. The SMS code is sent
                    // as the mobile MAC, and the validate code, PIN, card date and CVN2 are sent
                    // empty.
                    payRequest.setPayType("2");

                    if (AppState.getInstance().getCallback() != null) {
                        payRequest.setLoginName(
                                AppState.getInstance().getCallback().getLoginName());
                        payRequest.setPassword(
                                AppState.getInstance().getCallback().getPassword());
                    }

                    // If no default card was recorded, the request keeps whatever mobile number it
                    // already had.
                    if (defaultBankInfo != null) {
                        payRequest.setMobileNumber(defaultBankInfo.getMobileNumber());
                    }

                    payRequest.setMobileMac(smsCodeEdit.getText().toString());
                    payRequest.setPan(selectedPan);
                    payRequest.setValidateCode("");
                    payRequest.setPin("");
                    payRequest.setPanDate("");
                    payRequest.setCvn2("");
                    payRequest.setMisc("");
                    payRequest.setMsgExt("");
                    payRequest.setVersion(PluginProperties.getProperty("VERSION"));

                    if (AppState.getInstance().getTerminalInfo() != null) {
                        TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                        payRequest.setTerminalModel(terminalInfo.getTerminalModel());
                        payRequest.setTerminalOs(terminalInfo.getTerminalOs());
                        payRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                    }

                    if (AppState.getInstance().getPluginInfo() != null) {
                        PluginConfig config = AppState.getInstance().getPluginInfo();
                        payRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                        payRequest.setPluginSerialNo(config.getPluginSerialNo());
                    }

                    // Order description, timeout and back-end URL come from AppState's order info,
                    // and the signature and merchant certificate from its merchant info; each
                    // group is copied only when present.
                    if (AppState.getInstance() != null
                            && AppState.getInstance().getOrderInfo() != null) {
                        payRequest.setMerchantOrderDesc(AppState.getInstance().getOrderInfo().getMerchantOrderDesc());
                        payRequest.setTransTimeout(AppState.getInstance().getOrderInfo().getTransTimeout());
                        payRequest.setBackEndUrl(AppState.getInstance().getOrderInfo().getBackEndUrl());
                    }

                    if (AppState.getInstance().getMerchantInfo() != null) {
                        payRequest.setSign(AppState.getInstance().getMerchantInfo().getSign());
                        payRequest.setMerchantPublicCert(
                                AppState.getInstance().getMerchantInfo().getMerchantPublicCert());
                    }

                    TransactionController controller = new TransactionController(mContext);
                    controller.setRequestData(payRequest);
                    controller.setOrderResponse(new CommonPayResponse());

                    paymentTask = new PayResultHandler(this, mContext, anchorView);
                    paymentTask.setTitle("提交支付请求，请稍候…");
                    paymentTask.setErrorPrefix("支付请求失败");
                    controller.setResponseHandler(paymentTask);
                    controller.startTransaction();
                }
            }

            // && short-circuits, so validateInputs, which can show alerts, runs only when the next
            // button was clicked.
            if (view == nextButton && validateInputs()) {
                if (AppState.getInstance().hasCallback()) {
                    loadingMessage = "正在验证用户密码，请稍候…";
                    errorMessage = "用户密码验证失败";
                } else {
                    loadingMessage = "正在登录，请稍候…";
                    errorMessage = "登录失败";
                }

                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setApplication("UserLogin.Req");

                // Without a callback, the login name is the text typed in the username field; with
                // one, it is the callback's login name.
                if (!AppState.getInstance().hasCallback()) {
                    loginRequest.setLoginName(usernameEdit.getText().toString());
                } else {
                    loginRequest.setLoginName(AppState.getInstance().getCallback().getLoginName());
                }

                // The password is encrypted by MessageCrypto's public-key routine before it goes
                // into the request; the captcha is sent as typed.
                String encryptedPassword = com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto.encryptWithPublicKey(
                        passwordEdit.getText().toString());
                loginRequest.setPassword(encryptedPassword);
                loginRequest.setValidateCode(captchaEdit.getText().toString());
                loginRequest.setMisc("");
                loginRequest.setMsgExt("");
                loginRequest.setVersion(PluginProperties.getProperty("VERSION"));

                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    loginRequest.setTerminalModel(terminalInfo.getTerminalModel());
                    loginRequest.setTerminalOs(terminalInfo.getTerminalOs());
                    loginRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig config = AppState.getInstance().getPluginInfo();
                    loginRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    loginRequest.setPluginSerialNo(config.getPluginSerialNo());
                }

                // The handler is set before the request and the response object here; all three
                // are in place before startTransaction is called.
                TransactionController controller = new TransactionController(mContext);
                loginTask = new RegisterCallback(this, mContext, anchorView);
                loginTask.setTitle(loadingMessage);
                loginTask.setErrorPrefix(errorMessage);

                controller.setResponseHandler(loginTask);
                controller.setRequestData(loginRequest);
                controller.setOrderResponse(new WelcomeInfo());
                controller.startTransaction();
            }

            // Both cancel buttons clear the stored layout name and return to the submit screen
            // with CLEAR_TOP.
            if (view == cancelConfirmButton || view == cancelButton) {
                AppState.getInstance().setExtra(null);
                Intent backIntent = new Intent(mContext, TransactionSubmitActivity.class);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(backIntent);
            }

            // Requests an SMS code for the bank-reserved mobile of the recorded card.
            if (view == getCodeButton) {
                // While the mobile label still shows its placeholder, no card is chosen, so the
                // branch alerts and returns. Anything that replaces that text must also set
                // defaultBankInfo, because the next step reads it without a null check.
                if (mobileText.getText().toString().equals("未知")) {
                    showMessage("请先选择支付银行卡！", false);
                    return;
                }

                SecureInfoRequest secureRequest = new SecureInfoRequest();
                secureRequest.setApplication("GetMobileMac.Req");
                secureRequest.setMobileNumber(defaultBankInfo.getMobileNumber());
                // Misc "4" and secure info "2" are fixed values for this request.
                secureRequest.setMisc("4");
                secureRequest.setMsgExt("");
                secureRequest.setSecureInfo("2");
                secureRequest.setVersion(PluginProperties.getProperty("VERSION"));

                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    secureRequest.setTerminalModel(terminalInfo.getTerminalModel());
                    secureRequest.setTerminalOs(terminalInfo.getTerminalOs());
                    secureRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }

                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig config = AppState.getInstance().getPluginInfo();
                    secureRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    secureRequest.setPluginSerialNo(config.getPluginSerialNo());
                }

                // A new handler is made for each request and given the button with its idle label,
                // along with the success message set below.
                smsTask = new CountdownButtonHandler(mContext, anchorView, getCodeButton, "获取");
                smsTask.setTitle("获取短信验证码，请稍候…");
                smsTask.setErrorPrefix("获取短信验证码失败");
                smsTask.setMessage("获取短信验证码成功");

                TransactionController controller = new TransactionController(mContext);
                controller.setRequestData(secureRequest);
                controller.setOrderResponse(new MobileMacResponse());
                controller.setResponseHandler(smsTask);
                controller.startTransaction();
            }

            // Opens the popup over the list cached by loadDefaultBankCard; if that list is null or
            // empty, an alert is shown instead.
            if (view == selectCardButton) {
                showBankCardPopup(bankCardList);
            }

            // Clicking the password field makes it focusable, which the callback case turned off
            // for touch in createPaymentLayout.
            if (view.equals(passwordEdit)) {
                passwordEdit.setFocusable(true);
            }
        }
    }
}
