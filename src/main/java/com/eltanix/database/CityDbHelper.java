/*
 * Opens the SQLite database named contry_and_city through OrmLite, creates the CityEntity table on
 * first open, and hands out one cached DAO for that table keyed by String.
 */
package com.eltanix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eltanix.model.CityEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public final class CityDbHelper extends OrmLiteSqliteOpenHelper {
	private Dao<CityEntity, String> cityDao;

	public CityDbHelper(final Context context) {
		// Version 32; opening an older file runs onUpgrade, which drops every stored city.
		super(context, "contry_and_city", null, 32);
	}

	/**
	 * The DAO is built on the first call and the same instance is returned on every later call.
	 */
	public final Dao<CityEntity, String> getCityDao() throws SQLException {
		if (this.cityDao == null) {
			this.cityDao = getDao(CityEntity.class);
		}

		return this.cityDao;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db,
			final ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(this.connectionSource, CityEntity.class);
		} catch (SQLException e) {
			// A failed create is only printed, which leaves the database open without a city
			// table.
			e.printStackTrace();
		}
	}

	/**
	 * An upgrade drops the city table and recreates it empty.
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db,
			final ConnectionSource connectionSource, final int oldVersion,
			final int newVersion) {
		try {
			TableUtils.dropTable(this.connectionSource, CityEntity.class, true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
