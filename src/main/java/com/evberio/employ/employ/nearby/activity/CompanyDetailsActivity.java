/*
 * Read-only company profile screen. onCreate fills the icon, name, signature, contact, phone,
 * scale and address views from a CompanyInfo passed as the serializable extra "companyInfo";
 * without that extra the views keep their layout contents. The welfare string is split into tags.
 * Each tag is drawn as a small rounded TextView inside a FlowLayout, which is attached to the
 * welfare container only when that string is non-empty.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.RoundImageView;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 企业信息详情
 */
public class CompanyDetailsActivity extends SessionActivity implements
        View.OnClickListener {
    private ActionbarView actionbar;

    private LinearLayout welfareLayout;

    private FlowLayout welfareFlowLayout;

    private List<Welfare> welfares = new ArrayList<Welfare>();

    /**
    * @see com.evberio.employ.common.activity.SessionActivity#onCreate(android.os.Bundle)
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_infomation_view);
        actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionbar.setTitle(getString(R.string.company_information_detail));
        RoundImageView icon = (RoundImageView) findViewById(R.id.company_infom_icon);
        TextView name = (TextView) findViewById(R.id.company_infom_name);
        TextView signature = (TextView) findViewById(R.id.company_infom_signature);
        TextView _linName = (TextView) findViewById(R.id.company_infom_lin_name);
        TextView _address = (TextView) findViewById(R.id.company_infom_lin_address);
        TextView _phone = (TextView) findViewById(R.id.company_infom_lin_phone);
        TextView scale = (TextView) findViewById(R.id.company_infom_lin_scale);

        welfareLayout = (LinearLayout) findViewById(R.id.welfare_linearlayout);
        // Built in code rather than taken from the layout, so it shows only once it is added to
        // welfareLayout below.
        welfareFlowLayout = new FlowLayout(this);

        Intent intent = getIntent();
        if (intent.hasExtra("companyInfo")) {
            CompanyInfo companyInfo = (CompanyInfo) intent
                    .getSerializableExtra("companyInfo");
            // The icon loads through CachedAQuery with the first MediaTypes entry as its media
            // type.
            new CachedAQuery(this).id(icon).loadImage(
                    companyInfo.getHeadThumbUrl(), MediaTypes.mediaTypes[0]);
            name.setText(companyInfo.getNickname());
            // An empty or null signature leaves the view with whatever text the layout gave it.
            if (!TextUtils.isEmpty(companyInfo.getSignature())) {
                signature.setText(companyInfo.getSignature());
            }

            _phone.setText(companyInfo.getPhone());
            _linName.setText(companyInfo.getRealName());
            scale.setText(companyInfo.getScale());

            if (!StringUtils2.isEmpty(companyInfo.getAddress())) {
                // Only the part before the first "@#" is shown, so "Street 5@#Room 2" shows
                // "Street 5". An address of just "@#" splits to an empty array, because
                // String.split drops trailing empty strings, so the raw value is shown instead.
                String[] card = companyInfo.getAddress().split("@#");
                if (card.length > 0) {
                    _address.setText(card[0]);
                }
                else {
                    _address.setText(companyInfo.getAddress());
                }
            }

            String statement = companyInfo.getWelfares();
            if (!TextUtils.isEmpty(statement)) {
                welfares.clear();
                if (statement != null && statement.length() > 0) {
                    // Empty pieces are skipped below, but indexes still count them:
                    // "Meals,,Housing" gives dataId 0 and 2. Pieces are not trimmed, so a lone " "
                    // still becomes a tag.
                    String[] splitWelfares = statement.split(",");
                    for (int i = 0; i < splitWelfares.length; i++) {
                        String welfare = splitWelfares[i];
                        Welfare model = new Welfare();
                        model.dataId = i;
                        model.name = welfare;
                        if (!TextUtils.isEmpty(welfare)) {
                            welfares.add(model);
                        }
                    }
                }
                // Both containers are emptied first so the flow layout has no parent when it is
                // added back and tags are not duplicated.
                welfareLayout.removeAllViewsInLayout();
                welfareFlowLayout.removeAllViewsInLayout();
                // Padding here is in pixels; setTextSize(12) below uses scaled pixels, the
                // TextView default unit.
                welfareFlowLayout.setPadding(0, 20, 0, 20);
                for (int i = 0; i < welfares.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setText(welfares.get(i).name);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    textView.setPadding(10, 5, 10, 5);
                    textView.setTextColor(getResources().getColor(
                            R.color.zp_text_gray));
                    textView.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
                    welfareFlowLayout.addView(textView);
                }
                welfareLayout.addView(welfareFlowLayout);
            }
        }
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

    }
}
