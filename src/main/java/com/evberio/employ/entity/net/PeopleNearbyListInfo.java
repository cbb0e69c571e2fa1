/*
 * Pairs a PageInfo with one page of PeopleNearbyInfo entries. Both fields have setters, and
 * getValues hands back the stored list reference itself.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class PeopleNearbyListInfo
{

    private PageInfo page;

    private List<PeopleNearbyInfo> values;

    public PageInfo getPage()
    {
        return page;
    }

    public void setPage(PageInfo page)
    {
        this.page = page;
    }

    public List<PeopleNearbyInfo> getValues()
    {
        return values;
    }

    public void setValues(List<PeopleNearbyInfo> values)
    {
        this.values = values;
    }
}
