package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.RewardTaskAdapter;
import com.eltanix.banner.BannerItem;
import com.eltanix.task.CommentManager;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;

/**
 * The reward tasks of one kind (extra mod_tag: 11 = install an app, 10 = follow a web page), as
 * the backend lists them for the member (beanChange.php?act=beanEvent, type = mod_tag). A task
 * opens its detail screen; the list is loaded again when the member comes back from it, so a
 * finished task shows as done.
 */
public class GratuitousTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private int modTag;
	private final ArrayList<BannerItem> tasks = new ArrayList<BannerItem>();
	private RewardTaskAdapter adapter;

	/** 102: the tasks (CommentListTask); 103: none, or the list could not be read. */
	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 102) {
				tasks.clear();
				tasks.addAll((ArrayList<BannerItem>) msg.obj);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 103) {
				Toast.makeText(GratuitousTaskActivity.this, "暂时没有任务", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gratuitous_task);
		modTag = getIntent().getIntExtra("mod_tag", 11);
		((TextView) findViewById(R.id.topbar_title)).setText(modTag == 10 ? "任务赚红豆" : "下载赚红豆");
		findViewById(R.id.topbarleftBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new RewardTaskAdapter(this, tasks);
		ListView list = (ListView) findViewById(R.id.lv_reward_task);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		load();
	}

	/** Asks for this device's tasks of the kind (CommentListTask: device id, then type). */
	private void load() {
		CommentManager.getInstance(this, handler).loadComments(CommonUtils.getDeviceId2(this), modTag);
	}

	/** Opens the task's detail screen with the fields of the list reply (AppEventListParser). */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BannerItem task = tasks.get(position);
		Intent intent = new Intent(this, RewardTaskDetailActivity.class);
		intent.putExtra("eventid", task.getUid());
		intent.putExtra("name", task.getTitle());
		intent.putExtra("icon", task.getImageUrl());
		intent.putExtra("desc", task.getDescription());
		intent.putExtra("url", task.getStartTime());
		intent.putExtra("bean", task.getUserName());
		intent.putExtra("app_intro", task.getEndTime());
		intent.putExtra("isFinish", task.getPriority());
		intent.putExtra("download_size", task.getTargetId());
		intent.putExtra("mod_tag", modTag);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		load();
	}
}
