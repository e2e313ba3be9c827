/*
 * A checked exception with no members of its own, which callers must declare or catch.
 */
package com.ralsalia.hz.unionpay.plugin.errors;

public final class CheckedPayException extends java.lang.Exception {
}
