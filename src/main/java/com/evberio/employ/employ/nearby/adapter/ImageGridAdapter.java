/*
 * Binds ImageUrlInfo items to grid cells, loading each head URL into a round image view through a
 * CachedAQuery, or showing a decoded default bitmap when the URL is empty. The bitmap is decoded
 * once in the constructor and shared by every cell until release recycles it.
 */
package com.evberio.employ.employ.nearby.adapter;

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

public final class ImageGridAdapter extends BaseListAdapter {
	private Bitmap defaultBitmap;
	private CachedAQuery loader;

	public ImageGridAdapter(Context context, List<ImageUrlInfo> data) {
		super(context, data, R.layout.zp_grid_round_img_item);
		this.loader = new CachedAQuery(this.context);
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.zp_default_company);
	}

	/**
	 * Overwritten on each convert call, so it only refers to the image view of the most recently
	 * bound cell.
	 */
	private ImageView image;

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		ImageUrlInfo imageUrlInfo = (ImageUrlInfo) obj;
		
		loader = loader.id(holder.getItemView());
		image = (ImageView) holder.findView(R.id.zp_grid_round_img);
		
		// An empty URL sets the default bitmap directly, so a reused cell does not keep a picture
		// from its earlier item.
		if (!StringUtils2.isEmpty(imageUrlInfo.getHeadUrl())) {
			loader.id(image).loadImage(imageUrlInfo.getHeadUrl(),
					false, ImageSizeUtil.getDisplayWidth(image),
					R.drawable.zp_default_company, defaultBitmap, MediaTypes.mediaTypes[0]);
		} else {
			loader.id(image).image(defaultBitmap);
		}
	}

	/**
	 * After this the loader is null, so convert must not run again. A second call skips the
	 * loader part.
	 */
	public final void release() {
		if (loader != null) {
			loader.clear();
			loader = null;
		}
		if (!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
}
