/*
 * Builds the phone verification page: a description label, a phone input with a send-code button,
 * and a code input with a verify button. Each control is wired to a listener class that shares
 * this page's package-private fields. Both sending and verifying go through the BinChecker
 * requester, and results come back to onResponse keyed by request id. A 513 success locks sending
 * for 60 seconds through sendAllowed and ResendEnableTask, and a 514 success replaces the page
 * with a CardInputView. Verification runs indirectly: the verify button posts timeoutMessage to
 * timerHandler, which performs the submit.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dallanex.creditcard.android.model.BankGroup;
import com.dallanex.creditcard.android.model.CardBinInfo;
import com.dallanex.creditcard.android.parser.JsonParser;

import java.util.Map;
import java.util.Timer;

/**
 * 输入手机验证码
 */

public final class PhoneVerifyPage extends BasePage implements MessageListener {
	/**
	 * Set by SendCodeClickListener on each send attempt and shown in the success dialog for
	 * request 513.
	 */
	String phone = "";
	
	EditText codeInput; //验证码输入框
	EditText phoneInput; //手机号码输入框
	private Button sendCodeButton;//发放验证码按钮
    private Button verifyButton;//验证按钮
    
    /**
     * The ids are chained: PHONE_INPUT_ID 0x20001, SEND_CODE_BUTTON_ID 0x20002, CODE_INPUT_ID
     * 0x20003, and both VERIFY_BUTTON_ID and VERIFY_BUTTON_ALT_ID 0x20004.
     */
    public static int PHONE_INPUT_ID = 0x20001;
    public static int SEND_CODE_BUTTON_ID =PHONE_INPUT_ID + 0x1;
    public static int VERIFY_BUTTON_ID = SEND_CODE_BUTTON_ID + 0x2;
    public static int CODE_INPUT_ID = SEND_CODE_BUTTON_ID + 0x1;
    public static int VERIFY_BUTTON_ALT_ID = CODE_INPUT_ID + 0x1;
    
    BinChecker requester;//请求发放验证码    
    private CardBinInfo pageStack;
    /**
     * Created with the page, so PhoneSubmitHandler is bound to the looper of the thread that
     * constructs the page.
     */
    Handler timerHandler = new PhoneSubmitHandler(this);;
    /**
     * The message code shared by CodeVerifyClickListener, which posts it, and PhoneSubmitHandler,
     * which acts on it.
     */
    int timeoutMessage = 11;
    private String bankName;
    private String orderNo;
    private String sessionKey;
    
    public PhoneVerifyPage(
            final DallanexActivity activity, 
            final ViewGroup framLayout, 
            int width,
            final CardBinInfo info,
            final String bankName,
            final String orderNo,
            final String sessionKey) {
        super(activity, framLayout, width);
        this.pageStack = info;
        this.bankName = bankName;
        this.orderNo = orderNo;
        this.sessionKey = sessionKey;
        // The requester is given this page, which implements MessageListener's onResponse.
        requester = new BinChecker(activity, this);        
    }
    
	@Override
	public final void cancelRequest() {
        requester.dismissProgress();
    }
	@Override
	protected final void buildContent(LinearLayout linearLayout) {
		CardBinInfo pageStack = this.pageStack;
        String bankName = this.bankName;
        LinearLayout layout = new LinearLayout(activity); 
        layout.setLayoutParams(this.contentParams());
        layout.setBackgroundResource(ResourceUtils.getResId(activity, "drawable", "ump_part_content_bg"));
        layout.setOrientation(LinearLayout.VERTICAL);        
        layout.addView(this.applyStyle(FormLabelFactory.create(
        		pageStack.getDescription(),"","<br>\u5f00\u5361\u65f6\u9884\u7559\u7684\u624b\u673a\u53f7\u7801\uff1a"), FieldStyle.NORMAL));
        phoneInput = createInput("\u94f6\u884c\u9884\u7559\u7684\u624b\u673a\u53f7\u7801", PHONE_INPUT_ID, 0);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.addTextChangedListener(phoneWatcher);
        layout.addView(phoneInput);
        // Buttons are two thirds of the page width; for example, a width of 720 gives 480.
        sendCodeButton = (Button) createButton(SEND_CODE_BUTTON_ID, "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801", width*2/3);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        layout.addView(sendCodeButton);
        layout.addView(createLabel("\u77ed\u4fe1\u9a8c\u8bc1\u7801:", LabelStyle.TITLE, FieldStyle.NORMAL));
        /**添加短信验证码**/
        int id = CODE_INPUT_ID;
    	int vid = VERIFY_BUTTON_ALT_ID;
    	int width1 = this.width;
    	LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setLayoutParams(this.contentParams());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // The code field has no id (-1) and takes a third of the width, sharing the row with the
        // verify button, which takes another third.
        codeInput = createInput("", -1, width1/3);
        codeInput.setHint("4\u4f4d\u6570\u5b57");
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.addTextChangedListener(codeWatcher);
        linearLayout2.addView(codeInput);
        verifyButton = (Button) createButton(vid, "\u9a8c\u8bc1", width1/3);
        verifyButton.setOnClickListener(new CodeVerifyClickListener(this));
        // The button's params are replaced after createButton, giving it a third of the width and
        // a 10dp left margin that separates it from the code field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width1/3, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp(this.activity, 10), 0, 0, 0);
        verifyButton.setLayoutParams(params);
        linearLayout2.addView(verifyButton);
        layout.addView(linearLayout2);
        linearLayout.addView(layout);
	}
	@Override
	public final void onResponse(ResponseMessage resp) {		
		// Progress is dismissed before the finishing check, so it is cleared even when the
		// activity is closing.
		requester.dismissProgress();
		if(!activity.isFinishing()) {
			// retCode and retMsg come from the parsed JSON body; both branches treat "0000" as
			// success and otherwise show retMsg in a dialog.
			Map<String,Object> res = JsonParser.parse((String)resp.data);
			String code = (String)res.get("retCode");
			String msg = (String)res.get("retMsg");
			switch(resp.requestId) {
				case 513:
					if("0000".equals(code)) {
						// sendAllowed stays false until ResendEnableTask sets it back after 60000
						// ms, and SendCodeClickListener refuses to send until then.
						sendAllowed = false;
						//一分钟内不能重复发送验证码
		                new Timer().schedule(new ResendEnableTask(this), 60000L);
						Toaster.showDialog(activity,"\u63d0\u793a","\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u4e0b\u53d1\u81f3" + phone + "\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
					} else {
						Toaster.showDialog(activity,"\u63d0\u793a", msg);
					}
					break;
				case 514:
					if("0000".equals(code)) {
						// The group from the card BIN info supplies the card type, bank code and
						// name for the next page, and any child with id 2 is swapped out first.
						BankGroup group = this.pageStack.getGroup();
						BasePage cardInputView = new CardInputView(this.activity, this.container, width, this.pageStack, group.getCardType(), group.getBankCode(), group.getName()).build();
				        View v = container.findViewById(2);
				        if (v != null) {
				            container.removeView(v);
				        }

				        container.addView(cardInputView);
				        activity.showPage(cardInputView);						
					} else {//短信验证码校验失败
						// A failed check clears the code field so that a fresh code can be typed.
						codeInput.setText("");
						Toaster.showDialog(activity,"\u63d0\u793a", msg);
					}
					break;	
					
			}
		}
	}
	@Override
	protected final String getTitle() {
		return "\u9a8c\u8bc1\u624b\u673a\u53f7\u7801";
		
	}

	/**
	 * Written on a Timer thread by ResendEnableTask and read by SendCodeClickListener when the
	 * send button is clicked.
	 */
	boolean sendAllowed = true;
	
	/**
	 * 预留手机号输入框内容侦听器
	 */
	private final TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	/**
	 * 短信验证码输入框内容监听
	 */
	private final TextWatcher codeWatcher = new CodeTextWatcher(this);
	
}
