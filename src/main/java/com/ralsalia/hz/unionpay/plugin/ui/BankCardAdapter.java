/*
 * Supplies rows for a BankCardListView from a list of PanBankInfo entries. getCount and getItem
 * read the list, and getView turns one entry into a horizontal row holding the bank name and a
 * card line built with Validator. setItems swaps the list and asks the list view to redraw. Sizes
 * are multiplied by UiConstants.scale, so that value must be set before rows are drawn.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.List;

public final class BankCardAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to PanBankInfo; when it is null, getCount reports zero
     * rows.
     */
    private List items;
    /**
     * Used only as the source of the Context for the row views this adapter creates.
     */
    private BankCardListView listView;

    public BankCardAdapter(BankCardListView listView, List items) {
        this.listView = listView;
        this.items = items;
    }

    public final void setItems(List items) {
        this.items = items;
        // Without this call the list view keeps showing rows built from the old list.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items != null ? (PanBankInfo) this.items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView tvcardinfo;
        // A recycled row is reused as the container, but its children are removed and two new text
        // views are built on every call, so no text from an earlier position can remain.
        if (view == null) {
            view = new LinearLayout(this.listView.getContext());
            ((LinearLayout) view).setOrientation(0);
        }
        ((LinearLayout) view).removeAllViews();
        TextView tvbankname = new TextView(this.listView.getContext());
        tvbankname.setTextSize(18.0f);
        tvbankname.setTextColor(-16777216);
        // Heights are in pixels: 40 times the scale, truncated by the cast, so 60 at scale 1.5.
        tvbankname.setHeight((int) (40.0f * UiConstants.scale));
        tvbankname.setGravity(16);
        tvcardinfo = new TextView(this.listView.getContext());
        tvcardinfo.setTextSize(18.0f);
        tvcardinfo.setTextColor(-16777216);
        tvcardinfo.setHeight((int) (40.0f * UiConstants.scale));
        tvcardinfo.setGravity(16);
        PanBankInfo info = (PanBankInfo) this.items.get(position);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getPanBank())) {
                tvbankname.setText(info.getPanBank().trim());
            }
            // The card line is the trimmed type name followed directly by the formatted number,
            // with no separator between them.
            String cardinfo = new StringBuilder(String.valueOf(Validator.getCardTypeName(info.getPanType()).trim())).append(Validator.formatPan(info.getPan())).toString();
            // Only the exact string "1" marks the default card, and only then is the fixed suffix
            // appended.
            if ("1".equals(info.getIsDefault())) {
                tvcardinfo.setText(new StringBuilder(String.valueOf(cardinfo)).append("(\u9ed8\u8ba4)").toString());
            } else {
                tvcardinfo.setText(cardinfo);
            }
        }
        // The bank name column has a fixed width of 120 times the scale (180 px at scale 1.5), so
        // card lines start at the same place in every row; the card line wraps its content after a
        // scaled left margin of 20.
        LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams((int) (120.0f * UiConstants.scale), -2);
        lpb.gravity = 16;
        ((LinearLayout) view).addView(tvbankname, lpb);
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(-2, -2);
        lpc.leftMargin = (int) (20.0f * UiConstants.scale);
        lpc.gravity = 16;
        ((LinearLayout) view).addView(tvcardinfo, lpc);
        return view;
    }
}
