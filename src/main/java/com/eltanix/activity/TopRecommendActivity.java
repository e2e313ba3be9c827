/*
 * Shows a grid of recommended users and lets the user greet all of them at once or skip; both
 * buttons open HomeActivity and finish. onCreate builds the views and then has a RecommendLoader
 * fetch page 1, which reports through loadCallback. Only a type 3 List result fills
 * recommendations, hides the loading view, attaches the adapter and enables the greet button. The
 * greeting joins the shown names into one comma-separated string for SayHiManager.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.adapter.HeaderAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.Product;
import com.eltanix.task.RecommendLoader;
import com.eltanix.task.TypedResultCallback;
import com.eltanix.sayhi.SayHiManager;

import java.util.ArrayList;
import java.util.List;

public class TopRecommendActivity extends Activity implements View.OnClickListener {

	private static String TAG = TopRecommendActivity.class.getSimpleName();

	/**
	 * Never changes, so only page 1 is requested.
	 */
	private int page = 1;
	
	private HttpWorkFactory messageManager;

	private Button rightButton;
	private TextView titleView;

	LinearLayout loadingLayout;
	/**
	 * The adapter gets this same list as topUsers, so clearing and refilling it in the callback
	 * changes what the grid shows.
	 */
	List<Product> recommendations = new ArrayList<Product>();
	GridView gridView;
	HeaderAdapter adapter;
	Button sayHiButton;

	private RecommendLoader loader;
	TypedResultCallback loadCallback;
	private SayHiManager greetingSender;
	private int itemWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_recommend);

		loadingLayout = (LinearLayout) findViewById(R.id.luck_loading);
		gridView = (GridView) findViewById(R.id.top_recommend);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position >= 0 && position >= adapter.getCount()) {
				}
			}
		});

		sayHiButton = (Button) findViewById(R.id.say_hi_all);
		sayHiButton.setOnClickListener(this);
		// Stays disabled until the first type 3 result arrives.
		sayHiButton.setEnabled(false);
		findViewById(R.id.skip).setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("简单爱");

		greetingSender = new SayHiManager(this, this);

		// Sized for three columns: one third of the screen width minus 4 px. A 1080 px screen
		// gives 360 - 4 = 356.
		itemWidth = (int) (ScreenUtil.getScreenWidth(this) / 3f) - 4;
		adapter = new HeaderAdapter(this, itemWidth);
		adapter.topUsers = recommendations;

		messageManager = HttpWorkFactory.getInstance();
		loadCallback = new TypedResultCallback() {
			@Override
			public void onResult(Object result, int type) {
				// Other types and non-list results are ignored, so the loading view stays up and
				// the button stays disabled.
				if (type == 3
						&& result instanceof List<?>) {
					@SuppressWarnings("unchecked")
					List<Product> list = (List<Product>) result;
					recommendations.clear();
					recommendations.addAll(list);
					loadingLayout.setVisibility(View.GONE);
					adapter.removeDefaultPictures();
					gridView.setAdapter(adapter);
					// Above six results the adapter switches to useFixedCount, so getCount can
					// fall below the list size, which the greeting code allows for.
					if (list.size() > 6) {
						adapter.useFixedCount();
					}
					adapter.notifyDataSetChanged();
					sayHiButton.setEnabled(true);
				}
			}
		};

		loader = new RecommendLoader(this, messageManager, loadCallback);
		loader.setOfflineMode(false);
		loader.loadPage(page);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super.onKeyDown, so the default handling super would start
		// for it is skipped; other keys still pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.say_hi_all:
			/* 运营统计-推荐页面—一键打招呼 */
			if (1 == BaiheApplication.getCurrentUser()
					.getGender()) {
				com.umeng.a.a_2.b(TopRecommendActivity.this, "R_Batch_greeting_man");
			} else {
				com.umeng.a.a_2.b(TopRecommendActivity.this, "R_Batch_greeting_woman");
			}
			StringBuffer users = new StringBuffer();
			// The names come from the adapter count, capped at the list size, joined by commas
			// with no trailing comma; a count of zero leaves the names empty.
			int size = Math.min(adapter.getCount(), recommendations.size());
			// With size 3 and names a, b, c, the loop appends "a," and "b,", and the last step
			// adds "c" to give "a,b,c".
			for (int i = 0; i < size - 1; i++) {
				users.append(recommendations.get(i).getName() + ",");
			}
			if (size > 0) {
				users.append(recommendations.get(size - 1).getName());
			}
			// HomeActivity opens as soon as sendSayHi returns, and this screen then finishes.
			greetingSender.sendSayHi(users.toString());

			Intent intent = new Intent(TopRecommendActivity.this,
					HomeActivity.class);
			intent.putExtra("from", TopRecommendActivity.class.getSimpleName());
			startActivity(intent);
			finish();
			break;
		// Skip opens HomeActivity with the same "from" tag but sends no greeting.
		case R.id.skip:
			intent = new Intent(TopRecommendActivity.this, HomeActivity.class);
			intent.putExtra("from", TopRecommendActivity.class.getSimpleName());
			startActivity(intent);
			finish();
			break;
		}
	}
}
