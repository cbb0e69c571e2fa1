package com.evberio.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 根据ImageView获得适当的压缩的宽和高
 * 
 * 
 */
public final class ImageSizeUtil {

  /**
   * 根据ImageView获得适当的压缩的宽
   * @param imageView
   * @return
   */
  public static int getDisplayWidth(ImageView imageView) {
    // Width for decoding: measured width, then layout width, then mMaxWidth, then screen width,
    // taking the first positive value.
    Context context = imageView.getContext();
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    int width = 0;
    final ViewGroup.LayoutParams params = imageView.getLayoutParams();
    if (params != null) {
      // Get layout-width of ImageView
      width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
    }

    // Image view doesn't have measured width, use width of attached layout
    // params
    if (width <= 0 && params != null) {
      width = params.width;
    }


    // Image view doesn't have it's layout-width set to specific size
    if (width <= 0) {
      // Private ImageView field read by reflection; 0 when missing or unset.
      width = getMaxFieldValue(imageView, "mMaxWidth");
    }

    // Image view doesn't have max-width set to something reasonable,
    // Screen-width is used
    if (width <= 0) {
      width = displayMetrics.widthPixels;
    }

    int height = 0;

    if (params != null) {
      // Get layout-height of ImageView
      height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
    }

    // Image view doesn't have measured height, use height of attached layout
    // params
    if (height <= 0 && params != null) {
      height = params.height;
    }

    // Image view doesn't have it's layout-height set to specific size
    if (height <= 0) {
      height = getMaxFieldValue(imageView, "mMaxHeight");
    }

    // Image view doesn't have max-height set to something reasonable,
    // Screen-height is used
    if (height <= 0) {
      height = displayMetrics.heightPixels;
    }
    return width;
  }

  /**
   * Get max-height/max-width of ImageView
   * 
   * @param object The object on which the field resides
   * @param fieldName The field name
   * @return max-height/max-width
   */
  private final static int getMaxFieldValue(Object object, String fieldName) {
    // Only values in 1..Integer.MAX_VALUE-1 count; anything else, or any reflection failure, gives
    // 0.
    int value = 0;
    try {
      Field field = ImageView.class.getDeclaredField(fieldName);
      field.setAccessible(true);

      int fieldValue = (Integer) field.get(object);
      if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
        value = fieldValue;
        Log.e("TAG", value + "");
      }
    } catch (Exception e) {
      // Fail silently
    }

    return value;
  }
}
