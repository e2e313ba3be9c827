/*
 * Returns the payload object itself with no conversion, so null stays null.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

/**
 * 单个值返回解析器
 * 
 */
public final class SingleValueParser extends BaseParser {
	private String parserName = "BaiheCommonSingleParser";

	@Override
	protected final Object parse(Object data) {
		if (null != data) {
			return data;
		}
		return null;
	}
}
