/*
 * Generic, serializable wrapper for an interface response: a numeric result code, an error code, a
 * message and a payload of type T.
 */
package com.evberio.common.entity.net;

import java.io.Serializable;

/**
 * 接口请求基本实体
 * 
 * 
 */
public class BaseInfo<T> implements Serializable {

	private static final long serialVersionUID = -8483507976950007719L;

	/**
	 * 服务器返回码结果
	 */
	public int ret;
	public static final int RET_SUCCESS = 0;
	public static final int RET_FAILED = -1;

	/** 错误码 */
	public String errorCode;

	public String msg;

	public T data;
}
