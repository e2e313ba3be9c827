/*
 * Wraps a Context in a public, mutable field so it can be passed around.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

public final class ContextHolder {
    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context context;
}
