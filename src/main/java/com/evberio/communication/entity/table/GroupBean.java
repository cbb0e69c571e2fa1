/*
 * Stores one group chat's profile and per-group settings in the groups table, with one row per
 * mucId because of its unique index.
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "groups")
public class GroupBean {
    /**
     * Column name of mucId for query builders; it matches the field name.
     */
    public static final String MUCID ="mucId";

    /* 群资料信息 */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * Unique index, so inserting a second row with the same mucId fails.
     */
    @DatabaseField(canBeNull = false, uniqueIndex = true)
    public long mucId;

    /* 群名称 */
    @DatabaseField
    public String mucName;

    /* 群临时名称 */
    @DatabaseField
    public String mucTempName;

    /* 群类型 */
    @DatabaseField
    public int mucType;

    /* 群简介 */
    @DatabaseField
    public String description;

    /* 群头像 */
    @DatabaseField
    public String headUrl;
    
    @DatabaseField
    public int level;

    /* 群主id */
    @DatabaseField(canBeNull = false)
    public long adminId;

    /* 群创建时间 */
    @DatabaseField(canBeNull = false)
    public long createTime;

    @DatabaseField
    public long timeSec;

    /*是否删除该群*/
    public int deleted;
    
    /*
     * 消息置顶
     */
    @DatabaseField
    public int msgTop;
    /*
     * 消息免打扰
     */
    @DatabaseField (defaultValue="0")
    public int msgNotice;
    
    
    /*最后的更新时间*/
    @DatabaseField
    public long updateTime;
 

}
