/*
 * Removes a group separator left at the end when the last character is deleted: beforeTextChanged
 * detects the case and afterTextChanged trims the space.
 */
package com.ralsalia.hz.unionpay.plugin.inputfilter;

import android.text.Editable;
import android.text.TextWatcher;

public final class TrailingSpaceWatcher implements TextWatcher
{
    private boolean pendingDelete = false;

    @Override
    public final void afterTextChanged(Editable text)
    {
        if (pendingDelete)
        {
            // Cleared before replace, which re-enters this watcher. Deleting the 5 from 1234 5
            // leaves 1234 followed by a space, and trimming gives 1234, which does not set the
            // flag again.
            pendingDelete = false;
            text.replace(text.length() - 1, text.length(), "");
        }
    }

    // Deleting the character after a group separator also removes the separator.
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (count == 1 && after == 0 && start == s.length() - 1 && s.length() > 1 && s.charAt(s.length() - 2) == ' ')
        {
            pendingDelete = true;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
