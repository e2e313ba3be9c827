/*
 * Builds and opens the encrypted messages of an exchange, and protects PIN and other values with
 * RSA public keys read from ConfigParser. encryptMessage and decryptMessage share one session key:
 * the key is RSA-encrypted for the receiver and AES-encrypts the payload, and the reply is
 * AES-decrypted with it and checked against its digest. Outgoing results pass through
 * Validator.digest.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import android.text.TextUtils;

import com.ralsalia.hz.unionpay.plugin.common.ConfigParser;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class MessageCrypto {

	@SuppressWarnings("unused")
	private static final String TAG = MessageCrypto.class.getSimpleName();

	//
	// 将两个十六进制字符组合为一个字节：第一个作高四位，第二个作低四位
	//
	private static byte combineNibbles(byte b0, byte b1) {
		// Both bytes must be ASCII hex digit characters, with a zero byte read as digit 0; e.g.
		// '1' and '2' give 0x10 and 0x02, combined to 0x12, and the XOR acts as OR because hi has
		// zero low bits.
		byte hi = (byte) (Byte.decode(
				"0x" + (b0 == 0 ? "00" : new String(new byte[] { b0 })))
				.byteValue() << 4);
		byte lo = Byte.decode(
				"0x" + (b1 == 0 ? "00" : new String(new byte[] { b1 })))
				.byteValue();

		byte maskedByte = (byte) (hi ^ lo);

		return maskedByte;
	}

	//
	// I -- 生成Header的Base64串。
	// II -- 使用前置公钥和会话密钥加密，封装PAY密文报文。
	// III -- 以"|"拼接Header的Base64串、会话密钥密文、报文密文和报文摘要
	// IV -- 对拼接结果做Validator处理并返回
	//
	public static String encryptMessage(String header, String payload,
			SecretKey sessionKey) {
		String ret = null;
		StringBuffer msg = new StringBuffer();

		// I -- 生成Header的Base64串。
		String headerBase64 = CryptoUtil.toBase64(header.getBytes());

		// II -- 使用前置公钥和会话密钥加密，封装PAY密文报文。
		if (ConfigParser.getInstance().getFrontPubKey() != null) {
			PublicKey rsaPubKey = CryptoUtil.parsePublicKey(ConfigParser
					.getInstance().getFrontPubKey());

			if (sessionKey != null && rsaPubKey != null) {

				String sessionKeyCipherText = CryptoUtil.toBase64(CryptoUtil
						.rsaEncrypt(rsaPubKey, sessionKey.getEncoded()));
				String PAYCipherText = CryptoUtil.toBase64(CryptoUtil
						.aesEncrypt(sessionKey, payload));
				String payloadDigest = CryptoUtil.toBase64(CryptoUtil
						.digestBytes(payload));

				// III -- 拼接各部分
				msg.append(headerBase64).append("|").append(sessionKeyCipherText)
						.append("|").append(PAYCipherText).append("|")
						.append(payloadDigest);

				msg = new StringBuffer(msg.toString());
			}
			// IV -- 对拼接结果做Validator处理并返回
			ret = Validator.digest(msg.toString());
		}

		return ret;
	}

	public static String[] decryptMessage(String cipherText,
			SecretKey sessionKey) {
		String[] arrayText = null;
		// Returns null for empty input, input without '|', a part count other than three, an
		// unknown status or a failed digest check.
		if (!TextUtils.isEmpty(cipherText)
				&& TextUtils.indexOf(cipherText, "|") >= 0) {
			String[] cipherTextArray = TextUtils.split(cipherText, "\\|");

			if (cipherTextArray.length == 3) {
				// On "1", part 1 is AES ciphertext and part 2 the Base64 digest of its plaintext;
				// on "0", part 1 is the error code and part 2 Base64 error text.
				if (cipherTextArray[0].equals("1")) {
					// 解密的响应报文
					byte[] plainText = CryptoUtil.aesDecrypt(sessionKey,
							CryptoUtil.fromBase64(cipherTextArray[1]));

					try {
						cipherTextArray[1] = new String(plainText, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						throw new SecurityException("Bytes to String "
								+ "is unsupport by " + "UTF-8", e);
					}
					// 校验摘要
					String payloadDigest = Validator.digest(CryptoUtil
							.toBase64(CryptoUtil.digestBytes(cipherTextArray[1])));
					String payloadReference = Validator
							.digest(cipherTextArray[2]);

					if (Validator.matches(payloadDigest, payloadReference)) {
						arrayText = cipherTextArray;
					}
				} else if (cipherTextArray[0].equals("0")) {
					// 解码的错误信息
					byte[] plainText = CryptoUtil.fromBase64(cipherTextArray[2]);

					try {
						cipherTextArray[2] = new String(plainText, "UTF-8");
						arrayText = cipherTextArray;
					} catch (UnsupportedEncodingException e) {
						throw new SecurityException("Bytes to String "
								+ "is unsupport by " + "UTF-8", e);
					}
				}
			}
		}
		return arrayText;
	}

	//
	// 密码块组合：
	// I -- 主账号去掉最后一位后的最后12位(不足12位末尾补0)，前置两个0字节，每两位合成一个字节
	// II -- 密码长度6和密码前6位，每两位合成一个字节，其余字节填0xFF
	// III -- “I”和“II”异或即为密码块，再用公钥加密。
	//
	public static String encryptPinBlock(String pinText, String accountNo) {
		String ret = "";// 密文密码域
		PublicKey upopPublicKey = CryptoUtil.parsePublicKey(ConfigParser
				.getInstance().getUpopPubKey());

		if (upopPublicKey != null && pinText != null) {
			// i-平台主账号
			int accountNoLen = accountNo.length();
			int start = accountNoLen < 13 ? 0 : accountNoLen - 13;
			byte[] acctNoBytes = accountNo.substring(start,
					accountNoLen - 1).getBytes();

			byte[] i = new byte[12];
			for (int index = 0; index < 12; index++) {
				i[index] = index < acctNoBytes.length ? acctNoBytes[index]
						: (byte) 0;
			}

			byte[] accnoTemp = new byte[8];
			accnoTemp[0] = (byte) 0;
			accnoTemp[1] = (byte) 0;
			accnoTemp[2] = combineNibbles(i[0], i[1]);
			accnoTemp[3] = combineNibbles(i[2], i[3]);
			accnoTemp[4] = combineNibbles(i[4], i[5]);
			accnoTemp[5] = combineNibbles(i[6], i[7]);
			accnoTemp[6] = combineNibbles(i[8], i[9]);
			accnoTemp[7] = combineNibbles(i[10], i[11]);

			// ii-组合pin块
			byte[] pinBytes = pinText.getBytes();
			// pinText needs at least six hex-digit characters; only the first six are used and the
			// length byte is fixed at 6.
			byte[] j = new byte[8];
			j[0] = (byte) 6;
			j[1] = combineNibbles(pinBytes[0], pinBytes[1]);
			j[2] = combineNibbles(pinBytes[2], pinBytes[3]);
			j[3] = combineNibbles(pinBytes[4], pinBytes[5]);
			j[4] = (byte) 255;
			j[5] = (byte) 255;
			j[6] = (byte) 255;
			j[7] = (byte) 255;

			// Returns "" when the UPOP key cannot be parsed or pinText is null.
			byte[] k = new byte[8];
			for (int index = 0; index < 8; index++) {
				k[index] = (byte) (accnoTemp[index] ^ j[index]);
			}

			// iii-生成密文密码域
			ret = CryptoUtil.toBase64(CryptoUtil.rsaEncrypt(upopPublicKey, k));
			ret = Validator.digest(ret);
		}
		return ret;
	}

	// 使用前置公钥加密，Base64编码后做Validator处理
	public static String encryptWithPublicKey(String plaintext) {
		// Returns "" when the front key is missing or plaintext is null; the plaintext is encoded
		// with the platform default charset.
		String ret = "";
		PublicKey rsaPubKey = CryptoUtil.parsePublicKey(ConfigParser
				.getInstance().getFrontPubKey());
		if (rsaPubKey != null && plaintext != null) {
			ret = Validator.digest(CryptoUtil.toBase64(CryptoUtil.rsaEncrypt(
					rsaPubKey, plaintext.getBytes())));
		}
		return ret;
	}
}
