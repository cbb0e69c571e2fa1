package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

/**
 * Result of saving one company field. Code 1 counts as saved even though it arrives through
 * onError. Any other code shows the server message and keeps the screen open.
 */
final class CompanyFieldSaveCallback extends ResultCallback {

	CompanyFieldSaveCallback(UpdateClickListener activity2, Context context, String field, String value) {
		super(context);
		activity = activity2;
        this.fieldName = field;
		this.fieldValue = value;
	}

    private final String fieldName;
	private final String fieldValue;

	final UpdateClickListener activity;

	@Override
	public final void onError(int errcode, String errmsg, Object result) {
		DialogUtil.dismissLoading();
        if(errcode == 1){
			// 去掉表情符号后保存
			UserInfoStore.saveUserData(activity.activity, fieldName, fieldValue.replaceAll("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", ""));
			activity.activity.finish();
		}else{
			ToastUtils.showToast(activity.activity, errmsg);
		}
	}

}
