/*
 * Holds the five child views of one RewardTaskAdapter row, stored as the row's tag so rebinding
 * skips view lookups.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RewardTaskViewHolder {
    TextView nameText;
    TextView descText;
    ImageView iconImage;
    TextView acquireText;
    TextView beanNumText;

}
