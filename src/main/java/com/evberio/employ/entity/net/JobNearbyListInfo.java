/*
 * One page of nearby jobs: a PageInfo plus its JobNearbyInfo list. Both can be replaced through
 * setters, and the values list is returned as stored, not copied.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class JobNearbyListInfo
{
    private PageInfo page;
    private List<JobNearbyInfo> values;

    public PageInfo getPage()
    {
        return page;
    }

    public void setPage(PageInfo page)
    {
        this.page = page;
    }

    public List<JobNearbyInfo> getValues()
    {
        return values;
    }

    public void setValues(List<JobNearbyInfo> values)
    {
        this.values = values;
    }
}
