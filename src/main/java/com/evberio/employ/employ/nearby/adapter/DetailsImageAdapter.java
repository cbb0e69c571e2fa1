/*
 * Binds a list of image URL strings to rows of a round-image layout, loading each picture through
 * a CachedAQuery with a decoded fallback bitmap. Rows at positions 0 to 10 show the image, and
 * later rows hide it and show a "more" background instead. release frees the loader and recycles
 * the fallback bitmap.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;

import java.util.List;

/**
 * 圆角
 * 
 */
public final class DetailsImageAdapter extends BaseListAdapter {
	/**
	 * Decoded once in the constructor and passed to every load as the fallback image until release
	 * recycles it.
	 */
	private Bitmap defaultBitmap;
	private CachedAQuery loader;

	public DetailsImageAdapter(Context context, List<String> data) {
		super(context, data, R.layout.details_adapter_item);
		this.loader = new CachedAQuery(context);
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zp_company);
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		RoundImageView imageView = (RoundImageView) holder
				.findView(R.id.worker_details_item_img);
		ImageView more = (ImageView) holder.findView(R.id.worker_details_more_bg);

		String url = (String) obj;
		
		int index = holder.getPosition();
		// Position 10 still shows its picture, while position 11 and every later one shows only
		// the more background, so the URLs of those rows are never loaded.
		if(index < 11) {
			if (!loader.shouldDelay(holder.getPosition(), holder.getItemView(), holder.getParent(), url)) {
				loader.id(imageView).loadImage(url, true,ImageSizeUtil.getDisplayWidth(imageView), R.drawable.commu_default_head, defaultBitmap, MediaTypes.mediaTypes[0]);
			} else {
				// When shouldDelay returns true the image view is cleared instead, so a reused row
				// does not show the picture of its previous item.
				loader.id(imageView).clear();
			}
			more.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}else {
			more.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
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
