/*
 * Declares an empty public interface with no methods to implement.
 */
package com.eltanix.customview;

public abstract interface CropModeListener {
}
