/*
 * An unchecked exception under PluginBaseException, built with or without a message.
 */
package com.ralsalia.hz.unionpay.plugin.errors;

public final class PluginStateException extends PluginBaseException {
    public PluginStateException() {
        super();
    }

    public PluginStateException(String msg) {
        super(msg);
    }
}
