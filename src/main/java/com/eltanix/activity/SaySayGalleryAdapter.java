/*
 * Adapts a list of ChatTag items for a gallery, showing one image per item, loaded by the
 * activity's imageLoader from its getColor value with common_img_moren as the default. Rows reuse
 * a GalleryViewHolder kept in each view's tag.
 */
package com.eltanix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltanix.R;
import com.eltanix.entitypojo.ChatTag;

import java.util.List;

/**
 * Gallery 滚动条适配器
 */
final class SaySayGalleryAdapter
		extends BaseAdapter implements View.OnClickListener {

	final SaySayActivity activity;

	public SaySayGalleryAdapter(SaySayActivity activity, List<ChatTag> tags) {
		this.activity = activity;
		this.items = tags;
	}

	GalleryViewHolder holder;
	/**
	 * The list passed in is kept by reference, so later changes to it show up on the next redraw.
	 */
	List<ChatTag> items;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated without a parent and given a holder; recycled rows reuse the
		// tagged one.
		if (convertView == null) {
			holder = new GalleryViewHolder();

			convertView = activity.inflater.inflate(
					R.layout.common_gallery_item, null);

			holder.image = (ImageView) convertView.findViewById(R.id.commond_gallery_img_id);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		activity.imageLoader.display(items.get(position).getColor(),
				holder.image, R.drawable.common_img_moren);

		return convertView;
	}

	@Override
	public final void onClick(View v) {

	}
}
