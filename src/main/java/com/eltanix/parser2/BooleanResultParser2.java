/*
 * Maps an Integer code to a boolean, where 1 gives true and anything else false.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

public final class BooleanResultParser2 extends BaseParser {
	@Override
	protected final Object parse(Object sourceData) {
		int code = (Integer) sourceData;
		if (code == 1) {
			return true;
		} else {
			return false;
		}
	}
}
