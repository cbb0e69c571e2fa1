/*
 * Summary of one posted job: id, name, salary, publish and expire times, counters, owning company
 * id and a status code. Only getters are declared, so each field keeps its default of 0 or null
 * unless it is set reflectively or by Java deserialization. JobListInfo.Value groups a list of
 * these under one CompanyInfo.
 */
package com.evberio.employ.entity.net;

import java.io.Serializable;

public class JobInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long jobId;

    private String jobName;
    
    private long publishTime;

    private long expireTime;

    private String salary;

    private int viewCount;

    private int shareCount;

    private int dingCount;

    private int signUpCount;
    
    private long companyId;
    
    /**
     * status is a bare int whose codes are not defined in this class.
     */
    private int status;
    
    public long getExpireTime()
    {
        return expireTime;
    }

    public int getStatus()
    {
        return status;
    }

    public long getCompanyId()
    {
        return companyId;
    }

    public long getJobId()
    {
        return jobId;
    }

    public String getJobName()
    {
        return jobName;
    }

    public String getSalary()
    {
        return salary;
    }

    public long getPublishTime()
    {
        return publishTime;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public int getShareCount()
    {
        return shareCount;
    }

    public int getDingCount()
    {
        return dingCount;
    }

    public int getSignUpCount()
    {
        return signUpCount;
    }
}
