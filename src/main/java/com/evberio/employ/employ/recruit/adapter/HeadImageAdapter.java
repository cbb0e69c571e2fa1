/*
 * Fills a grid of round avatar images from a list of URL strings. Rows below position 11 with a
 * non-empty string load that URL, rows from 11 on show a fixed more-toggle image, and an empty
 * string shows the default head. release clears the image loader and recycles the shared default
 * bitmap, so no row may be bound after it.
 */
package com.evberio.employ.employ.recruit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;

import java.util.List;

public final class HeadImageAdapter extends BaseListAdapter {

	/**
	 * Holds only the view of the row bound last; convert reassigns it before each use.
	 */
	private RoundImageView headImg;

	private CachedAQuery aQuery;
	private Bitmap defaultHead;

	public HeadImageAdapter(Context context, List<String> head) {
	    super(context, head, R.layout.register_gridview_item);
	    this.aQuery = new CachedAQuery(this.context);
	    this.defaultHead = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.commu_default_head);
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
	    String head = (String)obj;
	    HeadImageAdapter adapter = this;
	    adapter.headImg = (RoundImageView)
	            holder.findView(R.id.register_headImg);
	    if (!StringUtils2.isEmpty(head)) {
		    // With 15 entries, positions 0 to 10 show their avatars and 11 to 14 all show the
		    // more-toggle image, whatever their URLs.
		    if (holder.getPosition() < 11) {
		        aQuery.id(headImg).loadImage(head,
		                false, 
		                ImageSizeUtil.getDisplayWidth(headImg),
		                R.drawable.commu_default_head, 
		                defaultHead,
		                MediaTypes.mediaTypes[0]);
		    } else {
		    	aQuery.id(headImg).image(R.drawable.zp_more_toggle_button);
		    }
	    } else {
	    	aQuery.id(headImg).image(defaultHead);
	    }
	}

	public final void release() {
	    if (aQuery != null) {
	        aQuery.clear();
	        aQuery = null;
	    }
	    if (defaultHead != null) {
	        defaultHead.recycle();
	    }
	}

}
