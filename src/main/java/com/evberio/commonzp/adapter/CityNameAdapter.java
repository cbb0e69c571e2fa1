/*
 * Binds plain strings to rows and gives each row's TextView one of three backgrounds. The
 * four-argument constructor sets one fixed background for every row. Otherwise the row at
 * selectedPosition gets the pressed color and every other row gets white.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.R;

import java.util.List;

/**
 * 一级城市列表适配器
 * 
 * 
 */
public final class CityNameAdapter extends BaseListAdapter {

	private int selectedPosition = 0;// 有默认选中的项

	private Drawable pressedBackground;
	private Drawable selectedBackground;
	private Drawable defaultBackground;

	public CityNameAdapter(Context context, List items, int itemLayoutId) {
		super(context, items, itemLayoutId);
		// initDrawables leaves selectedBackground null here, which turns on per-row selection
		// highlighting.
		initDrawables();
	}

	/**
	 * @param selectedBackgroundId
	 *            所有项统一使用的背景。如果传递了id，则不再区分选中项
	 */
	public CityNameAdapter(Context context, List<String> items,
			int itemLayoutId, int selectedBackgroundId) {
		super(context, items, itemLayoutId);
		selectedBackground = this.context.getResources().getDrawable(
				selectedBackgroundId);
		initDrawables();
	}

	private void initDrawables() {
		defaultBackground = context.getResources().getDrawable(R.color.white);

		pressedBackground = context.getResources().getDrawable(
				R.color.choose_eara_item_press_color);
	}

	public void setItems(List<String> items) {
		// Neither setter repaints the rows, so a change shows only on the next bind.
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public void convert(ViewHolder helper, Object item) {
		String str = (String) item;
		TextView tv = (TextView) helper.findView(R.id.tv_cityname);

		// A non-null selectedBackground means the four-argument constructor was used, and
		// selectedPosition then has no effect.
		if (selectedBackground != null) {
			tv.setBackgroundDrawable(selectedBackground);
		} else {
			// With the default of 0, the first row is highlighted until setSelectedPosition
			// changes it.
			if (helper.getPosition() == selectedPosition) {
				tv.setBackgroundDrawable(pressedBackground);
			} else {
				tv.setBackgroundDrawable(defaultBackground);
			}
		}

		tv.setText(str);
	}

}
