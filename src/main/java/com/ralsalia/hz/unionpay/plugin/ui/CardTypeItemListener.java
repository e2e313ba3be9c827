/*
 * Handles a tap in the bank-list popup. It copies the tapped row's text into the form's card-type
 * label, then closes the popup the form holds.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

final class CardTypeItemListener implements OnItemClickListener {
	private CardPayForm cardPayForm;
	
    CardTypeItemListener(CardPayForm bankList) {
        this.cardPayForm = bankList;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The rows come from simple_spinner_item in BankListCallback, so each one is a TextView.
        TextView textView = (TextView) view;
        
        cardPayForm.cardTypeText.setText(textView.getText());
        
        if ( cardPayForm.popupWindow != null) {
			cardPayForm.popupWindow.dismiss();
		}
    }
}
