/*
 * Handles the authentication result from the chat layer. It parses the XML reply, reads "status"
 * as an int, saves it to the user store and then tells the optional listener.
 */
package com.evberio.employ.biz.login;

import android.content.ContentValues;
import android.content.Context;

import com.evberio.common.utils.LogUtil;
import com.evberio.communication.biz.api.ChatCallback;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.employ.common.cache.UserInfoStore;

/**
 * 认证结果回调
 * 
 * 
 */
public final class LoginResponseHandler implements ChatCallback {

	private Context context;

	private StatusListener listener;

	public LoginResponseHandler(Context context) {
		this.context = context;
	}
	
	/**
	 * Only one listener is held; a later call replaces the earlier one, and passing null turns off
	 * notification.
	 */
	public final void setListener(StatusListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(String msg) {
		// A null message is ignored, with nothing saved and no listener call.
		if(null != msg) {
			try {
				final ContentValues values = ChatMessageXml.parseXmlToContentValues(msg);
				// A missing or non-numeric status throws here, so nothing is saved and the
				// listener is not called; the catch only logs it.
				final int status = Integer.parseInt((String) values.get("status"));
				UserInfoStore.saveUserData(context, "status", status);
				
				if(null != listener) {
					// Called only after the status has been saved, so the listener can read it
					// back from the store.
					listener.onStatusChanged(status);
				}
			} catch (Exception e) {
				LogUtil.e("解析认证数据出现异常");
			}
		}
	}

	public interface StatusListener {
		public void onStatusChanged(int status);
	}
}
