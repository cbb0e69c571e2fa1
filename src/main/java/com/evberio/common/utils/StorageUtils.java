/*
 * Static helpers with no shared state: package and display lookups, telephony operator queries,
 * the external storage state, dip-to-pixel conversion, MD5 hex hashing, regex checks for account
 * input and list joining.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 设备、应用信息及常用校验
 */
public final class StorageUtils {

	/**
	 * Exactly 11 digits, the first 1 and the second 3-9; the anchors require the whole string to
	 * match.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * The local part allows word characters, dots, plus signs and hyphens; the domain needs at
	 * least one dot-separated label after the first.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 应用版本号 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure yields 0.
			return 0;
		}
	}

	/** 屏幕尺寸 [宽, 高] */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when the telephony service is unavailable; the same holds for the operator name
		// below.
		return tm == null ? null : tm.getNetworkOperator();
	}

	public static String getNetworkOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperatorName();
	}

	/** SD卡是否挂载 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 5 dip at
		// density 1.5 gives 7.5 + 0.5 = 8.0, so 8.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 密码加密：MD5，32位小写十六进制 */
	public static String encrypt(String password) {
		try {
			// A null password throws inside the try, so the method returns null.
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0-255 so that %02x always prints two digits,
				// giving 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** 手机号 */
	public static boolean isMobile(String value) {
		return value != null && MOBILE.matcher(value).matches();
	}

	public static boolean isEmail(String value) {
		return value != null && EMAIL.matcher(value).matches();
	}

	/** 账号：手机号或邮箱 */
	public static boolean isValidAccount(String value) {
		return isMobile(value) || isEmail(value);
	}

	public static String join(List<String> values, String separator) {
		// A null list gives an empty string rather than failing.
		return values == null ? "" : TextUtils.join(separator, values);
	}
}
