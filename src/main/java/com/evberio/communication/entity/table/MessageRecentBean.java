/*
 * Describes one entry in the local recent-conversations list, keyed by session type and session
 * id. ChatMessageServiceImpl writes it after each message change, and RecentMessageServiceImpl
 * reads it and fills it with contact details.
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * @description  定义常量,用来保存本地通讯列表
 *               FRIEND_MESSAGE/GROUP_MESSAGE  :100是单聊 200是群聊
 */
@DatabaseTable(tableName = "message_recent")
public class MessageRecentBean {
    public static final int FRIEND_MESSAGE = 100;
    public static final int GROUP_MESSAGE = 200;
    
    public static final String UPDATETIME="updateTime";
	public static final String SESSIONID="sessionId";
	public static final String SESSIONTYPE="sessionType";
	@DatabaseField(generatedId = true )
	public long id;
   
	// 会话类型，100为单聊，200为群聊
	@DatabaseField(canBeNull=false)
	public int sessionType; 
	
	// 会话id
	@DatabaseField(canBeNull=false)
    public long sessionId; 
    
    /** 消息对方昵称或群名**/
    @DatabaseField(canBeNull=false)
    public String title;
	/**
	 * Display text of the latest handled message, produced by ChatMessageXml.getDisplayText.
	 */
	@DatabaseField 
	public String earlyMsg;
	
	@DatabaseField(canBeNull=false)
	public long updateTime;
	@DatabaseField
	public int msgType;
	
	/**扩展存储字段 */
	@DatabaseField
    public String data1;

	/**
	 * ChatMessageServiceImpl.updateRecent adds one for each newly saved message from the other
	 * side that has isRead 0.
	 */
	@DatabaseField 
	public long unreadNum; 

	// 用户App类型
	public String appId;
	
	/** 头像地址 */
	public String headUrl;
	
	/** 年龄 */
	public int age;
	/** 性别 */
	public int gender;
	/** 是否是官方用户 */
	public int official;
	/** 认证方式  */
	public int authenticated;
	
}
