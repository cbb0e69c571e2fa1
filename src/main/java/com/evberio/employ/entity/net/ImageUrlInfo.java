/*
 * A pair of URLs for one image, the full-size address and its thumbnail. It is the element type of
 * the image lists in CompanyInfo, JobDetailInfo and JobNearbyInfo.
 */
package com.evberio.employ.entity.net;

import java.io.Serializable;

public class ImageUrlInfo implements Serializable
{
    /**
     * A fixed id, so Java serialization does not fall back to a computed one that changes with the
     * class shape.
     */
    private static final long serialVersionUID = 4599461675884053814L;
    private String headUrl;
    private String headThumbUrl;

    public String getHeadUrl()
    {
        return headUrl;
    }

    public String getHeadThumbUrl()
    {
        return headThumbUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public void setHeadThumbUrl(String headThumbUrl)
    {
        this.headThumbUrl = headThumbUrl;
    }

}
