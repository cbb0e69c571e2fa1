/*
 * Parses a number string and truncates it toward zero, so "3.9" gives 3 and "-2.7" gives -2.
 */
package com.evberio.common.utils;

/**
 * 字符串转换数字类
 * 
 * 
 */
public final class NumberUtil {

  public static int parseInt(String s) {
    return new Double(s).intValue();
  }

}
