/*
 * Routes a tap on one grid cell. The camera tile opens the camera, single mode hands the path to
 * GalleryActivity.onSinglePicked, and multi mode toggles the path in the adapter's selected set,
 * updating the tick icon and dimming. The cast on each click requires the adapter's context to be
 * a GalleryActivity.
 */
package com.evberio.picture.imageloager;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.evberio.common.utils.ToastUtils;
import com.evberio.picture.R;

/**
 * 图片列表单元格点击事件监听器：拍照、单选或多选
 */
final class ImageClickListener implements View.OnClickListener
{
	final ImageGridAdapter adapter;
	final String path;
	final ImageView selectImg;
	final ImageView imageView;

	ImageClickListener(ImageGridAdapter adapter, String path,
			ImageView selectImg, ImageView imageView)
	{
		this.adapter = adapter;
		this.path = path;
		this.selectImg = selectImg;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view)
	{
		GalleryActivity activity = (GalleryActivity) adapter.context;
		if (path.equals(adapter.cameraTag))
		{
			activity.openCamera();
		}
		else if (adapter.selectMode == 1)
		{
			activity.onSinglePicked(path);
		}
		else
		{
			if (adapter.selected.contains(path))
			{
				adapter.selected.remove(path);
				selectImg.setImageResource(R.drawable.pic_unselected);
				imageView.setColorFilter(null);
			}
			else if (adapter.selected.size() >= activity.maxSelectCount)
			{
				// At the limit, a new pick is refused with a toast and the count listener is not
				// called. For example, with a limit of 3 and 3 already selected, only deselecting
				// works.
				ToastUtils.showToast(activity, "最多选择" + activity.maxSelectCount + "张");
				return;
			}
			else
			{
				adapter.selected.add(path);
				selectImg.setImageResource(R.drawable.pic_selected);
				// Selected cells get a translucent black color filter; deselecting clears it with
				// a null filter.
				imageView.setColorFilter(Color.parseColor("#77000000"));
			}
			adapter.selectListener.onSelectChanged(adapter.selected.size());
		}
	}
}
