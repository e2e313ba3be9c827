package com.ixrivik.model.response;

/**
 * The billing server's reply, read by ResponseParser from its {@code <result>} element: for the
 * number lookup the phone number ("-1" while it is not known yet), for a payment the result code.
 */
public final class NumberQueryResult {

	private String result;

	public String getResult() {
		return result;
	}
}
