package com.eltanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.customview.MessageView;
import com.eltanix.viewpager.lib.ChatFragmentAdapter;

/**
 * The side menu's message page (menu item 1): two tabs in a pager, every chat
 * ({@link AllChatFragment}) and the members the user follows ({@link MyAttentionFragment}), under
 * a top bar whose right button switches the shown tab's delete mode on and off, and the
 * broadcast message row.
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

	public static final String TAG = MessageFragment.class.getSimpleName();

	/** True while the broadcast row may show; cleared once shown, set again at log-out. */
	public static boolean bannerShown = true;

	private ViewPager pager;
	private ChatFragmentAdapter adapter;
	private Button rightButton;
	private TextView[] tabs;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		((TextView) rootView.findViewById(R.id.topbar_title)).setText(R.string.message_title);
		rootView.findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		rightButton = (Button) rootView.findViewById(R.id.topbarrightBtn);
		rightButton.setBackgroundResource(R.drawable.common_title_delete);
		rightButton.setOnClickListener(this);
		tabs = new TextView[] { (TextView) rootView.findViewById(R.id.tab_all_chat),
				(TextView) rootView.findViewById(R.id.tab_my_attention) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		pager = (ViewPager) rootView.findViewById(R.id.message_pager);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		HomeActivity home = (HomeActivity) getActivity();
		adapter = new ChatFragmentAdapter(home, getFragmentManager());
		// The pages are the activity's fragments: they are added once this page's own
		// transaction has run (the fragment manager takes no transaction inside another).
		pager.post(new Runnable() {
			@Override
			public void run() {
				pager.setAdapter(adapter);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				leaveDeleteMode();
				selectTab(position);
			}
		});
		selectTab(0);
		MessageView messageView = (MessageView) rootView.findViewById(R.id.messageview1);
		if (bannerShown && home.loadingDialog != null) {
			bannerShown = false;
			messageView.setVisibility(View.VISIBLE);
			messageView.setHostView(rootView);
			home.loadingDialog.setMessageView(messageView);
			home.loadingDialog.refresh(true);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	/** A message arrived while this page shows: the chat list takes it in. */
	public final void updateChatNames(String[] message) {
		if (adapter != null && adapter.firstFragment instanceof AllChatFragment
				&& adapter.firstFragment.getView() != null) {
			((AllChatFragment) adapter.firstFragment).onMessageReceived(message);
		}
	}

	/** Loads the chat list again. */
	public final void refreshChatPage() {
		if (adapter != null && adapter.firstFragment instanceof AllChatFragment
				&& adapter.firstFragment.getView() != null) {
			((AllChatFragment) adapter.firstFragment).refreshList();
		}
	}

	/** True while the shown tab is in delete mode. */
	final boolean inDeleteMode() {
		Fragment page = currentPage();
		if (page instanceof AllChatFragment) {
			return ((AllChatFragment) page).isEditMode();
		}
		return page instanceof MyAttentionFragment && ((MyAttentionFragment) page).isDeleteMode();
	}

	private Fragment currentPage() {
		if (adapter == null) {
			return null;
		}
		return pager.getCurrentItem() == 0 ? adapter.firstFragment : adapter.secondFragment;
	}

	private void leaveDeleteMode() {
		Fragment page = currentPage();
		if (page instanceof AllChatFragment && ((AllChatFragment) page).isEditMode()) {
			((AllChatFragment) page).exitEditMode();
		} else if (page instanceof MyAttentionFragment && ((MyAttentionFragment) page).isDeleteMode()) {
			((MyAttentionFragment) page).exitDeleteMode();
		}
		rightButton.setBackgroundResource(R.drawable.common_title_delete);
	}

	private void toggleDeleteMode() {
		if (inDeleteMode()) {
			leaveDeleteMode();
			return;
		}
		Fragment page = currentPage();
		if (page instanceof AllChatFragment) {
			((AllChatFragment) page).enterEditMode();
		} else if (page instanceof MyAttentionFragment) {
			((MyAttentionFragment) page).enterDeleteMode();
		} else {
			return;
		}
		rightButton.setBackgroundResource(R.drawable.common_title_cancel);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.topbarleftBtn) {
			((HomeActivity) getActivity()).toggle();
		} else if (id == R.id.topbarrightBtn) {
			toggleDeleteMode();
		} else if (id == R.id.tab_all_chat) {
			pager.setCurrentItem(0);
		} else if (id == R.id.tab_my_attention) {
			pager.setCurrentItem(1);
		}
	}
}
