/*
 * An unchecked exception with an optional message that stands outside the PluginBaseException
 * hierarchy.
 */
package com.ralsalia.hz.unionpay.plugin.errors;

public final class PluginRuntimeException extends RuntimeException {
    public PluginRuntimeException() {
        super();
    }

    public PluginRuntimeException(String msg) {
        super(msg);
    }
}
