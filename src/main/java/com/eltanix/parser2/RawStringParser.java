/*
 * Passes through only the payload's toString value, and returns null when there is no payload.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

/**
 *单一对象 String返回值解析器， 仅对请求返回对象做toString处理
 * 
 */
public final class RawStringParser extends BaseParser{
	@Override
	protected final Object parse(Object data) {
		if(data != null){
			return data.toString();
		}
		return null;
	}
}
