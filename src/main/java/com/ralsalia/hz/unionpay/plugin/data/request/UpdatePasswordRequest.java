package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * UserUpdatePwd.Req: a new password for the logged-in user, proven by the current one; both are
 * encrypted for the server.
 */
public class UpdatePasswordRequest extends BaseRequest {
	private String loginName;
	private String password;
	private String newPassword;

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

	public String getNewPassword() {
		return this.newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
