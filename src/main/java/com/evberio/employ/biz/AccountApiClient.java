/*
 * Turns each account operation into one request on a shared ApiQuery. A method fills a HashMap
 * with boxed parameters and builds a Gson TypeToken subclass for the BaseInfo-wrapped response. It
 * then passes the URL, the map, String.class and a per-operation AsyncQueryCallback to
 * ajaxWithParams. Passwords are run through StorageUtils.encrypt before they enter the map, and
 * the same encrypted string goes to the callback that stores it in compute. The claim photo upload
 * instead goes through a FileUploader wrapped around the same ApiQuery.
 */
package com.evberio.employ.biz;

import android.content.Context;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.StorageUtils;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.EnterpriseListInfo;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountApiClient implements AccountApi {
    /**
     * Built once in the constructor and reused by every request, including the FileUploader made
     * in uploadClaimPhoto.
     */
    private ApiQuery api;
    /**
     * Package-private so that FindPasswordCallback, LoginCallback and RegisterCallback can reach
     * it through their owner field when writing to UserInfoStore and PrefsBeanUtils.
     */
    Context context;
    public static final String TAG = AccountApiClient.class.getSimpleName();

    public AccountApiClient(Context context) {
        this.context = context;
        // Only the context and the literal "2" are passed; unlike the ApiQuery built in
        // CompanyApiClient, this one gets no token or user id.
        this.api = new ApiQuery(context, "2");
    }

    @Override
    public final void register(String account, String password, String realName, String nickname, ResponseCallback<LoginInfo> callback) {
        HashMap params = new HashMap();
        params.put("account", account);
        // The encrypted value is held in a local because it is both sent and given to
        // RegisterCallback, so the stored password is exactly the string the server received.
        String encryptedPassword = StorageUtils.encrypt(password);
        params.put("password", encryptedPassword);
        params.put("realName", realName);
        params.put("nickname", nickname);
        RegisterResponseType typeToken = new RegisterResponseType(this);
        // RegisterCallback's constructor takes password before account; swapping these arguments
        // would store each value in the other's field.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/regist.jspx", params, String.class, new RegisterCallback(this, callback, typeToken.getType(), encryptedPassword, account));
    }

    /**
     * Not declared in AccountApi, so callers need an AccountApiClient reference. It follows
     * register's encrypt-then-store path, but LoginCallback also saves the login status.
     */
    public final void login(String account, String password, ResponseCallback<LoginInfo> callback) throws Exception {
        HashMap params = new HashMap();
        params.put("account", account);
        String encryptedPassword = StorageUtils.encrypt(password);
        params.put("password", encryptedPassword);
        LoginResponseType typeToken = new LoginResponseType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/login.jspx@#1.1.0", params, String.class, new LoginCallback(this, callback, typeToken.getType(), encryptedPassword, account));
    }

    @Override
    public final void findPassword(String account, String verifyCode, String newPassword, ResponseCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("account", account);
        params.put("verifyCode", verifyCode);
        String encryptedPassword = StorageUtils.encrypt(newPassword);
        params.put("newPwd", encryptedPassword);
        FindPasswordResponseType typeToken = new FindPasswordResponseType(this);
        // FindPasswordCallback takes account before the password, the reverse of the login and
        // register callbacks, so argument order must follow each constructor.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/find-pwd.jspx", params, String.class, new FindPasswordCallback(this, callback, typeToken.getType(), account, encryptedPassword));
    }

    @Override
    public final void getVerifyCode(String account, int type, ResponseCallback<String> callback) {
        HashMap params = new HashMap();
        params.put("account", account);
        // Boxed because the raw HashMap holds objects; the int is passed through without any range
        // check.
        params.put("type", Integer.valueOf(type));
        VerifyCodeResponseType typeToken = new VerifyCodeResponseType(this);
        // The token describes BaseInfo<Map<String,String>> while the caller's callback is typed
        // String; VerifyCodeCallback reconciles the two by returning a String of its own.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/get-verifycode.jspx@#3.0.0", params, String.class, new VerifyCodeCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void searchByRealName(double lon, double lat, int pageNo, int pageSize, String realName, ResponseCallback<EnterpriseListInfo> callback) {
        HashMap params = new HashMap();
        params.put("lon", Double.valueOf(lon));
        params.put("lat", Double.valueOf(lat));
        params.put("pageNo", Integer.valueOf(pageNo));
        params.put("pageSize", Integer.valueOf(pageSize));
        params.put("realName", realName);
        SearchResponseType typeToken = new SearchResponseType(this);
        // SearchCallback returns the EnterpriseListInfo it receives unchanged, so paging by pageNo
        // and pageSize is entirely up to the caller.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/search-by-realname.jspx@#1.1.0", params, String.class, new SearchCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void claimCompany(long userId, String contacts, String mobile, String verifyCode, String filename, ResponseCallback<Void> callback) throws Exception {
        HashMap params = new HashMap();
        params.put("userId", Long.valueOf(userId));
        params.put("contacts", contacts);
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("filename", filename);
        ClaimResponseType typeToken = new ClaimResponseType(this);
        // ClaimPhotoCallback's compute casts to Void, so it can only return null for this request.
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/claim.jspx@#2.0.0", params, String.class, new ClaimPhotoCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void checkRealName(String realName, ResponseCallback<Map<String, Object>> callback) {
        HashMap params = new HashMap();
        params.put("realName", realName);
        CheckRealNameResponseType typeToken = new CheckRealNameResponseType(this);
        this.api.ajaxWithParams("http://api.jobs.example/zhaopin/usercenter/company/check-realname.jspx", params, String.class, new CheckRealNameCallback(this, callback, typeToken.getType()));
    }

    @Override
    public final void uploadClaimPhoto(long targetId, String filePath, ResponseCallback<Map<String, Object>> callback) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetId", Long.valueOf(targetId));
        params.put("uploadPicType", Integer.valueOf(5));
        // A fresh FileUploader wraps the shared ApiQuery on each call. targetId and the fixed
        // uploadPicType 5 go as extra fields, along with the first MediaTypes.mediaTypes entry and
        // "headUrl". The caller's callback goes straight to uploadPhoto, with no type token.
        new FileUploader(this.api).uploadPhoto("http://api.jobs.example/zhaopin/usercenter/upload-claim-photo.jspx", params, MediaTypes.mediaTypes[0], filePath, "headUrl", callback);
    }
}
