/*
 * Lays out recommended users three to a row and opens a user's profile when a photo is tapped.
 * Each row view keeps three RecommendGridHolder cells in its tag. getView maps row r to items 3r
 * to 3r+2, hides cells past the end of the list and resets every badge, text and image on the
 * rest. A tap on a cell's FlowView reaches onClick, which uses the user bound to that cell by
 * setLoader.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.customview.FlowView;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.RecommendUser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LoadingDrawable;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;

public final class RecommendGridAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Public list read directly by getCount and getView; the row count follows its current size.
	 */
	public ArrayList<RecommendUser> items;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Column width in pixels, used to size each cell's photo and bottom bar.
	 */
	private int columnWidth;
	private String tag = "RecommandHomeAdapter";
	private boolean loading = false;

	public RecommendGridAdapter(Context context, int columnWidth) {
		items = new ArrayList<RecommendUser>();
		this.context = context;
		this.columnWidth = columnWidth;
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// A partial last row counts as a row: 7 users give 3 rows; 1 or 2 users
		// still give one row.
		return (items.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecommendGridHolder[] holders;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.luck_recommand_grid_item, null);

			holders = new RecommendGridHolder[] { new RecommendGridHolder(this, (byte) 0),
					new RecommendGridHolder(this, (byte) 0), new RecommendGridHolder(this, (byte) 0) };
			// The photo is 10 narrower than the column and keeps a 120:150 width to height ratio;
			// a column of 130 gives 120 by 150, and integer division rounds down, so a column of
			// 100 gives 90 by 112.
			android.widget.FrameLayout.LayoutParams lpFl = new FrameLayout.LayoutParams(
					columnWidth - 10, (columnWidth - 10) * 150 / 120);
			android.widget.FrameLayout.LayoutParams lpFl1 = new FrameLayout.LayoutParams(
					columnWidth - 10, -2);
			lpFl1.gravity = 80;
			holders[0].rootView = convertView.findViewById(R.id.root1);
			holders[0].photoView = (FlowView) convertView
					.findViewById(R.id.waterfall_image1);
			// The adapter itself handles taps; the listener is attached only when the row view is
			// created, and recycled rows keep it.
			holders[0].photoView.setOnClickListener(this);
			holders[0].onlineBadge = (ImageView) convertView
					.findViewById(R.id.onlineBiao1);
			holders[0].distanceText = (TextView) convertView
					.findViewById(R.id.recom_item_distance1);
			holders[0].bottomBar = convertView.findViewById(R.id.linBottom1);
			holders[0].photoNumText = (TextView) convertView
					.findViewById(R.id.txtPhotoNum1);
			holders[0].advanceImage = (ImageView) convertView
					.findViewById(R.id.imgAdvance1);

			holders[1].rootView = convertView.findViewById(R.id.root2);
			holders[1].photoView = (FlowView) convertView
					.findViewById(R.id.waterfall_image2);
			holders[1].photoView.setOnClickListener(this);
			holders[1].onlineBadge = (ImageView) convertView
					.findViewById(R.id.onlineBiao2);
			holders[1].distanceText = (TextView) convertView
					.findViewById(R.id.recom_item_distance2);
			holders[1].bottomBar = convertView.findViewById(R.id.linBottom2);
			holders[1].photoNumText = (TextView) convertView
					.findViewById(R.id.txtPhotoNum2);
			holders[1].advanceImage = (ImageView) convertView
					.findViewById(R.id.imgAdvance2);

			holders[2].rootView = convertView.findViewById(R.id.root3);
			holders[2].photoView = (FlowView) convertView
					.findViewById(R.id.waterfall_image3);
			holders[2].photoView.setOnClickListener(this);
			holders[2].onlineBadge = (ImageView) convertView
					.findViewById(R.id.onlineBiao3);
			holders[2].distanceText = (TextView) convertView
					.findViewById(R.id.recom_item_distance3);
			holders[2].bottomBar = convertView.findViewById(R.id.linBottom3);
			holders[2].photoNumText = (TextView) convertView
					.findViewById(R.id.txtPhotoNum3);
			holders[2].advanceImage = (ImageView) convertView
					.findViewById(R.id.imgAdvance3);

			// The same two LayoutParams objects are shared by all three cells, so every cell gets
			// equal sizes.
			holders[0].photoView.setLayoutParams(lpFl);
			holders[0].bottomBar.setLayoutParams(lpFl1);

			holders[1].photoView.setLayoutParams(lpFl);
			holders[1].bottomBar.setLayoutParams(lpFl1);

			holders[2].photoView.setLayoutParams(lpFl);
			holders[2].bottomBar.setLayoutParams(lpFl1);

			convertView.setTag(holders);

		} else {
			holders = (RecommendGridHolder[]) convertView.getTag();
		}

		// A row position maps to a run of three items: row 2 covers items 6, 7 and 8.
		int pos = position * 3;
		int i = 0;
		for (int index = pos; index < pos + 3; ++index, ++i) {
			// Cells past the end become invisible rather than gone, so a short last row keeps
			// their space in the layout.
			if (index >= items.size()) {
				holders[i].rootView.setVisibility(View.INVISIBLE);
			} else {
				holders[i].rootView.setVisibility(View.VISIBLE);
				RecommendUser user = items.get(index);
				// The old bitmap is cleared first so a recycled cell does not show the previous
				// user while the new image loads.
				holders[i].photoView.setImageBitmap(null);
				// Each badge is set in both branches because the cell may be recycled from another
				// user; the online, verified and audio badges are on only for the string "1", the
				// phone badge only for the value 1.
				if (user.getOnline().equals("1")) {
					holders[i].onlineBadge.setVisibility(View.VISIBLE);
				} else {
					holders[i].onlineBadge.setVisibility(View.GONE);
				}
				if (user.getIs_realname().equals("1")) {
					holders[i].photoView.setShowVerifiedBadge(true);
				} else {
					holders[i].photoView.setShowVerifiedBadge(false);
				}

				if ("1".equals(user.getIsHaveAudio())) {
					holders[i].photoView.setShowLargeBadge(true);
				} else {
					holders[i].photoView.setShowLargeBadge(false);
				}
				if (user.getMobile_auth() == 1) {
					holders[i].photoView.setShowPhoneBadge(true);
				} else {
					holders[i].photoView.setShowPhoneBadge(false);
				}
				if (StringUtils.isEmpty(user.getNickname())) {
					holders[i].distanceText.setText("");
				} else {
					holders[i].distanceText.setText(user.getNickname());
				}
				if (user.getMeritTagImage1() != null) {
					holders[i].advanceImage.setVisibility(View.VISIBLE);
					// The merit tag image is cleared before its own load for the same recycling
					// reason, and the view is gone when the user has no tag image.
					holders[i].advanceImage.setImageBitmap(null);
					imageLoader.display(user.getMeritTagImage1(),
							holders[i].advanceImage, 0);
				} else {
					holders[i].advanceImage.setVisibility(View.GONE);
				}
				holders[i].photoNumText.setText(user.getPhotoNum());
				holders[i].photoView.setTag(user.getIconurl());
				// Binding the user to the view lets onClick find which profile to open.
				holders[i].photoView.setLoader(user);
				imageLoader.display(user.getIconurl(), holders[i].photoView,
						new LoadingDrawable("正在加载...", -6710887, 24, -1841174));
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof FlowView) {
			FlowView view = (FlowView) v;
			// The network check comes first: with no connection a toast is shown and no activity
			// starts, and a view with no bound user does nothing.
			if (CommonUtils.refreshNetworkStatus(context)) {
				if (view.getLoader() != null) {
					Intent intent = new Intent(context,
							OtherProfileActivity.class);
					// The profile screen receives the user's uid under the key "uid".
					intent.putExtra("uid", view.getLoader().getUid());
					context.startActivity(intent);
				}
			} else {
				CommonUtils.showShortToastRes(context, R.string.common_net_error);
			}
		}
	}
}
