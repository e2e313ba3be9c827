package com.d.a;

import android.os.Bundle;

/** Stand-in for the Sina Weibo SDK's sign-in listener (sign-in service, not rebuilt). */
public interface n {
	/** Signed in, with the token values. */
	void a(Bundle values);

	void a(o error);

	/** Cancelled. */
	void a();

	void a(d error);
}
