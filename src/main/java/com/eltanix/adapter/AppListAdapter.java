/*
 * Feeds a ListView with rows built from BannerItem entries, each showing an icon loaded by the
 * shared ImageLoader, a title and a description. Each row is inflated once and then recycled. An
 * AppViewHolder kept in the view's tag lets later binds skip the findViewById lookups.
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
 * 软件列表适配器
 * 
 */
public final class AppListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList<BannerItem> items;

	private ImageLoader imageLoader;

	public AppListAdapter(Context context, ArrayList<BannerItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder;
		if (view == null) {
			// The row is inflated with a null parent, so the layout's root parameters are not
			// resolved against the list.
			view = inflater.inflate(R.layout.app_item, null);
			holder = new AppViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
			holder.nameView = (TextView) view.findViewById(R.id.tv_app_name);
			holder.descView = (TextView) view.findViewById(R.id.tv_app_desc);
			view.setTag(holder);
		} else {
			holder = (AppViewHolder) view.getTag();
		}

		BannerItem item = items.get(position);
		// A null entry skips binding, so a recycled row keeps whatever the previous item put into
		// it.
		if (item != null) {
			imageLoader.displayImage(item.getImageUrl(), holder.iconView, 0);
			holder.nameView.setText(item.getTitle());
			holder.descView.setText(item.getDescription());
		}
		return view;
	}

}
