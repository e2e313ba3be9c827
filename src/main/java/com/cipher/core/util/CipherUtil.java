package com.cipher.core.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's symmetric text cipher: the saved log-in password and the stored message contents
 * are kept encrypted with it. AES-128/CBC, the key derived from the given key text by SHA-256,
 * a random IV in front of the cipher text, all in Base64.
 */
public final class CipherUtil {

	private static final int IV_LENGTH = 16;

	private CipherUtil() {
	}

	/** {@code text} encrypted under {@code key} ("" too has a cipher text); "" for null. */
	public static String encrypt(String text, String key) {
		if (text == null) {
			return "";
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The plain text of what {@link #encrypt} gave under the same key; "" for null, "" or text
	 * that is not such a cipher text under this key.
	 */
	public static String decrypt(String cipherText, String key) {
		if (cipherText == null || cipherText.length() == 0) {
			return "";
		}
		try {
			byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
			if (in.length <= IV_LENGTH) {
				return "";
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (GeneralSecurityException e) {
			return "";
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec secretKey(String key)
			throws GeneralSecurityException, java.io.UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
}
