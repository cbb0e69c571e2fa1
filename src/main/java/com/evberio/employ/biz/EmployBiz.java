package com.evberio.employ.biz;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobDetailInfo;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.net.JobTemp;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.employ.entity.net.RatingInfo;
import com.evberio.employ.entity.net.UserApplyListInfo;
import com.evberio.employ.entity.net.VitaeInfo;

import java.util.List;
import java.util.Map;

/**
 * 职聘主接口
 */
public interface EmployBiz {
	/**
	 * 异步参数：登录信息，LoginInfo
	 * @param callback
	 */
	void getLoginInfo(ResultCallback<LoginInfo> callback);

	/**
	 * 绑定账号
	 * @param callback
	 * @param userName 用户名，手机，或者微信openId
	 * @param password 密码
	 * @param code 验证码
	 * @param openId 微信openId
	 * @throws Exception 
	 */
	void bindAccount(String userName, String password, String code, String openId, ResultCallback<Void> callback) throws Exception;

	/**
	 * 异步参数，新的登录信息，LoginInfo
	 * @param callback
	 */
	void refreshLogin(ResultCallback<LoginInfo> callback);

	/**
	 * 修改密码
	 * @param oldMd5Password
	 * @param md5NewPassword
	 * @param callback
	 */
	void changePassword(String oldMd5Password, String md5NewPassword, ResultCallback<Void> callback);

	/**
	 * 获取我的发布信息
	 * @param userId 用户Id
	 */
	void getJobTemp(long userId, ResultCallback<JobTemp> callback);

	/**
	 * 更新用户资料
	 * @param userId
	 * @param userInfo 资料信息
	 * @param callback
	 */
	void updateUserInfo(long userId, String userInfo, ResultCallback<Void> callback);

	/**
	 * 更新用户字段
	 * @param userId
	 * @param fieldPath 字段路径
	 * @param value 字段值
	 * @param callback
	 */
	void updateField(long userId, String fieldPath, String value, ResultCallback<Void> callback);

	/**
	 * 异步参数，点评信息，RatingInfo
	 * @param userId
	 * @param callback
	 */
	void getRatingInfo(long userId, int pageNum, int pageSize, ResultCallback<RatingInfo> callback);

	/**
	 * 异步参数，简历信息，VitaeInfo
	 * @param userId
	 * @param callback
	 */
	void getVitae(long userId, ResultCallback<VitaeInfo> callback);

	/**
	 * 提交用户信息完整度，显示提示信息
	 * @param userId
	 * @param fieldPath 字段路径
	 * @param value 字段值
	 * @param callback
	 * @throws Exception 
	 */
	void fetchIntegrity(long userId, String fieldPath, int value, ResultCallback<Map<String, Object>> callback) throws Exception;

	/**
	 * 删除投稿
	 * @param userId
	 * @param itemId
	 * @param callback
	 */
	void deleteItem(long userId, String itemId, ResultCallback<Void> callback);

	/**
	 * 异步参数：我的求职列表，UserApplyListInfo
	 * @param userId
	 * @param dataRang 0/1/2
	 * @param callback
	 */
	void getUserApplyList(long userId, int dataRang, int pageNum, int pageSize, ResultCallback<UserApplyListInfo> callback);

	/**
	 * 异步参数：发布招工，成功则返回id，否则返回-1，通过jobId获取
	 * @param userId 用户id
	 * @param relationMobile 手机
	 * @param jobName 工作名称
	 * @param jobType 工作类型
	 * @param workingTimeType 工作要求 兼职全职
	 * @param salaryTime 结算周期 0(日结),1(月结),2(周结)
	 * @param isPublicMobile 0 否,1 是
	 * @param salary 工资
	 * @param educationRequire 0(高中以下),1(高中),2(专科),3(本科)
	 * @param experienceRequire 工作年限
	 * @param workDesc 岗位描述
	 * @param recruitNum 招聘人数
	 * @param gender 招聘性别
	 * @param ageRang 年龄范围
	 * @param callback
	 */
	void publishJob(long userId, String relationMobile, String jobName, int jobType, int workingTimeType, int salaryTime,
			int isPublicMobile, String salary, int educationRequire, int experienceRequire, String workDesc,
			int recruitNum, int gender, int ageRang, ResultCallback<Map<String, Long>> callback);

	/**
	 * 异步参数：发布招工，返回当前的jobId
	 * @param relationMobile 手机
	 * @param jobName 工作名称
	 * @param jobType 工作类型
	 * @param workingTimeType 工作要求 兼职全职
	 * @param salaryTime 结算周期 0(日结),1(月结),2(周结)
	 * @param isPublicMobile 0 否,1 是
	 * @param salary 工资
	 * @param educationRequire 0(高中以下),1(高中),2(专科),3(本科)
	 * @param workDesc 岗位描述
	 * @param recruitNum 招聘人数
	 * @param gender 招聘性别
	 * @param ageRang 年龄范围
	 * @param callback
	 */
	void saveJob(String relationMobile, String jobName, int jobType, int workingTimeType, int salaryTime, int isPublicMobile,
			String salary, int educationRequire, String workDesc, int recruitNum, int gender, int ageRang,
			ResultCallback<Long> callback);

	/**
	 * 异步参数：保存用户字段到服务器
	 * @param userId 用户id
	 * @param fieldName 字段名
	 * @param fieldValue 字段值
	 */
	void saveUserField(long userId, String fieldName, String fieldValue, ResultCallback<Void> callback);

	/**
	 * 异步参数：获取附近招聘的工作列表，成功则返回工作列表
	 * @param jobType 是否是搜索结果
	 * @param cityId 城市id
	 * @param pageNum 请求的页码
	 * @param pageSize 返回结果数
	 * @param callback
	 */
	void getNearbyJobs(int jobType, double lng, double lat, long cityId, int pageNum, int pageSize, ResultCallback<JobListInfo> callback);

	/**
	 * 异步参数，职聘兼职详情
	 * @param jobId
	 * @param callback
	 */
	void getJobDetail(long jobId, double lng, double lat, ResultCallback<JobDetailInfo> callback);

	/**
	 * 获取版本信息
	 * @param callback
	 */
	void checkVersion(ResultCallback<VersionInfo> callback);

	/**
	 * 异步参数：收藏的兼职列表，使用JobInfo类
	 * @param userId 用户ID
	 * @param callback
	 */
	void getFavoriteJobs(long userId, ResultCallback<List<JobInfo>> callback);

	/**
	 * 提交意见反馈
	 * @param content 反馈内容
	 * @param contact 联系方式
	 * @param callback
	 */
	void submitFeedback(String content, String contact, ResultCallback<Void> callback);

	/**
	 * 发送验证码
	 * @param mobile 手机号码
	 * @param templateId 短信模板Id
	 * @param callback
	 */
	void sendCode(String mobile, String templateId, ResultCallback<Void> callback);
}
