package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.LoginResult;
import com.eltanix.util.StatsTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Awards and reward tasks: the award is refused unless the free service was opened to the member,
 * then claimed once; a reward task opens its detail screen; a web task, once started, and a
 * download task, once its app is installed, show as done and credit their red beans; a download
 * sends its time and size to the log server.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class RewardsTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	/** Signs a member up and logs on, so that the backend knows the session (cookies). */
	private static void logIn(String mobile) throws Exception {
		HttpWorkFactory.getInstance().userRegister(new String[] { mobile, "secret1", "ann", "1", "3", "2",
				"0", "1990-05-01", "165", "8611", "hello", "116.4", "39.9", "1", "Ann", "tag" });
		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin(mobile, "secret1", "0", "0",
				"imei", null, null, null, null);
		BaiheApplication.setLoginResult(user);
	}

	private static void idle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
	}

	private static void awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle(1);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void awardIsRefusedUnlessOpenedThenGivenOnce() throws Exception {
		logIn("13800000011");
		MessageGetAwardActivity closed = Robolectric.buildActivity(MessageGetAwardActivity.class).setup().get();
		closed.findViewById(R.id.btnGetAward).performClick();
		awaitToast("领取失败");
		ShadowToast.reset();
		stubs.backend.Backend.store().grantFreeService(BaiheApplication.getCurrentUser().getUid(), "2");
		MessageGetAwardActivity first = Robolectric.buildActivity(MessageGetAwardActivity.class).setup().get();
		first.findViewById(R.id.btnGetAward).performClick();
		awaitToast("领取成功");
		assertTrue(first.isFinishing());

		MessageGetAwardActivity second = Robolectric.buildActivity(MessageGetAwardActivity.class).setup().get();
		second.findViewById(R.id.btnGetAward).performClick();
		awaitToast("领取失败");
		assertFalse(second.isFinishing());
	}

	@Test
	public void rewardTaskOpensItsDetailScreen() throws Exception {
		logIn("13800000012");
		GratuitousTaskActivity list = Robolectric.buildActivity(GratuitousTaskActivity.class,
				new Intent().putExtra("mod_tag", 11)).setup().get();
		ListView tasks = (ListView) list.findViewById(R.id.lv_reward_task);
		for (int i = 0; i < 200 && tasks.getCount() == 0; i++) {
			idle(1);
		}
		assertEquals(2, tasks.getCount());
		shadowOf(tasks).performItemClick(0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(RewardTaskDetailActivity.class.getName(), opened.getComponent().getClassName());

		RewardTaskDetailActivity detail = Robolectric.buildActivity(RewardTaskDetailActivity.class, opened)
				.setup().get();
		assertEquals("星空相册", ((TextView) detail.findViewById(R.id.tv_app_name)).getText().toString());
		assertEquals("5红豆", ((TextView) detail.findViewById(R.id.tv_red_bean_num)).getText().toString());
		assertEquals("下载安装", ((TextView) detail.findViewById(R.id.btn_download)).getText().toString());
	}

	@Test
	public void startedWebTaskShowsAsDone() throws Exception {
		logIn("13800000013");
		GratuitousTaskActivity list = Robolectric.buildActivity(GratuitousTaskActivity.class,
				new Intent().putExtra("mod_tag", 10)).setup().get();
		ListView tasks = (ListView) list.findViewById(R.id.lv_reward_task);
		for (int i = 0; i < 200 && tasks.getCount() == 0; i++) {
			idle(1);
		}
		shadowOf(tasks).performItemClick(0);
		RewardTaskDetailActivity detail = Robolectric.buildActivity(RewardTaskDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.btn_download).performClick();
		assertEquals(GratuitousTaskWebActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		idle(40);

		// back on the list, which loads again: the task is done
		shadowOf(list).receiveResult(new Intent(list, RewardTaskDetailActivity.class), -1, null);
		TextView beans = null;
		for (int i = 0; i < 200 && (beans == null || !"已完成".equals(beans.getText().toString())); i++) {
			idle(1);
			beans = (TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_red_bean_num);
		}
		assertEquals("已完成", beans.getText().toString());
		assertEquals("2", stubs.backend.Backend.store().find("13800000013").get("hongdou"));
	}

	@Test
	public void installedAppFinishesItsDownloadTask() throws Exception {
		logIn("13800000014");
		RewardTaskDetailActivity detail = Robolectric.buildActivity(RewardTaskDetailActivity.class,
				new Intent().putExtra("mod_tag", 11).putExtra("eventid", "501").putExtra("icon", "")).setup().get();
		// the downloaded app is installed: the device knows its launcher screen and says so
		android.content.ComponentName app = new android.content.ComponentName("com.example.album", "com.example.album.Main");
		android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(app, launcher);
		detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.album")));
		stubs.backend.Member me = stubs.backend.Backend.store().find("13800000014");
		for (int i = 0; i < 200 && !"5".equals(me.get("hongdou")); i++) {
			idle(1);
		}
		assertEquals("5", me.get("hongdou"));
	}

	@Test
	public void downloadTaskSendsItsDownloadToTheLogServer() throws Exception {
		final List<String> records = new CopyOnWriteArrayList<String>();
		stubs.backend.Backend.start().route("logs/", new stubs.backend.Route() {
			@Override
			public stubs.backend.Reply handle(stubs.backend.Call call) {
				records.add(call.param("q"));
				return stubs.backend.Reply.text("");
			}
		});
		ShadowBuild.setModel("Galaxy Nexus"); // a phone whose model has a space in its name
		RewardTaskDetailActivity detail = Robolectric.buildActivity(RewardTaskDetailActivity.class,
				new Intent().putExtra("mod_tag", 11).putExtra("eventid", "501").putExtra("icon", "")
						.putExtra("name", "星空相册").putExtra("url", AppConfig.appBaseUrl + "download/501.apk"))
				.setup().get();
		detail.findViewById(R.id.btn_download).performClick();
		for (int i = 0; i < 200 && records.isEmpty(); i++) {
			idle(1);
		}
		// the download's time and size, with the device: m1|d2|id|start|end|duration|size|client
		assertFalse("nothing reached the log server", records.isEmpty());
		String record = records.get(0);
		assertTrue(record, record.startsWith("m1|d2|"));
		assertEquals(StatsTracker.getClientInfo(detail), record.substring(record.lastIndexOf('|') + 1));
	}
}
