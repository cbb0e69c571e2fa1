/*
 * Lists recent search strings in the search_neayby_item layout, each with a remove button whose
 * RemoveClickListener calls back into the hosting SearchNearbyActivity. The context passed in must
 * be that activity, because the constructor casts it. releaseActivity drops the reference, after
 * which a remove click can no longer reach the activity.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.employ.R;
import com.evberio.employ.employ.home.activity.SearchNearbyActivity;

import java.util.List;

public final class SearchNearbyAdapter extends BaseListAdapter {
	
	SearchNearbyActivity activity;

	public SearchNearbyAdapter(Context context, List<String> items) {
		super(context, items, R.layout.search_neayby_item);
		
		activity = (SearchNearbyActivity) context;
	}

	@Override
	public final void convert(ViewHolder holder, Object item) {
		String jobInfo = (String) item;
		
		((TextView)holder.findView(R.id.contact_recently_item_text)).setText(jobInfo);
		
		((RelativeLayout)holder.findView(R.id.contact_recently_item_remove)).setOnClickListener(new RemoveClickListener(this, holder));
	}
	
	public final void releaseActivity(){
		if (activity!=null) {
			activity = null;
		}
	}
	

}
