/*
 * Handles the reply to a bound-card request for a FastPayView. The card list is stored in
 * ListHolder and on the page, and the first card marked default fills the card number, bank name
 * and mobile fields. With no cards the page shows a message asking the user to bind a card first.
 * With cards but no default, the card picker opens and a toast says there is no default card.
 * Failures and errors both show a toast prefixed with the text for a failed card fetch.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BankInfoListResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class BankInfoCallback extends ResponseHandler {
	private FastPayView page;
	public BankInfoCallback(FastPayView page, Context context, View view) {
		super(context, view);
		this.page = page;
	}
	
	@Override
	public final void onSuccess(BaseResponse bankInfoResponse) {
		BankInfoListResponse response = (BankInfoListResponse) bankInfoResponse;
        // The list goes into ListHolder before any check, so a null or empty list is stored as
        // well.
        ListHolder.getInstance().setList(response.getBankInfos());
        boolean hasDefault = false;
        if (response.getBankInfos() != null && response.getBankInfos().size() > 0) {
            // Both page fields receive the same list reference.
            page.bankCards = response.getBankInfos();
            page.bankCardList = response.getBankInfos();
            for (PanBankInfo bankInfo : response.getBankInfos()) {
                // Only the first card whose isDefault is "1" is applied; the break stops the
                // search.
                if ("1".equals(bankInfo.getIsDefault())) {
                	hasDefault = true;
                	page.selectedPan = bankInfo.getPan();
                	page.cardNumberText.setText(Validator.formatPan(bankInfo.getPan()));
                    // A pan type of "01" appends the credit-card label and any other value the
                    // debit-card label; getPanBank, getPanType and getMobileNumber must be
                    // non-null here.
                    page.bankNameText.setText(bankInfo.getPanBank().trim() + (bankInfo.getPanType().compareTo("01") == 0 ? "信用卡" : "借记卡"));
                    page.mobileText.setText(Validator.formatMobileNumber(bankInfo.getMobileNumber().trim()));
                    // The default marker is appended after the formatted number is set, so it
                    // follows that number.
                    page.cardNumberText.append("(默认)");
                    page.defaultBankInfo = bankInfo;
                    break;
                }
            }
        }
        // A null list and an empty list both reach the bind-a-card message.
        if (response.getBankInfos() == null || response.getBankInfos().size() == 0) {
            page.showMessage("请绑定银行卡后，再使用快捷支付！", true);
        } else {
            if (!hasDefault) {
            	page.showBankCardPopup(page.bankCardList);
            	Toast.makeText(page.mContext, "没有默认绑定银行卡", Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	@Override
	public final void onFailure(BaseResponse baseResponse) {
		Toast.makeText(page.mContext, "获取绑定银行卡失败:" + baseResponse.getRespDesc(), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void handleError(String errorMessage) {
    	Toast.makeText(page.mContext, "获取绑定银行卡失败:" + errorMessage, Toast.LENGTH_SHORT).show();
    }
}
