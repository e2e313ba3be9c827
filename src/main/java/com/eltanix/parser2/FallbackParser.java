/*
 * Ignores the payload and returns the inherited code field unchanged.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

/**
 * 通用返回码解析器
 * 
 */
public final class FallbackParser extends BaseParser {

	@Override
	protected final Object parse(Object data) {
		return code;
	}
}
