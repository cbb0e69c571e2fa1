/*
 * Declares the home-screen nearby search operations: filtered people search, job search, hot work
 * types and key-word search. None returns a value; each hands its result to a ResultCallback typed
 * for that response.
 */
package com.evberio.employ.biz;

import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;
import com.evberio.employ.entity.net.TypeName;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**
 * 首页-附近模块接口
 */
public interface NearbySearchApi {

    /**
     * Filter values are sent under their own names. The implementation adds fixed extras, and its
     * callback caches the result only when pageNo is 1.
     */
    void searchPeople(int dis, double lon, double lat, int gender,
                      int online, int workStatus, int job, int yearMin, int yearMax,
                      int ageMin, int ageMax, int eduMin,
                      int workCity, int pageNo, int pageSize,
                      ResultCallback<PeopleNearbyListInfo> callback);

    /**
     * In the implementation, jobId and jobName go out as "searchType" and "wordKey".
     */
    void searchJobs(double lon, double lat,
                    int jobId, String jobName, int pageNo, int pageSize,
                    String cityCode, ResultCallback<JobNearbyListInfo> callback);

    /**
     * Takes no filters; only the callback is supplied.
     */
    void findHotWorkTypes(ResultCallback<TypeName> callback);

    void searchByKey(String wordKey, int pageNo, int pageSize,
                     ResultCallback<UserApplyListInfo> callback);

}
