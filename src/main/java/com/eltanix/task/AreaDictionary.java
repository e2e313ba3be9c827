package com.eltanix.task;

import android.app.Activity;
import android.content.Context;

import com.eltanix.R;
import com.eltanix.database.CityDbHelper;
import com.eltanix.model.CityEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;

/**
 * The area dictionary: area codes and names of provinces and cities, kept in the
 * CityDbHelper database, which {@link #copyCityDatabase} fills once from res/raw/area_codes
 * (lines "code|name|type"). Chats, talks and phone numbers show their area through it.
 */
public final class AreaDictionary {

	private final CityDbHelper helper;

	public AreaDictionary(Context context) {
		this.helper = new CityDbHelper(context);
	}

	/**
	 * Fills the area database from the shipped list, then sets the "copy" flag in the activity's
	 * preferences so that the next start skips it.
	 */
	public static void copyCityDatabase(Activity activity) {
		CityDbHelper helper = new CityDbHelper(activity);
		try {
			Dao<CityEntity, String> dao = helper.getCityDao();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					activity.getResources().openRawResource(R.raw.area_codes), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split("\\|");
					if (fields.length == 3) {
						CityEntity entity = new CityEntity();
						entity.code = fields[0];
						entity.name = fields[1];
						entity.type = fields[2];
						dao.createOrUpdate(entity);
					}
				}
			} finally {
				reader.close();
			}
			activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("copy", true).commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}

	/** The name of the area with this code, or null when there is none. */
	public String getNameByCode(String code) {
		try {
			CityEntity entity = helper.getCityDao().queryForId(code);
			return entity == null ? null : entity.name;
		} catch (SQLException e) {
			return null;
		}
	}

	/** The code of the area of this type ("1" province, "2" city) and name, or null. */
	public String getCodeByName(String name, String type) throws SQLException {
		List<CityEntity> found = helper.getCityDao().queryBuilder().where()
				.eq("name", new SelectArg(name)).and().eq("type", new SelectArg(type))
				.query();
		return found.isEmpty() ? null : found.get(0).code;
	}

	/** The code of the city of this name, or null. */
	public String getCityCodeByName(String name) throws SQLException {
		return getCodeByName(name, CityEntity.TYPE_CITY);
	}
}
