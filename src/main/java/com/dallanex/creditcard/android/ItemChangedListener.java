package com.dallanex.creditcard.android;

/**
 * A listener PanelCell keeps for changes of its current item; the wheel calls no member of it.
 */
public interface ItemChangedListener {
}
