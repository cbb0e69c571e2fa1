/*
 * A Gson TypeToken that captures BaseInfo<Void> as the response type for the install-data call.
 */
package com.evberio.employ.biz.cache;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

/**
 * 安装数据类型
 * 
 */
final class InstallDataType extends TypeToken<BaseInfo<Void>>{

	final InstallDataRequest owner;
	
	InstallDataType(InstallDataRequest owner) {
		this.owner = owner;
	}
	
}
