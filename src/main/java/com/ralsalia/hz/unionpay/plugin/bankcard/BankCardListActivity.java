/*
 * Lists the user's bound bank cards and opens the add-card screen. onCreate builds the screen only
 * when AppState holds a callback; otherwise it calls ensureLoggedIn. If ListHolder already has
 * cards, they go straight into the adapter. If not, a GetPanBankBindList request is sent through a
 * TransactionController with a BankCardListCallback that receives rootLayout. listContainer holds
 * the list view and an empty-list hint; the list starts hidden, and the cached path swaps which of
 * the two is visible. Before opening the add screen, the add button checks the held list against
 * the bind limit from ConfigParser.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.ConfigParser;
import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.CardTypeRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.ui.BankCardAdapter;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;

import java.util.ArrayList;

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {
    private Button addCardButton;
    /**
     * Holds cardListView as child 0 and the empty hint as child 1, in the order they are added;
     * onCreate switches their visibility by these indexes.
     */
    FrameLayout listContainer;
    com.ralsalia.hz.unionpay.plugin.ui.BankCardListView cardListView;
    /**
     * Time in milliseconds of the last accepted click; clicks within 1000 ms of it are ignored.
     */
    private long lastClickTime = 0;
    private FrameLayout rootLayout;
    private LinearLayout titleBar;
    /**
     * Sent to BankCardAddActivity as an extra. onCreate sets it true only when ListHolder already
     * held cards.
     */
    boolean hadCards = false;

    @Override
    public void onClick(View view) {
        // Example: after an accepted click at 2000 ms, every click up to 2999 ms is ignored, and a
        // click at 3000 ms is accepted.
        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (view == addCardButton) {
            // The limit is checked only when ListHolder has a list; with no list, the add screen
            // opens directly.
            if (ListHolder.getInstance().getList() != null) {
                // The limit is kept as a string and parsed here. For example, a limit of "5" with
                // 5 held cards blocks adding, while 4 held cards let it through.
                int maxBindCardCount = Integer.parseInt(ConfigParser.getInstance().getBindCardCount());
                if (ListHolder.getInstance().getList().size() >= maxBindCardCount) {
                    showMessage(BankCardListActivity.this, "已达到最大银行卡数量"
                            + ConfigParser.getInstance().getBindCardCount() + "个，不可再添加银行卡！");
                    return;
                }
            }
            Intent intent = new Intent(this, BankCardAddActivity.class);
            intent.putExtra("hadCards", hadCards);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The request below reads the login name from this callback, so without one the screen is
        // not built and ensureLoggedIn runs instead.
        if (AppState.getInstance().hasCallback()) {

            rootLayout = new FrameLayout(this);

            LinearLayout bgLayout = new LinearLayout(this);
            bgLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this, "loading_bg.png"));
            LinearLayout bFrameLayout = new LinearLayout(this);
            android.widget.LinearLayout.LayoutParams bLayoutParams = new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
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

            // The title bar (id 100) and bottom bar (id 200) anchor the middle area through BELOW
            // and ABOVE rules.
            RelativeLayout frameLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            titleBar = new TitleBar(this, "银行卡列表").buildTitleBar();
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

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setPadding((int) (10 * UiConstants.scale), (int) (20 * UiConstants.scale),
                    (int) (10 * UiConstants.scale), (int) (10 * UiConstants.scale));
            android.widget.RelativeLayout.LayoutParams relativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
            relativeLayoutParams.addRule(RelativeLayout.ABOVE, bottomNavBar.getId());
            relativeLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
            frameLayout.addView(relativeLayout, relativeLayoutParams);

            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewParams.leftMargin = (int) (5 * UiConstants.scale);
            textViewParams.rightMargin = (int) (5 * UiConstants.scale);
            TextView title = ViewFactory.createTextView(this, "银行卡列表", 22, Color.BLACK, null);
            // Ids 300 and 400 let listContainer sit between this title and the add button.
            title.setId(300);
            relativeLayout.addView(title, textViewParams);


            textViewParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addCardButton = ViewFactory.createButton(this, "添加银行卡", 18, Color.BLACK,
                    new String[]{"button_1_h_.9.png", "button_1_.9.png"});
            addCardButton.setId(400);
            addCardButton.setPadding(0, 0, 0, 0);
            addCardButton.setOnClickListener(this);
            addCardButton.setHeight((int) (40 * UiConstants.scale));
            addCardButton.setWidth((int) (120 * UiConstants.scale));
            relativeLayout.addView(addCardButton, textViewParams);

            listContainer = new FrameLayout(this);
            RelativeLayout.LayoutParams listContainerParams = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT);
            listContainerParams.addRule(RelativeLayout.ABOVE, addCardButton.getId());
            listContainerParams.addRule(RelativeLayout.BELOW, title.getId());
            relativeLayout.addView(listContainer, listContainerParams);



            cardListView = new com.ralsalia.hz.unionpay.plugin.ui.BankCardListView(this);
            // Starts with an empty adapter; when ListHolder has cards, they are set as its items
            // below.
            cardListView.setAdapter(new BankCardAdapter(cardListView, new ArrayList()));
            // The list view also acts as its own item click listener.
            cardListView.setOnItemClickListener(cardListView);
            // A cache color hint of 0 is transparent, so scrolling does not paint a solid color
            // over the background image.
            cardListView.setCacheColorHint(0);
            // The list starts hidden, so the hint added next is what shows while there are no
            // cards.
            cardListView.setVisibility(View.INVISIBLE);
            android.widget.FrameLayout.LayoutParams layoutParams1 = new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT);
            listContainer.addView(cardListView, layoutParams1);

            android.widget.FrameLayout.LayoutParams textFrameLayoutParams = new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            textFrameLayoutParams.gravity = android.view.Gravity.CENTER;

            TextView tipView = ViewFactory.createTextView(this, "您还没有关联银行卡!", 18, Color.BLACK, null);
            listContainer.addView(tipView, textFrameLayoutParams);

            android.widget.FrameLayout.LayoutParams fFrameLayoutParams = new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
            // The background is added first and the content second, so the content draws on top.
            rootLayout.addView(bgLayout, fFrameLayoutParams);
            rootLayout.addView(frameLayout, fFrameLayoutParams);
            // The content view is set before any request starts, so rootLayout is already on
            // screen when it is handed to the callback.
            setContentView(rootLayout);

            // An empty held list is treated like a missing one, and the cards are fetched again.
            if ((null == ListHolder.getInstance().getList()) || ListHolder.getInstance().getList().isEmpty()) {

                CardTypeRequest cardTypeRequest = new CardTypeRequest();
                cardTypeRequest.setApplication("GetPanBankBindList.Req");
                cardTypeRequest.setLoginName(AppState.getInstance().getCallback().getLoginName());
                cardTypeRequest.setMisc("");
                cardTypeRequest.setMsgExt("");
                cardTypeRequest.setVersion(PluginProperties.getProperty("VERSION"));
                if (AppState.getInstance().getTerminalInfo() != null) {
                    TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
                    cardTypeRequest.setTerminalModel(terminalInfo.getTerminalModel());
                    cardTypeRequest.setTerminalOs(terminalInfo.getTerminalOs());
                    cardTypeRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
                }
                if (AppState.getInstance().getPluginInfo() != null) {
                    PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
                    cardTypeRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
                    cardTypeRequest.setPluginSerialNo(pluginConfig.getPluginSerialNo());
                }

                TransactionController transactionController = new TransactionController(this);
                transactionController.setRequestData(cardTypeRequest);
                transactionController.setOrderResponse(new com.ralsalia.hz.unionpay.plugin.data.response.BankInfoListResponse());

                // The callback receives rootLayout, together with the failure prefix and waiting
                // title set below.
                BankCardListCallback bankCardListCallback = new BankCardListCallback(this, this, rootLayout);

                bankCardListCallback.setErrorPrefix("获取银行卡列表失败");
                bankCardListCallback.setTitle("获取银行卡列表，请稍候…");
                transactionController.setResponseHandler(bankCardListCallback);
                transactionController.startTransaction();
            } else {
                hadCards = true;
                ((BankCardAdapter) (cardListView.getAdapter())).setItems(ListHolder.getInstance().getList());
                // Shows the list and hides the hint; the child-count check guards the index-based
                // access.
                if (listContainer != null && listContainer.getChildCount() == 2) {
                    listContainer.getChildAt(0).setVisibility(View.VISIBLE);
                    listContainer.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                return;
            }
        } else {
            ensureLoggedIn();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the options menu and reports the key as handled; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
