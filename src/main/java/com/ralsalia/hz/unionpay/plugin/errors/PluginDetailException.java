/*
 * A checked exception whose final getDetail and getMessage methods always return null.
 */
package com.ralsalia.hz.unionpay.plugin.errors;

public final class PluginDetailException extends java.lang.Exception {
    public final String getDetail() {
        return null;
    }

    @Override
    public final String getMessage() {
        return null;
    }
}
