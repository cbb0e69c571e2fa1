/*
 * Holds a chat contact's profile and per-contact settings as a row keyed by a unique userId.
 * UserType maps the stored type integer to friend, stranger or system.
 */
package com.evberio.communication.entity.table;

import com.j256.ormlite.field.DatabaseField;
import com.evberio.common.utils.NumberUtil;

public class ChatUserBean {
    public static final String USERID = "userId";
    public static final String TYPE = "type";
    /**
     * 用户类型
     */
    public enum UserType {
        /**
         * RecentMessageServiceImpl compares system's value 3 with a user's type to set the
         * official flag on recent sessions.
         */
        friend(1), stranger(2), system(3);
        
        private int value;
        
        private UserType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * 1 maps to friend and 3 maps to system. Every other value yields stranger.
         */
        public static UserType fromInt(int value) {
            switch (value) {
            case 1:
                return UserType.friend;
            case 2:
                return UserType.stranger;
            case 3:
                return UserType.system;
            default:
                return UserType.stranger;
            }
        }
        
        /**
         * If NumberUtil.parseInt throws, the stack trace is printed and null is returned.
         * Unparsable text therefore gives callers null rather than stranger.
         */
        public static UserType fromString(String valueString) {
            try {
                int valueInt = NumberUtil.parseInt(valueString);
                return UserType.fromInt(valueInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /* 用户基本信息 */
    @DatabaseField(canBeNull = false, uniqueIndex = true)
    public long userId;
    @DatabaseField(canBeNull = false)
    public String nickName;

    @DatabaseField
    public String appId;

    @DatabaseField
    public String thumbHeadUrl;
    /**
     * Carries no DatabaseField annotation, so it is held in memory only and never stored.
     */
    public String chatName;
    /**
     * Defaults to 2, the value of UserType.stranger.
     */
    @DatabaseField(defaultValue = "2")
    public int type;

    /*
     * 消息置顶
     */
    public static final int MSG_TOP_OPEN = 1;
    /**
     * Stored as 0 by default; MSG_TOP_OPEN marks the pinned state.
     */
    @DatabaseField(defaultValue = "0")
    public int msgTop;
    /*
     * 消息免打扰
     */
    @DatabaseField(defaultValue = "1")
    public int msgNotice;

}
