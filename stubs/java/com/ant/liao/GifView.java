/* Stand-in for GifView (com.ant.liao, not rebuilt): plays a GIF stream with android.graphics.Movie,
 * scaled to fit the view. */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {

	private Movie movie;

	private long start;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(InputStream in) {
		movie = Movie.decodeStream(in);
		start = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
		float s = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * s) / 2, (getHeight() - movie.height() * s) / 2);
		canvas.scale(s, s);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			postInvalidateOnAnimation();
		}
	}
}
