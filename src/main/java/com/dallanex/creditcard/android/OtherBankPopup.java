/*
 * Builds a popup layout made of a background image, a title row and a ListView placed below the
 * title. All sizes are converted from dp once in the constructor. The list is kept so that callers
 * can fill it through getListView after createView has run.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class OtherBankPopup {

    public OtherBankPopup(Context context) {
        // The title uses view id 1, which the list's BELOW rule refers to.
        titleViewId = 1;
        this.context = context;
        popupWidth = DensityUtils.dp(context, 180F);
        popupHeight = DensityUtils.dp(context, 300F);
        verticalMargin = DensityUtils.dp(context, 20F);
        titlePadding = DensityUtils.dp(context, 3F);
        listWidth = DensityUtils.dp(context, 260F);
        listPaddingTop = DensityUtils.dp(context, 10F);
        listPaddingLeft = DensityUtils.dp(context, 8F);
        listPaddingRight = DensityUtils.dp(context, 6F);
    }

    private static RelativeLayout.LayoutParams createParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Returns null until createView has been called.
     */
    public final ListView getListView() {
        return bankList;
    }

    public final View createView() {
        root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));

        ImageView background = new ImageView(context);
        background.setLayoutParams(createParams(popupWidth, popupHeight));
        background.setBackgroundResource(ResourceUtils.getResId(context, "drawable", "ump_bg_pop1"));
        root.addView(background);

        TextView title = new TextView(context);
        TextViewStyler.style(3, title);
        title.setLayoutParams(createParams(popupWidth, verticalMargin));
        // Gravity 1 centres the title horizontally.
        title.setGravity(1);
        title.setPadding(0, titlePadding, 0, 0);
        title.setId(titleViewId);
        title.setText("\u5176\u4ed6\u5730\u65b9\u94f6\u884c");
        root.addView(title);

        bankList = new ListView(context);
        // listWidth is used here as the list height: a 20dp title, a 260dp list and a 20dp bottom
        // margin add up to 300dp, matching popupHeight.
        RelativeLayout.LayoutParams params = createParams(popupWidth, listWidth);
        params.bottomMargin = verticalMargin;
        // Rule 3 is RelativeLayout.BELOW, which anchors the list under the title.
        params.addRule(3, titleViewId);
        bankList.setLayoutParams(params);
        bankList.setPadding(listPaddingLeft, listPaddingTop, listPaddingRight, 0);
        bankList.setDivider(context.getResources().getDrawable(ResourceUtils.getResId(context, "drawable", "ump_line_h")));
        // 0xff0000 has a zero alpha byte, so the pressed-row selector draws nothing visible.
        bankList.setSelector(new ColorDrawable(0xff0000));
        bankList.setFadingEdgeLength(0);
        bankList.setFooterDividersEnabled(false);
        // A transparent cache colour hint and a zero fading edge keep the list from painting a
        // solid colour over the background image while scrolling.
        bankList.setCacheColorHint(Color.TRANSPARENT);
        root.addView(bankList);
        return root;
    }

    private Context context;
    private RelativeLayout root;
    private ListView bankList;
    private int verticalMargin;
    private int popupWidth;
    private int popupHeight;
    private int titlePadding;
    private int listWidth;
    private int listPaddingTop;
    private int listPaddingLeft;
    private int listPaddingRight;
    private int titleViewId;
}
