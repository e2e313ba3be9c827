/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.eltanix;

public final class ReservedHolder {
}
