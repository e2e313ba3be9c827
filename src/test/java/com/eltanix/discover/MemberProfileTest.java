package com.eltanix.discover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.ProfileMyAttentionActivity;
import com.eltanix.activity.ProfileSeemeActivity;
import com.eltanix.start.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Another member's profile: it opens with their name, following adds them to my follows and
 * unfollowing removes them; a member who viewed my profile is listed in who viewed me.
 */
@RunWith(AppTestRunner.class)
public class MemberProfileTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	/** Runs the main looper until a view shows text on the activity's screen (or 5 s). */
	private static View await(Activity activity, String text) throws InterruptedException {
		for (int i = 0; i < 125; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			View v = find(activity.getWindow().getDecorView(), text);
			if (v != null) {
				return v;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void followingAMemberFromTheirProfileListsThemInMyFollowsUntilUnfollowed() throws Exception {
		Phone lily = Phone.signUp(Phone.fields("13933000001", "Lily", "0", "1996-03-01", "8611"));
		Phone.logInHere(Phone.fields("13933000002", "Tom", "1", "1990-01-01", "8611"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("uid", lily.uid);
		OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class, intent).setup().get();
		assertNotNull(await(profile, "Lily"));
		View follow = profile.findViewById(R.id.bt_attention_father);
		follow.performClick();
		assertNotNull(await(profile, "已关注"));
		ProfileMyAttentionActivity follows = Robolectric.buildActivity(ProfileMyAttentionActivity.class).setup().get();
		assertNotNull(await(follows, "Lily"));

		follow.performClick();
		assertNotNull(await(profile, "关注"));
		follows = Robolectric.buildActivity(ProfileMyAttentionActivity.class).setup().get();
		assertNull(await(follows, "Lily"));
	}

	@Test
	public void theRecommendPageShowsTheOppositeSexsMembers() throws Exception {
		String[] names = { "Una", "Vera", "Wen" };
		for (int i = 0; i < names.length; i++) {
			Phone.signUp(Phone.fields("1393300001" + i, names[i], "0", "1995-03-01", "8611"));
		}
		Phone.signUp(Phone.fields("13933000019", "Xav", "1", "1995-03-01", "8611"));
		Phone.logInHere(Phone.fields("13933000020", "Yan", "1", "1990-01-01", "8611"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNotNull(await(home, "Una"));
		assertNotNull(await(home, "Vera"));
		assertNotNull(await(home, "Wen"));
		assertNull(find(home.getWindow().getDecorView(), "Xav"));
	}

	@Test
	public void aMemberWhoViewedMyProfileIsListedInWhoViewedMe() throws Exception {
		Phone ann = Phone.signUp(Phone.fields("13933000003", "Ann", "0", "1993-03-01", "8611"));
		Phone.logInHere(Phone.fields("13933000004", "Max", "1", "1991-01-01", "8611"));
		ann.view(BaiheApplication.getCurrentUser().getUid());
		ProfileSeemeActivity seen = Robolectric.buildActivity(ProfileSeemeActivity.class).setup().get();
		assertNotNull(await(seen, "Ann"));
	}
}
