package com.ralsalia.hz.unionpay.plugin.utils;

/**
 * The decoding half of utils.Base64: decodes into the given buffer and sets count. The platform's
 * android.util.Base64 does the decoding, with the same flags.
 */
final class Base64Decoder extends Coder {

	private final int flags;

	Base64Decoder(int flags, byte[] output) {
		this.flags = flags;
		this.buffer = output;
	}

	/** False when the input is not Base64. */
	final boolean process(byte[] input, int offset, int len, boolean finish) {
		try {
			byte[] out = android.util.Base64.decode(input, offset, len, this.flags);
			System.arraycopy(out, 0, this.buffer, 0, out.length);
			this.count = out.length;
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
