/*
 * Mutable holder for a left margin in pixels, set and read by FormField; the parent argument is
 * not kept.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class LeftMarginHolder {
    int left;

    public LeftMarginHolder(FormField parent) {

    }
}
