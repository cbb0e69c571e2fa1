/* Stand-in for RoundedDrawable of the makeramen RoundedImageView library (not rebuilt), which
 * RoundImageView (a copy of that library's view) wraps its images in: draws the bitmap through a
 * BitmapShader in a rounded rectangle or oval, with an optional border. */
package com.evberio.common.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
	private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private float cornerRadius;
	private float borderWidth;
	private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
	private boolean oval;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	public static Drawable fromDrawable(Drawable drawable) {
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) drawable;
			for (int i = 0; i < layers.getNumberOfLayers(); i++) {
				layers.setDrawableByLayerId(layers.getId(i), fromDrawable(layers.getDrawable(i)));
			}
			return layers;
		}
		if (drawable instanceof BitmapDrawable) {
			return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return drawable;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new RoundedDrawable(bitmap);
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = new RectF(getBounds());
		if (bitmap == null || bounds.isEmpty()) {
			return;
		}
		Matrix matrix = new Matrix();
		RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		if (scaleType == ScaleType.CENTER_CROP) {
			float s = Math.max(bounds.width() / src.width(), bounds.height() / src.height());
			matrix.setScale(s, s);
			matrix.postTranslate(bounds.left + (bounds.width() - src.width() * s) / 2,
					bounds.top + (bounds.height() - src.height() * s) / 2);
		} else {
			// Every scale type except CENTER_CROP stretches the bitmap to fill the bounds here,
			// ignoring its aspect ratio. The library's RoundedDrawable positions the bitmap
			// according to each scale type, so FIT_CENTER keeps the aspect ratio there.
			matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.FILL);
		}
		BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		RectF inner = new RectF(bounds);
		inner.inset(borderWidth / 2, borderWidth / 2);
		if (oval) {
			canvas.drawOval(inner, bitmapPaint);
		} else {
			canvas.drawRoundRect(inner, cornerRadius, cornerRadius, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
			if (oval) {
				canvas.drawOval(inner, borderPaint);
			} else {
				canvas.drawRoundRect(inner, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		borderWidth = width;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		borderColor = colors == null ? ColorStateList.valueOf(Color.TRANSPARENT) : colors;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setTileModeX(Shader.TileMode mode) {
		tileModeX = mode;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setTileModeY(Shader.TileMode mode) {
		tileModeY = mode;
		invalidateSelf();
		return this;
	}
}
