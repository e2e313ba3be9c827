/*
 * Turns a bank-list reply into a modal chooser. onSuccess casts the reply to BankListResponse,
 * copies each entry's bank name into a string array, and shows those names in a list inside a
 * full-screen popup. The popup is stored in the form's popupWindow field, so the
 * CardTypeItemListener attached here can close it after a pick. The popup is anchored on the
 * form's card-type selection box. A null or empty list shows a short toast instead, and no popup
 * is built.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BankListResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;

public final class BankListCallback extends ResponseHandler {
    
	/**
	 * 发出接受者
	 */
    private CardPayForm cardPayForm;

    /**
     * 收到回复之后的显示格式
     * @param context
     * @param contentView
     */
    public BankListCallback(CardPayForm cardPayForm, Context context, View contentView) {
        super(context, contentView);
        this.cardPayForm = cardPayForm;
    }
	
    @Override
    public void onSuccess(BaseResponse resultData) {
    	// The cast needs the controller's response object to be a BankListResponse, which is what
    	// CardPayForm.onTouch supplies. Any other type throws ClassCastException here.
    	BankListResponse bankInfo = (BankListResponse)resultData;
    	// Null and empty lists both stop here, so whatever popup the form held before is left
    	// unchanged.
    	if(bankInfo.getPanBanks() == null || bankInfo.getPanBanks().size() <= 0) {
   	    	Toast.makeText(cardPayForm.mContext, "没有适用发卡行信息", Toast.LENGTH_SHORT).show();
   	    	return;
    	}
    	
    	// The array has one slot per reply entry, so row i of the list view shows entry i of
    	// getPanBanks().
    	String[] bankList = new String[bankInfo.getPanBanks().size()];
    	for(int i = 0; i < bankInfo.getPanBanks().size(); i++){
    		bankList[i] = ((PanBankInfo) bankInfo.getPanBanks().get(i)).getPanBank();
    	}
    	
    	Context de = cardPayForm.mContext;
		LinearLayout contentView = new LinearLayout(de);
		contentView.setOrientation(LinearLayout.VERTICAL);
		// 0x90000000 is a partly transparent black that dims everything behind the centered box.
		contentView.setBackgroundColor(0x90000000);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentView.setGravity(Gravity.CENTER);
		
		RelativeLayout bankLayout = new RelativeLayout(de);
		// The width is 300 times UiConstants.scale, so a scale of 1.5 gives a 450-pixel box. The
		// height follows the list.
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				(int) (300 * UiConstants.scale),
				LayoutParams.WRAP_CONTENT);
		backgroundParams.gravity = Gravity.CENTER_HORIZONTAL;
		bankLayout.setLayoutParams(backgroundParams);
		bankLayout.setBackgroundDrawable(UserInfoView.loadNinePatch(de,
				"value_card_bg.9.png"));
		contentView.addView(bankLayout);
		
		ListView bankListView = new ListView(de);
		RelativeLayout.LayoutParams bankListParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bankListView.setCacheColorHint(Color.TRANSPARENT);
		bankListView.setBackgroundColor(0x00FFFFFF);
		
		// simple_spinner_item rows are TextViews, and CardTypeItemListener depends on that when it
		// casts the clicked view.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(de, android.R.layout.simple_spinner_item, bankList);
		
		bankListView.setAdapter(adapter);
		
		bankListView.setOnItemClickListener(new CardTypeItemListener(cardPayForm));

		bankListParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bankListParams.setMargins((int)(15 * UiConstants.scale), (int)(10 * UiConstants.scale), (int)(15 * UiConstants.scale), (int)(20 * UiConstants.scale));
		bankLayout.addView(bankListView, bankListParams);
		
		de.getResources().getDisplayMetrics();
		
		// The final true makes the popup focusable. Matching the parent in both directions lets
		// the dim layer cover the whole form.
		cardPayForm.popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		
		cardPayForm.popupWindow.setFocusable(true);
		cardPayForm.popupWindow.setTouchable(true);
		cardPayForm.popupWindow.setOutsideTouchable(false);
		cardPayForm.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// The cast throws if the context is not an Activity, so the null check only catches a null
		// context.
		Activity activity = (Activity) de;
		if(activity !=  null){
			// The selection box supplies the window token. Gravity.CENTER with zero offsets
			// centers the popup on screen.
			cardPayForm.popupWindow.showAtLocation(cardPayForm.cardTypeSpinner, Gravity.CENTER, 0, 0);
	   	}
    }
    
}
