/*
 * Handles the install-data response by writing false under "channel_id" in the "SHARE_TEMP_INFOS"
 * preferences; the parsed response is ignored and compute returns null.
 */
package com.evberio.employ.biz.cache;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.utils.PrefsBeanUtils;

import java.lang.reflect.Type;

/**
 * 安装数据回调
 * 
 */
final class InstallDataCallback extends AsyncQueryCallback {

	/**
	 * Gives compute access to the request's package-private context.
	 */
	final InstallDataRequest owner;
	
	InstallDataCallback(InstallDataRequest owner, Type type) {
		super(null, type);
		this.owner = owner;
	}

	@Override
	public final Object compute(Object obj) throws Exception {
		PrefsBeanUtils.saveValue(owner.context, "SHARE_TEMP_INFOS", "channel_id", false);
		return null;
	}
	
}
