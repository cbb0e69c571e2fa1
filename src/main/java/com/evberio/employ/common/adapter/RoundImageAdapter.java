/*
 * Grid adapter for round thumbnails of ImageUrlInfo items, loaded through a CachedAQuery with one
 * shared default bitmap. When showAddButton is set, the first cell shows an add image instead of
 * its item. release clears the loader and recycles the default bitmap, and convert needs both, so
 * release belongs after the last bind.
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

public final class RoundImageAdapter extends BaseListAdapter {

	private CachedAQuery imageLoader;
	private ImageView imageView;
	/**
	 * Fixed at construction; when true, position 0 always shows the add image.
	 */
	private boolean showAddButton;
	/**
	 * Decoded once and shared by all rows; release recycles it only if it has not been recycled
	 * already.
	 */
	private Bitmap defaultBitmap;

	public RoundImageAdapter(Context context, List<ImageUrlInfo> list, boolean showAddButton) {
		super(context, list, R.layout.zp_grid_round_img_item);
		this.imageLoader = new CachedAQuery(this.context);
		this.showAddButton = showAddButton;
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.zp_default_company);
	}

	public void release() {
		if (this.imageLoader != null) {
			this.imageLoader.clear();
			// After this the field is null, so a repeated release skips the loader.
			this.imageLoader = null;
		}
		if (!this.defaultBitmap.isRecycled()) {
			this.defaultBitmap.recycle();
		}
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		ImageUrlInfo urlInfo = (ImageUrlInfo) item;

		// Each row replaces the field with the loader returned for its item view before any image
		// call.
		imageLoader = imageLoader.recycle(holder.getItemView());
		imageView = (ImageView) holder.findView(R.id.zp_grid_round_img);

		// For example, with showAddButton true and three items, position 0 shows the add image,
		// and items 1 and 2 show their thumbnails; item 0's URL is never used.
		if (showAddButton && holder.getPosition() == 0) {
			imageView.setImageResource(R.drawable.zp_add_company_bg);
		} else {
			final String headImg = urlInfo.getHeadThumbUrl();
			// Without a thumbnail URL, the default bitmap is set directly and no load is started.
			if (!StringUtils2.isEmpty(headImg)) {
				// Unlike PhotoWallAdapter, this passes true as the second argument; the width,
				// fallbacks and media type are the same.
				imageLoader.id(imageView).loadImage(headImg, true,
						ImageSizeUtil.getDisplayWidth(imageView),
						R.drawable.zp_default_company,
						defaultBitmap, MediaTypes.mediaTypes[0]);
			} else {
				imageLoader.id(imageView).image(defaultBitmap);
			}
		}
		
	}

}
