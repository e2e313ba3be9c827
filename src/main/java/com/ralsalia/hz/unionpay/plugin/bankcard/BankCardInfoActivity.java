/*
 * Shows one bound bank card, read from the "PanBankInfo" intent extra, as a table of bank, card
 * type and formatted card number, with two rows of action buttons and a tip text chosen by card
 * type. onCreate fills infoValues and the label sets first, then builds the views and wires every
 * button to onClick, which works out which button was pressed. onClick asks for confirmation
 * before unbinding. unbindCard and the set-default branch each build a request from AppState data
 * and pass it, with a callback that receives rootLayout, to startPayment, which runs it through a
 * TransactionController. The balance button opens BankCardBalanceActivity with the same card, and
 * the back button returns to BankCardListActivity.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.BaseRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.BindCardRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.PanDeleteRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileAccount;
import com.ralsalia.hz.unionpay.plugin.data.response.PanDeleteResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.ButtonRowBuilder;
import com.ralsalia.hz.unionpay.plugin.ui.InfoTable;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.ArrayList;

public class BankCardInfoActivity extends com.ralsalia.hz.unionpay.plugin.common.BaseActivity implements View.OnClickListener {
    /**
     * Row labels of the info table, in the same order onCreate adds entries to infoValues: bank,
     * card type, card number.
     */
    private final String infoLabels[] = {"发卡银行", "卡 类 型", "卡   号"};
    /**
     * Labels for the first button row; onCreate takes button 0 as unbindButton and button 1 as
     * setDefaultButton, so this order must match that wiring.
     */
    private final String cardActionLabels[] = {"解除关联", "设为默认卡"};
    /**
     * Second row for debit cards (type "00"): button 0 becomes balanceButton and button 1 becomes
     * backButton.
     */
    private final String debitActionLabels[] = {"余额查询", "返回"};
    /**
     * Second row for every other card type: button 0 is backButton, and onCreate hides the blank
     * second button.
     */
    private final String creditActionLabels[] = {"返回", " "};
    private String cardActionLabelSet[];
    /**
     * Values shown in the info table, filled in onCreate. The set-default request reads index 2
     * back as the card number, which holds when exactly one card-type label was added before it
     * (types "00", "01" and "02").
     */
    private ArrayList infoValues;
    private String tipText;
    private static String debitTip = "     您可以对该银行卡进行以下操作：默认卡设置、解除关联、余额查询。";
    private static String creditTip = "     您可以对该银行卡进行以下操作：默认卡设置、解除关联。";
    private String panType;
    private String bottomActionLabels[];
    private Button setDefaultButton;
    private Button backButton;
    /**
     * Time in milliseconds of the last click that onClick accepted; clicks within 500 ms of it are
     * dropped.
     */
    private long lastClickTime = 0;
    private LinearLayout titleBar;

    /**
     * Card read from the intent in onCreate; onClick reads its isDefault flag from here.
     */
    PanBankInfo panBankInfo;

    // Sends the request that removes the binding of the card passed in the intent.
    static void unbindCard(BankCardInfoActivity activity) {
        // Reads the card again from the activity's intent rather than from the panBankInfo field.
        // If the extra is absent it shows an error message and sends no request.
        PanBankInfo panBankInfo = (PanBankInfo) activity.getIntent().getSerializableExtra("PanBankInfo");
        if (null == panBankInfo) {
            activity.showMessage(activity, "程序异常：无法获取银行卡信息");
        } else {
            PanDeleteRequest panDeleteRequest = new PanDeleteRequest();
            panDeleteRequest.setApplication("PanDelete.Req");
            panDeleteRequest.setBindId(panBankInfo.getBindId());
            panDeleteRequest.setPan(panBankInfo.getPan());
            panDeleteRequest.setIsDefault(panBankInfo.getIsDefault());
            // Precondition: AppState must already hold a callback, because getCallback() is
            // dereferenced here without a check.
            panDeleteRequest.setLoginName(AppState.getInstance().getCallback().getLoginName());
            panDeleteRequest.setMobileNumber("");
            panDeleteRequest.setMisc("");
            panDeleteRequest.setMsgExt("");
            panDeleteRequest.setVersion(PluginProperties.getProperty("VERSION"));
            // Terminal and plugin fields are filled only when AppState holds that data; otherwise
            // they stay unset on the request.
            if (AppState.getInstance().getTerminalInfo() != null) {
                TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                panDeleteRequest.setTerminalModel(terminalInfo.getTerminalModel());
                panDeleteRequest.setTerminalOs(terminalInfo.getTerminalOs());
                panDeleteRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
            }
            if (AppState.getInstance().getPluginInfo() != null) {
                PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                panDeleteRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                panDeleteRequest.setPluginSerialNo(pluginConfig.getPluginSerialNo());
            }
            // The callback receives the activity twice and the activity's rootLayout. The three
            // texts set below are the waiting text, the failure prefix and the success text for
            // unbinding.
            BankCardUnbindCallback unbindCallback = new BankCardUnbindCallback(activity, activity,
                    activity.rootLayout);
            unbindCallback.setTitle("银行卡解除关联，请稍候…");
            unbindCallback.setErrorPrefix("银行卡解除关联失败");
            unbindCallback.setMessage("银行卡解除关联成功");
            // A PanDeleteResponse is passed as the response object for this request type.
            activity.startPayment(activity, unbindCallback, panDeleteRequest, new PanDeleteResponse());
        }
    }

    /**
     * Runs one request. The controller is given the handler, the request and the response object
     * before startTransaction is called, so all three are set when it starts. The method is final,
     * so subclasses cannot change how requests are sent.
     */
    @Override
    public final void startPayment(Context context, ResponseHandler responseHandler, BaseRequest baseRequest,
                                   BaseResponse orderResponse) {
        TransactionController transactionController = new TransactionController(context);
        transactionController.setResponseHandler(responseHandler);
        transactionController.setRequestData(baseRequest);
        transactionController.setOrderResponse(orderResponse);
        transactionController.startTransaction();
    }

    /**
     * Layout params for the content column. onCreate builds a new object before each addView
     * because a params object stays attached to the child it was added with, and editing it later
     * would also move that child.
     */
    private android.widget.LinearLayout.LayoutParams itemParams;
    private Button balanceButton;
    private Button unbindButton;

    /**
     * Debounce example: after an accepted click at 1000 ms, a click at 1300 ms is only 300 ms
     * later, under 500, so it returns without updating lastClickTime. A click at 1500 ms is then
     * accepted.
     */
    @Override
    public void onClick(View view) {
        if ((System.currentTimeMillis() - lastClickTime) >= 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        // Each branch tests its own button, and the buttons are distinct, so at most one branch
        // acts. balanceButton is null for non-debit cards, and equals(null) is false, so that
        // branch never matches for them.
        if (view.equals(setDefaultButton)) {
            // An isDefault value of "1" marks a card that is already the default, and in that case
            // no request is sent.
            if (panBankInfo.getIsDefault().equals("1")) {
                showMessage(this, "该银行卡已经是默认卡，无需重复设置。");
                return;
            } else {
                BindCardRequest bindCardRequest = new BindCardRequest();
                bindCardRequest.setApplication("DefaultPanSet.Req");
                bindCardRequest.setLoginName(AppState.getInstance().getCallback().getLoginName());
                bindCardRequest.setMisc("");
                bindCardRequest.setMsgExt("");
                bindCardRequest.setVersion(PluginProperties.getProperty("VERSION"));
                bindCardRequest.setMobileNumber("");
                bindCardRequest.setPanType("");
                // This is the card number as shown in the table (after Validator.formatPan), not
                // the raw pan from the intent.
                bindCardRequest.setPan((String) infoValues.get(2));
                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    bindCardRequest.setTerminalModel(terminalInfo.getTerminalModel());
                    bindCardRequest.setTerminalOs(terminalInfo.getTerminalOs());
                    bindCardRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }
                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    bindCardRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    bindCardRequest.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }
                // The bind id comes from the intent extra; if the extra is missing, the partly
                // built request is dropped.
                PanBankInfo panBankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
                if (null == panBankInfo) {
                    showMessage(this, "程序异常：无法获取银行卡信息");
                    return;
                }
                bindCardRequest.setBindId(panBankInfo.getBindId());
                // This second setLoginName replaces the value set above. It falls back to an empty
                // name when there is no callback.
                bindCardRequest.setLoginName(AppState.getInstance().getCallback() != null ? AppState.getInstance()
                        .getCallback().getLoginName() : "");
                BankCardSetDefaultCallback bankCardSetDefaultCallback = new BankCardSetDefaultCallback(this, this,
                        rootLayout);
                bankCardSetDefaultCallback.setTitle("设置默认银行卡，请稍候…");
                bankCardSetDefaultCallback.setErrorPrefix("默认银行卡设置失败");
                bankCardSetDefaultCallback.setMessage("默认银行卡设置成功");
                // For setting the default card, the response object is a MobileAccount.
                startPayment(this, bankCardSetDefaultCallback, bindCardRequest, new MobileAccount());
            }
        }
        // Passes the same card on to the balance screen; this screen stays open underneath it.
        if (view.equals(balanceButton)) {
            Intent intent = new Intent(this, BankCardBalanceActivity.class);
            PanBankInfo panBankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
            if (null == panBankInfo) {
                showMessage(this, "程序异常：无法获取银行卡信息");
            } else {
                intent.putExtra("PanBankInfo", panBankInfo);
                startActivity(intent);
            }

        }
        if (view.equals(unbindButton)) {
              PanBankInfo panBankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
            if (null == panBankInfo) {
                showMessage(this, "程序异常：无法获取银行卡信息");
            } else {
                // The confirmation dialog shows the card summary from Validator.formatCardSummary.
                // What happens when the user confirms is up to BankCardInfoReloadListener.
                AlertDialog alertDialog = new AlertDialogFactory(this, 2, "银行卡解除关联",
                        "确认要解除关联？\n" + Validator.formatCardSummary(panBankInfo),
                        new BankCardInfoReloadListener(this)).create();
                alertDialog.show();
            }
        }
        if (view.equals(backButton)) {
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing list screen and closes the
            // activities above it, and finish() also closes this one.
            Intent intent = new Intent(this, BankCardListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            System.gc();
            startActivity(intent);
            finish();
        }
    }

    /**
     * Outer view, set as the content in onCreate; the unbind and set-default callbacks receive it.
     */
    FrameLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before any content is set, as Android requires.
        requestWindowFeature(1);
        infoValues = new ArrayList();
        // onCreate depends on this extra: panType and the first table entry are read from it
        // straight away.
        panBankInfo = (PanBankInfo) getIntent().getSerializableExtra("PanBankInfo");
        panType = panBankInfo.getPanType();
        infoValues.add(panBankInfo.getPanBank());
        // Starts with the credit set; only the type checks below can replace the tip and the
        // second row.
        cardActionLabelSet = cardActionLabels;
        tipText = creditTip;
        bottomActionLabels = creditActionLabels;
        // Only type "00" replaces these with the debit tip and labels. For "01", "02" or any other
        // value the credit tip and labels stay, so the action ButtonBar always gets labels.
        if ("00".equals(panType)) {
            // 借记卡
            infoValues.add("借记卡");
            tipText = debitTip;
            bottomActionLabels = debitActionLabels;
        }
        if ("01".equals(panType)) {
            // 信用卡
            infoValues.add("信用卡");
            tipText = creditTip;
            bottomActionLabels = creditActionLabels;
        }
        if ("02".equals(panType)) {
            // 储值卡
            infoValues.add("储值卡");
        }
        // The card number is added last, so it lands at index 2 after the bank and type entries.
        infoValues.add(Validator.formatPan(panBankInfo.getPan()));

        // rootLayout stacks bgLayout under the RelativeLayout content; both are added in that
        // order at the end of onCreate.
        rootLayout = new FrameLayout(this);

        LinearLayout bgLayout = new LinearLayout(this);
        bgLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this, "loading_bg.png"));
        LinearLayout bFrameLayout = new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams bLayoutParams = new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are scaled by density. With UiConstants.scale at 1.5, 59 becomes 88 (88.5
        // truncated by the int cast).
        bLayoutParams.bottomMargin = (int) (59 * UiConstants.scale);
        bLayoutParams.gravity = 81;
        bgLayout.addView(bFrameLayout, bLayoutParams);
        ImageView bIamge = new ImageView(this);
        bIamge.setImageDrawable(UserInfoView.loadDrawable(this, "background_text.png"));
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 81;
        bFrameLayout.addView(bIamge, layoutParams);
        RelativeLayout frameLayout = new RelativeLayout(this);
        // TitleBar
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar = new TitleBar(this, "银行卡管理").buildTitleBar();
        // Ids 100 here and 200 for the bottom bar let the ScrollView be placed below the title bar
        // and above the bottom bar through RelativeLayout rules.
        titleBar.setId(100);
        frameLayout.addView(titleBar, titleParams);

        // BottomNavBar
        RelativeLayout.LayoutParams bottomNavBtnParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomNavBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout bottomNavBar = new BottomNavBar(this, "card").buildLayout();
        bottomNavBar.setId(200);
        frameLayout.addView(bottomNavBar, bottomNavBtnParams);

        // Main
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams
                (android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // The scroll view fills the space between the title bar and the bottom bar, starting 11
        // scaled units under the title.
        mainParams.topMargin = (int) (11 * UiConstants.scale);
        mainParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        mainParams.addRule(RelativeLayout.ABOVE, bottomNavBar.getId());
        frameLayout.addView(scrollView, mainParams);

        // main content
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        android.widget.FrameLayout.LayoutParams contentParams = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        scrollView.addView(linearLayout, contentParams);

        itemParams = new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = (int) (11 * UiConstants.scale);
        TextView title = ViewFactory.createTextView(this, "银行卡信息", 22, Color.BLACK, null);
        title.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(title, itemParams);
        itemParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = (int) (15 * UiConstants.scale);
        itemParams.topMargin = (int) (15 * UiConstants.scale);
        InfoTable infoTable = new InfoTable(this, infoLabels, infoValues);
        View view = infoTable.getRoot();
        linearLayout.addView(view, itemParams);
        itemParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = (int) (20 * UiConstants.scale);

        ButtonRowBuilder cardActionBar = new ButtonRowBuilder(this, cardActionLabelSet, 15, "large");
        LinearLayout linearLayout2 = cardActionBar.createLayout();
        // Buttons are taken by index once createLayout has built the row; the indexes follow the
        // order of cardActionLabels.
        unbindButton = cardActionBar.getButton(0);
        setDefaultButton = cardActionBar.getButton(1);
        unbindButton.setOnClickListener(this);
        setDefaultButton.setOnClickListener(this);
        linearLayout.addView(linearLayout2, itemParams);

        itemParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = (int) (10 * UiConstants.scale);
        ButtonRowBuilder actionBar = new ButtonRowBuilder(this, bottomActionLabels, 15, "large");
        LinearLayout linearLayout3 = actionBar.createLayout();
        // Same type test as above: only debit cards get a balance button.
        if ("00".equals(panType)) {
            balanceButton = actionBar.getButton(0);
            backButton = actionBar.getButton(1);
            balanceButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
        } else {
            backButton = actionBar.getButton(0);
            backButton.setOnClickListener(this);
            // INVISIBLE keeps the hidden button's space, so the back button stays where it would
            // be in a two-button row.
            linearLayout3.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        linearLayout.addView(linearLayout3, itemParams);
        itemParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = (int) (20 * UiConstants.scale);
        itemParams.leftMargin = (int) (10 * UiConstants.scale);
        itemParams.rightMargin = (int) (10 * UiConstants.scale);

        // The tip is debitTip for type "00" and creditTip otherwise.
        View tipLayout = ViewFactory.createTipLayout(this, tipText);
        linearLayout.addView(tipLayout, itemParams);

        android.widget.FrameLayout.LayoutParams fParams = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.addView(bgLayout, fParams);
        rootLayout.addView(frameLayout, fParams);
        setContentView(rootLayout);
    }
}
