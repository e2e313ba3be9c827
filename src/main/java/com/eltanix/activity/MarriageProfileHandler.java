/*
 * Applies results to the marriage-preference screen, choosing the action by message code. Code 1
 * carries a UserProfile to display. Code 10 copies the current selections into the cached
 * profile's want and closes the activity. Codes 17 to 21 equal the multi-choice dialog ids the
 * activity passes to MultiChoiceDialogs, and each stores the returned code string in the matching
 * field. The handler reads and writes the activity's package-private fields directly, so those
 * fields are state shared between the two classes.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserWant;
import com.eltanix.util.MultiChoiceDialogs;

final class MarriageProfileHandler extends Handler
{

	final ProfileModifyMarriageActivity activity;

	MarriageProfileHandler(ProfileModifyMarriageActivity profilemodifymarriageactivity1)
	{
		activity = profilemodifymarriageactivity1;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1:
			// The message's obj must be a UserProfile or the cast throws.
			ProfileModifyMarriageActivity.accessShowProfile(activity, (UserProfile)message.obj);
			break;
		case 10:
		{
			// Values are written through the want object that the cached profile returns.
			UserWant userwant = BaiheApplication.profileCache.getProfile().getWant();
			// Age and height fields stay null until their dialog is confirmed, so a range the user
			// never touched keeps its cached value.
			if (activity.minAge != null)
			{
				userwant.setMinAge(activity.minAge);
			}
			if (activity.maxAge != null)
			{
				userwant.setMaxAge(activity.maxAge);
			}
			if (activity.minHeight != null)
			{
				userwant.setMinHeight(activity.minHeight);
			}
			if (activity.maxHeight != null)
			{
				userwant.setMaxHeight(activity.maxHeight);
			}
			// Appending each view's text to an empty builder turns it into a String; these fields
			// take the displayed text, not the codes sent in the save request.
			StringBuilder stringbuilder = (new StringBuilder()).append("");
			CharSequence charsequence = activity.cityView.getText();
			userwant.setRegion(stringbuilder.append(charsequence).toString());
			StringBuilder stringbuilder1 = (new StringBuilder()).append("");
			CharSequence charsequence1 = activity.degreeView.getText();
			userwant.setEducation(stringbuilder1.append(charsequence1).toString());
			StringBuilder stringbuilder2 = (new StringBuilder()).append("");
			CharSequence charsequence2 = activity.incomeView.getText();
			userwant.setIncome(stringbuilder2.append(charsequence2).toString());
			StringBuilder stringbuilder3 = (new StringBuilder()).append("");
			CharSequence charsequence3 = activity.houseView.getText();
			userwant.setHouse(stringbuilder3.append(charsequence3).toString());
			StringBuilder stringbuilder4 = (new StringBuilder()).append("");
			CharSequence charsequence4 = activity.marriageView.getText();
			userwant.setMarriage(stringbuilder4.append(charsequence4).toString());
			StringBuilder stringbuilder5 = (new StringBuilder()).append("");
			CharSequence charsequence5 = activity.childView.getText();
			userwant.setChildren(stringbuilder5.append(charsequence5).toString());
			// The screen closes only after the cache has been updated.
			activity.finish();
			break;
		}
		// Cases 17 to 21 match VIEW_REGISTER_DEGREE through VIEW_REGISTER_CHILD in the activity;
		// each passes the message and its view to applyIdsMessage and keeps the returned string as
		// that field's code.
		case 17:
		{
			ProfileModifyMarriageActivity profilemodifymarriageactivity3 = activity;
			TextView textview3 = activity.degreeView;
			activity.contextRef.get();
			profilemodifymarriageactivity3.educationCode = MultiChoiceDialogs.applyIdsMessage(message, textview3);
			break;
		}
		case 18:
		{
			ProfileModifyMarriageActivity profilemodifymarriageactivity4 = activity;
			TextView textview4 = activity.incomeView;
			activity.contextRef.get();
			profilemodifymarriageactivity4.incomeCode = MultiChoiceDialogs.applyIdsMessage(message, textview4);
			break;
		}
		case 19:
		{
			ProfileModifyMarriageActivity profilemodifymarriageactivity5 = activity;
			TextView textview5 = activity.houseView;
			activity.contextRef.get();
			profilemodifymarriageactivity5.houseCode = MultiChoiceDialogs.applyIdsMessage(message, textview5);
			break;
		}
		case 20:
		{
			ProfileModifyMarriageActivity profilemodifymarriageactivity6 = activity;
			TextView textview6 = activity.marriageView;
			activity.contextRef.get();
			profilemodifymarriageactivity6.marriageCode = MultiChoiceDialogs.applyIdsMessage(message, textview6);
			break;
		}
		case 21:
		{
			ProfileModifyMarriageActivity profilemodifymarriageactivity = activity;
			TextView textview = activity.childView;
			activity.contextRef.get();
			profilemodifymarriageactivity.childCode = MultiChoiceDialogs.applyIdsMessage(message, textview);
			break;
		}
		// Any other code is ignored.
		default:
			break;
		}
	}
}
