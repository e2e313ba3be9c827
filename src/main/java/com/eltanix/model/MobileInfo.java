/*
 * Phone number plus an int verification status code.
 */
package com.eltanix.model;

public final class MobileInfo {

	/**
	 * 手机认证状态
	 */
	public int status;

	public String mobile;
	
}
