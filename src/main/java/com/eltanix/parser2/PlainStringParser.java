/*
 * Returns the payload's toString result, or null when the payload is null.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

/**
 *单一对象 String返回值解析器
 * 
 */
public final class PlainStringParser extends BaseParser{
	@Override
	protected final Object parse(Object data) {
		if(data != null){
			return data.toString();
		}
		return null;
	}
}
