package com.ralsalia.hz.unionpay.plugin.ui;

import android.graphics.NinePatch;

/**
 * Tells whether a bitmap loaded as a nine-patch (UserInfoView.loadNinePatch) carries a compiled
 * nine-patch chunk.
 */
final class NinePatchChunkValidator {

	private NinePatchChunkValidator() {
	}

	static boolean validate(byte[] chunk) {
		return NinePatch.isNinePatchChunk(chunk);
	}
}
