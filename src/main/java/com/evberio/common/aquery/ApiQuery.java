/*
 * Sends HTTP requests through the AQuery base class and adds a fixed set of parameters to each one
 * before it is dispatched. Calls to either ajax overload go through ajaxVersioned or
 * ajaxWithParams. These remove an optional "@#version" suffix from the URL and keep the version in
 * interfaceVersion. invoke then routes to applyCommonParams, which adds login, device, version,
 * channel and resolution parameters and then hands the callback to super.invoke. The device type,
 * resolution and device-info JSON are cached in static fields, so they are computed once per
 * process and shared by all instances.
 */
package com.evberio.common.aquery;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.evberio.common.app.CommonApplication;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.utils.AppMetaUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiQuery extends AbstractAQuery {
    private static final String TAG = ApiQuery.class.getSimpleName();
    /**
     * Set only by the URL-splitting ajax methods and reset to null at the start of each of them,
     * so a version from one call is not carried into the next.
     */
    private String interfaceVersion;
    private static String deviceType;
    private static String resolution;
    private static String deviceInfoJson;
    private String appId;
    private String token;
    private long userId;
    private Context context;
    private final String userIdKey = "userId";
    private final String tokenKey = "token";
    private final String personalInfoPref = "personal_info";
    private final String autoLoginKey = "auto_login";
    private final String tempInfosPref = "SHARE_TEMP_INFOS";

    public ApiQuery(Activity activity, String appId, String token, long userId) {
        super(activity);
        this.interfaceVersion = null;
        this.userId = -100;
        this.context = activity;
        this.appId = appId;
        this.token = token;
        this.userId = userId;
    }

    public ApiQuery(Context context, String appId, String token, long userId) {
        super(context);
        this.interfaceVersion = null;
        // The preceding -100 is overwritten on the next assignment. Only the two-argument
        // constructor below keeps it, together with a null token.
        this.userId = -100;
        this.context = context;
        this.appId = appId;
        this.token = token;
        this.userId = userId;
    }

    public ApiQuery(Context context, String appId) {
        super(context);
        this.interfaceVersion = null;
        this.userId = -100;
        this.context = context;
        this.appId = appId;
    }

    /**
     * The stored token and userId are sent only when the auto-login preference is true, and in
     * that case they are first reloaded from preferences, replacing the constructor's values. If
     * building any parameter throws, the exception is printed and the request still goes out with
     * whatever was added before the failure.
     */
    private <K> ApiQuery applyCommonParams(AbstractAjaxCallback<?, K> callback) {
        try{
        	if ((Boolean) PrefsBeanUtils.getValue(context, tempInfosPref,autoLoginKey, false)) {
        		// The preference file name is the application's prefix plus "_personal_info". A
        		// missing token reads as "" and a missing userId as -1, so neither is sent.
        		token = (String) PrefsBeanUtils.getValue(context, CommonApplication.getInstance().getPrefPrefix() + "_" + personalInfoPref,tokenKey, "");
    			userId = (Long) PrefsBeanUtils.getValue(context, CommonApplication.getInstance().getPrefPrefix() + "_" + personalInfoPref,userIdKey, (long) -1);
    			if(!StringUtils2.isEmpty(token)){
    				callback.param(tokenKey, token);
                }
                if(userId>0){
                	callback.param(userIdKey, Long.valueOf(userId));
                }
    		}
	    	
	        Map commonParams = new HashMap();
	        // Computed once because deviceType is static. Example: 1080x1920 pixels at 400 dpi
	        // gives sqrt(2.7² + 4.8²) ≈ 5.51 inches, so the type is A1.
	        if (StringUtils2.isEmpty(deviceType)){
	        	String type;
	        	if (this.context != null) {
	        		DisplayMetrics metrics = new DisplayMetrics();
	        		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
	        		// A2 for a screen diagonal above 6 inches, else A1
	        		if (Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
	        				+ Math.pow(metrics.heightPixels / metrics.ydpi, 2.0)) > 6.0) {
	        			type = "A2";
	        		} else {
	        			type = "A1";
	        		}
	        	} else {
	        		type = "A1";
	        	}
	        	deviceType = type;
	        }
	        // Only present when the URL passed to ajax carried an "@#" suffix.
	        if (this.interfaceVersion != null){
	        	commonParams.put("InterfaceVersion", this.interfaceVersion);
            }
	        commonParams.put("VersionCode", StorageUtils.getVersionCode(this.context));
	        commonParams.put("DeviceType", deviceType);
	        commonParams.put("AppId", this.appId);
	        // ChannelId comes from the "UMENG_CHANNEL" manifest metadata and needs an Activity
	        // context. Any failure simply leaves the parameter out.
	        if(this.context instanceof Activity){
        		try {
					commonParams.put("ChannelId", AppMetaUtil.getMetaValueSuffix((Activity) this.context, "UMENG_CHANNEL"));
				} catch (Exception e1) {
				}
        	}
	        if (StringUtils2.isEmpty(resolution)){
				int[] reses = StorageUtils.getScreenSize(this.context);
	            // Cached statically as the first and second screen-size values joined by "X", for
	            // example "1080X1920".
	            resolution = reses[0] + "X" + reses[1];
	        }
	        commonParams.put("Resolution", resolution);
            for (Object key : commonParams.keySet()) callback.param((String) key, commonParams.get(key));
            // The brand, model, SDK, operator and device id are gathered once, serialized to JSON
            // and installed as the shared agent for all AbstractAjaxCallback requests.
            if (deviceInfoJson == null){
                Map deviceInfo = new HashMap();
                deviceInfo.put("Brand", Build.BRAND);
                deviceInfo.put("Model", Build.MODEL);
                deviceInfo.put("VERSION", Build.VERSION.SDK);
                deviceInfo.put("NetworkOperator", StorageUtils.getNetworkOperator(this.context));
                deviceInfo.put("NetworkOperatorName", StorageUtils.getNetworkOperatorName(this.context));
                deviceInfo.put("DeviceId", TrackFragmentActivity.getDeviceId(this.context));
                deviceInfoJson = new JSONObject(deviceInfo).toString();
                LogUtil.close();
                AbstractAjaxCallback.setAgent(deviceInfoJson);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return (ApiQuery) super.invoke(callback);
    }
    
    @Override
    protected final AbstractAQuery invoke(AbstractAjaxCallback callback){
        return applyCommonParams(callback);
    }

    public final <K> ApiQuery ajaxVersioned(String url, Class<K> type, AjaxCallback<K> callback) {
        this.interfaceVersion = null;
        if(!StringUtils2.isEmpty(url)){
            try{
                // "api/list@#2" becomes url "api/list" with interfaceVersion "2". Any parts after
                // the second are dropped.
                String[] parts = url.split("@#");
	            if (parts.length > 1){
                    url = parts[0];
	                this.interfaceVersion = parts[1];
                }
            }catch (Exception e){
                LogUtil.v();
            }
        }
        return (ApiQuery) super.ajax(url, type, callback);
    }

    public final <K> ApiQuery ajaxWithParams(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
        this.interfaceVersion = null;
        if(!StringUtils2.isEmpty(url)){
            try{
	            String[] parts = url.split("@#");
	            if (parts.length > 1){
	                url = parts[0];
	                this.interfaceVersion = parts[1];
	            }
            }catch (Exception e){
                LogUtil.v();
            }
        }
        return (ApiQuery) super.ajax(url, params, type, callback);
    }

    @Override
    public final AbstractAQuery ajax(String url, Class type, AjaxCallback callback) {
        return ajaxVersioned(url, type, callback);
    }

    @Override
    public final AbstractAQuery ajax(String url, Map params, Class type, AjaxCallback callback) {
        return ajaxWithParams(url, params, type, callback);
    }
}
