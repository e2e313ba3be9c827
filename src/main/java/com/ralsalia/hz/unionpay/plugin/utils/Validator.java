package com.ralsalia.hz.unionpay.plugin.utils;

import com.ralsalia.hz.unionpay.plugin.common.ConfigParser;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;

import java.util.Calendar;

/**
 * Input checks and display formats of the plug-in, plus the two helpers of the message
 * envelope: digest() normalises Base64 text (drops the line breaks that Base64 inserts) before it
 * is sent or compared, and matches() compares two such digests. The limits follow the hints the
 * forms show: user names 6-20, passwords 6-12, welcome texts, questions and answers 2-16
 * characters, SMS codes and PINs 6 digits, captchas 4 digits, CVN2 3 digits, card numbers 13-19
 * digits and mobile numbers 11 digits starting with 1.
 */
public final class Validator {

	private Validator() {
	}

	/** Base64 text without its line breaks, so that two encodings of the same bytes compare equal. */
	public static String digest(String text) {
		return text == null ? null : text.replace("\r", "").replace("\n", "");
	}

	/** Whether a computed digest equals the one that came with a message. */
	public static boolean matches(String digest, String reference) {
		return digest != null && digest.equals(reference);
	}

	/** A merchant value as sent in a request: null becomes empty, Base64 loses its line breaks. */
	public static String encodeValue(String value) {
		return value == null ? "" : digest(value);
	}

	/** The hours without trading from the config, as shown to the user ("HH:mm-HH:mm"). */
	public static String getNoTradeTime() {
		return ConfigParser.getInstance().getNoTradeTime();
	}

	/**
	 * Whether the payment server does not trade now: the current time of day falls in the
	 * config's no-trade window "HH:mm-HH:mm", which may run past midnight. No window, no gate.
	 */
	public static boolean isServerTimeout() {
		String window = getNoTradeTime();
		if (window == null || !window.trim().matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
			return false;
		}
		String[] ends = window.trim().split("-");
		int from = minutes(ends[0]);
		int to = minutes(ends[1]);
		Calendar now = Calendar.getInstance();
		int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		return from <= to ? current >= from && current < to : current >= from || current < to;
	}

	private static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** The text without any whitespace, as card and mobile fields hold grouping spaces. */
	public static String stripSpaces(String text) {
		return text == null ? "" : text.replaceAll("\\s", "");
	}

	public static String removeSpaces(String text) {
		return stripSpaces(text);
	}

	public static String normalizeCardNumber(String text) {
		return stripSpaces(text);
	}

	public static String normalizePan(String pan) {
		return stripSpaces(pan);
	}

	private static boolean fits(String text, String pattern) {
		return text != null && text.matches(pattern);
	}

	public static boolean isValidCardNumber(String pan) {
		return fits(pan, "\\d{13,19}");
	}

	public static boolean isValidMobileNumber(String mobile) {
		return fits(mobile, "1\\d{10}");
	}

	public static boolean isValidMobile(String mobile) {
		return isValidMobileNumber(mobile);
	}

	public static boolean isMobileNumber(String mobile) {
		return isValidMobileNumber(mobile);
	}

	public static boolean isValidUserName(String name) {
		return fits(name, "\\S{6,20}");
	}

	public static boolean isValidUsername(String name) {
		return isValidUserName(name);
	}

	public static boolean isValidLoginName(String name) {
		return isValidUserName(name);
	}

	public static boolean isValidPassword(String password) {
		return fits(password, "\\S{6,12}");
	}

	/** A PIN block needs exactly six digits (see MessageCrypto.encryptPinBlock). */
	public static boolean isValidPin(String pin) {
		return fits(pin, "\\d{6}");
	}

	public static boolean isValidSmsCode(String code) {
		return fits(code, "\\d{6}");
	}

	public static boolean isValidMobileMac(String code) {
		return isValidSmsCode(code);
	}

	public static boolean isValidValidateCode(String code) {
		return fits(code, "\\d{4}");
	}

	public static boolean isValidCaptcha(String code) {
		return isValidValidateCode(code);
	}

	public static boolean isValidVerifyCode(String code) {
		return isValidValidateCode(code);
	}

	public static boolean isValidCvn2(String cvn2) {
		return fits(cvn2, "\\d{3}");
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.length() <= 50
				&& email.matches("[A-Za-z0-9._-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
	}

	public static boolean isValidWelcome(String text) {
		return text != null && text.trim().length() >= 2 && text.length() <= 16;
	}

	public static boolean isValidSecureQuestion(String text) {
		return isValidWelcome(text);
	}

	public static boolean isValidQuestion(String text) {
		return isValidWelcome(text);
	}

	public static boolean isValidSecureAnswer(String text) {
		return isValidWelcome(text);
	}

	/** Typed text holding a character that no e-mail address has. */
	public static boolean isForbiddenInput(String text) {
		return text != null && !text.matches("[A-Za-z0-9@._-]*");
	}

	public static boolean isIllegalInput(String text) {
		return isForbiddenInput(text);
	}

	/** An amount in fen as yuan with two decimals ("1234" gives "12.34"); other text unchanged. */
	public static String formatAmount(String fen) {
		if (!fits(fen, "\\d+")) {
			return fen == null ? "" : fen;
		}
		long value = Long.parseLong(fen);
		return value / 100 + "." + (value % 100 < 10 ? "0" : "") + value % 100;
	}

	/** Digits in groups of four ("6222 0212 3456 7890"). */
	public static String formatCardNumber(String pan) {
		String digits = stripSpaces(pan);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				out.append(' ');
			}
			out.append(digits.charAt(i));
		}
		return out.toString();
	}

	/** The first and last four digits, stars between. */
	public static String maskPan(String pan) {
		String digits = stripSpaces(pan);
		if (digits.length() <= 8) {
			return digits;
		}
		StringBuilder out = new StringBuilder(digits.substring(0, 4));
		for (int i = 8; i < digits.length(); i++) {
			out.append('*');
		}
		return out.append(digits.substring(digits.length() - 4)).toString();
	}

	public static String maskCardNumber(String pan) {
		return maskPan(pan);
	}

	/** A masked card number in groups of four, as bound cards are listed. */
	public static String formatPan(String pan) {
		return formatCardNumber(maskPan(pan));
	}

	/** The middle four digits of a mobile number as stars ("138****5678"). */
	public static String maskMobileNumber(String mobile) {
		String digits = stripSpaces(mobile);
		return digits.length() == 11 ? digits.substring(0, 3) + "****" + digits.substring(7) : digits;
	}

	public static String maskMobile(String mobile) {
		return maskMobileNumber(mobile);
	}

	/** A mobile number grouped 3-4-4 ("138 1234 5678"). */
	public static String formatMobileNumber(String mobile) {
		String digits = stripSpaces(mobile);
		return digits.length() == 11 ? digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7) : digits;
	}

	/** Card type code as a word: 00 debit, 01 credit, 02 stored-value. */
	public static String getCardTypeName(String panType) {
		if ("00".equals(panType)) {
			return "借记卡";
		}
		if ("01".equals(panType)) {
			return "信用卡";
		}
		return "02".equals(panType) ? "储值卡" : "";
	}

	/** One line for a bound card in a choice list: bank, type and masked number. */
	public static String formatCardLabel(PanBankInfo card) {
		String bank = card.getPanBank() == null ? "" : card.getPanBank().trim();
		return bank + getCardTypeName(card.getPanType()) + " " + formatPan(card.getPan());
	}

	/** A bound card for a confirmation text: bank and type on one line, the number on the next. */
	public static String formatCardSummary(PanBankInfo card) {
		String bank = card.getPanBank() == null ? "" : card.getPanBank().trim();
		return bank + getCardTypeName(card.getPanType()) + "\n" + formatPan(card.getPan());
	}

	/** A server text for a toast: trimmed, empty for none. */
	public static String formatDisplayText(String text) {
		return text == null ? "" : text.trim();
	}
}
