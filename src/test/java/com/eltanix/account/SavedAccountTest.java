package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.activity.EasyLoginActivity;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginCookie;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The saved account: DatabaseHelper.saveLogin keeps the password encrypted, and the next visit of
 * the log-in screen shows it decrypted; an empty form is refused with the screen's own prompt.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class SavedAccountTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	@Before
	public void saveAccount() {
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), "1001");
		BaiheApplication.databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "1001");
	}

	@Test
	public void rememberedPasswordIsStoredEncryptedAndShownDecrypted() throws Exception {
		BaiheApplication.databaseHelper.saveLogin("13800000001", "secret1", "1001", true);
		LoginCookie stored = BaiheApplication.databaseHelper.getLoginUserDao().queryForAll().get(0);
		assertNotEquals("secret1", stored.getPassword());

		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("13800000001", ((EditText) screen.findViewById(R.id.phoneEditText)).getText().toString());
		assertEquals("secret1", ((EditText) screen.findViewById(R.id.passwordEditText)).getText().toString());
	}

	@Test
	public void passwordNotRememberedIsNotShown() throws Exception {
		BaiheApplication.databaseHelper.saveLogin("13800000001", "secret1", "1001", false);
		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("", ((EditText) screen.findViewById(R.id.passwordEditText)).getText().toString());
	}

	@Test
	public void emptyFormShowsTheScreensPrompt() {
		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.phoneEditText)).setText("");
		((EditText) screen.findViewById(R.id.passwordEditText)).setText("");
		screen.findViewById(R.id.loginbutton).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.username_password_empty), ShadowToast.getTextOfLatestToast());
	}
}
