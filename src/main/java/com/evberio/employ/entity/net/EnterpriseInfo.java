/*
 * Read-only view of an enterprise entry: id, address, claim status, avatar URLs, name, distance
 * and contacts. No setters or constructors are declared, so the fields can be filled only
 * reflectively and default to 0 or null; unlike CompanyInfo, it is not Serializable.
 */
package com.evberio.employ.entity.net;

public class EnterpriseInfo {

	private long userId;

	private String address;

	private int claimStatus;

	private String headUrl;

	private String headThumbUrl;

	private String realName;

	private String distance;

	private String contacts;

	public String getRealName() {
		return realName;
	}

	public String getAddress() {
		return address;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeadThumbUrl() {
		return headThumbUrl;
	}

	public long getUserId() {
		return userId;
	}

	public String getDistance() {
		return distance;
	}

	public int getClaimStatus() {
		return claimStatus;
	}

	public String getContacts() {
		return contacts;
	}

}
