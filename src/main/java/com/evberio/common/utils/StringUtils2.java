/*
 * Null-or-empty checks; isBlank also trims, so "  " is blank but not empty.
 */
package com.evberio.common.utils;

/**
 * string 字符工具类
 *
 */
public final class StringUtils2 {
	
	/**
     * 判断字符串是不是null或空白
     */
	public static boolean isBlank(String value){
		return value==null || value.trim().length()==0;
	}
	
    /**
     * 判断字符串是不是null或空
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

}
