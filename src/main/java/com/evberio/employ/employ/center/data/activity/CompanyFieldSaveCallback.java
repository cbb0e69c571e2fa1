/*
 * Handles the reply to saving one company profile field. On errcode 1 it caches the cleaned value
 * under the field name and closes the activity; any other code shows the server message and leaves
 * the screen open.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class CompanyFieldSaveCallback extends ResultCallback {

	CompanyFieldSaveCallback(UpdateClickListener listener, Context context, String field, String value) {
		super(context);
		this.listener = listener;
        this.fieldName = field;
		this.fieldValue = value;
	}

    private final String fieldName;
	private final String fieldValue;

	final UpdateClickListener listener;

	@Override
	public final void onError(int errcode, String errmsg, Object result) {
		DialogUtil.dismissLoading();
        // errcode 1 is the success case here, even though it arrives through onError.
        if(errcode == 1){
			// 去掉表情符号后保存
			UserInfoStore.saveUserData(listener.activity, fieldName, fieldValue.replaceAll("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", ""));
			listener.activity.finish();
		}else{
			ToastUtils.showToast(listener.activity, errmsg);
		}
	}

}
