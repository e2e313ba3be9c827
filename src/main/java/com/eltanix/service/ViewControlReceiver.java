/*
 * Turns broadcasts into navigation inside HomeActivity. Each recognised action shows the content
 * pane, then a short-lived thread waits 400 ms and posts a what-100 message carrying the view id.
 * The URL variant also attaches a Bundle with the URL and flag. The handler maps the view id
 * either to a fragment switch through the activity's menu fragment or to a new activity. For
 * web-backed fragments it loads the URL immediately or once the fragment reports it has finished
 * loading.
 */
package com.eltanix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.activity.RealNameActivity;
import com.eltanix.fragment.ActivFragment;
import com.eltanix.fragment.AppRecommendFragment;
import com.eltanix.fragment.BuyFragment;
import com.eltanix.fragment.DiscussFragment;
import com.eltanix.fragment.GratuitousTaskFragment;
import com.eltanix.fragment.HelpFragment;
import com.eltanix.fragment.LoveMeetFragment;
import com.eltanix.fragment.MessageFragment;
import com.eltanix.fragment.MyProfileFragment;
import com.eltanix.fragment.OnLoadListener;
import com.eltanix.fragment.SearchFragment;
import com.eltanix.util.StringUtils;

public final class ViewControlReceiver extends BroadcastReceiver {
	HomeActivity activity = null;

	public ViewControlReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Thread controlThread;

		// Broadcasts without an action are ignored, as are actions that match neither branch
		// below.
		if (action == null)
			return;
		
		if (action.equals("control_view")) {
			// A missing view_id yields -1, which matches no case in the handler, so only
			// showContent takes effect.
			final int viewId = intent.getIntExtra("view_id", -1);
			activity.showContent();

			// Give the activity time to settle before switching the view
			controlThread = new Thread() {

				public void run() {
					try {
						Thread.sleep(400);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					Message msg = new Message();
					msg.what = 100;
					// The int is autoboxed to Integer, which the handler casts back. No Bundle is
					// set on this path, so the handler reads an empty data Bundle and changeUrl
					// comes out null.
					msg.obj = viewId;
					handler.sendMessage(msg);
				}
			};

			controlThread.start();

		} else if (action.equals("control_view_chanage_url")) {
			final int viewId = intent.getIntExtra("view_id", -1);
			final String changeUrl = intent.getStringExtra("change_url");
			final int getFlag = intent.getIntExtra("get_flag", 0);
			activity.showContent();
			controlThread = new Thread() {

				public void run() {
					try {
						Thread.sleep(400);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					Message msg = new Message();
					msg.what = 100;
					msg.obj = viewId;
					Bundle bundle = new Bundle();
					bundle.putString("change_url", changeUrl);
					bundle.putInt("get_flag", getFlag);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			};

			controlThread.start();

		}

	}

	/**
	 * Created along with the receiver, so it is bound to the looper of the constructing thread.
	 * This lets the UI calls below run on that thread rather than on the sleeper threads.
	 */
	Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Only what 100 is handled, and nothing happens once the activity reference is null.
			if(msg.what != 100 || activity == null) {
				return;
			}
			
			Integer viewId = (Integer) msg.obj;
			Bundle bundle = msg.getData();
			
			String changeUrl = bundle.getString("change_url");
			bundle.getInt("get_flag", 0);

			switch (viewId) {
			case 100:
				Intent intent = new Intent(activity, RealNameActivity.class);
				activity.startActivity(intent);
				break;
			case 0:
				MyProfileFragment.uploadingAvatar = true;
				activity.menuFragment.switchFragment(MyProfileFragment.TAG, true);
				break;
			case 1:
				activity.menuFragment.switchFragment("RecommendFragment", true);
				break;
			case 2:
				activity.menuFragment.switchFragment(MessageFragment.TAG, true);
				break;
			case 3:
				activity.menuFragment.switchFragment(DiscussFragment.TAG, true);
				break;
			case 4:
				activity.menuFragment.switchFragment(SearchFragment.TAG, true);
				break;
			case 5:
				final BuyFragment fragment = (BuyFragment) activity.menuFragment.switchFragment(
						BuyFragment.TAG, true);
				
				// An attached fragment loads the URL at once; otherwise loading waits for
				// onComplete, which skips an empty URL.
				if (fragment.attached) {
					fragment.loadUrl(changeUrl);
				} else {

					fragment.setOnLoadListener(new OnLoadListener() {
						public final void onComplete() {
							if (!StringUtils.isEmpty(changeUrl)) {
								fragment.loadUrl(changeUrl);
							}
						}
					});
				}
				break;
			case 6:
				final ActivFragment activFragment = (ActivFragment) activity.menuFragment.switchFragment(
						ActivFragment.TAG, true);
				
				// Same pattern as case 5, keyed on registered instead of attached.
				if (activFragment.registered) {
					activFragment.loadUrl(changeUrl);
				} else {

					activFragment.setOnLoadListener(new OnLoadListener() {
						public final void onComplete() {
							if (!StringUtils.isEmpty(changeUrl)) {
								activFragment.loadUrl(changeUrl);
							}
						}
					});
				}
				break;
			case 9:
				activity.menuFragment.switchFragment(AppRecommendFragment.TAG, true);
				break;
			case 10:
				activity.startActivity(new Intent(activity, ProfileMyphotoActivity.class));
				break;
			case 11:
				final HelpFragment helpFragment = (HelpFragment) activity.menuFragment.switchFragment(
						HelpFragment.TAG, true);
				// Unlike cases 5 and 6, the help fragment always waits for onComplete before
				// loading, whatever its current state.
				helpFragment.setOnLoadListener(new OnLoadListener() {
					public final void onComplete() {
						if (!StringUtils.isEmpty(changeUrl)) {
							helpFragment.loadUrl(changeUrl);
						}
					}
				});
				break;
			case 12:
				activity.menuFragment.switchFragment(GratuitousTaskFragment.TAG, true);
				break;
			case 13:
				activity.menuFragment.switchFragment(LoveMeetFragment.TAG, true);
				break;
			}

		}
	};
}
