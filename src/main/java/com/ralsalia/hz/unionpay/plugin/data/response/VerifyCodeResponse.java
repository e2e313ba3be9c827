package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * GetVerifyCode.Rsp: where the captcha image of the session is (a path under UPOMP_HOST).
 */
public class VerifyCodeResponse extends BaseResponse {
	private String validateCodeUrl;

	public String getValidateCodeUrl() {
		return this.validateCodeUrl;
	}

	public void setValidateCodeUrl(String validateCodeUrl) {
		this.validateCodeUrl = validateCodeUrl;
	}
}
