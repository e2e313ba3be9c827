/*
 * Lists reward tasks, each a BannerItem from the list passed to the constructor, with an icon,
 * title, description and a reward line. The priority chooses the state: 0 shows 获得 plus the
 * getUserName value followed by 红豆, and 1 hides 获得 and shows 已完成. The list is kept by reference,
 * not copied, so changes made to it appear on the next bind.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.banner.BannerItem;
import com.eltanix.image.ImageLoader;

import java.util.ArrayList;

/**
 * 奖励任务列表适配器
 */
public final class RewardTaskAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ArrayList<BannerItem> rewardTasks;

    public RewardTaskAdapter(Context context, ArrayList<BannerItem> rewardTasks) {
        this.context = context;
        this.rewardTasks = rewardTasks;
        this.inflater = LayoutInflater.from(this.context);

        this.imageLoader = ImageLoader.getInstance(this.context);
    }

    @Override
    public int getCount() {
        return rewardTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return rewardTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardTaskViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reward_task_item, null);
            holder = new RewardTaskViewHolder();
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_app_desc);
            holder.acquireText = (TextView) convertView.findViewById(R.id.tv_acquire);
            holder.beanNumText = (TextView) convertView.findViewById(R.id.tv_red_bean_num);
            convertView.setTag(holder);
        } else {
            holder = (RewardTaskViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled view keeps showing whatever it last held.
        BannerItem item = rewardTasks.get(position);
        // 加载图片
        if (item != null) {
            imageLoader.displayImage(item.getImageUrl(), holder.iconImage, 0);
            holder.nameText.setText(item.getTitle());
            holder.descText.setText(item.getDescription());
            holder.acquireText.setText("获得");
            // Priorities other than 0 and 1 set neither the bean text nor the visibility of 获得, so
            // both keep whatever the previous bind left. The bean count text comes from
            // getUserName.
            if (item.getPriority() == 0) {
                holder.acquireText.setVisibility(View.VISIBLE);
                holder.beanNumText.setText(item.getUserName() + "红豆");
            } else if (item.getPriority() == 1) {
                holder.acquireText.setVisibility(View.GONE);
                holder.beanNumText.setText("已完成");
            }
        }

        return convertView;
    }

}
