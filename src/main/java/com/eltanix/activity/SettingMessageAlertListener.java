/*
 * Saves the message alert switch state to the activity's preferences editor under
 * "messageAlertSwitch", committing on each change; changes from any other button are ignored.
 */
package com.eltanix.activity;

import android.widget.CompoundButton;

/**
 * 设置页面（消息提示开关）监听
 */
final class SettingMessageAlertListener
		implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	private SettingMessageAlertListener(SettingActivity activity) {
		this.activity = activity;
	}

	SettingMessageAlertListener(SettingActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == activity.messageAlertSwitch) {
			if (isChecked) {
				// Setting the switch to the state it already has raises no further callback, as
				// CompoundButton only notifies on a real change.
				activity.messageAlertSwitch.setChecked(true);
				activity.editor.putBoolean("messageAlertSwitch", true);
			} else {
				activity.editor.putBoolean("messageAlertSwitch", false);
				activity.messageAlertSwitch.setChecked(false);
			}
			activity.editor.commit();
		}

	}
}
