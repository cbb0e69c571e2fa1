/*
 * Receives one location outcome: 1 with city data, or 0 with empty strings and 500 for both
 * coordinates.
 */
package com.evberio.common.map.b;

/**
 * 定位回调，参数中的adCode为各个城市的番号
 *
 */
public interface LocationCallback {

  public void onLocationResult(int isSuccess, final String adCode, final String cityName,
      final String provinceName, double lat, double lon);
}
