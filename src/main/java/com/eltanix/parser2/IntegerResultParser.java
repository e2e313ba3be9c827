/*
 * Returns the input unchanged when it is an Integer; null or any other type gives -1, boxed as
 * Object.
 */
package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

/**
 * 将结果解析为整数，结果不是整数时返回 -1
 */
public final class IntegerResultParser extends BaseParser {

	@Override
	protected final Object parse(Object t) {
		int time = -1;
		if (t != null && t instanceof Integer) {
			String message = "--->" + t;
			CommonUtils.placeholderA();
			time = (Integer) t;
		}
		return time;
	}

}
