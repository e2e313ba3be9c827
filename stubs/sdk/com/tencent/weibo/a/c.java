package com.tencent.weibo.a;

import com.tencent.weibo.f.a;

/**
 * Stand-in for the Tencent Weibo SDK's posting client (sign-in service, not rebuilt). Nobody is
 * signed in, so every post is refused.
 */
public class c {

	public c(String version) {
	}

	/** Posts a text status. */
	public String a(a oauth, String format, String content, String clientIp) throws Exception {
		throw new Exception("not signed in");
	}

	/** Posts a status with a picture. */
	public String a(a oauth, String format, String content, String clientIp, String picPath)
			throws Exception {
		throw new Exception("not signed in");
	}

	/** Releases the client. */
	public void a() {
	}
}
