/*
 * Describes one job entry in a location-based listing: job basics, company name, id and auth code,
 * coordinates and distance, timestamps, counters, images, recommendation status, requirement
 * fields and part-time and footmark flags. Most fields have both accessors. Degree, gender,
 * experience and mapAddress have getters only, so they stay null or 0 unless set reflectively.
 * JobNearbyListInfo wraps a page of these.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class JobNearbyInfo
{
    private long jobId;
    private String jobName;
    private String address;
    /**
     * companyAuth is an int code, and this class attaches no meaning to its values.
     */
    private int companyAuth;
    /**
     * Distance is a String while lon and lat are doubles. Nothing recomputes one from the other,
     * so they can disagree after a setter call.
     */
    private String distance;
    private double lon;
    private double lat;
    private String salary;
    private String welfares;
    private String companyName;
    /**
     * This is a boxed Long, unlike the primitive company ids elsewhere, so it can be null.
     * Unboxing getCompanyId() into a long throws NullPointerException when it is.
     */
    private Long companyId;
    /**
     * Times are raw longs, with no check on their unit or order.
     */
    private long publishTime;
    private long expireTime;
    /**
     * The counters are independent ints, and each setter replaces the value outright.
     */
    private int viewCount;
    private int signUpCount;
    private int shareCount;
    private int dingCount;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * the caller and this object share one list.
     */
    private List<ImageUrlInfo> imageList;
    /**
     * recommendStatus is an int whose codes are not defined in this class.
     */
    private int recommendStatus;
    /**
     * headPhoto is a single String kept apart from the entries in imageList.
     */
    private String headPhoto;
    private String jobDes;

    /**
     * In the requirement fields, degree and experience are Strings and gender is an int code.
     */
    private String degree;
    private int gender;
    private String experience;

    private String mapAddress;
    
    /**
     * isPartTime and isfootmark are int flags, not booleans, so any int value is accepted.
     */
    private int isPartTime;
    
    private int isfootmark;

    public int getIsPartTime()
    {
        return isPartTime;
    }

    public void setIsPartTime(int isPartTime)
    {
        this.isPartTime = isPartTime;
    }

    public String getMapAddress()
    {
        return mapAddress;
    }

    public String getDegree()
    {
        return degree;
    }

    public int getGender()
    {
        return gender;
    }

    public String getExperience()
    {
        return experience;
    }

    public String getJobDes()
    {
        return jobDes;
    }

    public void setJobDes(String jobDes)
    {
        this.jobDes = jobDes;
    }

    public int getCompanyAuth()
    {
        return companyAuth;
    }

    public long getJobId()
    {
        return jobId;
    }

    public String getJobName()
    {
        return jobName;
    }

    public String getAddress()
    {
        return address;
    }

    public String getDistance()
    {
        return distance;
    }

    public double getLon()
    {
        return lon;
    }

    public double getLat()
    {
        return lat;
    }

    public String getSalary()
    {
        return salary;
    }

    public String getWelfares()
    {
        return welfares;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public Long getCompanyId()
    {
        return companyId;
    }

    public long getPublishTime()
    {
        return publishTime;
    }

    public long getExpireTime()
    {
        return expireTime;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public int getSignUpCount()
    {
        return signUpCount;
    }

    public int getShareCount()
    {
        return shareCount;
    }

    public void setCompanyAuth(int companyAuth)
    {
        this.companyAuth = companyAuth;
    }

    public void setJobId(long jobId)
    {
        this.jobId = jobId;
    }

    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public void setLon(double lon)
    {
        this.lon = lon;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setSalary(String salary)
    {
        this.salary = salary;
    }

    public void setWelfares(String welfares)
    {
        this.welfares = welfares;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setCompanyId(Long companyId)
    {
        this.companyId = companyId;
    }

    public void setPublishTime(long publishTime)
    {
        this.publishTime = publishTime;
    }

    public void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    public void setSignUpCount(int signUpCount)
    {
        this.signUpCount = signUpCount;
    }

    public void setShareCount(int shareCount)
    {
        this.shareCount = shareCount;
    }

    public void setDingCount(int dingCount)
    {
        this.dingCount = dingCount;
    }

    public void setImageList(List<ImageUrlInfo> imageList)
    {
        this.imageList = imageList;
    }

    public void setRecommendStatus(int recommendStatus)
    {
        this.recommendStatus = recommendStatus;
    }

    public void setHeadPhoto(String headPhoto)
    {
        this.headPhoto = headPhoto;
    }

    public int getDingCount()
    {
        return dingCount;
    }

    public List<ImageUrlInfo> getImageList()
    {
        return imageList;
    }

    public int getRecommendStatus()
    {
        return recommendStatus;
    }

    public String getHeadPhoto()
    {
        return headPhoto;
    }

    public int getIsfootmark()
    {
        return isfootmark;
    }

    public void setIsfootmark(int isfootmark)
    {
        this.isfootmark = isfootmark;
    }

}
