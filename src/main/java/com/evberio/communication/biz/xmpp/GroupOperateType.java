/*
 * Names group operations and maps text to them. Null or unknown text yields null instead of
 * throwing, and matching is case-sensitive, so "Add" gives null.
 */
package com.evberio.communication.biz.xmpp;

public enum GroupOperateType {
    add, delete, update;
    public static GroupOperateType fromString(String string) {
        GroupOperateType type;
        try {
            type = GroupOperateType.valueOf(string);
        } catch (Exception e) {
            type = null;
        }
        return type;
    }
}
