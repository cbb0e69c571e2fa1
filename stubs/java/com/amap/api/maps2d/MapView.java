/*
 * Stand-in for AMap 2D map SDK's MapView (not rebuilt; no map tiles): a plain view that draws the
 * markers of its AMap around the camera's point (Web Mercator scale of the zoom level).
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends View {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle state) {
		setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle state) {
	}

	public void onDestroy() {
		map.markers.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double scale = 256 * Math.pow(2, map.zoom) / 360;
		for (Marker marker : map.markers) {
			LatLng p = marker.getPosition();
			if (p != null) {
				marker.draw(canvas, (float) (getWidth() / 2 + (p.longitude - map.target.longitude) * scale),
						(float) (getHeight() / 2 - (mercator(p.latitude) - mercator(map.target.latitude)) * scale), paint);
			}
		}
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}
}
