/*
 * Issues requests using the login stored in UserInfoStore. Each method fills a raw HashMap with
 * boxed parameters, builds a Gson TypeToken subclass for the response, and hands the URL, map,
 * String.class and a dedicated callback to the shared ApiQuery. getLoginInfo and refreshLogin
 * instead call ajaxVersioned with no map. The ApiQuery is built once from the saved token and user
 * id, so a login must already be stored when the client is constructed. Photo uploads reuse one
 * FileUploader over that same ApiQuery, and results reach callers through ResultCallback rather
 * than AccountApiClient's ResponseCallback.
 */
package com.evberio.employ.biz;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.StorageUtils;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobDetailInfo;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.net.JobTemp;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.employ.entity.net.RatingInfo;
import com.evberio.employ.entity.net.UserApplyListInfo;
import com.evberio.employ.entity.net.VitaeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CompanyApiClient implements EmployBiz {
    /**
     * Holds the token and user id read at construction; every request here, including uploads
     * through photoUploader, goes through this one instance.
     */
    private ApiQuery api;
    Context context;
    /**
     * Wraps the same ApiQuery instance and is created once, whereas
     * AccountApiClient.uploadClaimPhoto builds a new FileUploader on each call.
     */
    private FileUploader photoUploader;

    public CompanyApiClient(Context context) {
        this.context = context;
        // If UserInfoStore returns null here, the getToken call below throws NullPointerException,
        // so create this client only after a LoginInfo has been saved.
        LoginInfo loginInfo = UserInfoStore.getLoginInfo(context);
        // Only the token and user id current at construction are passed in; they are not read
        // again from UserInfoStore by this class.
        this.api = new ApiQuery(context, "2", loginInfo.getToken(), loginInfo.getUserId());
        this.photoUploader = new FileUploader(this.api);
    }

    @Override
    public final void getLoginInfo(ResultCallback<LoginInfo> callback) {
        LoginInfoTypeToken typeToken = new LoginInfoTypeToken(this);
        // Sends no parameter map and calls ajaxVersioned rather than ajaxWithParams; refreshLogin
        // has the same shape but its own endpoint, token class and callback.
        this.api.ajaxVersioned("http://api.jobs.example/zhaopin/usercenter/company/get-my-info.jspx@#1.1.0", String.class, new LoginInfoCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void sendCode(String key, String value, ResultCallback<Void> callback) {
        // Exactly one key and one value go out per call, both as strings passed through unchanged.
        HashMap params = new HashMap();
        params.put("key", key);
        params.put("value", value);
        ObjectMapTypeToken typeToken = new ObjectMapTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/update-info.jspx@#1.1.0", params, String.class, new IntegrityCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void bindAccount(String realName, String contacts, String phone, String filename, ResultCallback<Void> callback) throws Exception {
        // Three of the arguments are sent under auth-prefixed keys (authRealName, authContacts,
        // authPhone), while filename keeps its own key name.
        HashMap params = new HashMap();
        params.put("authRealName", realName);
        params.put("authContacts", contacts);
        params.put("authPhone", phone);
        params.put("filename", filename);
        VoidInfoType3 typeToken = new VoidInfoType3(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/auth.jspx@#1.1.0", params, String.class, new VoidCallback3(this, callback, typeToken.getType()));
    }

    @Override
    public final void saveJob(String jobName, String mediaFile, int mediaSecond, int gender, int category, int salary, String description, int autoSend, String template, int limitNum, int year, int education, ResultCallback<Long> callback) {
        // All twelve arguments are placed in the map, with ints boxed to Integer; unlike
        // publishJob, no jobId or type is sent.
        HashMap params = new HashMap();
        params.put("jobName", jobName);
        params.put("mediaFile", mediaFile);
        params.put("mediaSecond", Integer.valueOf(mediaSecond));
        params.put("gender", Integer.valueOf(gender));
        params.put("category", Integer.valueOf(category));
        params.put("salary", Integer.valueOf(salary));
        params.put("description", description);
        params.put("autoSend", Integer.valueOf(autoSend));
        params.put("template", template);
        params.put("limitNum", Integer.valueOf(limitNum));
        params.put("year", Integer.valueOf(year));
        params.put("education", Integer.valueOf(education));
        LongMapResultType typeToken = new LongMapResultType(this);
        // The caller's callback is typed Long, and JobIdCallback receives the type from
        // LongMapResultType.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/post-job.jspx", params, String.class, new JobIdCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void getVitae(long tagId, ResultCallback<VitaeInfo> callback) {
        // tagId is the only parameter, boxed as Long; VitaeCallback receives the result with the
        // type from VitaeResultType.
        HashMap params = new HashMap();
        params.put("tagId", Long.valueOf(tagId));
        VitaeResultType typeToken = new VitaeResultType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/get-resume.jspx", params, String.class, new VitaeCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void refreshLogin(ResultCallback<LoginInfo> callback) {
        LoginTypeToken typeToken = new LoginTypeToken(this);
        // Same shape as getLoginInfo, without a parameter map, but uses LoginTypeToken and
        // LoginCallback2; both methods deliver a LoginInfo.
        this.api.ajaxVersioned("http://api.jobs.example/zhaopin/usercenter/company/get-auth-info.jspx@#1.1.0", String.class, new LoginCallback2(this, callback, typeToken.getType()));
    }

    @Override
    public final void getNearbyJobs(int source, double lon, double lat, long companyId, int pageNo, int pageSize, ResultCallback<JobListInfo> callback) {
        // source comes first in the signature but is added last; HashMap keeps no insertion order,
        // so the order of these put calls has no effect.
        HashMap params = new HashMap();
        params.put("lon", Double.valueOf(lon));
        params.put("lat", Double.valueOf(lat));
        params.put("companyId", Long.valueOf(companyId));
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        params.put("source", Integer.valueOf(source));
        JobListTypeToken typeToken = new JobListTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/get-company-job-list.jspx", params, String.class, new JobListCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void getUserApplyList(long jobId, int type, int pageNo, int pageSize, ResultCallback<UserApplyListInfo> callback) {
        // type, pageNo and pageSize are boxed and passed through with no range check, so pages
        // start at whatever number the caller supplies.
        HashMap params = new HashMap();
        params.put("jobId", Long.valueOf(jobId));
        params.put("type", Integer.valueOf(type));
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        UserApplyTypeToken typeToken = new UserApplyTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/get-user-by-job.jspx", params, String.class, new UserApplyListCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void saveUserField(long jobId, String targetId, String content, ResultCallback<Void> callback) {
        // targetId is a String here, unlike the long targetId of updateUserInfo and deleteItem,
        // and goes out unchanged together with jobId and content.
        HashMap params = new HashMap();
        params.put("jobId", Long.valueOf(jobId));
        params.put("targetId", targetId);
        params.put("content", content);
        VoidResultTypeToken typeToken = new VoidResultTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/send-invite-message.jspx", params, String.class, new EmptyCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void updateField(long jobId, String userIds, String content, ResultCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("jobId", Long.valueOf(jobId));
        params.put("userIds", userIds);
        params.put("content", content);
        // sendAll is always 0 from this method; userIds is a single String sent exactly as given.
        params.put("sendAll", Integer.valueOf(0));
        VoidActionTypeToken typeToken = new VoidActionTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/send-message.jspx", params, String.class, new NoopCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void changePassword(String oldPassword, String newPassword, ResultCallback<Void> callback) {
        HashMap params = new HashMap();
        // Only the encrypted new password is kept in a local, because SaveKeyCallback must receive
        // the same string that was sent; the old password is encrypted inline and not retained.
        String encryptedNewPassword = StorageUtils.encrypt(newPassword);
        params.put("oldPwd", StorageUtils.encrypt(oldPassword));
        params.put("newPwd", encryptedNewPassword);
        VoidStatusTypeToken typeToken = new VoidStatusTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/modify-pwd.jspx", params, String.class, new SaveKeyCallback(this, callback, typeToken.getType(), encryptedNewPassword));
    }

    public final void bindMobile(String phoneNum, String verifyCode, ResultCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", verifyCode);
        VoidOpTypeToken typeToken = new VoidOpTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/bind-mobile.jspx", params, String.class, new SaveMobileCallback(this, callback, typeToken.getType(), phoneNum));
    }

    @Override
    public final void submitFeedback(String feedbackMsg, String appVersion, ResultCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("feedbackMsg", feedbackMsg);
        // The key is spelled appVertion; changing the spelling changes the field name the request
        // carries.
        params.put("appVertion", appVersion);
        // Integer.parseInt("2") yields 2, the same literal this class passes to the ApiQuery
        // constructor; updateVersion sends the same appCode.
        params.put("appCode", Integer.valueOf(Integer.parseInt("2")));
        VoidRequestTypeToken typeToken = new VoidRequestTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/feedback/put-feedback.jspx", params, String.class, new DiscardCallback(this, callback, typeToken.getType()));
    }

    public final void updateVersion(ResultCallback<VersionInfo> callback) {
        HashMap params = new HashMap();
        params.put("appCode", Integer.valueOf(Integer.parseInt("2")));
        VersionTypeToken typeToken = new VersionTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/version/update-version.jspx", params, String.class, new VersionCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void publishJob(long jobId, String jobName, String mediaFile, int mediaSecond, int gender, int category, int salary, String description, int autoSend, int type, String template, int limitNum, int year, int education, ResultCallback<Map<String, Long>> callback) {
        // Sends jobId and type on top of saveJob's twelve fields, fourteen in all, and expects a
        // Map<String,Long> instead of a single Long.
        HashMap params = new HashMap();
        params.put("jobId", Long.valueOf(jobId));
        params.put("jobName", jobName);
        params.put("mediaFile", mediaFile);
        params.put("mediaSecond", Integer.valueOf(mediaSecond));
        params.put("gender", Integer.valueOf(gender));
        params.put("category", Integer.valueOf(category));
        params.put("salary", Integer.valueOf(salary));
        params.put("description", description);
        params.put("autoSend", Integer.valueOf(autoSend));
        params.put("type", Integer.valueOf(type));
        params.put("template", template);
        params.put("limitNum", Integer.valueOf(limitNum));
        params.put("year", Integer.valueOf(year));
        params.put("education", Integer.valueOf(education));
        LongMapTypeToken typeToken = new LongMapTypeToken(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/modify-company-job.jspx", params, String.class, new MapCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void getJobDetail(long jobId, double lon, double lat, ResultCallback<JobDetailInfo> callback) {
        HashMap params = new HashMap();
        // The coordinates go with jobId as boxed Doubles, the same way getNearbyJobs sends them.
        params.put("jobId", Long.valueOf(jobId));
        params.put("lon", Double.valueOf(lon));
        params.put("lat", Double.valueOf(lat));
        JobDetailResultType typeToken = new JobDetailResultType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/get-job-info.jspx@#2.3.0", params, String.class, new JobDetailCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void getFavoriteJobs(long companyId, ResultCallback<List<JobInfo>> callback) {
        HashMap params = new HashMap();
        params.put("companyId", Long.valueOf(companyId));
        JobListResultType typeToken = new JobListResultType(this);
        // Delivers a plain List<JobInfo> rather than a paged wrapper, and companyId is the only
        // parameter.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/find-job-name-by-company.jspx", params, String.class, new ListCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void updateUserInfo(long targetId, String filename, ResultCallback<Void> callback) {
        // Takes the same two fields as deleteItem; the two methods differ only in endpoint, type
        // token class and callback class.
        HashMap params = new HashMap();
        params.put("targetId", Long.valueOf(targetId));
        params.put("filename", filename);
        VoidInfoType typeToken = new VoidInfoType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/delete-photo.jspx", params, String.class, new VoidCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void deleteItem(long targetId, String filename, ResultCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("targetId", Long.valueOf(targetId));
        params.put("filename", filename);
        VoidInfoType2 typeToken = new VoidInfoType2(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/delete-physical-photo.jspx", params, String.class, new VoidCallback2(this, callback, typeToken.getType()));
    }

    @Override
    public final void checkVersion(ResultCallback<VersionInfo> callback) {
        HashMap params = new HashMap();
        // appType and mobileType are fixed literals, so the caller supplies only the callback.
        params.put("appType", Integer.valueOf(2));
        params.put("mobileType", Integer.valueOf(0));
        VersionInfoResultType typeToken = new VersionInfoResultType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/iospush/is-pending.jspx", params, String.class, new VersionInfoCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void getJobTemp(long jobId, ResultCallback<JobTemp> callback) {
        // The token is created before the map here; neither step reads the other, so the order has
        // no effect.
        JobTempResultType typeToken = new JobTempResultType(this);
        HashMap params = new HashMap();
        params.put("jobId", Long.valueOf(jobId));
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/jobs/get-job-template.jspx", params, String.class, new JobTempCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void fetchIntegrity(long targetId, String filePath, int uploadPicType, ResultCallback<Map<String, Object>> callback) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetId", Long.valueOf(targetId));
        params.put("uploadPicType", Integer.valueOf(uploadPicType));
        // Unlike AccountApiClient.uploadClaimPhoto, uploadPicType comes from the caller and the
        // shared photoUploader is reused. The first MediaTypes.mediaTypes entry and "headUrl" are
        // passed unchanged, and the caller's ResultCallback goes straight to uploadPhoto.
        this.photoUploader.uploadPhoto("http://api.jobs.example/zhaopin/usercenter/upload-photo.jspx@#1.1.0", params, MediaTypes.mediaTypes[0], filePath, "headUrl", callback);
    }

    @Override
    public final void getRatingInfo(long companyId, int pageNo, int pageSize, ResultCallback<RatingInfo> callback) {
        // Pages rating data for one companyId; pageNo and pageSize are boxed and sent without
        // checks.
        HashMap params = new HashMap();
        params.put("companyId", Long.valueOf(companyId));
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        RatingResultType typeToken = new RatingResultType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/comment/comment-info.jspx", params, String.class, new RatingCallback(this, callback, typeToken.getType()));
    }
}
