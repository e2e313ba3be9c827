package com.eltanix.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into groups, each group under a header view: items with the same
 * header id share one header.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/** The group of the item at the position. */
	long getHeaderId(int position);

	/** The header view of the position's group. */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
