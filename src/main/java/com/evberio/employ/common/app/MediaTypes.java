/*
 * Names of the cache directory kinds, exposed as EmployApplication.cachePaths.
 */
package com.evberio.employ.common.app;

public final class MediaTypes {
	
	public final static String[] mediaTypes = { "image", "record", "others" };

}
