/*
 * Grid adapter for one folder's image paths that loads thumbnails through AQuery and tracks which
 * paths the user has picked. convert binds a row: the entry "camera" shows a camera overlay, other
 * paths load an image or the default bitmap, and unless selectMode is 1 a checkbox and a dark tint
 * show whether the path is in selected. Clicks go to ImageClickListener, which receives this
 * adapter, the path and both image views. release frees the default bitmap and the loader and
 * empties the selection.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.evberio.picture.R;
import com.evberio.picture.ui.CommonAdapter;
import com.evberio.picture.ui.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述：单个目录下图片列表适配器
 */
public final class ImageGridAdapter extends CommonAdapter
{
	private AQuery loader;
	int selectMode;
	/**
	 * Shared by reference: getSelected returns this same list, so clearSelected empties it for
	 * every holder.
	 */
	public List<String> selected = new LinkedList<String>();
	private Bitmap defaultBitmap;
	private DisplayMetrics metrics;
	OnSelectChangeListener selectListener;
	int columnCount;
	String cameraTag;

	public ImageGridAdapter(Activity context, List<String> datas,
			int resourceId, int selectMode, int columnCount, String cameraTag)
	{
		super(context, datas, resourceId);
		this.loader = new AQuery(this.context);
		// Decoded once and reused as the preset and placeholder for every row.
		this.defaultBitmap = BitmapFactory.decodeResource(this.context
				.getResources(), R.drawable.pic_no);
		this.metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(this.metrics);
		this.selectMode = selectMode;
		this.columnCount = columnCount;
		this.cameraTag = cameraTag;
	}

	/**
	 * 修改列表数据，一个文件夹一个列表数据
	 */
	public final void setData(List<String> datas)
	{
		// Only swaps the list reference; nothing is refreshed here.
		this.items = datas;
	}
	

	@Override
	public final void convert(ViewHolder holder, final Object object)
	{
		final String path = (String) object;
		// Rebinds the loader to this row's convert view before any id() lookup on it.
		this.loader = loader.recycle(holder.getConvertView());
		final ImageView imageView = (ImageView) holder.findView(R.id.pic_item_image);
		final ImageView selectImg = (ImageView) holder.findView(R.id.pic_item_select);
		if (path.equals("camera"))
		{
			holder.findView(R.id.pic_camera).setVisibility(View.VISIBLE);
		}
		else
		{
			holder.findView(R.id.pic_camera).setVisibility(View.GONE);
			// Depending on shouldDelay's result, either path is requested or the default bitmap is
			// set directly.
			if (!this.loader.shouldDelay(holder.getPosition(),
					holder.getConvertView(), holder.getParent(), path))
			{
				// AQuery arguments: memory and file cache on, target width 150, pic_no as the
				// fallback resource, defaultBitmap shown while loading, no animation.
				this.loader.id(imageView).image(
						path, true, true, 150,
						R.drawable.pic_no,
						this.defaultBitmap, 0);
			}
			else
			{
				this.loader.id(imageView).image(
						this.defaultBitmap);
			}
		}
		
		
		if (selectMode == 1 || path.equals("camera"))
		{
			// 隐藏复选框
			holder.findView(R.id.pic_item_select).setVisibility(View.GONE);
		}
		else
		{
			// Reset to the unselected icon on every bind because rows are reused; the selected
			// icon is applied below only when the path is in selected.
			holder.findView(R.id.pic_item_select).setVisibility(View.VISIBLE);
			((ImageView) holder
					.findView(R.id.pic_item_select))
					.setImageResource(R.drawable.pic_unselected);
		}

		// Cleared first for the same reason, so a row reused from a selected path does not keep
		// the dark tint.
		imageView.setColorFilter(null);
		imageView.setOnClickListener(new ImageClickListener(this, path,
				selectImg, imageView));
		if (selectMode != 1
				&& selected.contains(path))
		{
			selectImg.setImageResource(R.drawable.pic_selected);
			// #77000000 is a translucent black overlay that marks a selected path.
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}

	public final List<String> getSelected()
	{
		return selected;
	}

	/**
	 * 清除图片选择状态
	 */
	public final void clearSelected()
	{
		selected.clear();
	}

	/**
	 * 释放资源
	 */
	public final void release()
	{
		// 清空已选中图片列表
		clearSelected();
		if (this.defaultBitmap != null && !this.defaultBitmap.isRecycled())
		{
			this.defaultBitmap.recycle();
			this.defaultBitmap = null;
		}
		if (this.loader != null)
		{
			// clear() empties only the last bound view; ajaxCancel() would also stop the caller's
			// uploads that start as this screen closes.
			this.loader.clear();
			this.loader = null;
		}
	}

	public final void setOnSelectChangeListener(
			OnSelectChangeListener onSelectChangeListener)
	{
		selectListener = onSelectChangeListener;
	}

	public interface OnSelectChangeListener
	{
		void onSelectChanged(int selectCount);
	}
}
