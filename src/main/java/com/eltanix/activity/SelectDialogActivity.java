/*
 * Lets the user pick one reason from the msg_jubao_yuanyin string array and returns it to the
 * caller. A tap on an item stores its position in the adapter's selectedPosition and redraws the
 * list. The left button puts the reason text and its 1-based position into the result with code 2,
 * then falls through to close; the right button only closes.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.eltanix.BaseActivity;
import com.eltanix.R;

public class SelectDialogActivity extends BaseActivity {

	Intent resultIntent;
	SelectDialogAdapter adapter;
	String[] reasons;
	/**
	 * This code is handed to setResult, so the caller sees 2 in onActivityResult.
	 */
	int resultCode = 2;

	private Button leftButton;
	private Button rightButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_dialog_activity_layout);

		reasons = getResources().getStringArray(R.array.msg_jubao_yuanyin);

		ListView listView = (ListView) findViewById(R.id.lv_content);
		adapter = new SelectDialogAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The adapter keeps the selection itself, and the redraw lets it mark the chosen
				// row.
				adapter.selectedPosition = position;
				adapter.notifyDataSetChanged();
			}
		});

		leftButton = (Button) findViewById(R.id.common_dialog_left);
		leftButton.setOnClickListener(clickListener);
		rightButton = (Button) findViewById(R.id.common_dialog_right);
		rightButton.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.common_dialog_left:
				resultIntent = new Intent();
				// selectedPosition indexes reasons directly; if no row was tapped, the adapter's
				// starting value is used.
				resultIntent.putExtra("xuan_jubao", reasons[adapter.selectedPosition]);
				// The position sent back is 1-based, so the first reason returns 1.
				resultIntent.putExtra("xuan_position", adapter.selectedPosition + 1);
				setResult(resultCode, resultIntent);
				// 确定后同样关闭对话框
			case R.id.common_dialog_right:
				// The left button reaches this point too, because its case has no break.
				finish();
				break;
			default:
				break;
			}
		}
	};
}
