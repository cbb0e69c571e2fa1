/*
 * Reads and deletes the current user's job footprints through ApiQuery. The constructor reads the
 * user id and token from UserInfoStore and binds them into one ApiQuery, so an instance always
 * acts for the user logged in when it was built. Each method builds a parameter map, a Gson type
 * for BaseInfo of the expected payload, and a callback that adapts the parsed result before the
 * caller's ResultCallback gets it.
 */
package com.evberio.employ.biz;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.FootmarkListInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FootmarkApiImpl implements FootmarkApi {
	@SuppressWarnings("unused")
	private Context context;
	/**
	 * Captured once in the constructor; a later login change is not seen by this instance.
	 */
	private long userId;
	private String token;

	private ApiQuery apiClient;

	public FootmarkApiImpl(Context context) {
		this.context = context;
		this.userId = UserInfoStore.getLoginInfo(context).getUserId();
		this.token = UserInfoStore.getLoginInfo(context).getToken();
		this.apiClient = new ApiQuery(context, "2", token, userId);
	}

	@Override
	public void getFootmarks(final int pageNum, final int pageSize, ResultCallback<FootmarkListInfo> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", Integer.valueOf(pageNum));
		params.put("pageSize", Integer.valueOf(pageSize));
		Type type = new FootmarkListResultType(this).getType();
		apiClient.ajaxWithParams("http://api.jobsite.example/zhaopin/jobs/find-footprint.jspx", params, JSONObject.class,
				new FootmarkListCallback(this, callback, type));
	}

	@Override
	public void deleteFootmarks(String jobIds, ResultCallback<Void> callback) {
		// Stays null when jobIds is null, so the request goes out with no parameter map; jobIds
		// holds several ids separated by commas.
		Map<String, Object> params = null;
		if (jobIds != null) {
			params = new HashMap<String, Object>();
			params.put("jobIds", jobIds);
		}
		Type type = new FootmarkDeleteResultType(this).getType();
		apiClient.ajaxWithParams("http://api.jobsite.example/zhaopin/jobs/delete-footprint.jspx", params, JSONObject.class,
				new FootmarkDeleteCallback(this, callback, type));
	}
}
