/*
 * Declares an empty public interface that has no methods at all.
 */
package com.eltanix.customview;

public abstract interface CropObserver {
}
