/*
 * Sends the install-data request for the logged-in user. The constructor reads the user id and
 * token from the stored login info and builds an ApiQuery with them. requestInstallData then posts
 * with no parameters, expects a JSONObject, and passes an InstallDataCallback together with the
 * Gson type from InstallDataType.
 */
package com.evberio.employ.biz.cache;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.employ.common.cache.UserInfoStore;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 发起获取安装数据请求任务
 * 
 */
public final class InstallDataRequest {

	/**
	 * Package-private so InstallDataCallback can read it through owner.
	 */
	Context context;
	private ApiQuery httpClient;
	private long userId;
	private String token;
	
	public InstallDataRequest(Context context) {
		this.context = context;
		this.userId = UserInfoStore.getLoginInfo(context).getUserId();
		this.token = UserInfoStore.getLoginInfo(context).getToken();
		this.httpClient = new ApiQuery(context, "2", token, userId);
	}
	
	public final void requestInstallData() {

		final Type type = new InstallDataType(this).getType();
		
		httpClient.ajaxWithParams("http://jobs-api.example/zhaopin/install/install-data.jspx", null, JSONObject.class, new InstallDataCallback(this, type));
		
	}
	
}
