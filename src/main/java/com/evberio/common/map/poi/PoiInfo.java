/*
 * Plain holder for one POI in the location list: city, province, title, snippet and coordinates,
 * plus a full address that is built lazily.
 */
package com.evberio.common.map.poi;

import com.evberio.common.utils.StringUtils2;

public final class PoiInfo {
    private String cityCode;
    private String cityName;
    private double latitude, longitude;
    private String snippet;
    private String title;
    private String provinceName;

    public final void setCityCode(String cityCode) {
	this.cityCode = cityCode;
    }

    public final String getCityName() {
	return cityName;
    }

    public final void setCityName(String cityName) {
	this.cityName = cityName;
    }

    public final double getLatitude() {
	return latitude;
    }

    public final void setLatitude(double latitude) {
	this.latitude = latitude;
    }

    public final double getLongitude() {
	return longitude;
    }

    public final void setLongitude(double longitude) {
	this.longitude = longitude;
    }

    public final void setSnippet(String snippet) {
	this.snippet = snippet;
    }

    public final String getTitle() {
	return title;
    }

    public final void setTitle(String title) {
	this.title = title;
    }

    public final String getProvinceName() {
	return provinceName;
    }

    public final void setProvinceName(String provinceName) {
	this.provinceName = provinceName;
    }

    private String fullAddress;

    public final String getFullAddress() {
	// Built from province, city and snippet in that order, so P, C and S give PCS, and then cached
	// while StringUtils2.isEmpty does not report it empty. Later setter calls do not change the
	// cached value. String.valueOf and StringBuilder.append turn a null part into the text null.
	if (StringUtils2.isEmpty(fullAddress)) {
	    fullAddress = new StringBuilder(String.valueOf(provinceName)).append(cityName)
		    .append(snippet).toString();
	}
	return fullAddress;
    }
}
