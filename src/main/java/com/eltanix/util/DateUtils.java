/*
 * Holds a static yyyyMMdd SimpleDateFormat; init has an empty body.
 */
package com.eltanix.util;

import java.text.SimpleDateFormat;

public final class DateUtils {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	
	public static void init(){
		
	}

}
