/*
 * Applies a tapped row of the card popup to the FastPayView. The card at that position in
 * validBankCards becomes the page's default and selected card, and its number, bank, card type and
 * mobile number are shown. The popup is dismissed after every tap, even when the position lies
 * outside the list.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private FastPayView page;
    
    public BankItemClickListener(FastPayView page, PopupWindow window) {
        this.page = page;
        popupWindow = window;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows are looked up in validBankCards, so the popup's adapter must list cards in that
        // list's order; out-of-range positions change nothing.
        if(page.validBankCards != null && page.validBankCards.size() > position) {
        	PanBankInfo mboPanBankInfo = page.validBankCards.get(position);
        	page.defaultBankInfo = mboPanBankInfo;
            page.selectedPan = mboPanBankInfo.getPan();
            page.cardNumberText.setText(Validator.formatPan(mboPanBankInfo.getPan()));
            // A pan type of "01" shows the credit-card label; any other value shows the debit-card
            // label.
            page.bankNameText.setText(mboPanBankInfo.getPanBank().trim() + (mboPanBankInfo.getPanType().compareTo("01") == 0 ? "信用卡" : "借记卡"));
            page.mobileText.setText(Validator.formatMobileNumber(mboPanBankInfo.getMobileNumber().trim()));
            if ("1".equals(mboPanBankInfo.getIsDefault())) {
                page.cardNumberText.append("(默认)");
            } else {
                // Non-default cards get eight spaces where default cards get the "(默认)" marker.
                page.cardNumberText.append("        ");
            }
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
