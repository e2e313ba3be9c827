package com.dallanex.creditcard.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's configuration for one trade: the trade id the caller got for it, and the bank
 * groups read from the bank table (JSON: {"groups":[{"name","cardType","bankCode",
 * "banks":[{"bankId","bankName","description","inputFields"}]}]}).
 */
public final class PayConfig {

	private final String tradeId;
	private final List<BankGroup> bankGroups = new ArrayList<BankGroup>();

	public PayConfig(String tradeId, String bankTable) throws JSONException {
		this.tradeId = tradeId;
		JSONArray groups = new JSONObject(bankTable).getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject g = groups.getJSONObject(i);
			BankGroup group = new BankGroup(g.getString("name"), g.getString("cardType"),
					g.getString("bankCode"));
			JSONArray banks = g.getJSONArray("banks");
			for (int j = 0; j < banks.length(); j++) {
				JSONObject b = banks.getJSONObject(j);
				group.getCards().add(new CardBinInfo(group, b.getString("bankId"),
						b.getString("bankName"), b.getString("description"),
						b.getString("inputFields")));
			}
			bankGroups.add(group);
		}
	}

	public String getTradeId() {
		return tradeId;
	}

	public List<BankGroup> getBankGroups() {
		return bankGroups;
	}
}
