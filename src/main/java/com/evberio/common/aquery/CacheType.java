/*
 * Enum constants whose names serve directly as the folder names CacheDirectory builds.
 */
package com.evberio.common.aquery;

/**
 * 缓存类型文件夹定义
 * 
 */
public final class CacheType {

	/**
	 * 缓存类型
	 * */
	public enum Cache {
		images, heads, records, others
	}

	/**
	 * 二级缓存类型
	 * */
	public enum SubCache {
		groups, users
	}

}
