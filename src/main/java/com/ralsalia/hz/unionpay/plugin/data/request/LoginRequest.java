package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * UserLogin.Req: a user name, its password (encrypted for the server) and the captcha.
 */
public class LoginRequest extends BaseRequest {
	private String loginName;
	private String password;
	private String validateCode;

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getValidateCode() {
		return this.validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
