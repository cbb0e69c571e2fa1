/*
 * Read-only record for one job seeker in a nearby list. It carries two ids (userId and targetId),
 * profile details and a distance. Every field has only a getter, so no method of this class ever
 * changes an instance.
 */
package com.evberio.employ.entity.net;

/**
 * 附近的求职者
 */
public class PeopleNearbyInfo {
	private long userId;
	private long targetId;
	private String realName;
	private String headThumbUrl;
	private int gender;
	private int age;
	private String education;
	private String hometown;
	private String workStatus;
	private String job;
	private int years;
	/**
	 * The distance is kept as text, so ordering by it numerically requires parsing it first.
	 */
	private String distance;
	private long beforeTime;

	public long getUserId() {
		return userId;
	}

	public long getTargetId() {
		return targetId;
	}

	public String getRealName() {
		return realName;
	}

	public String getHeadThumbUrl() {
		return headThumbUrl;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public String getEducation() {
		return education;
	}

	public String getHometown() {
		return hometown;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public String getJob() {
		return job;
	}

	public int getYears() {
		return years;
	}

	public String getDistance() {
		return distance;
	}

	public long getBeforeTime() {
		return beforeTime;
	}
}
