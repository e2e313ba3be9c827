package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One area of the area dictionary: a province ("86" and two digits) or a city (its province's
 * code and two more digits), with its name.
 */
@DatabaseTable(tableName = "city")
public class CityEntity {

	/** Type of a province row. */
	public static final String TYPE_PROVINCE = "1";
	/** Type of a city row. */
	public static final String TYPE_CITY = "2";

	@DatabaseField(id = true, columnName = "code")
	public String code;
	@DatabaseField(columnName = "name")
	public String name;
	@DatabaseField(columnName = "type")
	public String type;
}
