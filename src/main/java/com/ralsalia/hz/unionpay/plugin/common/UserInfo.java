/*
 * Serializable holder for one user's email, login name, mobile number, password and welcome text,
 * so it can be written into a Bundle or Intent extra. The setters store any value unchanged, null
 * included, and the getters return it with no checks.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import java.io.Serializable;

/**
 * 用户信息
 */
public final class UserInfo implements Serializable {

	private String email;
	private String loginName;
	private String mobileNumber;
	private String password;
	private String welcome;

	public final String getEmail() {
		return this.email;
	}

	public final String getLoginName() {
		return this.loginName;
	}

	public final String getMobileNumber() {
		return this.mobileNumber;
	}

	public final String getPassword() {
		return this.password;
	}

	public final String getWelcome() {
		return this.welcome;
	}

	public final void setEmail(String value) {
		this.email = value;
	}

	public final void setLoginName(String value) {
		this.loginName = value;
	}

	public final void setMobileNumber(String value) {
		this.mobileNumber = value;
	}

	public final void setPassword(String value) {
		this.password = value;
	}

	public final void setWelcome(String value) {
		this.welcome = value;
	}
}
