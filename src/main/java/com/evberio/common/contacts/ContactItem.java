/*
 * Maps one contact to a row of the ORMLite table phone_contact, with an id that the database
 * generates.
 */
package com.evberio.common.contacts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 联系人实体类
 * 
 */
@DatabaseTable(tableName = "phone_contact")
public class ContactItem {
	/**
	 * Matches the column name ORMLite takes from the telephone field; that column is unique, so a
	 * number already stored cannot be inserted again.
	 */
	public static final String telephoneColum = "telephone";

	@DatabaseField
	public String name;
	@DatabaseField(unique = true)
	public String telephone;
	@DatabaseField
	public long userId;
	@DatabaseField(generatedId = true)
	public long id;
	@DatabaseField
	public int version;
	/** 联系人在通讯录中的id */
	@DatabaseField
	public String phoneId;
	@DatabaseField
	public String rawId;
	/** 联系人的邮箱 */
	@DatabaseField
	public String emainAddress;
}
