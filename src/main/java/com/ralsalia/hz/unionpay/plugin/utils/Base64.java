package com.ralsalia.hz.unionpay.plugin.utils;

import java.io.UnsupportedEncodingException;

public class Base64 {
	/**
	 * The flag argument is unused; decoding always uses flags 0.
	 */
	public static byte[] decodeString(String base64str, int flag)
	{
		return Base64.decode(base64str.getBytes(), 0);
	}
	

/**
 * Output is sized at len*3/4, the most the input can hold; e.g. 8 input bytes allow 6 output
 * bytes, then it is trimmed to the actual count.
 */
static public byte[] decode(byte[] input, int flags) {
    int len = input.length;
    // Allocate space for the most data the input could represent.
    // (It could contain less if it contains whitespace, etc.)
    Base64Decoder decoder = new Base64Decoder(flags,
            new byte[len*3/4]);

    if (!decoder.process(input, 0, len, true)) {
        throw new IllegalArgumentException("bad base-64");
    }

    // Maybe we got lucky and allocated exactly enough output space.
    if (decoder.count == decoder.buffer.length) {
        return decoder.buffer;
    }

    // Need to shorten the array, so allocate a new one of the
    // right size and copy.
    byte[] temp = new byte[decoder.count];
    System.arraycopy(decoder.buffer, 0, temp, 0, decoder.count);
    return temp;
}
	
static public String encodeToString(byte[] input, int flags) {
    try {
        int len = input.length;
        Base64Encoder encoder = new Base64Encoder(0, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.do_padding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
               case 0: break;
               case 1: output_len += 2; break;
               case 2: output_len += 3; break;
            }
        }

        // Account for the newlines, if any.
        if (encoder.do_newline && len > 0) {
            // One line break per 57 input bytes (76 output characters), two bytes per break when
            // CR is used.
            output_len += (((len-1) / 57) + 1) *
                (encoder.do_cr ? 2 : 1);
        }

        encoder.buffer = new byte[output_len];
        encoder.process(input, 0, len, true);

        assert encoder.count == output_len;

        return new String(encoder.buffer, "US-ASCII");
    } catch (UnsupportedEncodingException e) {
        // US-ASCII is guaranteed to be available.
        throw new AssertionError(e);
    }
 }

private Base64() { }   // don't instantiate
	

}
