package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * CheckUserExist.Rsp: whether a user name is taken ("1") or free.
 */
public class CheckUserResponse extends BaseResponse {
	private String isExist;

	public String getIsExist() {
		return this.isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
}
