/*
 * Receives messages for the personal-life edit screen on the activity's thread and writes into
 * that activity's fields directly. Codes 23 to 29 carry a dialog choice, which updates one row and
 * its stored key. Code 0 carries the save result: on success it closes the screen and copies the
 * row texts into the cached profile, otherwise it shows a failure toast.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.UserRecommend;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;

final class ModifyPersonalLifeHandler extends Handler
{
	final ModifyPersonalLifeActivity activity;

	ModifyPersonalLifeHandler(ModifyPersonalLifeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
			// A nonzero arg1 skips this block and falls through to the failure toast below.
			if (message.arg1 == 0)
			{
				CommonUtils.showShortToast("修改成功", this.activity);
				// finish() only schedules closing, so the views are still readable in the copy
				// that follows.
				this.activity.finish();
				// Copy the saved choices into the cached profile
				try
				{
					// Stores the displayed labels, not the saved keys, using the same field
					// pairing that onCreate reads from.
					UserRecommend profile = BaiheApplication.profileCache.getProfile().getRecommend();
					profile.setHeight(this.activity.parentsView.getText().toString());
					profile.setOccupation(this.activity.seniorityView.getText()
							.toString());
					profile.setAvatar(this.activity.dailyView.getText().toString());
					profile.setAge(this.activity.smokeView.getText().toString());
					profile.setCity(this.activity.drinkView.getText().toString());
					profile
							.setNickname(this.activity.houseworkView.getText().toString());
					profile.setUserId(this.activity.cookingView.getText().toString());
				} catch (Exception e)
				{
					// A failure here is only printed; the success toast and finish have already
					// happened.
					e.printStackTrace();
				}
				break;
			}
			CommonUtils.showShortToast("修改失败，请稍后重试", this.activity);
			break;
		case 23:
			// applyKeyMessage updates the row text and returns the key, which becomes non-null and
			// so counts as a change when saving.
			this.activity.parentsValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.parentsView);
			break;
		case 24:
			this.activity.seniorityValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.seniorityView);
			break;
		case 25:
			this.activity.dailyValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.dailyView);
			break;
		case 26:
			this.activity.smokeValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.smokeView);
			break;
		case 27:
			this.activity.drinkValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.drinkView);
			break;
		case 28:
			this.activity.houseworkValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.houseworkView);
			break;
		case 29:
			this.activity.cookingValue = MultiChoiceDialogs.applyKeyMessage(message,
					this.activity.cookingView);
			break;
		default:
			break;
		}
	}
}
