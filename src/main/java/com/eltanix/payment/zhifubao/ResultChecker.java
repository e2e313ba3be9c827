package com.eltanix.payment.zhifubao;

import android.app.Activity;
import android.os.Handler;

import com.eltanix.api.HttpWorkFactory;

/**
 * Checks a result of the Alipay wallet before a screen reports a payment as made. The wallet
 * answers {@code resultStatus={S};memo={M};result={R}}, where R is the signed order content
 * followed by {@code &sign_type="..."&sign="..."}. Only a finished payment (status 9000, R with
 * {@code success="true"}) whose signature the payment server confirms counts as paid.
 * {@link #checkSign()} runs a request, so callers run it off the UI thread.
 */
public final class ResultChecker {

	/** The answer has no result part to check; the screens show the wallet's memo. */
	public static final int RESULT_INVALID_PARAM = 0;
	/** The payment is not finished, not signed, or its signature was refused. */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/** The payment is finished and the server confirmed its signature. */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String content;
	private final HttpWorkFactory service;

	/** The activity and handler of the screen are those of its payment; the check needs neither. */
	public ResultChecker(String content, Activity activity, HttpWorkFactory service, Handler handler) {
		this.content = content;
		this.service = service;
	}

	/** Returns one of the RESULT_ codes above. */
	public int checkSign() {
		String status = part("resultStatus={");
		String result = part("result={");
		if (status == null || result == null) {
			return RESULT_INVALID_PARAM;
		}
		int signType = result.indexOf("&sign_type=");
		int sign = result.indexOf("&sign=\"");
		if (!"9000".equals(status) || signType < 0 || sign < 0 || !result.endsWith("\"")
				|| !result.substring(0, signType).contains("success=\"true\"")) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		try {
			String reply = service.verifyAlipaySign(result.substring(0, signType),
					result.substring(sign + 7, result.length() - 1));
			return reply != null && "1".equals(reply.trim()) ? RESULT_CHECK_SIGN_SUCCEED
					: RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_CHECK_SIGN_FAILED;
		}
	}

	/** The text between the given opening and the next "};" (or the closing "}" at the end). */
	private String part(String opening) {
		int start = content == null ? -1 : content.indexOf(opening);
		if (start < 0) {
			return null;
		}
		start += opening.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf('}');
		}
		return end < start ? null : content.substring(start, end);
	}
}
