/*
 * Holds the full detail of one job posting: the job itself (name, salary, type, description,
 * media), embedded company data (name, property, number, description, images, contact), counters
 * for views, shares, dings and sign-ups, int flags, location, a rating summary and a list of
 * RatingFromUserInfo comments. Nearly every field has both a getter and a setter; lon and lat have
 * getters only, so they remain 0.0 unless set reflectively. The evaluationGrade/evaluationCount
 * pair matches the fields of the same name in CompanyCommentInfo, and commentList uses the same
 * element type as RatingInfo.Values.commentList.
 */
package com.evberio.employ.entity.net;

import java.io.Serializable;
import java.util.List;

public class JobDetailInfo implements Serializable
{
    /**
     * The declared id keeps Java serialization stable when members change. Serializing an instance
     * also walks its image lists, its comment list and signUpList.
     */
    private static final long serialVersionUID = 1862400909341400597L;
    /**
     * The id is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long jobId;
    private String jobName;
    private String address;
    private String headThumbUrl;
    private String headUrl;
    /**
     * Salary and distance are Strings, so no numeric range is enforced here and any comparison
     * needs parsing.
     */
    private String salary;
    private String distance;
    private String welfares;
    /**
     * Company data is stored directly in this class rather than through a CompanyInfo reference.
     * companyNum is a String, not a numeric count.
     */
    private String companyName;
    private String companyProperty;
    private String companyNum;
    /**
     * Because this is a primitive, a missing company reads as 0, unlike the boxed companyId in
     * JobNearbyInfo.
     */
    private long companyId;
    /**
     * Publish and expire times are raw longs. No unit is fixed and no order between them is
     * enforced, so expireTime may be set below publishTime.
     */
    private long publishTime;
    private long expireTime;
    private String mediaFile;
    private int mediaSecond;
    /**
     * The counters are plain ints with no increment helpers. Callers set the whole value, and
     * nothing rejects a negative count.
     */
    private int viewCount;
    private int shareCount;
    private int dingCount;
    private int signUpCount;
    private String workType;
    private String phone;
    /**
     * Gender and autoInterview are int codes whose meanings are not defined in this class.
     */
    private int gender;
    private int autoInterview;
    /**
     * The sign-up list is kept apart from signUpCount, and nothing keeps the list's size and the
     * count in agreement.
     */
    private List<String> signUpList;
    private String companyDes;
    private String companyUserName;
    private String jobDes;
    /**
     * isDing, isSignUp, isCollected and isEdit are int flags rather than booleans, so any int
     * value is stored as given.
     */
    private int isDing;
    private int isSignUp;
    private int isCollected;
    private int authStatus;
    /**
     * Job images and company images are two separate ImageUrlInfo lists, and either is null until
     * set.
     */
    private List<ImageUrlInfo> jobImageList;
    private List<ImageUrlInfo> comImageList;
    /**
     * Year, education and limitNum are Strings, so limitNum is never checked as a number.
     */
    private String year;
    private String education;
    private String limitNum;
    private int isEdit;
    /**
     * This id is held apart from the workType string. The two setters are independent, so nothing
     * keeps them consistent.
     */
    private int workTypeId;
    /**
     * Doubles default to 0.0, so a 0.0 reading can mean unset as well as a real coordinate.
     */
    private double lon;
    private double lat;

    /**
     * In the rating summary the grade is a double and the count an int. They are stored
     * independently, and nothing here computes one from the other.
     */
    private double evaluationGrade;

    private int evaluationCount;
    /**
     * timeSwitch and template get no range or format checks from this class.
     */
    private int timeSwitch;
    private String template;

    /**
     * The getter returns this list itself, so changes made through the returned list show up in
     * the object.
     */
    private List<RatingFromUserInfo> commentList;

    public List<RatingFromUserInfo> getCommentList()
    {
        return commentList;
    }

    public void setCommentList(List<RatingFromUserInfo> commentList)
    {
        this.commentList = commentList;
    }

    public int getTimeSwitch()
    {
        return timeSwitch;
    }

    public void setTimeSwitch(int timeSwitch)
    {
        this.timeSwitch = timeSwitch;
    }

    public double getEvaluationGrade()
    {
        return evaluationGrade;
    }

    public void setEvaluationGrade(double evaluationGrade)
    {
        this.evaluationGrade = evaluationGrade;
    }

    public int getEvaluationCount()
    {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount)
    {
        this.evaluationCount = evaluationCount;
    }

    public int getIsEdit()
    {
        return isEdit;
    }

    public void setIsEdit(int isEdit)
    {
        this.isEdit = isEdit;
    }

    public int getWorkTypeId()
    {
        return workTypeId;
    }

    public void setWorkTypeId(int workTypeId)
    {
        this.workTypeId = workTypeId;
    }

    public double getLon()
    {
        return lon;
    }

    public double getLat()
    {
        return lat;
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

    public void setHeadThumbUrl(String headThumbUrl)
    {
        this.headThumbUrl = headThumbUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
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

    public void setCompanyId(long companyId)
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

    public void setMediaFile(String mediaFile)
    {
        this.mediaFile = mediaFile;
    }

    public void setMediaSecond(int mediaSecond)
    {
        this.mediaSecond = mediaSecond;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    public void setShareCount(int shareCount)
    {
        this.shareCount = shareCount;
    }

    public void setDingCount(int dingCount)
    {
        this.dingCount = dingCount;
    }

    public void setSignUpCount(int signUpCount)
    {
        this.signUpCount = signUpCount;
    }

    public void setWorkType(String workType)
    {
        this.workType = workType;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public void setAutoInterview(int autoInterview)
    {
        this.autoInterview = autoInterview;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible here.
     */
    public void setSignUpList(List<String> signUpList)
    {
        this.signUpList = signUpList;
    }

    public void setCompanyDes(String companyDes)
    {
        this.companyDes = companyDes;
    }

    public void setJobDes(String jobDes)
    {
        this.jobDes = jobDes;
    }

    public void setIsDing(int isDing)
    {
        this.isDing = isDing;
    }

    public void setIsSignUp(int isSignUp)
    {
        this.isSignUp = isSignUp;
    }

    public void setIsCollected(int isCollected)
    {
        this.isCollected = isCollected;
    }

    public void setAuthStatus(int authStatus)
    {
        this.authStatus = authStatus;
    }

    public String getEducation()
    {
        return education;
    }

    public String getYear()
    {
        return year;
    }

    public void setLimitNum(String limitNum)
    {
        this.limitNum = limitNum;
    }

    public String getLimitNum()
    {
        return limitNum;
    }

    public int getAuthStatus()
    {
        return authStatus;
    }

    public String getHeadThumbUrl()
    {
        return headThumbUrl;
    }

    public String getHeadUrl()
    {
        return headUrl;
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

    public long getCompanyId()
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

    public String getMediaFile()
    {
        return mediaFile;
    }

    public int getMediaSecond()
    {
        return mediaSecond;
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

    public List<ImageUrlInfo> getJobImageList()
    {
        return jobImageList;
    }

    /**
     * Keeps the given list reference rather than a copy, and comImageList's setter behaves the
     * same way.
     */
    public void setJobImageList(List<ImageUrlInfo> jobImageList)
    {
        this.jobImageList = jobImageList;
    }

    public List<ImageUrlInfo> getComImageList()
    {
        return comImageList;
    }

    public void setComImageList(List<ImageUrlInfo> comImageList)
    {
        this.comImageList = comImageList;
    }

    public String getWorkType()
    {
        return workType;
    }

    public int getGender()
    {
        return gender;
    }

    public int getAutoInterview()
    {
        return autoInterview;
    }

    public List<String> getSignUpList()
    {
        return signUpList;
    }

    public String getCompanyDes()
    {
        return companyDes;
    }

    public String getJobDes()
    {
        return jobDes;
    }

    public int getIsDing()
    {
        return isDing;
    }

    public int getIsSignUp()
    {
        return isSignUp;
    }

    public int getIsCollected()
    {
        return isCollected;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public String getCompanyProperty()
    {
        return companyProperty;
    }

    public void setCompanyProperty(String companyProperty)
    {
        this.companyProperty = companyProperty;
    }

    public String getCompanyNum()
    {
        return companyNum;
    }

    public void setCompanyNum(String companyNum)
    {
        this.companyNum = companyNum;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public String getCompanyUserName()
    {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName)
    {
        this.companyUserName = companyUserName;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
