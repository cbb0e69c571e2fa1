/*
 * Keeps friend requests in the friend_new table, at most one row per requesting user because
 * userId has a unique index. status separates a received request (RECEIVE) from one already
 * accepted (HASADD).
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable (tableName = "friend_new")
public class NewFriendBean {
	
	/*请求状态*/
	public static final int RECEIVE = 1;
	public static final int HASADD = 2;
	
	// Column names for the key, the requester id and the read flag, equal to the field names.
	public static String ID="id";
	public static String USERID="userId";
	public static String ISREAD="isRead";
	
    @DatabaseField(generatedId = true)
	public long id;
    
    @DatabaseField (canBeNull=false,uniqueIndex=true)
    /**加好友请求的用户id*/
    public long userId;
    
    /**添加好友请求发送的时间*/
    @DatabaseField (canBeNull = false)
    public long updateTime;
	
	@DatabaseField (canBeNull=false)
    /**对方名字*/
    public String nickName;
	
	@DatabaseField
    /**真实名字*/
    public String realName;
	
	@DatabaseField
    /**对方缩略头像*/
    public String thumbHeadUrl;
    
	@DatabaseField (canBeNull=false)
    /**1为对方请求加好友，2为已经加上对方好友*/
    public int status;
    
	@DatabaseField
    /**请求添加好友发送的添加好友说明*/
    public String requestDesc;
	
	@DatabaseField
    /**请求添加好友列表是已阅读未阅读*/
    public int isRead;
    
	@DatabaseField
    /**扩展存储字段 */
    public String data1;


}
