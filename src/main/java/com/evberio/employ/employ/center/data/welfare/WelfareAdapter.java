/*
 * List adapter that renders each Welfare as its name in a single TextView of welfare_adapter_item,
 * with items cast from the base adapter's untyped data.
 */
package com.evberio.employ.employ.center.data.welfare;

import android.content.Context;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.employ.R;

import java.util.List;

public final class WelfareAdapter extends BaseListAdapter {
	
	public WelfareAdapter(Context context, List<Welfare> data) {
		super(context, data, R.layout.welfare_adapter_item);
	    this.context = context;
	}

	@Override
	public final void convert(ViewHolder holder, Object item) {
		 Welfare wlf = (Welfare) item;
		 TextView welfareText = (TextView) holder.findView(R.id.welfate_adapter_item_text);
	     welfareText.setText(wlf.name);
	}

}
