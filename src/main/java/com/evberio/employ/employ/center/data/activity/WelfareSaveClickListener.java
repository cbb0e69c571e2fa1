/*
 * Builds the welfare save request from the activity's selected welfares and sends it, splitting
 * preset items (sent by dataId) from custom items (sent by name). It also fills the activity's
 * nameText and extText, which WelfareMapCallback caches on success. An empty selection only shows
 * a tip and sends nothing.
 */
package com.evberio.employ.employ.center.data.activity;

import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;

// 保存
final class WelfareSaveClickListener implements View.OnClickListener {

    final CompanyWelfareActivity activity;

    WelfareSaveClickListener(CompanyWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringBuffer buffer = new StringBuffer();// welfare 拼接
        StringBuffer diyBuffer = new StringBuffer();// diy 福利拼接
        StringBuffer stringBuffer = new StringBuffer();// 企业福利名称拼接
        StringBuffer stringBufferTow = new StringBuffer();// 企业自定义福利名称拼接
        // These are reset first, so a save with no preset items or no custom items does not keep
        // names from an earlier click.
        activity.nameText = "";
        activity.extText = "";
        if (activity.selectedWelfares.size() > 0) {
            for (int i = 0; i < activity.selectedWelfares.size(); i++) {
                Welfare welfare = activity.selectedWelfares.get(i);
                if (welfare.isDiy) {// 1. 自定义的welfare数据
                    diyBuffer.append(welfare.name + ",");
                    stringBufferTow.append(welfare.name + ",");
                } else {// 2. selctwelfare 是跟已选的welfare数据
                    buffer.append(welfare.dataId + ",");
                    stringBuffer.append(welfare.name + ",");
                }
            }
            if (stringBufferTow.length() > 0) {
                activity.extText = stringBufferTow.subSequence(0, stringBufferTow.length() - 1).toString();
            }
            String str = diyBuffer.toString();
            if (str.length() > 0) {
                str = str.subSequence(0, str.length() - 1).toString();
            }
            if (stringBuffer.length() > 0) {
                activity.nameText = stringBuffer.subSequence(0, stringBuffer.length() - 1).toString();
            }
            // Example: preset ids 3 and 5 named A and B plus custom X give welfareMap "3,5,$X",
            // nameText "A,B" and extText "X". The ids keep their trailing comma, while the custom
            // names lose theirs.
            String welfareMap = buffer.append("$" + str).toString();
            DialogUtil.showLoading(activity, R.string.company_information_loading);
            CompanyApiClient model = new CompanyApiClient(activity);
            // The loading dialog shown above is dismissed by WelfareMapCallback when the reply
            // arrives.
            model.sendCode("welfareMap", welfareMap, new WelfareMapCallback(this, activity));
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.company_welfare_null_tips));
        }
    }
}
