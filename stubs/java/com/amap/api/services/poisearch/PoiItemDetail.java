/* Stand-in for AMap search SDK's PoiItemDetail (not rebuilt): a type the app's listener names; no search here gives one. */
package com.amap.api.services.poisearch;

public final class PoiItemDetail {
	private PoiItemDetail() {
	}
}
