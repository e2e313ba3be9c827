/*
 * Rejects an entire insertion when the current text plus the inserted text, both counted without
 * spaces, would go over maxLength; a maxLength of zero or less allows any length.
 */
package com.ralsalia.hz.unionpay.plugin.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class MaxLengthFilter implements InputFilter
{
    private int maxLength = 0;

    public MaxLengthFilter(int maxLength)
    {
        this.maxLength = maxLength;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        String destStr = Validator.stripSpaces(dest.toString());
        String strSource = Validator.stripSpaces(source.toString());
        // With maxLength 19 and 16 digits present, typing 3 more is kept but typing 4 is dropped
        // whole.
        if (this.maxLength > 0 && (destStr.length() + strSource.length()) > this.maxLength)
        {
            return "";
        }
        return source;
    }
}
