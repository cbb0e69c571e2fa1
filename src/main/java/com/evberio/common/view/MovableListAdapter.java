/*
 * Base adapter with list removal and reordering that refresh the view; subclasses must assign
 * items before calling either.
 */
package com.evberio.common.view;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class MovableListAdapter<T> extends BaseAdapter {

	protected List<T> items;

	public MovableListAdapter() {

	}

	public final void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	public final void moveItem(int fromPosition, int toPosition) {

		T item = items.get(fromPosition);
		// The insert index counts after removal: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
		items.remove(fromPosition);
		items.add(toPosition, item);
		notifyDataSetChanged();
	}

}
