/*
 * Binds EnterpriseInfo rows for the company search list: name, address, and a distance row shown
 * only when a non-zero distance is present.
 */
package com.evberio.employ.employ.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.EnterpriseInfo;

import java.util.List;

/**
 * 企业搜索Adapter
 */
public final class CompanySearchAdapter extends BaseListAdapter{
	
	public CompanySearchAdapter(Context context, List<EnterpriseInfo>list) {
		super(context, list, R.layout.search_company_adapter_item);
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		// Going by the code, the view held in address shows the distance and companyAddress shows
		// the address.
		EnterpriseInfo info=(EnterpriseInfo) item;
		TextView realName=(TextView) holder.findView(R.id.search_company_infom_name);
		TextView address=(TextView) holder.findView(R.id.search_company_addres);
		TextView companyAddress=(TextView) holder.findView(R.id.search_company_infom_signature);
		LinearLayout addressLin=(LinearLayout) holder.findView(R.id.search_company_address_linear);
		companyAddress.setText(info.getAddress());
		
		// The distance row is hidden when getDistance is empty or exactly "0"; any other text,
		// such as "0.0", is shown.
		if(!StringUtils2.isEmpty(info.getDistance())&&!info.getDistance().equals("0")){
			address.setText(info.getDistance());
			addressLin.setVisibility(View.VISIBLE);
		}else {
			addressLin.setVisibility(View.GONE);
		}
		realName.setText(info.getRealName());
	}
}
