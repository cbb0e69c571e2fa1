package com.evberio.employ.biz;

import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

import java.util.Map;

public abstract interface NearbyApi
{
  public abstract void getNearbyJobs(int source, double lon, double lat, int filter1, int filter2, int filter3, int filter4, int filter5, int filter6, int pageNo, int pageSize, ResultCallback<JobNearbyListInfo> callback);

  public abstract void getNearbyPeople(int pageNo, int pageSize, double lon, double lat, ResultCallback<PeopleNearbyListInfo> callback);

  public abstract void getUserTags(long userId, ResultCallback<Map<String, String>> callback);
}
