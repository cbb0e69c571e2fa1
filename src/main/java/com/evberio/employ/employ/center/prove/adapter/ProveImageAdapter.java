/*
 * Grid adapter for proof images. Each cell shows the add button when showAddButton is true and it
 * is the first position; otherwise it loads the thumbnail URL, or falls back to the default
 * company bitmap. recycle() releases the image loader and that bitmap when the owning screen is
 * destroyed.
 */
package com.evberio.employ.employ.center.prove.adapter;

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
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.List;

public final class ProveImageAdapter extends BaseListAdapter {

  private ImageView thumbView;

  private boolean showAddButton;

  private CachedAQuery imageQuery = new CachedAQuery(context);

  private Bitmap defaultBitmap;

  public ProveImageAdapter(Context context, List<AuthUrlInfo> data, boolean showAddButton) {
    super(context, data, R.layout.image_gridview_item);
    this.showAddButton = showAddButton;
    // Decoded once per adapter. It serves as both the loading placeholder and the fallback, and it
    // is freed in recycle().
    defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.zp_default_company);
  }

  @Override
  public final void convert(ViewHolder viewHolder, Object itemData) {
    AuthUrlInfo data = (AuthUrlInfo)itemData;
    // The loader is reset for the reused item view before binding, so an earlier load does not
    // land in this cell.
    imageQuery = imageQuery.recycle(viewHolder.getItemView());
    thumbView = (ImageView)viewHolder.findView(R.id.common_img_item);
    // the first cell is the "add image" button when adding is allowed
    if (showAddButton && viewHolder.getPosition() == 0) {
      thumbView.setImageResource(R.drawable.zp_add_company_bg);
    } else if (!StringUtils2.isEmpty(data.getAuthThumbUrl())) {
      imageQuery.id(thumbView).loadImage(data.getAuthThumbUrl(), true,
          ImageSizeUtil.getDisplayWidth(thumbView), R.drawable.zp_default_company, defaultBitmap, MediaTypes.mediaTypes[0]);
    } else {
      imageQuery.id(thumbView).image(defaultBitmap);
    }
  }
  
  /**
   * Call this only when the adapter is finished, because convert uses imageQuery, which is null
   * afterwards.
   */
  public final void recycle() {
    if (imageQuery != null) {
      imageQuery.clear();
      imageQuery = null;
    }
    if (!defaultBitmap.isRecycled()) {
      defaultBitmap.recycle();
    }
  }
}
