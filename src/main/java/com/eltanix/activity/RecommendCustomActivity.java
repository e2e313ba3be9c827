/*
 * Lets the user choose recommendation filters and saves them to the "recommand_diy" preferences
 * file. When the screen opens, each radio group is preselected from the stored values read through
 * `ScreenUtil`. Confirming turns the selections into four booleans and a distance, commits them,
 * and returns `RESULT_OK` so the caller can reload. The back button closes the screen without
 * saving.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;

public class RecommendCustomActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup realNameGroup;
	private RadioGroup distanceGroup;
	private RadioGroup registeTimeGroup;
	private RadioGroup showTypeGroup;
	private RadioGroup marriageGroup;
	/**
	 * Opened on the "recommand_diy" file in `onCreate`. `onClick` writes through it, so the keys
	 * written there must be the ones the `ScreenUtil` readers use.
	 */
	private SharedPreferences prefs;
	private String logTag = "RecommendCustomActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommand_custom);
		Button btn = (Button) findViewById(R.id.topbarleftBtn);
		btn.setBackgroundResource(R.drawable.switch_go_back);
		btn.setOnClickListener(RecommendCustomActivity.this);
		TextView textView = (TextView) findViewById(R.id.topbar_title);
		textView.setText("推荐");
		View rigthHeaderBtn = findViewById(R.id.topbarrightBtn);
		rigthHeaderBtn.setVisibility(View.GONE);
		realNameGroup = (RadioGroup) findViewById(R.id.radioRealName);
		registeTimeGroup = (RadioGroup) findViewById(R.id.radioRegisteTime);
		distanceGroup = (RadioGroup) findViewById(R.id.radioDistance);
		showTypeGroup = (RadioGroup) findViewById(R.id.radioShowType);
		marriageGroup = (RadioGroup) findViewById(R.id.radioMarriage);
		Button sureButton = (Button) findViewById(R.id.btnSure);
		sureButton.setOnClickListener(RecommendCustomActivity.this);
		// Each group below has two options, and the first option means the stored flag is true.
		// Distance has three options instead.
		prefs = getSharedPreferences("recommand_diy", Context.MODE_PRIVATE);
		if (ScreenUtil.isRealNameRecommend(prefs)) {
			realNameGroup.check(R.id.btnRealName1);
		}else {
			realNameGroup.check(R.id.btnRealName2);
		}
		if (ScreenUtil.isRegisteTimeRecommend(prefs)) {
			registeTimeGroup.check(R.id.btnReg1);
		}else {
			registeTimeGroup.check(R.id.btnReg2);
		}
		// A stored 1 selects btnDistance3 and a stored 5 selects btnDistance1. Any other value,
		// including the 15 written for btnDistance2, selects btnDistance2.
		if (ScreenUtil.getDistanceSetting(prefs) == 1) {
			distanceGroup.check(R.id.btnDistance3);
		}else if (ScreenUtil.getDistanceSetting(prefs) == 5) {
			distanceGroup.check(R.id.btnDistance1);
		}else {
			distanceGroup.check(R.id.btnDistance2);
		}
		if (ScreenUtil.isMarriageRecommend(prefs)) {
			marriageGroup.check(R.id.btnMarriage1);
		}else {
			marriageGroup.check(R.id.btnMarriage2);
		}
		if (ScreenUtil.isShowTypeRecommend(prefs)) {
			showTypeGroup.check(R.id.btnShowType1);
		}else {
			showTypeGroup.check(R.id.btnShowType2);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSure:
			// Each flag starts false. A group with no checked button returns -1 from
			// `getCheckedRadioButtonId`, so it is saved as false.
			boolean realName = false;
			boolean registeTime = false;
			boolean marriage = false;
			boolean showType = false;
			// The default of 1 covers both btnDistance3 and a group with no selection. For
			// example, choosing btnDistance2 saves 15, and choosing btnDistance3 saves 1.
			int distance = 1;
			if (realNameGroup.getCheckedRadioButtonId() == R.id.btnRealName1) {
				realName = true;
			}
			if (registeTimeGroup.getCheckedRadioButtonId() == R.id.btnReg1) {
				registeTime = true;
			}
			if (marriageGroup.getCheckedRadioButtonId() == R.id.btnMarriage1) {
				marriage = true;
			}
			if (showTypeGroup.getCheckedRadioButtonId() == R.id.btnShowType1) {
				showType = true;
			}
			if (distanceGroup.getCheckedRadioButtonId()==R.id.btnDistance1) {
				distance = 5;
			}else if (distanceGroup.getCheckedRadioButtonId()==R.id.btnDistance2) {
				distance = 15;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("realName", realName);
			editor.putBoolean("registime", registeTime);
			editor.putBoolean("merrige", marriage);
			editor.putBoolean("showType", showType);
			editor.putInt("distance", distance);
			// `commit` writes synchronously before `setResult` and `finish`, so a caller that
			// reads the preferences when the result arrives sees the new values.
			editor.commit();
			setResult(RESULT_OK);
			finish();
			break;
			
		case R.id.topbarleftBtn:
			// Closes without writing the preferences or setting a result, so the caller gets the
			// default cancelled result.
			finish();
			break;

		default:
			break;
		}
	}
}
