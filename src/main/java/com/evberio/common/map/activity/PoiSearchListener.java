/*
 * Turns POI search results into PoiInfo rows for LocateActivity's list. It ends a pending footer
 * refresh and drops results whose query is not the activity's current one. On any failure it rolls
 * pageIndex back by one, so the same page is asked for again. Page 0 replaces the list, and later
 * pages are appended.
 */
package com.evberio.common.map.activity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evberio.common.R;
import com.evberio.common.map.poi.PoiInfo;
import com.evberio.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final LocateActivity activity;

    PoiSearchListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onPoiSearched(PoiResult result, int rCode) {

	// Runs before the result code is checked, so the footer spinner stops whatever the outcome.
	if (activity.refreshing) {
	    activity.refreshView.finishFooterRefresh();
	    activity.refreshing = false;
	}

	if (rCode == 0) {
	    if (result != null && result.getQuery() != null) {// 搜索poi的结果
		// A result from a replaced query is ignored, with no toast and no page rollback.
		if (result.getQuery().equals(activity.poiQuery)) {// 是否是同一条
		    activity.poiResult = result;
		    activity.poiItems = activity.poiResult.getPois();
		    if (activity.poiItems == null || activity.poiItems.size() <= 0) {
			activity.pageIndex--;
			ToastUtils.showToast(activity, R.string.common_map_no_result);
			return;
		    }
		} else {
		    return;
		}
	    } else {
		activity.pageIndex--;
		ToastUtils.showToast(activity, R.string.common_map_no_result);
		return;
	    }
	} else if (rCode == 27) {
	    activity.pageIndex--;
	    ToastUtils.showToast(activity, R.string.common_map_error_network);
	    return;
	} else if (rCode == 32) {
	    activity.pageIndex--;
	    ToastUtils.showToast(activity, R.string.common_map_error_key);
	    return;
	} else {
	    activity.pageIndex--;
	    ToastUtils.showToast(activity,
		    activity.getString(R.string.common_map_error_other) + rCode);
	    return;
	}

	List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	// Copies each PoiItem's coordinates, names, title and snippet. The snippet later forms the
	// tail of PoiInfo.getFullAddress.
	for (int i = 0; i < activity.poiItems.size(); i++) {
	    PoiInfo poiInfo = new PoiInfo();
	    poiInfo.setCityCode(activity.poiItems.get(i).getCityCode());
	    poiInfo.setCityName(activity.poiItems.get(i).getCityName());
	    poiInfo.setProvinceName(activity.poiItems.get(i).getProvinceName());
	    poiInfo.setSnippet(activity.poiItems.get(i).getSnippet());
	    poiInfo.setTitle(activity.poiItems.get(i).getTitle());
	    LatLonPoint llPoint = activity.poiItems.get(i).getLatLonPoint();
	    poiInfo.setLatitude(llPoint.getLatitude());
	    poiInfo.setLongitude(llPoint.getLongitude());
	    poiList.add(poiInfo);
	}
	// pageIndex 0 means a fresh search set up by initPoiSearch, so the adapter's rows are
	// replaced. A later page from loadNextPage is appended.
	if (activity.pageIndex == 0) {
	    activity.adapter.setItems(poiList);
	} else {
	    activity.adapter.addItems(poiList);
	}
    }

    @Override
    public final void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
    }
}
