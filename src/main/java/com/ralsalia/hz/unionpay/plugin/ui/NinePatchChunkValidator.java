package com.ralsalia.hz.unionpay.plugin.ui;

import android.graphics.NinePatch;

/**
 * Checks that a bitmap loaded as a nine-patch (UserInfoView.loadNinePatch) carries a compiled
 * nine-patch chunk, so a wrong asset fails with a clear message instead of in native code.
 */
final class NinePatchChunkValidator {

	private NinePatchChunkValidator() {
	}

	static void validate(byte[] chunk) {
		if (!NinePatch.isNinePatchChunk(chunk)) {
			throw new IllegalArgumentException("asset is not a compiled nine-patch");
		}
	}
}
