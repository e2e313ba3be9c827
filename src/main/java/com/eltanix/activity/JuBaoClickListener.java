/*
 * Handles clicks on MsgSendJuBaoActivity's report screen. The back button closes the screen and
 * the reason row opens SelectDialogActivity for a result. Submit packs the activity's fields into
 * a request whose reply goes to the activity's handler.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.view.View;

import com.eltanix.R;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

final class JuBaoClickListener implements View.OnClickListener {
	
	final MsgSendJuBaoActivity activity;

	JuBaoClickListener(MsgSendJuBaoActivity msgSendJuBaoActivity) {
		activity = msgSendJuBaoActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbarleftBtn:
				activity.finish();
				break;
			case R.id.msg_jubao_yuanyin_linear:
				activity.intent = new Intent(activity,
						SelectDialogActivity.class);
				// Request code 1 is the code onActivityResult checks before it reads the chosen
				// reason.
				activity.startActivityForResult(activity.intent, 1);
				break;
			case R.id.msg_jubao_tijiao:
				activity.detailText = activity.detailEdit.getText().toString();
				// When the detail text is empty, only a toast is shown and nothing is sent.
				if (StringUtils.isEmpty(activity.detailText)) {
					CommonUtils.showLongToastRes(activity, R.string.msg_jubao_jutishuoming_shuru);
				} else {
					// The entries go in a fixed order: type, reported id, reason position, reason
					// text, detail text.
					String content[] = new String[5];
					content[0] = activity.juBaoType;
					content[1] = activity.juId;
					content[2] = activity.reasonPosition;
					content[3] = activity.reason;
					content[4] = activity.detailText;
					new ActivityRequests(activity, activity.handler).loadStatus(activity, content);
				}
				break;
			default:
				break;
		}
	}
}
