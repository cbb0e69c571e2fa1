/* Stand-in for AMap 2D map SDK's BitmapDescriptorFactory (not rebuilt): the default marker in a hue. */
package com.amap.api.maps2d.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
	}
}
