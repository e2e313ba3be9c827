/*
 * Fills the card list screen from a bank card list response. It records in hadCards whether any
 * cards came back and toggles between the list view and the empty view. It hands the cards to the
 * list adapter and to the shared ListHolder, and prompts the user to pick a default when no card
 * is marked as one.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BankInfoListResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.ui.BankCardAdapter;

import java.util.List;

/**
 * 绑定列表回调
 */
final class BankCardListCallback extends ResponseHandler {

	private BankCardListActivity listActivity;
	private Context context;

	public BankCardListCallback(BankCardListActivity activity, Context context,
			View view) {
		super(context, view);

		this.listActivity = activity;
		this.context = context;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		BankInfoListResponse bankInfoListResponse = (BankInfoListResponse) response;
		listActivity.hadCards = bankInfoListResponse != null
				&& bankInfoListResponse.getBankInfos() != null
				&& bankInfoListResponse.getBankInfos().size() > 0;

		boolean hadCards = listActivity.hadCards;

		// The container must hold exactly two children, the card list at index 0 and the empty
		// view at index 1; with any other count neither visibility changes.
		if (listActivity.listContainer != null
				&& listActivity.listContainer.getChildCount() == 2) {
			View cardsView = listActivity.listContainer.getChildAt(0);
			cardsView.setVisibility(hadCards ? View.VISIBLE : View.INVISIBLE);

			View noCardsView = listActivity.listContainer.getChildAt(1);
			noCardsView.setVisibility(hadCards ? View.INVISIBLE : View.VISIBLE);
		}

		if (listActivity.hadCards) {
			((BankCardAdapter) listActivity.cardListView.getAdapter())
					.setItems(bankInfoListResponse.getBankInfos());

			ListHolder.getInstance().setList(bankInfoListResponse.getBankInfos());

			List<PanBankInfo> bankInfos = bankInfoListResponse.getBankInfos();
			boolean defaultCard = false;

			// A card counts as default when getIsDefault() returns "1". The scan stops at the
			// first match: for example, flags 0,1,0 stop at index 1 and no prompt appears.
			for (int i = 0; i < bankInfos.size(); i++) {
				if (bankInfos.get(i).getIsDefault().equals("1")) {
					defaultCard = true;
					break;
				}
			}

			if (!defaultCard) {
				listActivity.showMessage(context, "您还没有设置默认卡，请选择一张银行卡作为默认卡。");
			}
		}
	}

	@Override
	public final void handleError(String message) {
		super.handleError(message);
	}

}
