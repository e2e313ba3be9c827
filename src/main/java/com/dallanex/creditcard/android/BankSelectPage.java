package com.dallanex.creditcard.android;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallanex.creditcard.android.model.BankGroup;
import com.dallanex.creditcard.android.model.CardBinInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first page: a tab per bank group, the icons of the group's banks that have one, and a
 * "其他地方银行" button that lists the others from A to Z. A bank is taken only with the
 * 《U付收银台服务协议》 box ticked; it then goes on to PhoneVerifyPage.
 */
public final class BankSelectPage extends BasePage {

	/** View id of the first group's tab; tab i has this id plus i. */
	static final int TAB_ID_BASE = 283712;
	/** View id of the agreement box. */
	static final int AGREEMENT_ID = 283700;
	/** The letter ranges the A–Z list is grouped under. */
	private static final String[] RANGES = { "A-D", "E-H", "J-T", "W-Z" };
	private static final int COLUMNS = 3;

	String orderNo;
	String sessionKey;
	List<BankGroup> groups;
	BankGroup selectedGroup;
	CardBinInfo selectedBank;
	/** The banks of the chosen group. */
	List<CardBinInfo> bankIndex;
	/** Codes of the chosen group's banks that have an icon. */
	ArrayList<String> allBanks = new ArrayList<String>();
	/** The chosen group's other banks by name, under letter-range headers. */
	ArrayList<String> filteredBanks = new ArrayList<String>();
	TabBar buttonBar;
	GridView listView;
	BankIconAdapter banksAdapter;
	Button otherBankButton;
	LinearLayout buttonPanel;
	CheckBox agreementCheck;
	Dialog dialog;

	public BankSelectPage(DallanexActivity activity, android.view.ViewGroup container, int width,
			String orderNo, String sessionKey) {
		super(activity, container, width);
		this.orderNo = orderNo;
		this.sessionKey = sessionKey;
		this.groups = activity.payConfig.getBankGroups();
	}

	@Override
	protected String getTitle() {
		return "\u9009\u62e9\u652f\u4ed8\u94f6\u884c";
	}

	@Override
	protected void buildContent(LinearLayout parent) {
		buttonBar = new TabBar(activity);
		buttonBar.setLayoutParams(fillWidthParams());
		TabDrawableFactory tabs = new TabDrawableFactory(activity);
		BankTabClickListener tabListener = new BankTabClickListener(this);
		for (int i = 0; i < groups.size(); i++) {
			Button tab = new Button(activity);
			tab.setId(TAB_ID_BASE + i);
			tab.setText(groups.get(i).getName());
			tab.setBackgroundDrawable(i == 0 ? tabs.createLeftTabDrawable() : tabs.createRightTabDrawable());
			tab.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1F));
			tab.setOnClickListener(tabListener);
			buttonBar.addView(tab);
		}
		parent.addView(buttonBar);

		selectedGroup = groups.get(0);
		buttonBar.select(TAB_ID_BASE);
		loadGroup(this, selectedGroup);
		fillBankLists(this, bankIndex, allBanks, filteredBanks);
		listView = new GridView(activity);
		listView.setNumColumns(COLUMNS);
		listView.setVerticalSpacing(DensityUtils.dp(activity, 8F));
		banksAdapter = new BankIconAdapter(this, allBanks);
		listView.setAdapter(banksAdapter);
		LinearLayout.LayoutParams gridParams = heightLayout(((Integer) measureList(this, allBanks)
				.get("totalHeight")).intValue());
		gridParams.topMargin = DensityUtils.dp(activity, 10F);
		listView.setLayoutParams(gridParams);
		parent.addView(listView);

		buttonPanel = new LinearLayout(activity);
		buttonPanel.setOrientation(LinearLayout.VERTICAL);
		buttonPanel.setLayoutParams(fillWidthParams());
		if (filteredBanks.size() > 0) {
			otherBankButton = (Button) createButton(context, "\u5176\u4ed6\u5730\u65b9\u94f6\u884c", width * 2 / 3);
			otherBankButton.setOnClickListener(new BankListClickListener(this, filteredBanks));
			buttonPanel.addView(otherBankButton);
		}
		parent.addView(buttonPanel);

		RelativeLayout agreement = new RelativeLayout(activity);
		agreement.setLayoutParams(contentParams());
		agreementCheck = new CheckBox(activity);
		agreementCheck.setId(AGREEMENT_ID);
		agreementCheck.setText("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f");
		agreementCheck.setTextColor(0xff333333);
		agreement.addView(agreementCheck);
		View link = createLink("\u300aU\u4ed8\u6536\u94f6\u53f0\u670d\u52a1\u534f\u8bae\u300b",
				new int[] { RelativeLayout.CENTER_VERTICAL }, new OpenCardPageClickListener(this));
		((RelativeLayout.LayoutParams) link.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, AGREEMENT_ID);
		agreement.addView(link);
		parent.addView(agreement);
	}

	/** Makes the group's banks the ones the page offers. */
	static void loadGroup(BankSelectPage page, BankGroup group) {
		page.bankIndex = group.getCards();
	}

	/**
	 * Splits banks into the codes of those with an icon (drawable named by the lower-case code)
	 * and the names of the others, sorted by code under the letter range of the code's first
	 * letter; codes follow the bank's pinyin, so a bank stands under its name's initial.
	 */
	static void fillBankLists(BankSelectPage page, List<CardBinInfo> banks,
			ArrayList<String> withIcon, ArrayList<String> others) {
		withIcon.clear();
		others.clear();
		List<CardBinInfo> rest = new ArrayList<CardBinInfo>();
		for (CardBinInfo bank : banks) {
			if (ResourceUtils.getResId(page.activity, "drawable", bank.getBankId().toLowerCase()) != 0) {
				withIcon.add(bank.getBankId());
			} else {
				rest.add(bank);
			}
		}
		Collections.sort(rest, new Comparator<CardBinInfo>() {
			public int compare(CardBinInfo a, CardBinInfo b) {
				return a.getBankId().compareToIgnoreCase(b.getBankId());
			}
		});
		for (int range = 0; range < RANGES.length; range++) {
			boolean headed = false;
			for (CardBinInfo bank : rest) {
				char initial = Character.toUpperCase(bank.getBankId().charAt(0));
				int bankRange = initial <= 'D' ? 0 : initial <= 'H' ? 1 : initial <= 'T' ? 2 : 3;
				if (bankRange == range) {
					if (!headed) {
						others.add(RANGES[range]);
						headed = true;
					}
					others.add(bank.getBankName());
				}
			}
		}
	}

	/** The height the icon grid needs to show all of banks without scrolling ("totalHeight"). */
	static Map<String, Object> measureList(BankSelectPage page, ArrayList<String> banks) {
		int rows = (banks.size() + COLUMNS - 1) / COLUMNS;
		int rowHeight = DensityUtils.dp(page.activity, 48F);
		int spacing = DensityUtils.dp(page.activity, 8F);
		Map<String, Object> size = new HashMap<String, Object>();
		size.put("totalHeight", Integer.valueOf(rows == 0 ? 0 : rows * rowHeight + (rows - 1) * spacing));
		return size;
	}

	static LinearLayout.LayoutParams heightLayout(int height) {
		return new LinearLayout.LayoutParams(-1, height);
	}

	/** The bank whose code is {@code code} (upper case), or null. */
	static CardBinInfo findBankByIcon(String code, List<CardBinInfo> banks) {
		for (CardBinInfo bank : banks) {
			if (bank.getBankId().toUpperCase().equals(code)) {
				return bank;
			}
		}
		return null;
	}

	/** The bank named {@code name} (upper case), or null. */
	static CardBinInfo findBankByName(String name, List<CardBinInfo> banks) {
		for (CardBinInfo bank : banks) {
			if (bank.getBankName().toUpperCase().equals(name)) {
				return bank;
			}
		}
		return null;
	}

	/** Goes on with the chosen bank to the phone check, keeping this page to come back to. */
	static void submitBank(BankSelectPage page, CardBinInfo bank, String orderNo, String sessionKey) {
		BasePage next = new PhoneVerifyPage(page.activity, page.container, page.width, bank,
				bank.getBankName(), orderNo, sessionKey).build();
		page.container.removeView(page);
		page.container.addView(next);
		DallanexActivity.pageStack.pushPage(page);
		page.activity.showPage(next);
	}

	/** Shows the banks (names under letter-range headers) in the popup list to pick from. */
	void showBanks(ArrayList<String> banks) {
		OtherBankPopup popup = new OtherBankPopup(activity);
		View view = popup.createView();
		ListView list = popup.getListView();
		list.setAdapter(new LetterIndexAdapter(this, activity, banks));
		list.setOnItemClickListener(new BankItemClickListener(this, banks));
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}
}
