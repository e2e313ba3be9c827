/*
 * Parser that stores the string form of the response as noReadCount on an AllChatMailDao and
 * returns that object; a null response returns the object unchanged.
 */
package com.eltanix.task;

import com.eltanix.entitypojo.AllChatMailDao;
import com.eltanix.parser.BaseParser;

final class MailCountParseTask extends BaseParser {
    final MailCountLoader owner;
    /**
     * One instance exists per parser, so each parse call updates and returns the same object.
     */
    private AllChatMailDao result2 = new AllChatMailDao();
    MailCountParseTask(MailCountLoader mailCountLoader) {
        super();
        owner= mailCountLoader;
    }

    /**
     * 解析
     * @param respJsonData
     */
    @Override
    protected final Object parse(Object respJsonData) {
    	if (respJsonData != null) {
			result2.noReadCount = "" + respJsonData;
		}
        
        return result2;
    }
}
