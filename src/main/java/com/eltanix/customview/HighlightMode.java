package com.eltanix.customview;

/** What a drag does to the crop frame: nothing, move it whole, or grow it by the edges held. */
enum HighlightMode {
	None, Move, Grow
}
