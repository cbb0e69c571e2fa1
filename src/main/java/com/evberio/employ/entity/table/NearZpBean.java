/*
 * ORMLite-mapped row of the near_work_person table, where type holds a kind code such as the
 * constants below and data1 must not be null.
 */
package com.evberio.employ.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "near_work_person")
public class NearZpBean {
	public static int NEAR_WORK = 1;
	public static int NEAR_PERSON = 2;
	public static int SELF_WORK = 3;

	/**
	 * Column name of type, usable in ORMLite query builders.
	 */
	public static String TYPE = "type";

	@DatabaseField(generatedId = true)
	public int id;

	@DatabaseField(canBeNull = false)
	public int type;

	@DatabaseField(canBeNull = false)
	public String data1;

	@DatabaseField
	public String data2;

	@DatabaseField
	public String data3;

	@DatabaseField
	public long updateTime;
}
