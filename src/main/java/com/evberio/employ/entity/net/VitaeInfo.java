/*
 * Holds the details of one résumé: a user's profile, media, job wishes, a photo list and a list of
 * work experience entries. Only imageList and age have setters. Every other field has a getter
 * alone, so this API gives no way to set them, and they keep their defaults (null or 0) unless
 * written by other means.
 */
package com.evberio.employ.entity.net;

import java.util.List;

/*
 * 获取简历详情信息
 */
public class VitaeInfo {
	//用户ID
	private long userId;
	//昵称
	private String nickname;
	//照片
	private String headUrl;
	//照片压缩图
	private String headThumbUrl;
	//视频文件
	private String mediaFile;
	//视频时长
	private int mediaSecond;
	//年龄
	private int age;
	//性别
	private int gender;
	//真实姓名
	private String realName;
	//老家
	private String hometown;
	//曾工作岗位
	private String oldJob;
	//期望职业
	private String expectJob;
	//期望薪资
	private String expectSalary;
	//学历
	private String education;
	//手机号
	private String mobile;
	//现状
	private String status;
	//照片集
	private List<ImageUrlInfo> imageList;
	//工作经历集
	private List<Experience> experience;
	
	/**
	 * Non-static inner class, so each Experience keeps a reference to an enclosing VitaeInfo, and
	 * ordinary code can only create one through an outer instance. Its fields have getters only.
	 */
	public class Experience {
		//公司名称
		private String companyName;
		//工作岁数(几年)
		private int years;
		//工作类型
		private int workType;
		
		public String getCompanyName() {
			return companyName;
		}
		public int getYears() {
			return years;
		}
		public int getWorkType() {
			return workType;
		}
	}

	public List<ImageUrlInfo> getImageList() {
		return imageList;
	}
	/**
	 * Stores the list reference passed in; null is accepted and getImageList returns it as is.
	 */
	public void setImageList(List<ImageUrlInfo> imageList) {
		this.imageList = imageList;
	}
	
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getNickname() {
		return nickname;
	}
	public String getHometown() {
		return hometown;
	}
	
	public long getUserId() {
		return userId;
	}
	// 用户昵称
	public String getNickName() {
		return nickname;
	}

	// 用户头像地址
	public String getHeadUrl() {
		return headUrl;
	}

	// 头像地址压缩图
	public String getHeadThumbUrl() {
		return headThumbUrl;
	}

	// 视频地址
	public String getMediaFile() {
		return mediaFile;
	}

	// 视频时长
	public int getMediaSecond() {
		return mediaSecond;
	}

	// 性别
	public int getGender() {
		return gender;
	}
	
	// 真实姓名
	public String getRealName() {
		return realName;
	}
	
	//曾工作岗位
	public String getOldJob() {
		return oldJob;
	}
	
	//期望职业
	public String getExpectJob() {
		return expectJob;
	}
	
	//期望薪资
	public String getExpectSalary() {
		return expectSalary;
	}
	
	//学历
	public String getEducation() {
		return education;
	}
	
	//手机号
	public String getMobile() {
		return mobile;
	}
	
	//现状
	public String getStatus() {
		return status;
	}
	
	//工作经历集
	public List<Experience> getExperience() {
		return experience;
	}
}
