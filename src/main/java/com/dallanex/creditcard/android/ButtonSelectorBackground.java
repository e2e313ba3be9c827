/*
 * A concrete SelectorBackground with no added behaviour, built from a normal drawable name and a
 * pressed drawable name.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

public final class ButtonSelectorBackground extends SelectorBackground {
    public ButtonSelectorBackground(Context context, String key1, String key2) {
        super(context, key1, key2);
    }
}
