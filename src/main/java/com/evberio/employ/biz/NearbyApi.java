/*
 * Declares three lookups, each returning its result through a ResultCallback: a filtered page of
 * nearby jobs, a paged list of nearby people, and one user's tags as a String-to-String map.
 */
package com.evberio.employ.biz;

import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

import java.util.Map;

public abstract interface NearbyApi
{
  public abstract void getNearbyJobs(int pageNumber, double lon, double lat, int jobType, int salaryRangeCode, int welfare, int gender, int workCity, int dis, int realNameAuth, int cutCount, ResultCallback<JobNearbyListInfo> callback);

  /**
   * Takes an explicit pageSize, unlike getNearbyJobs, which takes only a page number among its
   * filter ints.
   */
  public abstract void getNearbyPeople(int pageNo, int pageSize, double lon, double lat, ResultCallback<PeopleNearbyListInfo> callback);

  public abstract void getUserTags(long userId, ResultCallback<Map<String, String>> callback);
}
