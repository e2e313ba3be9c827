package com.tencent.weibo.f;

import java.io.Serializable;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth token (sign-in service, not rebuilt). Holds the
 * values parsed from the sign-in redirect; empty while nobody is signed in.
 */
public class a implements Serializable {
	private static final long serialVersionUID = 1L;

	String accessToken = "";
	String openId = "";

	public String a() {
		return accessToken;
	}

	public String b() {
		return openId;
	}
}
