/*
 * Turns one AQuery response into a single onResponse call. run parses json into the callback's
 * resultType off the UI thread and passes successful data through compute. It then posts the
 * collected code, error code, message and data to a Handler on the main looper, so the response
 * callback runs on the UI thread.
 */
package com.evberio.common.aquery;

import android.os.Handler;
import android.os.Looper;

import com.androidquery.callback.AjaxStatus;
import com.evberio.common.entity.net.BaseInfo;
import com.google.gson.Gson;

/**
 * 在线程池中解析请求结果(BaseInfo)，交给 compute 处理，再在主线程回调 ResponseCallback。
 * code: 1 成功(ret 为 RET_SUCCESS)，0 服务器返回失败，-1 网络或解析出错。
 */
final class AsyncQueryTask implements Runnable {
	private final AsyncQueryCallback	callback;
	private final AjaxStatus			status;
	private final Object				json;

	AsyncQueryTask(AsyncQueryCallback callback, AjaxStatus status, Object json) {
		this.callback = callback;
		this.status = status;
		this.json = json;
	}

	@Override
	public void run() {
		// Stays -1 when json is null, so a request with no body reports the AjaxStatus message and
		// no data.
		int code = -1;
		String errorCode = null;
		// The status message is only a fallback; it is replaced by the server's msg once the json
		// parses.
		String msg = status == null ? null : status.getMessage();
		Object result = null;
		try {
			if (json != null) {
				BaseInfo<?> info = new Gson().fromJson(json.toString(), callback.resultType);
				errorCode = info.errorCode;
				msg = info.msg;
				// On a failing ret, the raw data is still handed on without going through compute.
				result = info.data;
				if (info.ret == BaseInfo.RET_SUCCESS) {
					result = callback.compute(info.data);
					code = 1;
				} else {
					code = 0;
				}
			}
		} catch (Exception e) {
			// Any exception, including one thrown from compute, resets the code to -1 and replaces
			// msg with the exception message, while errorCode and result keep whatever was set
			// before the throw.
			code = -1;
			msg = e.getMessage();
		}
		// Copied into finals so the anonymous Runnable can capture them.
		final int resultCode = code;
		final String resultErrorCode = errorCode;
		final String resultMsg = msg;
		final Object resultData = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// With no response callback set, the parse and compute work still runs and its
				// result is dropped.
				if (callback.callback != null) {
					callback.callback.onResponse(resultCode, resultErrorCode, resultMsg, resultData);
				}
			}
		});
	}
}
