/*
 * Lists plain strings in the search_contact_item row layout: BaseListAdapter calls convert for
 * each item, which casts it to String and writes it into the row's single text view.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.employ.R;

import java.util.List;

public final class ContactAdapter extends BaseListAdapter {

	public ContactAdapter(Context context, List<String> items) {
		
		super(context, items, R.layout.search_contact_item);
	}

	@Override
	public final void convert(ViewHolder holder, Object item) {
		
		String jobInfo = (String) item;
		
		((TextView)holder.findView(R.id.contact_recently_item_text)).setText(jobInfo);
	}

}
