/*
 * Declares an empty interface, which FlowListener extends.
 */
package com.eltanix.customview;

public abstract interface FlowMarker {
}
