/*
 * Defines the stored chat message row that ChatMessageServiceImpl writes and queries through a DAO
 * picked by prefix and session id. The column-name constants are what its query builders pass into
 * where clauses. The MessageType enum converts the integer kept in the type column to a named kind
 * and back, and unknown codes fall back to text.
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evberio.common.utils.NumberUtil;
import com.evberio.communication.common.db.MessageDaoImpl;

/**
 *
 * @description 1.定义服务器返回code,用来判断客户端消息发送状态
 *              FAILCODE_NOT_CONNECTED：服务器未连接
 *              FAILCODE_NOT_RECEIPT：服务器未回执
 *              FAILCODE_FAILED_HTTP：文件上传失败
 *              2.定义消息类型枚举
 *              text :文本消息
 *              picture:图片消息
 *              voice:语音消息
 *              map:地图消息
 *              shareJob:分享职位消息
 *              shareCompany:分享公司消息
 */
@DatabaseTable(daoClass = MessageDaoImpl.class)
public class ChatMessageBean {
    /**
     * 消息发送状态
     */
    public static final String SENDFAILCODE = "sendFailCode";
    /**
     * These codes go into sendFailCode. ChatMessageServiceImpl.deleteMessages only matches rows
     * whose sendFailCode is 0.
     */
    public static final int FAILCODE_NOT_CONNECTED = 1000;// 未连接
    public static final int FAILCODE_NOT_RECEIPT = 1001;// 未回执
    public static final int FAILCODE_FAILED_HTTP = 1002;// 文件上传失败
    
    /**
     * Query builders pass these strings as raw column names, so they must stay equal to the field
     * names below, which ORMLite uses as column names by default.
     */
    public static final String ID="id";
    public static final String PACKETID="packetId";
    public static final String MSGID="msgId";
    
    /**
     * 消息发送者id
     */
    public static final String FROM="from";
    public static final String TYPE="type";
    //消息发送状态
    public static final String ISDELIVERED="isDelivered";
    public static final String ISSEND="isSend";
    public static final String ISREAD="isRead";
    
    public static final String MSGDATA="msgData";
    
    public static final String SENDTIME="sendTime";
    public static final String UPDATETIME="updateTime";
    
    
    
    /**
     * Code 7 has no constant, so fromInt(7) falls into the default branch and yields text.
     */
    public enum MessageType {
        text(1), picture(2), voice(3), map(4), shareJob(5), shareCompany(6), notice(8), interview(9), certification(10);

        private int value;

        private MessageType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Prints the stack trace and returns null if NumberUtil.parseInt throws. A parsed but
         * unknown code yields text through fromInt.
         */
        public static MessageType fromString(String typeString) {
            try {
                int typeInt = NumberUtil.parseInt(typeString);
                return MessageType.fromInt(typeInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public static MessageType fromInt(int typeInt) {
            switch (typeInt) {
            case 1:
                return MessageType.text;
            case 2:
                return MessageType.picture;
            case 3:
                return MessageType.voice;
            case 4:
                return MessageType.map;
            case 5:
                return MessageType.shareJob;
            case 6:
                return MessageType.shareCompany;
            case 8:
                return MessageType.notice;
            case 9:
                return MessageType.interview;
            case 10:
                return MessageType.certification;
            default:
                return MessageType.text;
            }
        }

    }
    /**
     * Generated key. ChatMessageServiceImpl pages by descending id and deletes rows whose id is
     * below a bound.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Unique and non-null, so creating a second row with the same packetId fails. findMessage and
     * deleteMessage rely on it to pick out a single row.
     */
    @DatabaseField(canBeNull = false, unique = true)
    public String packetId;
    
    @DatabaseField 
	public String msgId;
    
    /**
     * Sender user id. In a one-to-one session it equals the session id when the peer sent the
     * message, which drives unread counting and loadMessage.
     */
    @DatabaseField(canBeNull = false)
    public long from;
	
    @DatabaseField 
	public int type; 
    
    /**
     * Rows created without a value store 0. deleteMessages only marks rows whose isSend is 1.
     */
    @DatabaseField(defaultValue = "0")
	public short isSend; 
    
	/**
	 * 0 counts as unread for updateRecent's unread counter and for deleteMessages, which sets it
	 * to 1.
	 */
	@DatabaseField 
	public short isRead; 
	
	/**
	 * loadMessage treats the value 2 as already read and returns null for such a row.
	 */
	@DatabaseField 
	public short isDelivered; 
	
	@DatabaseField 
	public String msgData; 
	
	/**
	 * Copied into MessageRecentBean.updateTime, which orders the recent session list.
	 */
	@DatabaseField 
	public long sendTime; 

	@DatabaseField 
	public long updateTime; 
	
	@DatabaseField
	public int sendFailCode;
}
