/*
 * Maps an Integer response to a Boolean: 0 gives true, while any other value or null gives false.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

public final class BooleanResultParser extends BaseParser {
	
	@Override
	protected final Object parse(Object response) {
		if(response != null){
			int res = (Integer) response ;
			if(res == 0){
				return true ;
			}else{
				return false ;
			}
		}else{
			return false ;
		}
	}
}
