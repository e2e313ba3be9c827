package com.eltanix.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MyOnlineNoticeActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.ProfileMyAttentionActivity;
import com.eltanix.activity.ProfileSeemeActivity;
import com.eltanix.activity.SearchActivity;
import com.eltanix.task.AreaDictionary;
import com.eltanix.start.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Another member's profile: it opens with their name, following adds them to my follows and
 * unfollowing removes them; a member who viewed my profile is listed in who viewed me; an online
 * reminder set on their profile is listed; a search by age and region, or by education, lists only who matches;
 * an industry picked on the search screen shows on its row and goes into the search.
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
	public void theLoneMemberOfAPartialLastRowOfTheRecommendPageIsShown() throws Exception {
		Phone.logInHere(Phone.fields("13933000050", "Zed", "1", "1990-01-01", "8611"));
		List<String> women = new ArrayList<String>(); // newest first, as the recommend page lists them
		for (int i = 0; women.isEmpty() || women.size() < 15 && women.size() % 3 != 1; i++) {
			Phone.signUp(Phone.fields("1393300006" + i, "Zoe" + i, "0", "1995-03-01", "8611"));
			women.clear();
			for (stubs.backend.Member m : stubs.backend.Backend.store().members()) {
				if (!"1".equals(m.get("gender"))) {
					women.add(0, m.get("nickname"));
				}
			}
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String last = women.get(Math.min(15, women.size()) - 1); // the last on the page of 15
		assertNotNull(last, await(home, last));
	}

	@Test
	public void aMemberWhoViewedMyProfileIsListedInWhoViewedMe() throws Exception {
		Phone ann = Phone.signUp(Phone.fields("13933000003", "Ann", "0", "1993-03-01", "8611"));
		Phone.logInHere(Phone.fields("13933000004", "Max", "1", "1991-01-01", "8611"));
		ann.view(BaiheApplication.getCurrentUser().getUid());
		ProfileSeemeActivity seen = Robolectric.buildActivity(ProfileSeemeActivity.class).setup().get();
		assertNotNull(await(seen, "Ann"));
	}

	@Test
	public void deleteModeOnAnEmptyFollowListSaysNoOneIsFollowed() throws Exception {
		Phone.logInHere(Phone.fields("13933000070", "Ned", "1", "1990-01-01", "8611"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		await(home, "消息").performClick();
		await(home, "我关注的人").performClick();
		assertNotNull(await(home, "你还没有关注任何人"));
		home.findViewById(R.id.content_frame).findViewById(R.id.topbarrightBtn).performClick();
		assertNotNull(await(home, "你没有关注任何人"));
	}

	@Test
	public void anOnlineReminderSetOnAProfileIsListed() throws Exception {
		Phone ben = Phone.signUp(Phone.fields("13933000005", "Ben", "1", "1990-03-01", "8611"));
		Phone.logInHere(Phone.fields("13933000006", "Eve", "0", "1994-01-01", "8611"));
		stubs.backend.Backend.store().grantFreeService(BaiheApplication.getCurrentUser().getUid(), "3");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("uid", ben.uid);
		OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class, intent).setup().get();
		assertNotNull(await(profile, "Ben"));
		profile.findViewById(R.id.btn_online_notice).performClick();
		for (int i = 0; i < 125 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("追踪成功"); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		MyOnlineNoticeActivity notices = Robolectric.buildActivity(MyOnlineNoticeActivity.class).setup().get();
		assertNotNull(await(notices, "Ben"));
	}

	/** Sets each spinner of the dialog to the entry showing the text, then presses its OK. */
	private static void choose(Dialog dialog, int[] spinners, String[] texts) throws InterruptedException {
		for (int s = 0; s < spinners.length; s++) {
			AdapterView<?> spinner = (AdapterView<?>) dialog.findViewById(spinners[s]);
			for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
				if (String.valueOf(spinner.getAdapter().getItem(i)).equals(texts[s])) {
					spinner.setSelection(i);
				}
			}
			ShadowLooper.idleMainLooper();
		}
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aSearchByAgeAndRegionListsOnlyTheMembersInBoth() throws Exception {
		Phone.signUp(Phone.fields("13933000030", "Kim", "0", "1998-03-01", "861301"));
		Phone.signUp(Phone.fields("13933000031", "Joy", "0", "1993-03-01", "861301"));
		Phone.signUp(Phone.fields("13933000032", "Liz", "0", "1992-03-01", "862101"));
		Phone.logInHere(Phone.fields("13933000033", "Ian", "1", "1990-01-01", "8611"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AreaDictionary.copyCityDatabase(home); // as StartActivity does on a first run
		await(home, "搜索").performClick();
		await(home, "条件设置").performClick();
		Intent started = Shadows.shadowOf(home).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		search.findViewById(R.id.rl_age).performClick();
		choose(ShadowDialog.getLatestDialog(), new int[] { R.id.spin_minage, R.id.spin_maxage }, new String[] { "30岁", "35岁" });
		search.findViewById(R.id.rl_area).performClick();
		choose(ShadowDialog.getLatestDialog(), new int[] { R.id.provinces, R.id.citys }, new String[] { "河北省", "石家庄市" });
		search.findViewById(R.id.topbarrightBtn).performClick();
		assertNotNull(await(home, "Joy"));
		assertNull(find(home.getWindow().getDecorView(), "Kim"));
		assertNull(find(home.getWindow().getDecorView(), "Liz"));
	}

	@Test
	public void aSearchByEducationListsTheMembersOfThatDegree() throws Exception {
		String[][] women = { { "Dora", "4" }, { "Cleo", "3" } }; // sign-up codes: 本科, 大专
		for (int i = 0; i < women.length; i++) {
			java.util.Map<String, String> fields = Phone.fields("1393300004" + i, women[i][0], "0", "2004-03-01", "8612"); // not in the newest list of his province
			fields.put("height", "170");
			fields.put("degree", women[i][1]);
			Phone.signUp(fields);
		}
		Phone.logInHere(Phone.fields("13933000049", "Hal", "1", "1990-01-01", "8611"));
		org.robolectric.android.controller.ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = shown.get();
		await(home, "搜索").performClick();
		await(home, "条件设置").performClick();
		Intent started = Shadows.shadowOf(home).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		search.findViewById(R.id.rl_degree).performClick();
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // 本科
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the choice is handed on after 200 ms
		search.findViewById(R.id.topbarrightBtn).performClick();
		assertNotNull(await(home, "Dora"));
		assertNull(find(home.getWindow().getDecorView(), "Cleo"));
		shown.pause().stop().destroy(); // its search page ends the shared search condition
	}

	@Test
	public void anIndustryPickedShowsOnItsRowAndGoesIntoTheSearch() throws Exception {
		Phone.logInHere(Phone.fields("13933000080", "Guy", "1", "1990-01-01", "8611"));
		org.robolectric.android.controller.ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		await(shown.get(), "搜索").performClick();
		await(shown.get(), "条件设置").performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(shown.get()).getNextStartedActivity()).setup().get();
		await(search, "点此解锁"); // its check of the paid rows is back before home ends the search condition
		search.findViewById(R.id.rl_more).performClick();
		search.findViewById(R.id.rl_industry).performClick();
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 计算机/互联网
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the choice is handed on after 200 ms
		assertEquals("计算机/互联网", ((TextView) search.findViewById(R.id.textviewIndustry)).getText().toString());
		search.findViewById(R.id.topbarrightBtn).performClick();
		assertEquals("1", com.eltanix.fragment.SearchFragment.searchCondition.industry);
		shown.pause().stop().destroy();
	}
}
