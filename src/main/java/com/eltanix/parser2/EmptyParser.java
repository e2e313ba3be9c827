/*
 * Ignores the payload and returns the inherited code field unchanged.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

/**
 * 默认解析器
 * 
 */
public final class EmptyParser extends BaseParser {
	@Override
	protected final Object parse(Object data) {
		return code;
	}
}
