/*
 * Popup that lists image folders. initViews attaches a DirListAdapter over the items given at
 * construction, and initData installs DirItemClickListener, which receives this popup. The popup
 * also holds the OnDirSelectListener that callers register.
 */
package com.evberio.picture.imageloager;

import android.view.View;
import android.widget.ListView;

import com.evberio.picture.R;
import com.evberio.picture.info.PictureInfo;
import com.evberio.picture.ui.BasePopupWindow;

import java.util.List;

/**
 * 图片目录列表popup窗口
 */
public final class DirListPopup extends BasePopupWindow<PictureInfo>
{
	public DirListPopup(int width, List<PictureInfo> items, View alignToView)
	{
		super(alignToView, width, items);
	}

	@Override
	public final void initViews()
	{
		this.listView = (ListView) findViewById(R.id.pic_list_dir);
		this.listView.setAdapter(new DirListAdapter(this, context, this.items,
				R.layout.pic_list_dir_item));
	}

	@Override
	public final void initData()
	{
		// Relies on initViews having run first; otherwise listView is still null here.
		this.listView.setOnItemClickListener(new DirItemClickListener(this));
	}

	public final void setOnDirSelectListener(OnDirSelectListener listener)
	{
		this.listener = listener;
	}

	public interface OnDirSelectListener
	{
		void onDirSelected(PictureInfo pictureInfo, boolean selected);
	}

	/**
	 * Stays null until setOnDirSelectListener is called.
	 */
	OnDirSelectListener listener;
	private ListView listView;
}
