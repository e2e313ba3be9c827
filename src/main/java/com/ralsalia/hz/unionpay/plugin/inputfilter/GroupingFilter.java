/*
 * Inserts a space before typed text when the digits already in the field reach a group boundary
 * set by mode; spaces are stripped before counting, and any other mode passes text through
 * unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class GroupingFilter implements InputFilter
{
    private int mode;

    public GroupingFilter(int mode)
    {
        this.mode = mode;
    }

    // Mode 0 inserts a space after every 4 digits, mode 1 after the 3rd and 7th digit.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        String destStr = Validator.stripSpaces(dest.toString());
        if (destStr != null && destStr.length() > 0)
        {
            if (this.mode == 0)
            {
                // For example, 1234 followed by a typed 5 gives 1234 5; a trailing space already
                // there, or an empty source as on deletion, adds nothing.
                if (destStr.length() % 4 == 0 && !" ".equals(new StringBuilder(String.valueOf(dest.charAt(dest.length() - 1))).toString()) && !"".equals(source))
                {
                    source = " " + source;
                }
            }
            else if (this.mode == 1 && (destStr.length() == 3 || destStr.length() == 7))
            {
                if (!" ".equals(new StringBuilder(String.valueOf(dest.charAt(dest.length() - 1))).toString()) && !"".equals(source))
                {
                    source = " " + source;
                }
            }
        }
        return source;
    }
}
