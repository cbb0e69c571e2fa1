/*
 * Describes one applicant entry: id, avatar URLs, name, work status, background, age and gender,
 * distance and several timestamps. Only isSelect and zstatus can be changed through setters. The
 * other fields are getter-only and stay at 0 or null unless set reflectively.
 */
package com.evberio.employ.entity.net;

public class UserApplyInfo {
	
	private long userId;

	private String headUrl;

	private String headThumbUrl;

	private String realName;
	
	private String workStatus;

	private String hometown;

	private String education;

	private long uploadTime;

	private String distance;

	private String oldJob;

	private String oldCompany;

	private int years;

	private long sendTime;
	
	private int gender;
	
	private int age;
	
	private long signUpTime;
	
	private int zstatus;
	/**
	 * This is the only field with an initializer, so it starts false on each new instance. Its
	 * accessors isSelect and setSelect follow the JavaBeans boolean form, so the bean property is
	 * named select.
	 */
	private boolean isSelect= false;
	
	

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public long getSignUpTime() {
		return signUpTime;
	}

	public long getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeadThumbUrl() {
		return headThumbUrl;
	}

	public String getHometown() {
		return hometown;
	}

	public String getEducation() {
		return education;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public String getDistance() {
		return distance;
	}

	public String getOldJob() {
		return oldJob;
	}

	public String getOldCompany() {
		return oldCompany;
	}

	public int getYears() {
		return years;
	}

	public long getSendTime() {
		return sendTime;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}
	
	public String getWorkStatus() {
		return workStatus;
	}

	public int getZstatus() {
		return zstatus;
	}

	public void setZstatus(int zstatus) {
		this.zstatus = zstatus;
	}



}
