/*
 * List adapter for PoiInfo rows, each showing a title and the full address. setItems takes over
 * the given list as its backing list, while addItems appends to it. Both refresh the view, and
 * both ignore null input.
 */
package com.evberio.common.map.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberio.common.R;

import java.util.ArrayList;
import java.util.List;

public final class PoiAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiInfo> poiList;

    /**
     * Kept in each row's tag, so recycled rows skip the findViewById lookups.
     */
    final class ViewHolder {
	public TextView nameView, addressView;
    }

    public PoiAdapter(Context context) {
	if (context != null) {
	    inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	if (poiList == null) {
	    poiList = new ArrayList<PoiInfo>();
	}
    }

    public final void addItems(List<PoiInfo> data) {
	if (data != null) {
	    poiList.addAll(data);
	    notifyDataSetChanged();
	}
    }

    public final void setItems(List<PoiInfo> data) {
	if (data != null) {
	    // Keeps the caller's list itself, so later addItems calls add to that same list.
	    poiList = data;
	    notifyDataSetChanged();
	}
    }

    @Override
    public final int getCount() {
	return poiList != null ? poiList.size() : 0;
    }

    public final PoiInfo getPoi(int position) {
	// A position outside the list makes List.get throw.
	return poiList != null ? poiList.get(position) : null;
    }

    @Override
    public final Object getItem(int position) {
	return getPoi(position);
    }

    @Override
    public final long getItemId(int position) {
	// Row ids are positions, so they change when the list is replaced.
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// A new row is inflated only when there is no view to reuse; a reused row gets its holder back
	// from the tag.
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.common_map_poiitem, null,
		    false);
	    holder = new ViewHolder();
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.common_map_poiName);
	    holder.addressView = (TextView) convertView
		    .findViewById(R.id.setsign_poiPosition);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	PoiInfo poiInfo = poiList.get(position);
	holder.nameView.setText(poiInfo.getTitle());
	holder.addressView.setText(poiInfo.getFullAddress());
	return convertView;
    }
}
