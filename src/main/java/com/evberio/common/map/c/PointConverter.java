/*
 * Builds a map LatLng from a search-service LatLonPoint's latitude and longitude; a null point
 * throws NullPointerException.
 */
package com.evberio.common.map.c;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * LatLonPoint 转 LatLng 坐标转换
 */
public final class PointConverter {
  
  public static LatLng toLatLng(LatLonPoint point) {
    return new LatLng(point.getLatitude(), point.getLongitude());
  }
}
