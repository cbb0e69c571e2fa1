/*
 * Moves a tapped welfare from the full list into the selection, with at most eight selected items.
 */
package com.evberio.employ.employ.center.data.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.employ.R;

// 选择被移除列表
final class WelfareItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyWelfareActivity activity;

    WelfareItemClickListener(CompanyWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cap is checked before adding. With 7 selected, a tap adds the 8th; with 8 selected,
        // the tip is shown instead.
        int temp = activity.selectedWelfares.size();
        if (temp < 8) {
            Welfare welfare = activity.allWelfares.get(position);
            activity.addWelfare(welfare);
            // position indexes allWelfares, so the removal comes after the get and before
            // notifyDataSetChanged, and the list then redraws without that item.
            activity.allWelfares.remove(position);
            activity.welfareAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.center_company_wefare_tips));
        }

    }

}
