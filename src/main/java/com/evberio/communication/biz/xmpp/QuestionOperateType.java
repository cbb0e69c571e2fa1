/*
 * Names question operations and converts text to one. Null or unrecognized text yields null, and
 * matching is exact and case-sensitive.
 */
package com.evberio.communication.biz.xmpp;

public enum QuestionOperateType {
    theme, partake;

    public static QuestionOperateType fromString(String string) {
        QuestionOperateType type;
        try {
            type = QuestionOperateType.valueOf(string);
        } catch (Exception e) {
            type = null;
        }
        return type;
    }
}
