/*
 * Manages an SQLite database, whose file name the caller supplies, through OrmLite: it creates ten
 * entity tables, hands out lazily cached DAOs for them, keeps the single remembered login row and
 * migrates the schema when its version rises. The static isLoggedIn works through the shared
 * BaiheApplication.databaseHelper, opening it from the database name stored in preferences when it
 * is absent, and reads the row that saveLogin writes. Upgrades from versions below 26 drop and
 * rebuild every table; later ones add columns with raw ALTER TABLE statements and fall back to a
 * full rebuild when any statement fails.
 */
package com.eltanix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cipher.core.util.CipherUtil;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.model.AttentionUser;
import com.eltanix.model.ChatEntity;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.model.LoginCookie;
import com.eltanix.model.LoginResult;
import com.eltanix.model.MessageEntity;
import com.eltanix.model.PhotoEntity;
import com.eltanix.model.RecommendUser;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.model.StatusEntity;
import com.eltanix.util.StringUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite数据库表操作
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Kept for saveLogin, which uses it to open a new helper under the uid when no shared helper
	 * exists.
	 */
	private Context context;

	/**
	 * Each DAO field starts null and is filled by its getter on first use, then reused;
	 * messageEntityDao has no getter and is only filled inside onUpgrade.
	 */
	private Dao<LoginResult, Integer> loginResultDao;
	private Dao<LoginCookie, Integer> loginUserDao;
	private Dao<StatusEntity, Integer> ssEntityDao;
	private Dao<ChatEntity, String> chatEntityDao;
	private Dao<AttentionUser, Integer> statusDao;
	private Dao<SearchUserEntity, Integer> searchUserDao;
	private Dao<PhotoEntity, Integer> contactDao;
	private Dao<RecommendUser, Integer> userInfoDao;
	private Dao<MessageEntity, Integer> messageEntityDao;
	private Dao<ChatMessageEntity, String> recordDao;

	public DatabaseHelper(Context context, String dbName) {
		// Schema version 32; onUpgrade chooses its steps from the old version alone, so raising
		// this number needs a matching branch there.
		super(context, dbName, null, 32);
		this.context = context;
	}

	/**
	 * Drops all ten tables, with errors on missing tables ignored by the true flag, then rebuilds
	 * them through onCreate, so every stored row is lost. Used for old versions and as the
	 * fallback when a column migration fails.
	 */
	private final void recreateTables(final SQLiteDatabase db,
			final ConnectionSource connectionSource) {
		// TABLE INIT
		try {
			TableUtils.dropTable(connectionSource, LoginResult.class, true);
			TableUtils.dropTable(connectionSource, LoginCookie.class, true);
			TableUtils.dropTable(connectionSource, StatusEntity.class, true);
			TableUtils.dropTable(connectionSource, SearchUserEntity.class, true);
			TableUtils.dropTable(connectionSource, RecommendUser.class, true);
			TableUtils.dropTable(connectionSource, PhotoEntity.class, true);
			TableUtils.dropTable(connectionSource, MessageEntity.class, true);
			TableUtils.dropTable(connectionSource, ChatEntity.class, true);
			TableUtils.dropTable(connectionSource, AttentionUser.class, true);
			TableUtils.dropTable(connectionSource, ChatMessageEntity.class,
					true);
			// Every table dropped above must also appear in onCreate, or it would be missing after
			// the rebuild.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the first stored login row has a non-blank username, cookie, uid and
	 * password. With no shared helper it opens one from the database name saved in preferences; a
	 * null or empty name, an empty login table or an SQLException all yield false.
	 */
	public static boolean isLoggedIn() {
		boolean isLoggined = false;

		try {
			Dao<LoginCookie, Integer> dao = null;
			String username = null;
			String cookie = null;
			String uid = null;
			String passBase64 = null;
			if (BaiheApplication.databaseHelper == null) {
				if (ScreenUtil.getDatabaseName(AppConfig.getPreferences()) == null
						|| ScreenUtil
								.getDatabaseName(AppConfig.getPreferences())
								.equals("")) {
					return isLoggined;
				} else {
					BaiheApplication.databaseHelper = new DatabaseHelper(
							BaiheApplication.appContext,
							ScreenUtil.getDatabaseName(AppConfig.getPreferences()));
					BaiheApplication.initUserDb();
					dao = BaiheApplication.databaseHelper.getLoginUserDao();
					if (dao.countOf() <= 0) {
						return isLoggined;
					} else {
						// Only the first row counts; saveLogin deletes all rows before inserting,
						// so normally there is just one.
						LoginCookie loginCookie = dao.queryForAll().get(0);
						username = loginCookie.getUsername();
						cookie = loginCookie.getCookie();
						uid = loginCookie.getUid();
						passBase64 = loginCookie.getPassword();
					}
				}
			} else {
				BaiheApplication.initUserDb();
				dao = BaiheApplication.databaseHelper.getLoginUserDao();
				if (dao.countOf() <= 0) {
					return isLoggined;
				} else {
					LoginCookie loginCookie = dao.queryForAll().get(0);
					username = loginCookie.getUsername();
					cookie = loginCookie.getCookie();
					uid = loginCookie.getUid();
					passBase64 = loginCookie.getPassword();
				}
			}
			// A row saved without remembering the password holds "" as its password, which isBlank
			// rejects, so that user counts as logged out.
			isLoggined = !(StringUtils.isBlank(username)
					|| StringUtils.isBlank(cookie)
					|| StringUtils.isBlank(uid) || StringUtils
					.isBlank(passBase64));
		} catch (SQLException e) {
			isLoggined = false;
		}
		return isLoggined;
	}

	public final Dao<LoginResult, Integer> getLoginResultDao()
			throws SQLException {
		if (this.loginResultDao == null) {
			this.loginResultDao = getDao(LoginResult.class);
		}
		return this.loginResultDao;
	}
	/**
	 * Replaces every stored login with one new LoginCookie row: the cookie is mobiAuthCookie and
	 * authCookie joined by a comma (for "m" and "a" it is "m,a"), the login time is
	 * System.currentTimeMillis as a string, and the password is encrypted with
	 * AppConfig.passwordKey. SQLExceptions from the DAO calls reach the caller.
	 */
	public final void saveLogin(String username, String password, String uid,
			boolean isRemeberPass) throws SQLException {
		// init database
		BaiheApplication.initUserDb();
		DatabaseHelper databaseHelper = BaiheApplication.databaseHelper;
		BaiheApplication.initUserDb();
		boolean needsHelper = BaiheApplication.databaseHelper == null;
		if (!needsHelper) {
			BaiheApplication.initUserDb();
			needsHelper = BaiheApplication.databaseHelper.equals("");
		}
		// Without a shared helper, a new one is opened under a database named after the uid.
		if (needsHelper) {
			BaiheApplication.initUserDb();
			BaiheApplication.databaseHelper = new DatabaseHelper(context, uid);
		}
		Dao<LoginCookie, Integer> loginDaoImpl = databaseHelper.getLoginUserDao();
		LoginCookie loginCookie = new LoginCookie();
		loginCookie.setCookie(BaiheApplication.mobiAuthCookie + ","
				+ BaiheApplication.authCookie);
		loginCookie.setLogintime("" + System.currentTimeMillis());
		loginCookie.setUsername(username);
		loginCookie.setUid(uid);
		loginCookie.setPassword(CipherUtil.encrypt(password,
				AppConfig.passwordKey));

		// 删除所有登陆用户
		loginDaoImpl.delete(loginDaoImpl.queryForAll());

		// Both branches insert the row; when the password is not remembered it is stored as an
		// empty string, which makes isLoggedIn return false for it.
		if (isRemeberPass) {
			// 记住密码
			loginDaoImpl.create(loginCookie);
		} else {
			// 记住用户名
			loginCookie.setPassword("");
			loginDaoImpl.create(loginCookie);
		}
	}

	public final Dao<LoginCookie, Integer> getLoginUserDao()
			throws SQLException {
		if (this.loginUserDao == null) {
			this.loginUserDao = getDao(LoginCookie.class);
		}
		return this.loginUserDao;
	}

	public final Dao<StatusEntity, Integer> getSsEntityDao()
			throws SQLException {
		if (this.ssEntityDao == null) {
			this.ssEntityDao = getDao(StatusEntity.class);
		}
		return this.ssEntityDao;
	}

	public final Dao<PhotoEntity, Integer> getContactDao() throws SQLException {
		if (this.contactDao == null) {
			this.contactDao = getDao(PhotoEntity.class);
		}
		return this.contactDao;
	}

	public final Dao<SearchUserEntity, Integer> getSearchUserDao()
			throws SQLException {
		if (this.searchUserDao == null) {
			this.searchUserDao = getDao(SearchUserEntity.class);
		}
		return this.searchUserDao;
	}

	public final Dao<ChatEntity, String> getChatEntityDao() throws SQLException {
		if (this.chatEntityDao == null) {
			this.chatEntityDao = getDao(ChatEntity.class);
		}
		return this.chatEntityDao;
	}

	public final Dao<ChatMessageEntity, String> getRecordDao()
			throws SQLException {
		if (this.recordDao == null) {
			this.recordDao = getDao(ChatMessageEntity.class);
		}
		return this.recordDao;
	}

	public final Dao<AttentionUser, Integer> getStatusDao() throws SQLException {
		if (this.statusDao == null) {
			this.statusDao = getDao(AttentionUser.class);
		}
		return this.statusDao;
	}

	public final Dao<RecommendUser, Integer> getUserInfoDao()
			throws SQLException {
		if (this.userInfoDao == null) {
			this.userInfoDao = getDao(RecommendUser.class);
		}
		return this.userInfoDao;
	}

	/**
	 * Tables are created in list order; an SQLException is logged and the tables after the failing
	 * one are not created.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db,
			final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(this.connectionSource, LoginResult.class);
			TableUtils.createTable(this.connectionSource, LoginCookie.class);
			TableUtils.createTable(this.connectionSource, StatusEntity.class);
			TableUtils.createTable(this.connectionSource, ChatEntity.class);
			TableUtils.createTable(this.connectionSource, AttentionUser.class);
			TableUtils
					.createTable(this.connectionSource, SearchUserEntity.class);
			TableUtils.createTable(this.connectionSource, PhotoEntity.class);
			TableUtils.createTable(this.connectionSource, RecommendUser.class);
			TableUtils.createTable(this.connectionSource, MessageEntity.class);
			TableUtils.createTable(this.connectionSource,
					ChatMessageEntity.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(),
					"Unable to create datbases", e);
		}
	}

	/**
	 * The branch depends only on oldVersion: below 26 rebuilds everything, 26 to 29 adds the full
	 * column list, and 30 and above adds only msgStyle, tplFree, isShowReply and profile_percent.
	 * For example, oldVersion 28 runs the long list and oldVersion 31 the short one.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db,
			final ConnectionSource connectionSource, final int oldVersion,
			final int newVersion) {
		Log.e("BaiheBaseDataHelper", "数据库升级: oldVersion--" + oldVersion
				+ " newVersion--" + newVersion);
		if (oldVersion < 26) {
			recreateTables(db, connectionSource);
		} else if (oldVersion < 30) {
			Log.e("BaiheBaseDataHelper", "ALERT TABLE:oldVersion" + oldVersion);
			try {
				Log.e("BaiheBaseDataHelper", "ALERT TABLE");
				Dao<ChatEntity, String> chatDao = getChatEntityDao();
				// SQLite adds one column per ALTER TABLE, hence one call each; a column that
				// already exists raises SQLException, which sends the whole upgrade to
				// recreateTables.
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN meritTagImage2 TEXT;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN height TEXT;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN marriage TEXT;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN mobileAuth TEXT;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN isHasFreeMtl BOOLEAN;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN freeMtlText TEXT;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN replyMsg INTEGER;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN msgStyle INTEGER;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN tplFree INTEGER;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN isShowReply BOOLEAN;");
				
				// MessageEntity has no getter, so its DAO is created and cached here.
				if (messageEntityDao == null) {
					messageEntityDao = getDao(MessageEntity.class);
				}
				messageEntityDao
						.executeRawNoArgs("ALTER TABLE messageentity ADD COLUMN meritTagImage2 TEXT;");

				// The getters cache these DAOs in the fields, so later callers reuse them.
				Dao<LoginResult, Integer> dao = getLoginResultDao();
				dao.executeRawNoArgs("ALTER TABLE baiheloginresult ADD COLUMN isPhoneAuth TEXT;");
				dao.executeRawNoArgs("ALTER TABLE baiheloginresult ADD COLUMN height TEXT;");
				dao.executeRawNoArgs("ALTER TABLE baiheloginresult ADD COLUMN profile_percent TEXT;");
				
				Dao<RecommendUser, Integer> userInfoDao = getUserInfoDao();
				userInfoDao.executeRawNoArgs("ALTER TABLE userinfo ADD COLUMN mobile_auth INTEGER;");
				Dao<StatusEntity, Integer> statusEntityDao = getSsEntityDao();
				statusEntityDao.executeRawNoArgs("ALTER TABLE ssentity ADD COLUMN mobile_auth INTEGER;");
				
				Dao<SearchUserEntity, Integer> searchUserEntityDao = getSearchUserDao();
				searchUserEntityDao.executeRawNoArgs("ALTER TABLE searchuserentity ADD COLUMN mobile_auth INTEGER;");
			} catch (SQLException e) {
				// Columns added before the failure do not matter, since every table is then
				// dropped and rebuilt empty.
				Log.e("BaiheBaseDataHelper", "ALERT TABLE ERROR HAPPEN");
				Log.e("BaiheBaseDataHelper", "CLEAR AND RECREATE");
				recreateTables(db, connectionSource);
			}
		} else if (oldVersion >= 30) {
			Log.e("BaiheBaseDataHelper", "ALERT TABLE:oldVersion" + oldVersion);
			try {
				// These are the same statements as the tail of the previous branch, plus
				// profile_percent; the same rebuild-on-failure fallback applies.
				Dao<ChatEntity, String> chatDao = getChatEntityDao();
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN msgStyle INTEGER;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN tplFree INTEGER;");
				chatDao.executeRawNoArgs("ALTER TABLE allchatentity ADD COLUMN isShowReply BOOLEAN;");
				
				Dao<LoginResult, Integer> dao = getLoginResultDao();
				dao.executeRawNoArgs("ALTER TABLE baiheloginresult ADD COLUMN profile_percent TEXT;");
			} catch (SQLException e) {
				Log.e("BaiheBaseDataHelper", "ALERT TABLE ERROR HAPPEN");
				Log.e("BaiheBaseDataHelper", "CLEAR AND RECREATE");
				recreateTables(db, connectionSource);
			}
		}
	}
}
