/*
 * Implements NearbySearchApi over one ApiQuery built from the stored login. Each method fills a
 * parameter map and takes the Gson Type from the matching type token. It then starts a request
 * that asks for a String body and attaches a callback holding that Type and the caller's
 * ResultCallback. The auto-login flag is read once here and used later by NearbyPeopleCallback.
 */
package com.evberio.employ.biz;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;
import com.evberio.employ.entity.net.TypeName;
import com.evberio.employ.entity.net.UserApplyListInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索功能数据的异步网络请求接口实现 首页 - 附近搜索
 */
public final class NearbySearchRepository implements NearbySearchApi {
    private ApiQuery queryClient;
    private Context context;
    /**
     * Read once in the constructor from the "SHARE_TEMP_INFOS" preferences. NearbyPeopleCallback
     * consults this copy, so a later preference change does not affect people searches from this
     * instance.
     */
    boolean autoLogin;

    public NearbySearchRepository(Context context) {
        this.context = context;
        PrefsStore sp = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");
        autoLogin = sp.getBoolean(context, "auto_login");
        // The stored user id and token are fixed into queryClient here, so requests after a login
        // change need a new repository instance. getLoginInfo is called once for each value.
        long userId = UserInfoStore.getLoginInfo(context).getUserId();
        String accessToken = UserInfoStore.getLoginInfo(context).getToken();
        queryClient = new ApiQuery(context,
                "2", accessToken,
                userId);
    }

    /**
     * 搜索人才
     */
    @Override
    public final void searchPeople(int dis, double lon, double lat, int gender,
                                   int online, int workStatus, int job, int yearMin, int yearMax,
                                   int ageMin, int ageMax, int eduMin,
                                   int workCity, int pageNo, int pageSize,
                                   ResultCallback<PeopleNearbyListInfo> callback) {
        // Arguments map one to one onto keys of the same name, except for the fixed extras below.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dis", dis);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("gender", gender);
        params.put("online", online);
        params.put("workStatus", workStatus);
        params.put("job", job);
        params.put("yearMin", yearMin);
        params.put("yearMax", yearMax);
        params.put("ageMin", ageMin);
        params.put("ageMax", ageMax);
        params.put("eduMin", eduMin);
        // eduMax and hometown are always sent as -1 and photoType as 1, whatever the caller wants;
        // only eduMin comes from the arguments.
        params.put("eduMax", -1);
        params.put("hometown", -1);
        params.put("workCity", workCity);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("photoType", 1);
        // The type token's Type goes to the callback, while the request itself asks for a String
        // body.
        Type type = new NearbyPeopleTypeToken(this).getType();
        // pageNo is passed to NearbyPeopleCallback as well, which caches the result only for page
        // 1 when autoLogin is set.
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/search/user-filter.jspx", params,
                String.class, new NearbyPeopleCallback(this, callback, type,
                        pageNo));
    }

    /**
     * 搜索简历
     */
    @Override
    public final void searchByKey(String wordKey, int pageNo, int pageSize,
                                  ResultCallback<UserApplyListInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("wordKey", wordKey);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // UserApplyCallback returns the parsed UserApplyListInfo unchanged, without caching.
        Type type = new NearbyUserApplyTypeToken(this).getType();
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/engine/search-key.jspx", params,
                String.class, new UserApplyCallback(this, callback, type));
    }

    /**
     * 搜索职业标签
     */
    @Override
    public final void findHotWorkTypes(ResultCallback<TypeName> callback) {
        Type type = new TypeNameTypeToken(this).getType();
        // No parameters are sent, so ajaxVersioned is used rather than ajaxWithParams.
        queryClient.ajaxVersioned("http://jobs.example/zhaopin/jobs/find-hot-workType.jspx",
                String.class, new TypeNameCallback(this, callback, type));
    }

    /**
     * 职位模糊匹配
     */
    @Override
    public final void searchJobs(double lon, double lat,
                                 int jobId, String jobName, int pageNo, int pageSize,
                                 String cityCode, ResultCallback<JobNearbyListInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The job id is sent under "searchType" and the job name under "wordKey", not under their
        // argument names.
        params.put("searchType", jobId);
        params.put("wordKey", jobName);
        params.put("cityCode", cityCode);
        params.put("lon", lon);
        params.put("lat", lat);
        Type type = new NearbyJobTypeToken(this).getType();
        PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");
        // NearbyJobCallback does no caching, so every page of this search goes only to the caller.
        queryClient.ajaxWithParams("http://jobs.example/zhaopin/engine/search-job.jspx", params,
                String.class, new NearbyJobCallback(this, callback, type));
    }

}
