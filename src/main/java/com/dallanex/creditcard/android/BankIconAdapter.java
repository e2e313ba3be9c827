/*
 * Supplies one ImageView per bank icon name on the bank selection page. Each name in items is
 * lower-cased and looked up as a drawable resource through ResourceUtils. Each view also gets a
 * BankIconClickListener bound to its position, which reads the same items list back when tapped.
 */
package com.dallanex.creditcard.android;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 银行选择界面里的图标列表
 */
final class BankIconAdapter extends BaseAdapter {
    public BankIconAdapter(BankSelectPage bankselectpage, ArrayList arraylist) {
        this.owner = bankselectpage;
        items = arraylist;
    }

    public final int getCount() {
        // A null list counts as empty, so the view shows no icons.
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int index, View view, ViewGroup viewgroup) {
        ImageView imageview = null;
        ImageView imageview1;
        if(view == null)
            imageview1 = new ImageView(owner.activity);
        else
            imageview1 = (ImageView)view;
        try {
            // Lookup or decode failures are caught and logged, so the view is still returned; a
            // recycled view then keeps its previous image.
            String s = ((String)items.get(index)).toLowerCase();
            imageview1.setImageBitmap(BitmapFactory.decodeResource(owner.activity.getResources(), ResourceUtils.getResId(owner.activity, "drawable", s)));
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        imageview1.setOnClickListener(new BankIconClickListener(this, index));
        imageview = imageview1;
        return imageview;
    }

    ArrayList<String> items;
    final BankSelectPage owner;
}
