/*
 * Dialog listing items in a ListView under a title; items come from a list of integers, each used
 * as a string resource id, or from a list of strings. The inner adapter reads the outer lists
 * directly, and an item click listener can be given before or after onCreate.
 */
package com.evberio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.utils.StringUtils2;

import java.util.List;

public final class ListDialog extends Dialog {

	private String title;
	private List<Integer> integerItems;
	private List<String> stringItems;

	private ListView listView;

	private int emptyTextRes;

	public ListDialog(Context context, List<Integer> integerItems, String title) {
		super(context, R.style.common_alertDialog);
		this.title = title;
		this.integerItems = integerItems;
	}

	private ItemAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_item_dialog);

		listView = (ListView) findViewById(R.id.common_dialog_list);

		TextView titleView = (TextView) findViewById(R.id.common_dialog_title);

		// The title falls back to emptyTextRes only when no title string is set and the resource
		// id is positive.
		if (!StringUtils2.isEmpty(title)) {
			titleView.setText(title);
		} else if (emptyTextRes > 0) {
			titleView.setText(emptyTextRes);
		}

		adapter = new ItemAdapter();

		listView.setAdapter(adapter);
		if (itemClickListener != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Stored for onCreate, and also applied at once when the list already exists.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		if (listView != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	private final class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A non-empty integer list takes precedence; the string list is used only when the
			// integer list is null or empty, and getItem follows the same order.
			if ((integerItems != null) && (integerItems.size() > 0)) {
				return integerItems.size();
			} else if ((stringItems != null) && (stringItems.size() > 0)) {
				return stringItems.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if ((integerItems != null) && (integerItems.size() > 0)) {
				return integerItems.get(position);
			} else if ((stringItems != null) && (stringItems.size() > 0)) {
				return stringItems.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			if ((integerItems != null) && (integerItems.size() > 0)) {
				// The integer itself, a resource id, serves as the row id; string rows get 0.
				return integerItems.get(position);
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_text_view,null);
			}

			TextView textView = (TextView) convertView;
			Object item = getItem(position);

			if (item != null) {
				if (item instanceof String) {
					textView.setText((String) getItem(position));
				} else {
					// Unboxed to setText(int), so the integer is looked up as a string resource.
					textView.setText((Integer) getItem(position));
				}
			}

			return convertView;
		}
	}
}
