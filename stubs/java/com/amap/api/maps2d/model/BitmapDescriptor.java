/* Stand-in for AMap 2D map SDK's BitmapDescriptor (not rebuilt): a marker's look, here its colour. */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
	final int color;

	BitmapDescriptor(int color) {
		this.color = color;
	}
}
