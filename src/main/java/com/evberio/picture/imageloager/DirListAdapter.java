/*
 * Binds PictureInfo folder entries for the folder popup list: the folder name with slashes
 * removed, a 150 by 150 thumbnail decoded synchronously, and the image count. Entry 0 is the "all
 * images" item that ImageScanTask puts first, so its count is blanked.
 */
package com.evberio.picture.imageloager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evberio.picture.R;
import com.evberio.picture.info.PictureInfo;
import com.evberio.picture.ui.CommonAdapter;
import com.evberio.picture.ui.ImageUtils;
import com.evberio.picture.ui.ViewHolder;

import java.util.List;

final class DirListAdapter extends CommonAdapter
{
	final DirListPopup owner;

	DirListAdapter(DirListPopup popup, Context context,
			List list, int i)
	{
		super(context, list, i);
		this.owner = popup;
	}

	@Override
	public final void convert(ViewHolder holder, Object obj)
	{
		PictureInfo pictureInfo = (PictureInfo) obj;
		holder.setText(R.id.pic_dir_item_name, pictureInfo.getFileName()
				.replace("/", ""));
		// With no thumbnail path, neither the image nor the count is updated for this row.
		if (pictureInfo.getThumbPath() != null)
		{
			int imageId = R.id.pic_dir_item_image;
			String thumbPath = pictureInfo.getThumbPath();
			ImageView imageView = (ImageView) holder.findView(imageId);
			Bitmap loadedImage = ImageUtils.decodeSampledBitmap(thumbPath,
					150,
					150);
			if(loadedImage != null && imageView != null) {
				imageView.setImageBitmap(loadedImage);
			}
			// 第一项“所有图片”不显示数量
			if (holder.getPosition() == 0)
			{
				holder.setText(R.id.pic_dir_item_count, null);
			}
			else
			{
				// getPosition holds the image count stored by ImageScanTask, e.g. 12 gives "12张".
				holder.setText(R.id.pic_dir_item_count,
						pictureInfo.getPosition() + "张");
			}
		}
	}
}
