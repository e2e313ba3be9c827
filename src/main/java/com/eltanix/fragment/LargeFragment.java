/*
 * Shows a single image, chosen by URL, in a full-size fragment. The URL travels through the
 * fragment arguments, so it survives re-creation.
 */
package com.eltanix.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.CommonUtils;

import java.util.Observable;
import java.util.Observer;

public class LargeFragment extends Fragment implements Observer {

	/**
	 * Only urls[index] is stored, and an index outside the array throws before the fragment is
	 * built.
	 */
	public static LargeFragment newInstance(String[] urls, int index) {
		LargeFragment fragment = new LargeFragment();

		Bundle args = new Bundle();
		args.putString("url", urls[index]);
		fragment.setArguments(args);
		return fragment;
	}

	private String url;

	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		Bundle args = getArguments();
		// Without arguments, url stays null and the view shows only the default image.
		if (args != null) {
			this.url = args.getString("url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View result = inflater.inflate(R.layout.item_large, container, false);

		final ImageView imageView = (ImageView) result
				.findViewById(R.id.large_image);

		// Tagging the view with its URL marks which image it is meant to show.
		imageView.setTag(url);
		if (BaiheApplication.getCurrentUser() != null) {
			BaiheApplication.getCurrentUser().getGender();
		}
		// The default head image is shown until the loader reports success.
		imageView.setImageResource(R.drawable.simple_head_default);

		if (url != null) {
			// The bitmap is only set in onSuccess. Start and progress are ignored, so a failed
			// load leaves the default image in place.
			ImageLoader.getInstance(getActivity()).displayNoMemory(url,
					imageView, new ImageLoadListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}

						@Override
						public void onProgress(int total, int current) {

						}

					});
		}

		return result;
	}

	@Override
	public void onDestroy() {
		String message = "ImageFragment onDestroy:"+hashCode();
		CommonUtils.placeholderA();
		super.onDestroy();

	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
