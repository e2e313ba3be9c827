package com.eltanix.customview;

/** Told the crop frame's new screen rectangle after each drag of it. */
interface CropListener2 {

	void onCropChanged(int left, int top, int right, int bottom);
}
