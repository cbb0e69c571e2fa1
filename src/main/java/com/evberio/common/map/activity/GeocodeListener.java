/*
 * Receives the results of the forward and reverse geocode searches started by LocateActivity and
 * writes the found location straight into that activity's package-private fields. On success it
 * moves the map marker through showLocation and calls the activity's LocateCallback. A forward
 * result also restarts the nearby POI search around the new point. A non-zero result code shows a
 * toast chosen by the code and then calls onLocateFailure.
 */
package com.evberio.common.map.activity;

import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evberio.common.R;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;

import java.util.List;

/** 地址编码搜索监听 */
final class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final LocateActivity activity;

    GeocodeListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult regeocodeResult,
	    int rCode) {
	// A zero code with no usable result only shows the no-result toast; the failure callback below
	// fires just for non-zero codes.
	if (rCode == 0) {
	    if (regeocodeResult != null
		    && regeocodeResult.getRegeocodeAddress() != null
		    && regeocodeResult.getRegeocodeAddress()
			    .getFormatAddress() != null) {
		RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
		// The coordinates come from the query that was sent, not from the result, so the marker
		// stays at the point that was reverse-geocoded. adCode is not updated on this path.
		LatLonPoint llPoint = regeocodeResult.getRegeocodeQuery()
			.getPoint();
		activity.latitude = llPoint.getLatitude();
		activity.longitude = llPoint.getLongitude();
		activity.building = address.getBuilding();
		activity.formatAddress = address.getFormatAddress();
		activity.province = address.getProvince();
		activity.city = address.getCity();
		activity.district = address.getDistrict();
		// 将获取的经纬度和详细地址显示

		activity.showLocation(activity.longitude, activity.latitude,
			activity.building, activity.formatAddress);
		if (activity.callback != null) {
		    activity.callback.onLocateSuccess();
		}
	    } else {
		ToastUtils.showToast(activity, R.string.common_map_no_result);
	    }
	} else if (rCode == 27) {
	    // Codes 27 and 32 each get their own message resource. Any other code is appended to the
	    // generic error text, so code 5 gives that text followed by ":5".
	    ToastUtils.showToast(activity, R.string.common_map_error_network);
	} else if (rCode == 32) {
	    ToastUtils.showToast(activity, R.string.common_map_error_key);
	} else {
	    ToastUtils.showToast(activity,
		    activity.getString(R.string.common_map_error_other) + ":"
			    + rCode);
	}
	if (rCode != 0 && activity.callback != null) {
	    activity.callback.onLocateFailure();
	}
    }

    @Override
    public final void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	// Dismissed first because searchAddress showed the loading dialog before starting this search,
	// so it closes whatever the outcome.
	DialogUtil.dismissLoading();
	if (rCode == 0) {
	    if (geocodeResult != null
		    && geocodeResult.getGeocodeAddressList() != null
		    && geocodeResult.getGeocodeAddressList().size() > 0) {
		activity.building = "";
		activity.formatAddress = "";
		GeocodeAddress address = null;
		// 有可能搜索多个地址，匹配不上已传过来的城市
		List<GeocodeAddress> addressList = geocodeResult
			.getGeocodeAddressList();
		if (addressList != null) {
		    for (int i = 0; i < addressList.size(); i++) {
			GeocodeAddress temp = addressList.get(i);
			String city = temp.getCity();
			// Picks the first result whose city equals activity.city, which must be non-null here.
			// For results in cities X and then Y, with activity.city set to Y, the second result
			// is used. With no match, the first result is taken.
			if (activity.city.equals(city)) {
			    address = temp;
			    break;
			}
		    }
		}
		if (address == null) {
		    address = addressList.get(0);
		}

		LatLonPoint llPoint = address.getLatLonPoint();
		activity.latitude = llPoint.getLatitude();
		activity.longitude = llPoint.getLongitude();
		activity.formatAddress = address.getFormatAddress();
		activity.building = address.getBuilding();
		activity.province = address.getProvince();
		// activity.city now follows the chosen address, so the next forward search matches against
		// this city.
		activity.city = address.getCity();
		activity.district = address.getDistrict();
		activity.adCode = address.getAdcode();// 行政区域代码

		Log.i("LocateActivity", "code=" + address.getAdcode() + "building"
			+ activity.building + ", address="
			+ activity.formatAddress);
		// 将获取的经纬度和详细地址显示
		activity.showLocation(activity.longitude, activity.latitude,
			activity.building, activity.formatAddress);
		// 监听地图操作
		if (activity.callback != null) {
		    activity.callback.onLocateSuccess();
		}
		// initPoiSearch reads activity.longitude, so it must run after the assignment above. It
		// resets pageIndex to 0, which makes the next POI result replace the list.
		activity.initPoiSearch(address.getAdcode(), activity.latitude);
		activity.searchPoi();
	    } else {
		ToastUtils.showToast(activity, R.string.common_map_no_result);
	    }
	} else if (rCode == 27) {
	    ToastUtils.showToast(activity, R.string.common_map_error_network);
	} else if (rCode == 32) {
	    ToastUtils.showToast(activity, R.string.common_map_error_key);
	} else {
	    ToastUtils.showToast(activity,
		    activity.getString(R.string.common_map_error_other) + ":"
			    + rCode);
	}
	if (rCode != 0 && activity.callback != null) {
	    activity.callback.onLocateFailure();
	}
    }
}
