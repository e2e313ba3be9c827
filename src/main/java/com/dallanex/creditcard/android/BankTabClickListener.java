/*
 * Switches the bank selection page to the tapped group tab. It marks the tab selected, loads that
 * group, rebuilds the bank lists and resizes the list view to the new content. It then shows or
 * hides the other-banks button depending on whether any filtered banks remain.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallanex.creditcard.android.model.BankGroup;

final class BankTabClickListener implements View.OnClickListener {
    BankTabClickListener(final BankSelectPage owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(View v) {
        int id = v.getId();
        owner.buttonBar.select(id);
        // Tab view ids are offset by 283712 from the group index, so id 283714 selects
        // groups.get(2).
        owner.selectedGroup = (BankGroup)owner.groups.get(id - 283712);
        BankSelectPage.loadGroup(owner, owner.selectedGroup);
        BankSelectPage.fillBankLists(owner, owner.bankIndex, owner.allBanks, owner.filteredBanks);
        // measureList must run after fillBankLists so that its totalHeight reflects the new
        // allBanks; the list is then given that fixed height.
        LinearLayout.LayoutParams params = BankSelectPage.heightLayout(((Integer)BankSelectPage.measureList(owner, owner.allBanks).get("totalHeight")).intValue());
        owner.listView.setLayoutParams(params);
        owner.banksAdapter.notifyDataSetChanged();
        if (owner.filteredBanks.size() == 0) {//没有符合条件的银行卡，隐藏“其他地方银行按钮”
        	if(owner.otherBankButton != null) {
        		owner.otherBankButton.setVisibility(View.GONE);
        	}        	
        } else {
        	//显示”其他地方银行按钮“
            if (owner.otherBankButton == null) {
            	// The button is created only once, for the first group that has filtered banks;
            	// after that it is only toggled between visible and gone.
            	owner.otherBankButton = (Button)owner.createButton(owner.context, "\u5176\u4ed6\u5730\u65b9\u94f6\u884c", owner.width * 2 / 3);
            	owner.otherBankButton.setOnClickListener(new OtherBankClickListener(this));
            	owner.buttonPanel.addView(owner.otherBankButton);
            } else {
            	owner.otherBankButton.setVisibility(View.VISIBLE);
            }
        }  
    }

    final BankSelectPage owner;
}
