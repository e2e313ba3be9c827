/*
 * Builds one list row: a LinearLayout holding a single styled TextView that fills it, padded 2dp
 * on all sides.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LetterCell {

    public LetterCell(Context context) {
        this.context = context;
        padding = DensityUtils.dp(context, 2.0F);
    }

    public final View createView() {
        root = new LinearLayout(context);
        // AbsListView.LayoutParams are used because LetterIndexAdapter returns this root from
        // getView and later reads the label back as child 0.
        root.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TextViewStyler.style(4, label);
        label.setPadding(padding, padding, padding, padding);
        root.addView(label);
        return root;
    }

    private Context context;
    private LinearLayout root;
    private TextView label;
    private int padding;
}
