/*
 * Implements NearbyApi over one ApiQuery carrying the stored user id and token. Each method builds
 * a parameter map and takes the Gson Type of the matching token. It then starts a request whose
 * callback holds that Type and the caller's ResultCallback. Only the nearby-jobs path has a side
 * effect: it caches page 1 through JobNearbyCallback.
 */
package com.evberio.employ.biz;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索功能数据的异步网络请求接口实现
 */
public final class SearchRepository implements NearbyApi {
    private ApiQuery queryClient;
    /**
     * Package-private so JobNearbyCallback can read the auto-login preference with it.
     */
    Context context;

    public SearchRepository(Context context) {
        this.context = context;
        // User id and token are captured once here; a later login change is not reflected in
        // queryClient.
        long userId = UserInfoStore.getLoginInfo(context).getUserId();
        String accessToken = UserInfoStore.getLoginInfo(context).getToken();
        queryClient = new ApiQuery(context,
                "2", accessToken,
                userId);
    }

    @Override
    public final void getNearbyJobs(int pageNumber, double lon, double lat,
                                    int jobType, int salaryRangeCode, int welfare, int gender
            , int workCity, int dis, int realNameAuth, int cutCount,
                                    ResultCallback<JobNearbyListInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNumber);
        // Page size is fixed at 10, so callers choose only the page number.
        params.put("pageSize", 10);
        params.put("lon", lon);
        params.put("lat", lat);
        // Several arguments go out under shorter keys: jobType as "job", salaryRangeCode as
        // "salary", realNameAuth as "realName".
        params.put("job", jobType);
        params.put("salary", salaryRangeCode);
        params.put("welfare", welfare);
        params.put("gender", gender);
        params.put("workCity", workCity);
        params.put("dis", dis);
        params.put("realName", realNameAuth);
        params.put("cutCount", cutCount);
        Type type = new JobNearbyTypeToken(this).getType();
        // pageNumber is handed to JobNearbyCallback so that page 1 can be cached when auto-login
        // is set.
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/search/jobs-filter-new.jspx", params,
                String.class, new JobNearbyCallback(this, callback, type,
                        pageNumber));
    }

    @Override
    public final void getNearbyPeople(int pageNo, int pageSize, double lon,
                                      double lat, ResultCallback<PeopleNearbyListInfo> callback) {
        // Only location and paging are sent, with no filters. PeopleNearbyCallback does no
        // caching.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Type type = new PeopleNearbyTypeToken(this).getType();
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/search/user-filter.jspx", params,
                String.class, new PeopleNearbyCallback(this, callback, type));
    }

    @Override
    public final void getUserTags(long jobId,
                                  ResultCallback<Map<String, String>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jobId", jobId);
        // The payload is parsed as a Map<String, String> and returned unchanged by
        // ShareCollectionCallback.
        Type type = new ShareCollectionTypeToken(this).getType();
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/jobs/share-collection-job.jspx", params, String.class,
                new ShareCollectionCallback(this, callback, type));
    }
}
