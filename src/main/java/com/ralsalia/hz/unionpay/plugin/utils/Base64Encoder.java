package com.ralsalia.hz.unionpay.plugin.utils;

/**
 * The encoding half of utils.Base64: tells the output's shape from the flags (padding, a line
 * break after each 76 characters, CR LF breaks) and encodes into the buffer the caller sized. The
 * platform's android.util.Base64 does the encoding, with the same flags.
 */
final class Base64Encoder extends Coder {

	final boolean do_padding;
	final boolean do_newline;
	final boolean do_cr;
	private final int flags;

	Base64Encoder(int flags, byte[] output) {
		this.flags = flags;
		this.buffer = output;
		this.do_padding = (flags & android.util.Base64.NO_PADDING) == 0;
		this.do_newline = (flags & android.util.Base64.NO_WRAP) == 0;
		this.do_cr = (flags & android.util.Base64.CRLF) != 0;
	}

	final boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] out = android.util.Base64.encode(input, offset, len, this.flags);
		System.arraycopy(out, 0, this.buffer, 0, out.length);
		this.count = out.length;
		return true;
	}
}
