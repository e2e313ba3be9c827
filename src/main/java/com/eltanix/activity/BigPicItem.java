/*
 * Holds one picture's path, bound view, text and index for the big-picture screen; every item
 * starts unselected.
 */
package com.eltanix.activity;

import com.eltanix.customview.TextViewWithVedio;

final class BigPicItem {
	final BaiheBigPicActivityNew activity;

    public String path;
    public TextViewWithVedio view;
    public boolean selected;
    public String text;
    public int index;
    
    BigPicItem(BaiheBigPicActivityNew activity)
    {
    	this.activity = activity;
        selected = false;
    }

}
