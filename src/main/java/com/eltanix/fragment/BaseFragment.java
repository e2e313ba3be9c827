package com.eltanix.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eltanix.R;

/**
 * A page of the home screen that the side menu switches to: it reloads its data when it is
 * picked again, and shows in its top bar whether a new message waits.
 */
public abstract class BaseFragment extends Fragment {

	/** The home screen's pending type meaning a new message waits (31 = none). */
	public static final int TYPE_NEW_MESSAGE = 30;

	/** Loads the page's data again (the menu calls it when the page is picked while shown). */
	public abstract void loadData();

	/**
	 * Shows the new-message mark (R.id.topbar_msgcount) in the given page's top bar while the
	 * pending type is {@link #TYPE_NEW_MESSAGE}, and hides it otherwise.
	 */
	public void updateMsgCount(View root, int pendingType) {
		if (root == null) {
			return;
		}
		TextView mark = (TextView) root.findViewById(R.id.topbar_msgcount);
		if (mark != null) {
			mark.setVisibility(pendingType == TYPE_NEW_MESSAGE ? View.VISIBLE : View.GONE);
		}
	}
}
