/*
 * Mutable width and height in pixels for FormField's label and input; the parent argument is not
 * kept.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class SizeHolder {
    int width;
    int height;

    public SizeHolder(FormField parent) {

    }
}
