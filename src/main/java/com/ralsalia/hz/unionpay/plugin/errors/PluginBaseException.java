/*
 * An abstract unchecked base whose constructors pass an optional detail message on to
 * RuntimeException.
 */
package com.ralsalia.hz.unionpay.plugin.errors;

public abstract class PluginBaseException extends RuntimeException {
    public PluginBaseException() {
        super();
    }

    public PluginBaseException(String deatil) {
        super(deatil);
    }
}
