package com.cipher.core.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one symmetric text cipher that the code calls under several names (CipherUtil in several
 * packages, TextEncryptor, the billing library's StringCipher): AES-128/CBC with a key drawn
 * from the SHA-256 of the key text and a random IV sent in front, as Base64 text. Used for what
 * is stored on the device (saved passwords, messages, the billing library's IMSI and number).
 */
public final class CipherUtil {

	private static final String TRANSFORM = "AES/CBC/PKCS5Padding";

	private CipherUtil() {
	}

	/** {@code text} encrypted with {@code key}, as Base64 text; "" for null text. */
	public static String encrypt(String text, String key) {
		if (text == null) {
			return "";
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.ENCRYPT_MODE, secret(key), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + body.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text that {@link #encrypt} made with the same key; "" when {@code data} is not such a
	 * text or the key is another one, so callers can compare the result without a check.
	 */
	public static String decrypt(String data, String key) {
		try {
			byte[] in = Base64.decode(data, Base64.NO_WRAP);
			if (in.length <= 16) {
				return "";
			}
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.DECRYPT_MODE, secret(key), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKeySpec secret(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes("UTF-8"));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
