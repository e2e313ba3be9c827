package com.ralsalia.hz.unionpay.plugin.data.response;

import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.utils.XmlTool;
import java.util.List;

/**
 * GetPanBankBindList.Rsp: the cards bound to the logged-in user.
 */
public class BankInfoListResponse extends BaseResponse {
	private List<PanBankInfo> bankInfos;

	public List<PanBankInfo> getBankInfos() {
		return this.bankInfos;
	}

	public void setBankInfos(List<PanBankInfo> bankInfos) {
		this.bankInfos = bankInfos;
	}

	/** Each card of the list is a panBankInfo element. */
	@Override
	public void xmlAttributeSetting(XmlTool tool) {
		super.xmlAttributeSetting(tool);
		tool.alias("panBankInfo", PanBankInfo.class);
	}
}
