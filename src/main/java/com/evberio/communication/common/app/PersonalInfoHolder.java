/*
 * Keeps the signed-in user's session data in static fields shared across the process. The profile
 * is loaded lazily from preferences and cached until clearPersonalInfo drops it.
 */
package com.evberio.communication.common.app;

import android.content.Context;

import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.communication.entity.net.PersonalInfo;

/**
 * 个人信息全局变量
 */
public final class PersonalInfoHolder {
    // 账号ID
    private static String accountId;
    // 登录账号的类型
    private static int loginType = 2;
    // 上次同步聊天记录时间
    private static long lastSyncTime = -1L;
    // 个人信息
    private static PersonalInfo personalInfo;

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int loginType) {
        PersonalInfoHolder.loginType = loginType;
    }

    public static long getLastSyncTime() {
        return lastSyncTime;
    }

    public static void setLastSyncTime(long lastSyncTime) {
        PersonalInfoHolder.lastSyncTime = lastSyncTime;
    }

    public static PersonalInfo getPersonalInfo(Context context) {
        // Loads only on the first call or after a clear; if preferences hold nothing, the load is
        // retried on every call.
        if (personalInfo == null) {
            // The preference key uses the application's pref prefix, not the accountId field:
            // prefix "u42" reads "u42_personal_info".
            String accountId = CommunicationApplication.getInstance().getPrefPrefix();
            personalInfo = PrefsBeanUtils.loadObject(context, accountId + "_personal_info",
                    PersonalInfo.class, false);
        }
        return personalInfo;
    }

    public static void clearPersonalInfo() {
        personalInfo = null;
    }

}
