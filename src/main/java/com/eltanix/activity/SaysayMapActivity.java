/*
 * Shows a map around the location stored in AppConfig, marks the user's position with an accuracy
 * radius, and draws a page of nearby posts as a marker overlay. onCreate sets up the map and
 * widgets, then sends the first loadTalkList request through a DiscussManager that is created once
 * and posts its result back to the handler. Message 307 replaces the map's overlays with a
 * DiscussMapOverlay and adds the location overlay again; message 308 shows a no-data toast. The
 * refresh control sends the same request again, using coordinates read from the map view as it
 * currently stands.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity4Map;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;
import com.ellaza.android.maps.MapView;

import java.util.List;

public class SaysayMapActivity extends BaseActivity4Map implements
		OnClickListener {

	/**
	 * HTTP helper singleton handed to DiscussManager when it is created, so it must be set in
	 * onCreate before the first getDataRequester call.
	 */
	private HttpWorkFactory dataManager;
	private DiscussManager dataRequester;

	MapView mapView;
	private com.ellaza.android.maps.n mapController;
	private com.ellaza.android.maps.aa projection;

	private com.ellaza.android.maps.k centerPoint;
	private LocationOverlay locationOverlay;
	Drawable locationIcon;

	private TextView titleText;
	private TextView refreshText;
	private TextView msgCountText;
	private Button myLocationButton;
	private Button zoomInButton;
	private Button zoomOutButton;

	/**
	 * Starts at 12 for the first request from onCreate, and is then overwritten from mapView.g()
	 * whenever the location overlay is updated or refresh is tapped.
	 */
	private int zoomLevel = 12;
	/**
	 * Sent as the first request parameter and never changed in this class.
	 */
	private int mapType = 1;
	private int pageSize = 50; // 地图上每次取几条数据

	/**
	 * Degrees recovered by dividing scaled ints by 1E6; onCreate copies them into savedLatitude
	 * and savedLongitude for the first request only.
	 */
	private double centerLatitude;
	private double centerLongitude;
	private double savedLatitude;
	private double savedLongitude;
	/**
	 * Set from the AppConfig location in onCreate and from mapView.c() when refresh is tapped.
	 */
	private double latitude;
	private double longitude;

	/*
	 * 处理刷新信息
	 */
	Handler handler = new Handler() {
		// Created with the no-argument Handler constructor while the activity is built, so
		// messages are handled on the main thread where views may be touched.
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 308:
				CommonUtils.showLongToast(getApplicationContext(),
						getApplicationContext().getString(R.string.discuss_map_no_data));
				break;
			case 307:
				// msg.obj is cast to a raw List and its size is read at once, so case 307 expects
				// a list, possibly empty.
				List talkEntities = (List) msg.obj;
				// An empty result shows the same toast as case 308 and leaves the existing markers
				// on the map.
				if (talkEntities.size() == 0) {
					CommonUtils.showLongToast(getApplicationContext(),
							getApplicationContext().getString(R.string.discuss_map_no_data));
					break;
				}
				if (talkEntities.size() > 0) {
					// Clearing removes every overlay, including the location overlay, which is why
					// updateLocationOverlay is called after the new overlay is added.
					mapView.e().clear();
					DiscussMapOverlay overlay = new DiscussMapOverlay(
							locationIcon, SaysayMapActivity.this,
							talkEntities);
					mapView.e().add(overlay);
					// Passing false puts the location marker back without recentering, so the area
					// the user panned to stays in view.
					updateLocationOverlay(false);
				}
				break;
			}
		}
	};

	/*
	 * 获取更新载体
	 */
	private DiscussManager getDataRequester() {
		// Created lazily on the first request and reused afterwards, so every response goes to
		// this activity's handler.
		if (dataRequester == null) {
			dataRequester = new DiscussManager(this, dataManager, handler);
		}
		dataRequester.setEnabled(true);
		return dataRequester;
	}

	/*
	 * 更新自己位置
	 */
	private void updateLocationOverlay(boolean centerCurrent) {
		// The map point is built latitude first, then longitude, each scaled by 1e6 to an int; for
		// example 39.9 becomes 39900000. The same order is used in onCreate.
		centerPoint = new com.ellaza.android.maps.k(
				(int) (AppConfig.getInstance().getLatitude() * 1e6),
				(int) (AppConfig.getInstance().getLongitude() * 1e6));
		// With no last location nothing is drawn and the map is not moved, though centerPoint and
		// zoomLevel are still updated.
		Location location = AppConfig.getInstance().getLastLocation();
		zoomLevel = mapView.g();
		if (location != null) {
			com.ellaza.android.maps.k loc = centerPoint;
			int zoomLevel = this.zoomLevel;
			// Location.getAccuracy gives meters, and this value is used as the overlay's radius.
			float locationRadius = location.getAccuracy();
			try {
				double radius = locationRadius;
				int zoomLevel0 = zoomLevel;
				com.ellaza.android.maps.k centrePoint = loc;
				// Only the onCreate call and the my-location button pass true; refreshes after
				// data arrives leave the center alone.
				if (centerCurrent) {
					mapController.a(centrePoint);
				}
				mapController.a(zoomLevel0);
				// The first call creates the overlay; later calls reposition the same instance and
				// add it back to the map's overlay list.
				if (locationOverlay == null) {
					locationOverlay = new LocationOverlay(this, centrePoint,
							radius);
				} else {
					locationOverlay.setPosition(centrePoint, radius);
				}
				mapView.e().add(locationOverlay);
			} catch (Exception e) {
				// Any failure is only printed, so the marker can be missing without any message to
				// the user.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.discuss_map_shua:
			com.ellaza.android.maps.k middleLatLng = projection.a(0, 0);
			// Dividing by 1E6 reverses the scaling done in updateLocationOverlay; for example,
			// 39900000 becomes 39.9.
			centerLatitude = middleLatLng.a() / 1E6;
			centerLongitude = middleLatLng.b() / 1E6;
			latitude = mapView.c().a() / 1E6;
			longitude = mapView.c().b() / 1E6;
			zoomLevel = mapView.g();
			// The order of the request parameters is type, page size, center longitude, center
			// latitude, longitude, latitude, zoom (the route's longitude1, latitude1, longitude2,
			// latitude2); loadTalkList reads them by position.
			String[] params = new String[] { String.valueOf(mapType),
					String.valueOf(pageSize), String.valueOf(centerLongitude),
					String.valueOf(centerLatitude), String.valueOf(longitude),
					String.valueOf(latitude), String.valueOf(zoomLevel) };
			// A refresh always asks for page 1 with the "on" argument; the result arrives in the
			// handler as 307 or 308.
			getDataRequester().loadTalkList("on", params, 1);
			// The map is redrawn 250 ms later instead of immediately.
			mapView.postInvalidateDelayed(250);
			break;
		case R.id.button_to_discuss:
			Intent intent = new Intent(this, ChatActivity.class);
			startActivity(intent);
			break;
		case R.id.discuss_mylocation_btn:
			updateLocationOverlay(true);
			break;
		case R.id.btnZoomout: {
			this.mapController.c();
			break;
		}
		case R.id.btnZoomIn: {
			this.mapController.b();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saysaymap);
		zoomInButton = (Button) findViewById(R.id.btnZoomIn);
		zoomOutButton = (Button) findViewById(R.id.btnZoomout);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		dataManager = HttpWorkFactory.getInstance();
		mapView = (MapView) findViewById(R.id.discuss_map);
		mapView.setFocusable(true);
		// Projection and controller are taken from the map view once and reused by the refresh
		// handler.
		projection = mapView.f();
		mapController = mapView.b();
		centerPoint = new com.ellaza.android.maps.k((int) (AppConfig
				.getInstance().getLatitude() * 1e6), (int) (AppConfig
				.getInstance().getLongitude() * 1e6));
		mapController.b(centerPoint);
		mapController.a(zoomLevel);
		// Bounds are set to the drawable's intrinsic size because a drawable with empty bounds
		// draws nothing.
		locationIcon = getResources().getDrawable(
				R.drawable.discuss_location_biao);
		locationIcon.setBounds(0, 0, locationIcon.getIntrinsicWidth(),
				locationIcon.getIntrinsicHeight());
		// At startup the map is centered on the stored location.
		updateLocationOverlay(true);
		titleText = (TextView) findViewById(R.id.topbar_title);
		refreshText = (TextView) findViewById(R.id.discuss_map_shua);
		refreshText.setOnClickListener(this);
		myLocationButton = (Button) findViewById(R.id.discuss_mylocation_btn);
		myLocationButton.setOnClickListener(this);
		// These center values become savedLatitude and savedLongitude for the first request below.
		com.ellaza.android.maps.k middleLatLng = projection.a(0, 0);
		centerLatitude = middleLatLng.a() / 1E6;
		centerLongitude = middleLatLng.b() / 1E6;
		Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
		leftBtn.setBackgroundResource(R.drawable.switch_go_back);
		leftBtn.setOnClickListener(this);
		msgCountText = (TextView) findViewById(R.id.topbar_msgcount);
		// The message-count badge shows only when the caller passes show_msg_view as true;
		// otherwise it stays hidden.
		if (getIntent().getBooleanExtra("show_msg_view", false)) {
			msgCountText.setVisibility(View.VISIBLE);
		} else {
			msgCountText.setVisibility(View.GONE);
		}
		Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
		rightBtn.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(R.string.location_saysay);
		Button chatButton = (Button) findViewById(R.id.button_to_discuss);
		chatButton.setOnClickListener(this);
		SharedPreferences sharedPreferences = AppConfig.getPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key defaults to true, so the waiting toast appears only on the first visit; commit
		// writes the false flag synchronously.
		boolean firstToMap = sharedPreferences.getBoolean("first_map", true);
		if (firstToMap) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.discuss_map_waiting),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			editor.putBoolean("first_map", false);
			editor.commit();
		}
		savedLatitude = centerLatitude;
		savedLongitude = centerLongitude;
		latitude = AppConfig.getInstance().getLatitude();
		longitude = AppConfig.getInstance().getLongitude();
		// The first request uses the projection-derived center, the AppConfig location and the
		// starting zoom of 12.
		String[] params = new String[] { String.valueOf(mapType),
				String.valueOf(pageSize), String.valueOf(savedLongitude),
				String.valueOf(savedLatitude), String.valueOf(longitude),
				String.valueOf(latitude), String.valueOf(zoomLevel) };
		getDataRequester().loadTalkList("on", params, 1);
	}
}
