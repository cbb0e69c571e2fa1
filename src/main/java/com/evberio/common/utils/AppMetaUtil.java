/*
 * Reads a string from the application's manifest meta-data and returns its second
 * underscore-separated segment.
 */
package com.evberio.common.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 获取配置的meta-data类
 * 
 */
public class AppMetaUtil {

  private static String className = AppMetaUtil.class.getSimpleName();

  /**
   * 获取meta-data中配置的后缀
   * @param ctx
   * @param key
   * @return 分割的第一段_后面的字符串
   */
  public static String getMetaValueSuffix(Activity ctx, String key) {
    String value = null;
    if (ctx != null) {
      try {
        // Any failure here, including a missing meta-data bundle, is logged and leaves value null,
        // and null is what gets returned.
        ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = info.metaData;
        value = bundle.getString(key);
      } catch (Exception e) {
        LogUtil.error();
        Log.e(className, "获取application meta出现异常", e);
      }

      String[] values = null;
      if (value != null) {
        values = value.split("_");
      }
      // "abc_def_ghi" yields "def"; a value with no underscore, such as "abc", is returned whole.
      if (values != null && values.length > 1) {
        value = values[1];
      }
    }

    return value;
  }
}
