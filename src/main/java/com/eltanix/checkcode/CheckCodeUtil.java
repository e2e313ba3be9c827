/*
 * Builds a two-element array of random decimal digits, each from 0 to 9.
 */
package com.eltanix.checkcode;

public final class CheckCodeUtil {
	/**
	 * 产生两位的随机数
	 */
	public static int[] randomDigits() {
		int[] randomNums = new int[2];
		int num;
		for (int i = 0; i < 2; i++) {
			num = (int) (Math.random() * 10);
			randomNums[i] = num;
		}
		return randomNums;
	}
}
