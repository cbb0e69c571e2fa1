/*
 * Grid adapter that shows one thumbnail for each ImageUrlInfo, loaded through a CachedAQuery. One
 * decoded default bitmap is shown for items without a URL and is also passed to the loader as its
 * fallback. release clears the loader and recycles that bitmap, and convert needs both, so release
 * belongs after the last bind.
 */
package com.evberio.employ.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.List;

public final class PhotoWallAdapter extends BaseListAdapter {

	private CachedAQuery imageLoader;
	private ImageView imageView;
	/**
	 * Decoded once in the constructor and shared by every item, so recycling it in release affects
	 * all rows.
	 */
	private Bitmap defaultBitmap;

	public PhotoWallAdapter(Context context, List<ImageUrlInfo> list) {
		super(context, list, R.layout.photowall_gridview_item);
		this.imageLoader = new CachedAQuery(this.context);
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.zp_default_company);
	}

	public void release() {
		if (this.imageLoader != null) {
			this.imageLoader.clear();
			// Once the field is null, a second release skips the loader, and the isRecycled check
			// stops the bitmap from being recycled twice.
			this.imageLoader = null;
		}
		if (!this.defaultBitmap.isRecycled()) {
			this.defaultBitmap.recycle();
		}
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		ImageUrlInfo urlInfo = (ImageUrlInfo) item;
		
		// The loader returned for this row's view replaces the field, so later calls use the
		// instance bound to that row.
		imageLoader = imageLoader.recycle(holder.getItemView());
		imageView = (ImageView) holder.findView(R.id.photo_wall_img_item);
		
		final String headImg = urlInfo.getHeadThumbUrl();
		// An empty or missing thumbnail URL shows the default bitmap without a load.
		if (!StringUtils2.isEmpty(headImg)) {
			// Loads at the image view's display width, with the zp_default_company resource and
			// the default bitmap as fallbacks, using the first entry of MediaTypes.mediaTypes.
			imageLoader.id(imageView).loadImage(headImg, false,
					ImageSizeUtil.getDisplayWidth(imageView),
					R.drawable.zp_default_company,
					defaultBitmap, MediaTypes.mediaTypes[0]);
		} else {
			imageLoader.id(imageView).image(defaultBitmap);
		}
	}

}
