/*
 * Adapter for a strip of top user images. Each Product in the public topUsers list becomes one
 * cell, whose image URL comes from getBrand, shown itemSize wide at a 150/120 height ratio. The
 * verified, live and phone badges are switched off on every bind. useFixedCount caps the strip at
 * six cells.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.Product;
import com.eltanix.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部头像列表
 */
public final class HeaderAdapter extends BaseAdapter {
    public List<Product> topUsers = new ArrayList<Product>();
    private int itemSize;
    private String logTag = "RecommandHomeAdapter4TopList";
    private int fixedCount = 0;

    public HeaderAdapter(Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * After this call getCount reports 6, or fewer when topUsers holds fewer than 6 entries.
     */
    public void useFixedCount() {
        this.fixedCount = 6;
    }

    /**
     * Walks backwards so that removing an entry never shifts the entries not yet checked. Every
     * entry whose brand URL contains default_pictures is dropped, and a null brand throws
     * NullPointerException.
     */
    public void removeDefaultPictures() {

        for (int i = topUsers.size() - 1; i >= 0; i--) {
            if (topUsers.get(i).getBrand().contains("default_pictures")) {
                topUsers.remove(i);
            }
        }
    }

    private boolean flag = false;

    private Context context;

    private ImageLoader imageLoader;

    @Override
    public int getCount() {
        // Example: after useFixedCount, 9 entries report 6 and 4 entries report 4.
        if (fixedCount == 6)
            return Math.min(fixedCount, topUsers.size());
        else
            return topUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return topUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Params are built on every call but applied only to newly inflated cells; an itemSize of
        // 120 gives 120 by 150 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, (itemSize * 150) / 120);
        HeaderViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.top_list_item, null);
            viewHolder.image = (RoundedCornerImageView) convertView.findViewById(R.id.roundImageView);
            viewHolder.image.setLayoutParams(layoutParams);
            viewHolder.image.disableRounding();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        final Product p = topUsers.get(position);
        // Badges are cleared on each bind because a recycled cell may still carry them from
        // another entry.
        viewHolder.image.setVerified(false);
        viewHolder.image.hideLive();
        viewHolder.image.setPhoneShown(false);
        "1".equals(p.getColor());
        imageLoader.displayImage(p.getBrand(), viewHolder.image, R.drawable.simple_head_default);

        return convertView;
    }

}
