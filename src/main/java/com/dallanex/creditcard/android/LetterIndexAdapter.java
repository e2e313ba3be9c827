/*
 * Adapts a list of strings to LetterCell rows. It reuses the passed view when there is one,
 * centres four specific range labels and left-aligns everything else.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class LetterIndexAdapter extends BaseAdapter {
	public LetterIndexAdapter(final BankSelectPage owner, Context pContext, ArrayList letters) {
        super();
        this.owner = owner;
        this.context = pContext;
        this.letters = letters;
    }

    public final int getCount() {
        return letters.size();
    }

    /**
     * Returns the position rather than the string, so callers that need the text must read letters
     * directly.
     */
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null) {
        	LetterCell cell = new LetterCell(context);
            view = cell.createView();
        }
        // A recycled view is assumed to be a LetterCell root, so the TextView is always child 0.
        LinearLayout linearlayout = (LinearLayout)view;
        TextView v = (TextView) linearlayout.getChildAt(0);
        // Gravity is set on every call, not only for new cells, because a recycled row may have
        // been centred for a range label before.
        if (letters.get(i).equals("A-D") || letters.get(i).equals("E-H") || letters.get(i).equals("J-T") || letters.get(i).equals("W-Z")) {
        	linearlayout.setGravity(Gravity.CENTER);
        } else {
        	linearlayout.setGravity(Gravity.LEFT);
        }
        v.setText(letters.get(i));
        return view;
    }

    private Context context;
    private ArrayList<String> letters;
    final BankSelectPage owner;
}
