/*
 * Handles a tap in the folder popup: it reports the tapped folder to the popup's listener, then
 * closes the popup. Positions index the popup's items directly, with no header offset.
 */
package com.evberio.picture.imageloager;

import android.view.View;
import android.widget.AdapterView;

/**
 * 图片目录列表点击事件监听器
 */
final class DirItemClickListener implements AdapterView.OnItemClickListener
{
	final DirListPopup popup;

	DirItemClickListener(DirListPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// 第一项是“所有图片”
		popup.listener.onDirSelected(popup.items.get(position), position == 0);
		// Dismissal runs after the callback, so the listener still sees the popup open.
		popup.dismiss();
	}
}
