/*
 * Holds constant integer arrays of attribute resource IDs, one array per group. Within each array
 * the values are in ascending order, so a value's position is fixed by that order. Keep the
 * sorting when you add or remove entries.
 */
package com.eltanix;

public final class StyleableAttrs {
	
	public static final int[] attrIdsA = {
		0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b, 0x7f01000c,
		0x7f01000d, 0x7f01000e, 0x7f01000f
	};
	/**
	 * In arrays that mix both ranges, the 0x0101 values come before the 0x7f01 values because of
	 * the ascending sort.
	 */
	public static final int[] attrIdsB = {
		0x010100c4, 0x010100d4, 0x7f010023,
		0x7f010025, 0x7f010027, 0x7f010028,
		0x7f010029, 0x7f01002a, 0x7f01002b
	};
	public static final int[] attrIdsC = {
		0x010100d4, 0x7f010023, 0x7f010024,
		0x7f010025, 0x7f010026, 0x7f01002c,
		0x7f01002d
	};
	public static final int[] attrIdsD = {
		0x7f010001
	};
	public static final int[] attrIdsE = {
		0x7f010002, 0x7f010003, 0x7f010004,
		0x7f010005
	};
	public static final int[] attrIdsF = {
		0x7f010010, 0x7f010011, 0x7f010012,
		0x7f010013, 0x7f010014, 0x7f010015,
		0x7f010016, 0x7f010017, 0x7f010018,
		0x7f010019, 0x7f01001a, 0x7f01001b,
		0x7f01001c
	};
	public static final int[] attrIdsG = {
		0x7f010000
	};
	public static final int[] attrIdsH = {
		0x01010095, 0x01010098, 0x010100d4,
		0x7f010024, 0x7f01002e, 0x7f01002f,
		0x7f010030, 0x7f010031, 0x7f010032,
		0x7f010033, 0x7f010034, 0x7f010035,
		0x7f010036, 0x7f010037, 0x7f010038
	};
	public static final int[] attrIdsI = {
		0x010100d4, 0x7f010024, 0x7f010039,
		0x7f01003a, 0x7f01003b
	};
	public static final int[] attrIdsJ = {
		0x7f010006
	};
	public static final int[] attrIdsK = {
		0x7f01001d, 0x7f01001e, 0x7f01001f,
		0x7f010020, 0x7f010021, 0x7f010022
	};
}
