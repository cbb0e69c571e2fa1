/*
 * Records one user's membership in a group. Only group id, user id, remark and join time are
 * columns. The nickname, real name, avatar, spelling, mobile and deleted fields carry no
 * annotation, so they live in memory only.
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "group_ member")
public class GroupMemberBean {
    /**
     * Column names for the group id, member id and join time, equal to the field names.
     */
    public static final String MUC_ID = "mucId";
    public static final String USERID = "userId";
    public static final String JOINTIME = "joinTime";
    @DatabaseField(generatedId = true)
    public long id;

    /* 所加入的群id */
    @DatabaseField(canBeNull = false)
    public long mucId;

    /* 所加入群的成员id */
    @DatabaseField(canBeNull = false)
    public long userId;
    /* 用户昵称 */
    public String nickName;
    /* 用户真实姓名 */
    public String userName;
    /* 用户头像 */
    public String userHeadUrl;
    /*昵称拼音*/
    public String spellName;
    /*缩略头像*/
    public String thumbHeadUrl;
    /*手机号码*/
    public String mobile;
    /* 是否删除该群成员 */
    public int deleted;
    /*群成员备注信息*/
    @DatabaseField
    public String remark;
    /* 群成员加入时间 */
    @DatabaseField(canBeNull = false)
    public long joinTime;
}
