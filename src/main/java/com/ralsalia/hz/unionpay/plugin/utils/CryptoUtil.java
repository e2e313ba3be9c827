package com.ralsalia.hz.unionpay.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The cryptography of the message envelope (see MessageCrypto): a fresh AES session key per
 * request, wrapped with the payment server's RSA public key from the config, the message itself
 * under AES, and a SHA-256 digest of the plain message. Base64 goes through utils.Base64.
 * Failures of the platform's ciphers are raised as SecurityException, like MessageCrypto does.
 */
public final class CryptoUtil {

	private CryptoUtil() {
	}

	public static String toBase64(byte[] data) {
		return Base64.encodeToString(data, 0);
	}

	public static byte[] fromBase64(String text) {
		return Base64.decodeString(text, 0);
	}

	/** The RSA key of a Base64 X.509 (SubjectPublicKeyInfo) text, or null when it is not one. */
	public static PublicKey parsePublicKey(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(fromBase64(base64.trim())));
		} catch (GeneralSecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static byte[] rsaEncrypt(PublicKey key, byte[] data) {
		return run("RSA/ECB/PKCS1Padding", Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] aesEncrypt(SecretKey key, String text) {
		return run("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, key, utf8(text));
	}

	public static byte[] aesDecrypt(SecretKey key, byte[] data) {
		return run("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, key, data);
	}

	public static byte[] digestBytes(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(utf8(text));
		} catch (GeneralSecurityException e) {
			throw new SecurityException("SHA-256 unavailable", e);
		}
	}

	/** A new 128-bit AES key for one request and its reply. */
	public static SecretKey generateSessionKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			return generator.generateKey();
		} catch (GeneralSecurityException e) {
			throw new SecurityException("AES unavailable", e);
		}
	}

	private static byte[] run(String transformation, int mode, java.security.Key key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new SecurityException(transformation + " failed", e);
		}
	}

	private static byte[] utf8(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new SecurityException("UTF-8 unsupported", e);
		}
	}
}
