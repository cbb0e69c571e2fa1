/*
 * Backs a list of string choices, held in either a List or an array, and marks the chosen entry
 * with a distinct background. Selection lives in two fields, selectedPosition and selectedValue,
 * and getView highlights any row whose text equals selectedValue, so duplicate strings all appear
 * selected. Each row carries its position as a tag, which the shared ChoiceItemClickListener reads
 * to select the row and notify listener.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberio.commonzp.R;

import java.util.List;

/**
 * 筛选字段Adapter，
 * <p>
 * 锁定某一项后背景保持不变
 * 
 */
public final class ChoiceAdapter extends ArrayAdapter<String> {
	private Context context;
	private int normalBackgroundId;
	private Drawable selectedBackground;
	private float textSize;
	/**
	 * -1 means nothing is chosen yet. It is written by selectPosition, updateSelection and the
	 * click listener.
	 */
	int selectedPosition = -1;
	/**
	 * Row highlighting compares against this string, not against the position.
	 */
	private String selectedValue = "";
	private List<String> items;
	private String[] itemArray;
	private View.OnClickListener itemClickListener;
	OnItemSelectListener listener;

	public ChoiceAdapter(Context context, List<String> objects,
			int selectedBackgroundId, int normalBackgroundId) {
		super(context, R.string.no_data, objects);
		this.context = context;
		this.items = objects;
		selectedBackground = this.context.getResources().getDrawable(
				selectedBackgroundId);
		this.normalBackgroundId = normalBackgroundId;
		createClickListener();
	}

	public ChoiceAdapter(Context context, String[] objects,
			int selectedBackgroundId, int normalBackgroundId) {
		super(context, R.string.no_data, objects);
		this.context = context;
		this.itemArray = objects;
		selectedBackground = this.context.getResources().getDrawable(
				selectedBackgroundId);
		this.normalBackgroundId = normalBackgroundId;
		createClickListener();
	}

	private void createClickListener() {
		itemClickListener = new ChoiceItemClickListener(this);
	}

	public void selectPosition(int position) {
		// Only one of items and itemArray is set, depending on the constructor used. A position at
		// or past the end changes nothing and triggers no refresh.
		if (items != null && position < items.size()) {
			selectedPosition = position;
			selectedValue = items.get(position);
			notifyDataSetChanged();
		} else if (itemArray != null && position < itemArray.length) {
			selectedPosition = position;
			selectedValue = itemArray[position];
			notifyDataSetChanged();
		}
	}

	/**
	 * 刷新选择状态，但不触发页面刷新
	 */
	public void updateSelection(int code) {
		// The position is stored even when out of range, and selectedValue changes only for an
		// in-range code. With no notifyDataSetChanged, rows show the change only when next bound.
		selectedPosition = code;
		if (items != null && code < items.size()) {
			selectedValue = items.get(code);
		} else if (itemArray != null && code < itemArray.length) {
			selectedValue = itemArray[code];
		}
	}

	/**
	 * 设置更大的字体
	 */
	public void setLargeText() {
		// The value is in sp. The default of 0 keeps the size from the item layout.
		this.textSize = 15;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// Recycled views are reused, and the item layout's root must be a TextView for these
		// casts.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			tv = (TextView) inflater.inflate(R.layout.zp_choose_item, parent,
					false);
		} else {
			tv = (TextView) convertView;
		}

		// The tag carries the row position to ChoiceItemClickListener.
		tv.setTag(position);
		String str = "";
		// When items is set, the array is never consulted, and a row past the end shows an empty
		// string.
		if (items != null) {
			if (position < items.size()) {
				str = items.get(position);
			}
		} else if (itemArray != null && position < itemArray.length) {
			str = itemArray[position];
		}
		// Any entry containing this text is shown as exactly this text, while the highlight check
		// below still compares the full entry.
		if (str.contains("不限")) {
			tv.setText("不限");
		} else {
			tv.setText(str);
		}
		if (textSize > 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}

		// The normal background is loaded again from resources for every row that is not selected.
		if (selectedValue != null && selectedValue.equals(str)) {
			tv.setBackgroundDrawable(selectedBackground);
		} else {
			tv.setBackgroundDrawable(context.getResources().getDrawable(
					normalBackgroundId));
		}
		// Padding is set after the background, because setting a background drawable can replace
		// the view's padding.
		tv.setPadding(20, 0, 0, 0);

		tv.setOnClickListener(itemClickListener);

		return tv;
	}

	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}

	/**
	 * With a null listener, taps still update the selection but report nothing.
	 */
	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
}
