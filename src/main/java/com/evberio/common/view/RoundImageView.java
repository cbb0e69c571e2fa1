/*
 * An ImageView that wraps its image, and optionally its background, in RoundedDrawable and pushes
 * the view's corner radius, border width and colors, oval flag, scale type and tile modes into it.
 * Each property setter stores its value in a field and then calls updateDrawable and
 * updateBackground, which both go through applyDrawable, so the drawables always receive the
 * current field values. Image setters replace imageDrawable first, then apply the settings, then
 * hand it to ImageView.
 */
package com.evberio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.evberio.common.R;

public class RoundImageView extends ImageView {

	public static final Shader.TileMode defaultTileMode = Shader.TileMode.CLAMP;

	// resources
	private float cornerRadius = 0;

	private float borderWidth = 0;

	private ColorStateList borderColors = ColorStateList.valueOf(-1184275);

	private boolean oval = false;

	// state
	private int imageResource;

	/**
	 * When false, updateBackground neither wraps nor configures the background; it is used as
	 * given.
	 */
	private boolean backgroundSupported = false;

	// image
	private Drawable imageDrawable;

	private Drawable backgroundDrawable;

	/**
	 * The scale type callers asked for; ImageView itself may hold FIT_XY instead, see
	 * setScaleType.
	 */
	private ScaleType scaleType;

	// tile mode
	private Shader.TileMode tileModeX = defaultTileMode;

	private Shader.TileMode tileModeY = defaultTileMode;

	/**
	 * Indexed by the integer scale-type attribute, so value 6 selects CENTER_CROP and -1 means the
	 * attribute is absent.
	 */
	private static final ScaleType[] scaleTypes = { ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER,
	        ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview, defStyle, 0);

		int index = a.getInt(0, -1);
		if (index >= 0) {
			setScaleType(scaleTypes[index]);
		} else {
			// default scale type is CENTER_CROP
			setScaleType(ScaleType.CENTER_CROP);
		}

		// Radius falls back to the common_image_radius dimension, border width to 0.
		int defRadius = context.getResources().getDimensionPixelSize(R.dimen.common_image_radius);
		cornerRadius = a.getDimensionPixelSize(1, defRadius);
		borderWidth = a.getDimensionPixelSize(2, 0);

		// don't allow negative values for radius and border
		if (cornerRadius < 0)
			cornerRadius = 0;
		if (borderWidth < 0)
			borderWidth = 0;

		borderColors = a.getColorStateList(4);
		if (borderColors == null) {
			borderColors = ColorStateList.valueOf(-1184275);
		}

		backgroundSupported = a.getBoolean(5, false);
		oval = a.getBoolean(6, false);

		// Reads tile modes.
		int tileMode = a.getInt(7, -2);
		// Attribute 7 sets both axes, then 8 and 9 override X and Y alone; -2 marks an absent
		// attribute. E.g. 7=1 and 9=2 give X REPEAT and Y MIRROR.
		if (tileMode != -2) {
			setTileModeX(toTileMode(tileMode));
			setTileModeY(toTileMode(tileMode));
		}

		tileMode = a.getInt(8, -2);
		if (tileMode != -2) {
			setTileModeX(toTileMode(tileMode));
		}

		tileMode = a.getInt(9, -2);
		if (tileMode != -2) {
			setTileModeY(toTileMode(tileMode));
		}

		// Run after all fields are read, because radius, border, colors and oval were assigned
		// directly above without triggering an update.
		updateDrawable();
		updateBackground(true);
		// Calls the superclass directly, since the overridden setBackgroundDrawable would run
		// updateBackground(true) again and wrap a second time.
		super.setBackgroundDrawable(backgroundDrawable);

		a.recycle();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context) {
		super(context);
	}

	/**
	 * Maps attribute values 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value gives null.
	 */
	private static Shader.TileMode toTileMode(int value) {
		switch (value) {
		case 0:
			return Shader.TileMode.CLAMP;
		case 1:
			return Shader.TileMode.REPEAT;
		case 2:
			return Shader.TileMode.MIRROR;
		default:
			return null;
		}
	}

	/**
	 * Requests a redraw on every drawable state change, since the border color comes from a
	 * ColorStateList whose color can depend on state.
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * The requested type is kept in the field and passed to the drawables, while ImageView is
	 * given FIT_XY for every listed type; only the remaining types, such as MATRIX, reach
	 * ImageView unchanged. Setting the current type again does nothing.
	 */
	public void setScaleType(ScaleType scaleType) {
		assert scaleType != null;

		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;

			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_END:
			case FIT_START:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}

			updateDrawable();
			updateBackground(false);
			invalidate();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Cleared so that a later setImageResource with the previously used id is not skipped by
		// its equality check.
		imageResource = 0;
		imageDrawable = RoundedDrawable.fromDrawable(drawable);
		updateDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		imageResource = 0;
		imageDrawable = RoundedDrawable.fromBitmap(bm);
		updateDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageResource(int resId) {
		if (imageResource != resId) {
			imageResource = resId;
			imageDrawable = loadResourceDrawable();
			updateDrawable();
			super.setImageDrawable(imageDrawable);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		// Lets ImageView resolve the URI, then feeds its drawable back through setImageDrawable so
		// it is wrapped and configured.
		super.setImageURI(uri);
		setImageDrawable(getDrawable());
	}

	/**
	 * Returns null when Resources is unavailable; otherwise the loaded drawable, or null when the
	 * id is 0 or fails to load, goes through RoundedDrawable.fromDrawable.
	 */
	private Drawable loadResourceDrawable() {
		Drawable d = null;

		Resources rsrc = getResources();
		if (rsrc != null) {
			if (imageResource != 0) {
				try {
					d = rsrc.getDrawable(imageResource);
				} catch (Exception e) {
					Log.w("RoundedImageView", "Unable to find resource: " + imageResource, e);
					// Don't try again.
					imageResource = 0;
				}
			}
			d = RoundedDrawable.fromDrawable(d);
		}
		return d;
	}

	/**
	 * Routes the newer API through setBackgroundDrawable so both paths wrap the background the
	 * same way.
	 */
	@SuppressLint("Override")
	public void setBackground(Drawable background) {
		setBackgroundDrawable(background);
	}

	private void updateDrawable() {
		applyDrawable(imageDrawable);
	}

	/**
	 * create wraps backgroundDrawable anew and is used when the background itself changes;
	 * property setters pass false and only reapply settings to the existing wrapper.
	 */
	private void updateBackground(boolean create) {
		if (backgroundSupported) {
			if (create) {
				backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
			}
			applyDrawable(backgroundDrawable);
		}
	}

	/**
	 * Only RoundedDrawable instances receive the settings; a LayerDrawable is walked layer by
	 * layer, recursing into nested layers, and any other drawable is left untouched.
	 */
	private void applyDrawable(Drawable drawable) {

		if (drawable != null) {
			if (drawable instanceof RoundedDrawable) {
				((RoundedDrawable) drawable).setScaleType(scaleType).setCornerRadius(cornerRadius).setBorderWidth(borderWidth)
				        .setBorderColor(borderColors).setOval(oval).setTileModeX(tileModeX).setTileModeY(tileModeY);

			} else if (drawable instanceof LayerDrawable) {
				LayerDrawable layerDrawable = (LayerDrawable) drawable;

				int layers = layerDrawable.getNumberOfLayers();
				for (int i = 0; i < layers; i++) {
					applyDrawable(layerDrawable.getDrawable(i));
				}
			}
		}
	}

	@Deprecated
	@Override
	public void setBackgroundDrawable(Drawable background) {
		backgroundDrawable = background;
		updateBackground(true);
		super.setBackgroundDrawable(backgroundDrawable);
	}

	// Getters and Setters

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(int resId) {
		setCornerRadius(getResources().getDimension(resId));
	}

	public void setCornerRadius(float radius) {
		if (cornerRadius == radius)
			return;

		cornerRadius = radius;
		updateDrawable();
		updateBackground(false);
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int resId) {
		setBorderWidth(getResources().getDimension(resId));
	}

	public void setBorderWidth(float width) {
		if (borderWidth == width)
			return;

		borderWidth = width;
		updateDrawable();
		updateBackground(false);
		invalidate();
	}

	public int getBorderColor() {
		return borderColors.getDefaultColor();
	}

	public void setBorderColor(int color) {
		setBorderColor(ColorStateList.valueOf(color));
	}

	public ColorStateList getBorderColors() {
		return borderColors;
	}

	/**
	 * A null list falls back to the default color; a redraw is requested only when a border width
	 * is set.
	 */
	public void setBorderColor(ColorStateList colors) {
		if (borderColors.equals(colors))
			return;

		borderColors = (colors != null) ? colors : ColorStateList.valueOf(-1184275);
		updateDrawable();
		updateBackground(false);

		if (borderWidth > 0) {
			invalidate();
		}
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		updateDrawable();
		updateBackground(false);
		invalidate();
	}

	public Shader.TileMode getTileModeX() {
		return this.tileModeX;
	}

	public void setTileModeX(Shader.TileMode tileModeX) {
		if (this.tileModeX == tileModeX)
			return;

		this.tileModeX = tileModeX;
		updateDrawable();
		updateBackground(false);
		invalidate();
	}

	public Shader.TileMode getTileModeY() {
		return this.tileModeY;
	}

	public void setTileModeY(Shader.TileMode tileModeY) {
		if (this.tileModeY == tileModeY)
			return;

		this.tileModeY = tileModeY;
		updateDrawable();
		updateBackground(false);
		invalidate();
	}
}
