/*
 * Opens OtherProfileActivity for a tapped link. It takes the row position, which the clicked
 * widget must carry as a text tag, looks up that SaySayAdapter entry's recommend id and passes it
 * as "uid".
 */
package com.eltanix.adapter;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.eltanix.activity.OtherProfileActivity;

class DiscussHomeProfileLinkSpan extends URLSpan {
	final SaySayAdapter adapter;
	
	DiscussHomeProfileLinkSpan(SaySayAdapter adapter, String url) {
		super(url);
		this.adapter = adapter;
	}
 
	@Override
	public void onClick(View widget) {
		int position = Integer.parseInt(widget.getTag().toString());
		String uid =   adapter.entities.get(position).getRecommend_id(); //获取用户ID
		Intent intent = new Intent(adapter.context,
				OtherProfileActivity.class);
		intent.putExtra("uid", uid);
		adapter.context.startActivity(intent);
	}
}
