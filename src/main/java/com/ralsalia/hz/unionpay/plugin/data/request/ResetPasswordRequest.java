package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * UserResetPwd.Req: a new password for an account, proven by the answer to its security question.
 */
public class ResetPasswordRequest extends BaseRequest {
	private String loginName;
	private String email;
	private String secureAnswer;
	private String newPassword;

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSecureAnswer() {
		return this.secureAnswer;
	}

	public void setSecureAnswer(String secureAnswer) {
		this.secureAnswer = secureAnswer;
	}

	public String getNewPassword() {
		return this.newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
