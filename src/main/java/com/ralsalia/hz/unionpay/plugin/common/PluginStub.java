/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package com.ralsalia.hz.unionpay.plugin.common;

public final class PluginStub {
}
