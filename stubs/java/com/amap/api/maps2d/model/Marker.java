/*
 * Stand-in for AMap 2D map SDK's Marker (not rebuilt): a pin with a title and snippet; the stand-in
 * MapView draws it, with its default info window (title and snippet) while that is shown.
 */
package com.amap.api.maps2d.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class Marker {
	private final MarkerOptions options;
	private final View owner;
	private LatLng position;
	private String title, snippet;
	private boolean visible = true, infoWindowShown;

	public Marker(MarkerOptions options, View owner) {
		this.options = options;
		this.owner = owner;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		owner.invalidate();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
		owner.invalidate();
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
		owner.invalidate();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		owner.invalidate();
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		owner.invalidate();
	}

	/** Draws the pin with its anchor at x, y (the MapView gives the screen point of the position). */
	public void draw(Canvas canvas, float x, float y, Paint paint) {
		if (!visible || position == null) {
			return;
		}
		float r = 12 * owner.getResources().getDisplayMetrics().density;
		float cx = x + (0.5f - options.anchorU) * 2 * r, cy = y + (0.5f - options.anchorV) * 2 * r;
		paint.setColor(options.icon != null ? options.icon.color : Color.RED);
		canvas.drawCircle(cx, cy, r, paint);
		if (infoWindowShown) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(r * 1.2f);
			float line = cy - 2 * r;
			String text = (title == null ? "" : title) + (snippet == null ? "" : "\n" + snippet);
			String[] lines = text.split("\n");
			for (int i = lines.length - 1; i >= 0; i--, line -= r * 1.5f) {
				canvas.drawText(lines[i], cx - paint.measureText(lines[i]) / 2, line, paint);
			}
		}
	}
}
