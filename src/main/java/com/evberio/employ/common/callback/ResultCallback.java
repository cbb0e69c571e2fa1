/*
 * Base class for network callbacks that handles the result code "20001" itself. On that code it
 * logs the user out and opens LoginActivity. Every other response goes to the subclass's onError.
 */
package com.evberio.employ.common.callback;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.login.activity.LoginActivity;

public abstract class ResultCallback<T> implements ResponseCallback<T> {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数实现对上下文的赋值
     * 
     * @param context
     */
    public ResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(final int code, final String resultCode,
            final String messages, final T t) {
        // Dismisses the loading dialog, shows the server's message and logs out as a voluntary
        // logout, which turns auto_login off.
        if (!StringUtils2.isEmpty(resultCode) && "20001".equals(resultCode)) {
            DialogUtil.dismissLoading();
            ToastUtils.showToast(context, messages);

            // 退出登录
            EmployApplication.getInstance().logout(false);

            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is required when the context is not an Activity, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Every other response, success included, reaches onError with its code, message and
            // data, because onResponse is final and cannot be overridden.
            onError(code, messages, t);
        }
    }

    /**
     * 错误回调函数
     * 
     * @param code
     * @param message
     * @param t
     */

    public abstract void onError(int code, String message, T t);

}
