/*
 * Shows one of three previews of how the user's profile looks, chosen by pageType. Type 0 is a
 * grid of sample profiles, type 1 is a list of sample profiles, and type 2 is the user's own first
 * photo under an overlay image. The samples are eight fixed profiles picked by the current user's
 * gender. pageType and pageArgs are plain fields that newInstance fills before the view is
 * created. onCreateView then reads both to pick the title, the widget and its extra string.
 */
package com.eltanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.adapter.PreviewGridAdapter;
import com.eltanix.adapter.SearchHomeAdapter;
import com.eltanix.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PreviewFragment extends Fragment {

	/**
	 * This indexes TAB_TITLES and picks the case in onCreateView. It must be 0, 1 or 2, because
	 * any other value fails on the title lookup.
	 */
	private int pageType;
	/**
	 * Read at index pageType, so it needs at least pageType + 1 entries. Index 0 is the grid
	 * adapter's argument, index 1 is the list adapter's argument, and index 2 is the overlay image
	 * URL.
	 */
	private String[] pageArgs;

	/**
	 * One title per preview kind, in the same order as the switch cases in onCreateView.
	 */
	protected static final String[] TAB_TITLES = new String[] { "头像效果", "列表效果", "照片效果" };

	private GridView gridView;
	private ListView listView;

	private FrameLayout imageLayout;

	public static PreviewFragment newInstance(int pageType, String[] pageArgs) {
		PreviewFragment fragment = new PreviewFragment();
		fragment.pageType = pageType;
		fragment.pageArgs = pageArgs;
		return fragment;
	}

	// sample profiles of the opposite gender
	private List<PreviewProfile> getProfiles() {
		// Gender 0 gets the eight girl samples, and any other value gets the eight boy samples. A
		// new list is built on each call, but it holds the same sample objects.
		int gender = BaiheApplication.getCurrentUser().getGender();
		List<PreviewProfile> list = new ArrayList<PreviewProfile>();
		if (gender == 0) {
			list.add(previewGirl0);
			list.add(previewGirl1);
			list.add(previewGirl2);
			list.add(previewGirl3);
			list.add(previewGirl4);
			list.add(previewGirl5);
			list.add(previewGirl6);
			list.add(previewGirl7);
		} else {
			list.add(previewBoy0);
			list.add(previewBoy1);
			list.add(previewBoy2);
			list.add(previewBoy3);
			list.add(previewBoy4);
			list.add(previewBoy5);
			list.add(previewBoy6);
			list.add(previewBoy7);
		}
		return list;
	}

	/**
	 * Every sample uses one argument order, ending with its picture resource, and its units are
	 * already written into the strings. The first sample of each set separates its area line with
	 * tabs, and the others use spaces.
	 */
	public PreviewProfile previewBoy0 = new PreviewProfile("寻爱", "5", "28岁",
			"175CM", "北京朝阳\t未婚\t3000~4000", "12.3km", R.drawable.preview_boy_0);
	public PreviewProfile previewBoy1 = new PreviewProfile("winine", "2",
			"25岁", "185CM", "北京朝阳 未婚 6000~8000", "10.6km",
			R.drawable.preview_boy_1);
	public PreviewProfile previewBoy2 = new PreviewProfile("左边", "1", "26岁",
			"178CM", "北京朝阳 未婚 3000~4000", "11.5km", R.drawable.preview_boy_2);
	public PreviewProfile previewBoy3 = new PreviewProfile("依然还在", "8",
			"28岁", "170CM", "北京朝阳 未婚 6000~7000", "8km", R.drawable.preview_boy_3);
	public PreviewProfile previewBoy4 = new PreviewProfile("kenny", "4", "24岁",
			"168CM", "北京朝阳 未婚 4000~5000", "10km", R.drawable.preview_boy_4);
	public PreviewProfile previewBoy5 = new PreviewProfile("快乐人生", "3",
			"27岁", "170CM", "北京朝阳 未婚 6000~8000", "11km", R.drawable.preview_boy_5);
	public PreviewProfile previewBoy6 = new PreviewProfile("等你在夏季", "2",
			"23岁", "173CM", "北京朝阳 未婚 3000~4000", "13km", R.drawable.preview_boy_6);
	public PreviewProfile previewBoy7 = new PreviewProfile("大牛", "5", "28岁",
			"175CM", "北京朝阳 未婚 6000~8000", "9km", R.drawable.preview_boy_7);

	public PreviewProfile previewGirl0 = new PreviewProfile("senlinlv", "5",
			"23岁", "165CM", "北京朝阳\t未婚\t3000~4000", "12.3km",
			R.drawable.preview_girl_0);
	public PreviewProfile previewGirl1 = new PreviewProfile("傻瓜", "2", "20岁",
			"155CM", "北京朝阳 未婚 3000~4000", "10.6km", R.drawable.preview_girl_1);
	public PreviewProfile previewGirl2 = new PreviewProfile("墨磨", "1", "25岁",
			"163CM", "北京朝阳 未婚 5000~6000", "11.5km", R.drawable.preview_girl_2);
	public PreviewProfile previewGirl3 = new PreviewProfile("琳丽", "8", "26岁",
			"170CM", "北京朝阳 未婚 6000~7000", "8km", R.drawable.preview_girl_3);
	public PreviewProfile previewGirl4 = new PreviewProfile("若云", "4", "24岁",
			"158CM", "北京朝阳 未婚 4000~5000", "10km", R.drawable.preview_girl_4);
	public PreviewProfile previewGirl5 = new PreviewProfile("柚子", "3", "27岁",
			"164CM", "北京朝阳 未婚 4000~5000", "11km", R.drawable.preview_girl_5);
	public PreviewProfile previewGirl6 = new PreviewProfile("快乐宝儿", "2",
			"23岁", "153CM", "北京朝阳 未婚 3000~4000", "13km", R.drawable.preview_girl_6);
	public PreviewProfile previewGirl7 = new PreviewProfile("\u599e\u599e", "5", "24岁",
			"165CM", "北京朝阳 未婚 6000~8000", "9km", R.drawable.preview_girl_7);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_preview, null);

		TextView titleView = (TextView) view.findViewById(R.id.preview_head);
		titleView.setText(TAB_TITLES[pageType]);

		ImageLoader imageLoader = null;
		// Each case finds only its own widget and makes it visible. The other preview views keep
		// whatever visibility the layout gives them.
		switch (pageType) {
		case 0:
			gridView = (GridView) view.findViewById(R.id.preview_gridview);
			gridView.setAdapter(new PreviewGridAdapter(getActivity(),
					getProfiles(), pageArgs[0]));
			gridView.setVisibility(View.VISIBLE);
			break;

		case 1:
			listView = (ListView) view.findViewById(R.id.preview_listview);
			listView.setAdapter(new SearchHomeAdapter(getActivity(),
					getProfiles(), pageArgs[1]));
			listView.setVisibility(View.VISIBLE);
			break;

		case 2:
			imageLayout = (FrameLayout) view
					.findViewById(R.id.preview_imageview_layout);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.preview_imageview);
			ImageView imageMerit = (ImageView) view
					.findViewById(R.id.preview_merit);

			// show the user's first photo, or the default picture
			String[] photos = BaiheApplication.profileCache.load().getPhotoUrls();
			// A null or empty photo array falls back to the default picture, centred inside the
			// view.
			if (photos != null && photos.length > 0) {
				imageLoader = ImageLoader.getInstance(getActivity());
				imageLoader.displayImage(photos[0], imageView,
						R.drawable.my_profile_img_deault);
			} else {
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(R.drawable.my_profile_img_deault);
			}

			// The overlay is loaded from pageArgs[2] whichever branch ran above, and 0 is passed
			// as displayImage's fallback resource.
			imageLoader = ImageLoader.getInstance(getActivity());
			imageLoader.displayImage(pageArgs[2], imageMerit, 0);
			imageLayout.setVisibility(View.VISIBLE);
			break;
		}

		return view;
	}
}
