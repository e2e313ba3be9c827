package com.ralsalia.hz.unionpay.plugin.data.response;

import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.utils.XmlTool;
import java.util.List;

/**
 * GetBankList.Rsp: the issuers of one card type, each with its name (panBank) and id.
 */
public class BankListResponse extends BaseResponse {
	private List<PanBankInfo> panBanks;

	public List<PanBankInfo> getPanBanks() {
		return this.panBanks;
	}

	public void setPanBanks(List<PanBankInfo> panBanks) {
		this.panBanks = panBanks;
	}

	/** Each card of the list is a panBankInfo element. */
	@Override
	public void xmlAttributeSetting(XmlTool tool) {
		super.xmlAttributeSetting(tool);
		tool.alias("panBankInfo", PanBankInfo.class);
	}
}
