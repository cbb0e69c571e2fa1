/*
 * Data holder for a company account: identity and token, contact details, map position, company
 * attributes, image lists, authentication details and message templates. Only account, password,
 * imageUrl and authImgUrl have setters. Every other field is exposed read-only, so nothing in this
 * class changes them once they are filled. List getters return the stored list itself, so a caller
 * that modifies it changes this object.
 */
package com.evberio.employ.entity.net;

import java.util.List;

/**
 * 企业账号信息；字段名同时是 "<userId>_personal_info" 偏好里的键(PrefsBeanUtils)，lat/lon 在偏好里是 float。
 */
public class LoginInfo {
	private long userId;
	private String token;
	private String account;
	private String password;
	private String mobile;
	private String nickname;
	private String realName;
	/**
	 * gender and status are raw ints, and this class defines no constants for their values.
	 */
	private int gender;
	private String headUrl;
	private String headThumbUrl;
	private String signature;
	private String description;
	private String contacts;
	private String phone;
	private String address;
	private String mapAddress;
	/**
	 * Longitude and latitude are single-precision floats, which hold about seven significant
	 * decimal digits.
	 */
	private float lon;
	private float lat;
	private String scale;
	private String companyProperty;
	private String welfareName;
	private String welfareExt;
	/**
	 * imageList holds ImageUrlInfo entries, while imageUrl is a separate string with its own
	 * setter; nothing here keeps the two in step.
	 */
	private List<ImageUrlInfo> imageList;
	private String imageUrl;
	private int status;
	private String integrity;
	private String authRealName;
	private String authContacts;
	private String authPhone;
	private long authTime;
	/**
	 * Authentication images follow the same pairing: a list of AuthUrlInfo entries plus a separate
	 * authImgUrl string that callers may overwrite.
	 */
	private List<AuthUrlInfo> authImageList;
	private String authImgUrl;
	private String interviewTemp;
	private String jobTemp;
	private String jobPeriod;
	private int count;

	public long getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRealName() {
		return realName;
	}

	public int getGender() {
		return gender;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeadThumbUrl() {
		return headThumbUrl;
	}

	public String getSignature() {
		return signature;
	}

	public String getDescription() {
		return description;
	}

	public String getContacts() {
		return contacts;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getMapAddress() {
		return mapAddress;
	}

	public float getLon() {
		return lon;
	}

	public float getLat() {
		return lat;
	}

	public String getScale() {
		return scale;
	}

	public String getCompanyProperty() {
		return companyProperty;
	}

	public String getWelfareName() {
		return welfareName;
	}

	public String getWelfareExt() {
		return welfareExt;
	}

	public List<ImageUrlInfo> getImageList() {
		return imageList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getIntegrity() {
		return integrity;
	}

	public String getAuthRealName() {
		return authRealName;
	}

	public String getAuthContacts() {
		return authContacts;
	}

	public String getAuthPhone() {
		return authPhone;
	}

	public long getAuthTime() {
		return authTime;
	}

	public List<AuthUrlInfo> getAuthImageList() {
		return authImageList;
	}

	public String getAuthImgUrl() {
		return authImgUrl;
	}

	public void setAuthImgUrl(String authImgUrl) {
		this.authImgUrl = authImgUrl;
	}

	public String getInterviewTemp() {
		return interviewTemp;
	}

	public String getJobTemp() {
		return jobTemp;
	}

	public String getJobPeriod() {
		return jobPeriod;
	}

	public int getCount() {
		return count;
	}
}
