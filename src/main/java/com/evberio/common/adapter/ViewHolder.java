/*
 * Caches a list row's view and its child lookups so recycled rows skip repeated findViewById
 * calls. A holder is attached to its row view as the tag. get and getByViewClass build a new
 * holder when no recycled view is offered; otherwise they read it back from the tag and update
 * only the position. Child views and a message-tip view are held through soft references and are
 * looked up again if the collector clears them.
 */
package com.evberio.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberio.employ.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;

public final class ViewHolder {
	private final SparseArray<SoftReference<View>>	viewCache;
	private final SparseArray<SoftReference<View>>	messageTipCache;
	private ViewGroup								parent;
	private int									position;
	private View									itemView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		super();
		this.position = position;
		this.parent = parent;
		this.viewCache = new SparseArray<SoftReference<View>>();
		this.messageTipCache = new SparseArray<SoftReference<View>>();
		// Inflated with attachToRoot false so the list, not the inflater, adds the row to the
		// parent.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row comes back as convertView.
		itemView.setTag(this);
	}

	private ViewHolder(ViewGroup parent, View itemView, int position) {
		super();
		this.position = position;
		this.parent = parent;
		this.viewCache = new SparseArray<SoftReference<View>>();
		this.messageTipCache = new SparseArray<SoftReference<View>>();
		this.itemView = itemView;
		this.itemView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// Assumes every recycled view was created by this class, since the tag is cast
			// directly.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public static ViewHolder getByViewClass(Context context, View convertView, ViewGroup parent, Class<? extends View> clazz,
			int position) throws Exception {
		ViewHolder holder;
		if (convertView == null) {
			// The view class needs a public constructor taking just a Context; otherwise the
			// reflective lookup throws and the exception reaches the caller.
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			View v = (View) constructor.newInstance(context);
			holder = new ViewHolder(parent, v, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public final View getItemView() {
		return itemView;
	}

	public final <T extends View> T findView(int id) {
		T childView = null;
		// A cached entry whose soft reference has been cleared yields null and falls through to a
		// fresh lookup.
		if (viewCache.get(id) != null) {
			childView = (T) viewCache.get(id).get();
		}
		if (childView == null) {
			childView = (T) itemView.findViewById(id);
			// A missing id is cached as a reference to null, so each later call searches again.
			viewCache.put(id, new SoftReference<View>(childView));
		}
		return childView;
	}

	public final ViewHolder setText(int id, String text) {
		TextView tv = findView(id);
		tv.setText(text);
		return this;
	}

	public final void setMessageTip(View tip) {
		// The tip is stored only when the row layout contains a message_tip view; otherwise the
		// call does nothing.
		if (findView(R.id.message_tip) != null) {
			messageTipCache.put(R.id.message_tip, new SoftReference<View>(tip));
		}
	}

	/**
	 * Returns null when no tip was stored or its reference was cleared.
	 */
	public final <T extends View> T getMessageTip() {
		if (messageTipCache.get(R.id.message_tip) != null) {
			return (T) messageTipCache.get(R.id.message_tip).get();
		}
		return null;
	}

	public final ViewGroup getParent() {
		return parent;
	}

	public final int getPosition() {
		return position;
	}

}
