/*
 * Keeps the logged-in user's LoginInfo in a static field, backed by a preference entry named from
 * getPrefPrefix() plus "_personal_info". getLoginInfo loads the entry the first time it is needed.
 * Each writer clears PersonalInfoHolder, writes to storage, then either drops the cached field or
 * updates it, so later reads match what was stored. EmployApplication.logout sets the field to
 * null.
 */
package com.evberio.employ.common.cache;

import android.content.Context;

import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.entity.net.LoginInfo;

public final class UserInfoStore {

    public static LoginInfo loginInfo;

    public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        try {
            PersonalInfoHolder.clearPersonalInfo();

            String userId = EmployApplication.getInstance().getPrefPrefix();

            PrefsBeanUtils.saveObject(context, userId + "_personal_info",
                    LoginInfo.class, loginInfo);
        } catch (Exception e) {
            // Save failures are only printed; the cache is still reloaded from whatever storage
            // now holds.
            e.printStackTrace();
        }

        // Clearing the field first makes getLoginInfo read from storage again instead of returning
        // the old object.
        UserInfoStore.loginInfo = null;
        // 重新赋值
        UserInfoStore.loginInfo = getLoginInfo(context);
    }

    public static LoginInfo getLoginInfo(Context context) {
        if (loginInfo == null) {
            String userId = EmployApplication.getInstance().getPrefPrefix();
            loginInfo = PrefsBeanUtils.loadObject(context, userId + "_personal_info",
                    LoginInfo.class, true);
        }

        return loginInfo;
    }

    /**
     * 更新用户的密码信息
     * 
     * @param context
     * @param password
     */
    public static void updatePassword(Context context, String password) {
        PersonalInfoHolder.clearPersonalInfo();
        loginInfo = getLoginInfo(context);
        String userId = EmployApplication.getInstance().getPrefPrefix();
        String dbName = userId + "_personal_info";

        PrefsStore prefIfs = PrefsStore.InstanceCache.getInstance(dbName);
        // The password goes straight into the preference store that has the same name as the one
        // saveLoginInfo writes.
        prefIfs.putString(context, "password", password);

        // 移除缓存的偏好实例
        PrefsStore.InstanceCache.remove(dbName);

        // The in-memory object is updated as well, so no reload from storage is needed.
        loginInfo.setPassword(password);
    }

    /**
     * 保存用户的其他数据数据
     * 
     * @param context
     * @param key
     * @param object
     */
    public static void saveUserData(Context context, String key,
            Object object) {
        PersonalInfoHolder.clearPersonalInfo();
        String userId = EmployApplication.getInstance().getPrefPrefix();
        PrefsBeanUtils.saveValue(context, userId + "_personal_info", key, object);

        // Dropping the cached object makes the next read load the newly saved value.
        loginInfo = null;
        // 重新赋值
        getLoginInfo(context);
    }

}
