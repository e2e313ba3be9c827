package com.eltanix.entitypojo;

import java.io.Serializable;

/**
 * The Alipay account that a third-party log-on returned (AuthBindParser, bind status 10): handed
 * to the registration screens in an intent, so it is Serializable. mobileUser and emailUser say
 * whether the Alipay mobile or e-mail is already a member account ("1").
 */
public final class AlipayUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userTypeValue;
	public String isLicenceAuth;
	public String isCertified;
	public String isBankAuth;
	public String email;
	public String userId;
	public String userStatus;
	public String realName;
	public String isIdAuth;
	public String mobile;
	public String mobileUser;
	public String emailUser;
}
