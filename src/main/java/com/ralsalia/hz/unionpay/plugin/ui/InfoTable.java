/*
 * Builds a vertical list of label-value rows from two parallel inputs, pairing the name at each
 * index with the value at the same index. All views are created once in the constructor, and
 * getRoot hands back the finished container for the caller to place.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

import java.util.ArrayList;

public final class InfoTable 
{
	/**
	 * Created in buildRows and never replaced afterwards, so getRoot returns the same container on
	 * every call.
	 */
	private LinearLayout root;
	private Context mContext;
	private LinearLayout.LayoutParams params;
	
    public InfoTable(Context context, String[] nameList, ArrayList valueList)
    {
        this.mContext = context;
        buildRows(nameList, valueList);
    }

    private void buildRows(String[] nameList, ArrayList valueList) 
    {
        this.root = new LinearLayout(this.mContext);
        this.root.setOrientation(LinearLayout.VERTICAL);
        // Only indexes present in both inputs get a row. For example, 3 names and 2 values give 2
        // rows, and the third name is dropped.
        int len = nameList.length < valueList.size() ? nameList.length : valueList.size();
        for(int i = 0; i < len; i++){
            LinearLayout entry = new LinearLayout(this.mContext);
            entry.setOrientation(LinearLayout.HORIZONTAL);
            // A fresh params object is made for each child, so no two views share or overwrite
            // each other's margins.
            this.params = new LinearLayout.LayoutParams(-2, -2);
            TextView label = ViewFactory.createTextView(this.mContext, nameList[i], 18.0F, Color.BLACK, null);
            // The minimum width keeps the labels in one column even when their text lengths
            // differ. With a scale of 1.5 it is 135 px.
            label.setMinWidth((int)(90 * UiConstants.scale));
            label.setGravity(Gravity.LEFT);
            entry.addView(label, this.params);
            this.params = new LinearLayout.LayoutParams(-2, -2);
            // Each value must be a String, because any other element type fails this cast with a
            // ClassCastException.
            TextView value = ViewFactory.createTextView(this.mContext, (String)valueList.get(i), 18.0F, Color.BLACK, null);
            value.setMinWidth((int)(160 * UiConstants.scale));
            value.setGravity(Gravity.LEFT);
            entry.addView(value, this.params);
            this.params = new LinearLayout.LayoutParams(-2, -2);
            // The top and left margins go on the row itself, which sets the spacing between rows
            // rather than between a label and its value.
            this.params.topMargin = (int)(10F * UiConstants.scale);
            this.params.leftMargin = (int)(10F * UiConstants.scale);
            this.root.addView(entry, this.params);
        }

    }

    /**
     * Returns the container built in the constructor, already filled with its rows.
     */
    public final LinearLayout getRoot() 
    {
        return this.root;
    }
}
