/*
 * Caches an app row's icon, name and description views for reuse.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

	ImageView iconView;
	
	TextView nameView;
	
	TextView descView;
	
}
