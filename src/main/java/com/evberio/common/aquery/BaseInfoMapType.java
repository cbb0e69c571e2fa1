/*
 * Gson TypeToken capturing BaseInfo<Map<String, Object>>, whose getType gives doUpload the
 * response type it hands to PhotoUploadCallback.
 */
package com.evberio.common.aquery;

import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

final class BaseInfoMapType extends com.google.gson.reflect.TypeToken<BaseInfo<Map<String, Object>>> {
	final FileUploader	uploader;

	BaseInfoMapType(FileUploader uploader) {
		this.uploader = uploader;

	}
};
