/*
 * Returns the response object unchanged, applying no parsing or checks.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

public final class PassThroughParser extends BaseParser {

    @Override
    protected final Object parse(Object response) {
        return response;
    }
}
