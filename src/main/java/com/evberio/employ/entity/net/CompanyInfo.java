/*
 * Carries a company profile: identity, avatar URLs, contact and location data, descriptive text, a
 * gallery of ImageUrlInfo entries and a media file with its length. Only the coordinates, image
 * list, nickname, signature, thumbnail URL, address and welfares have setters. The rest, such as
 * companyId, phone and status, can be filled only by reflection or Java deserialization and
 * otherwise stay at 0 or null. JobListInfo.Value pairs one CompanyInfo with that company's job
 * list.
 */
package com.evberio.employ.entity.net;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo implements Serializable
{

    /**
     * A declared id keeps Java serialization from falling back to a computed one that shifts
     * whenever the class shape changes.
     */
    private static final long serialVersionUID = -8965662798281596640L;
    private long companyId;
    private String headUrl;
    private String headThumbUrl;
    private String nickname;
    private String realName;
    private String address;
    /**
     * Distance is a String, not a number, so sorting or comparing by it needs parsing first.
     */
    private String distance;
    private int status;
    private String phone;
    /**
     * This is held as a String rather than a boolean, and nothing here checks which values it may
     * take.
     */
    private String isAttention;
    private String signature;
    private String scale;
    private String welfares;
    /**
     * Serializing a CompanyInfo also serializes this list, which needs the List implementation
     * itself to be Serializable as well as ImageUrlInfo.
     */
    private List<ImageUrlInfo> imageList;
    private String mediaFile;
    private int mediaSecond;
    private double lon;
    private double lat;

    public void setLon(double lon)
    {
        this.lon = lon;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public String getRealName()
    {
        return realName;
    }

    public String getNickname()
    {
        return nickname;
    }

    public long getCompanyId()
    {
        return companyId;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public String getHeadThumbUrl()
    {
        return headThumbUrl;
    }

    public int getStatus()
    {
        return status;
    }

    public String getAddress()
    {
        return address;
    }

    public double getLon()
    {
        return lon;
    }

    public double getLat()
    {
        return lat;
    }

    public String getDistance()
    {
        return distance;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getScale()
    {
        return scale;
    }

    public String getWelfares()
    {
        return welfares;
    }

    public List<ImageUrlInfo> getImageList()
    {
        return imageList;
    }

    public void setImageList(List<ImageUrlInfo> imageList)
    {
        this.imageList = imageList;
    }

    public String getMediaFile()
    {
        return mediaFile;
    }

    public int getMediaSecond()
    {
        return mediaSecond;
    }

    public String getIsAttention()
    {
        return isAttention;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setHeadThumbUrl(String headThumbUrl)
    {
        this.headThumbUrl = headThumbUrl;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setWelfares(String welfares)
    {
        this.welfares = welfares;
    }

}
