/*
 * Binds UserApplyInfo rows into contact_listview_item through BaseListAdapter's convert. Each row
 * gets an avatar loaded through CachedAQuery, a distance line with a relative sign-up time, age
 * and gender badges, education and hometown, experience years and previous job. Each row also gets
 * an ApplicantClickListener, which calls back into showDialog. release clears the image query and
 * recycles the shared default bitmap. After release, imageQuery is null, so convert must not run
 * again.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.List;

/**
 * 报名报到联系人适配器
 */

public final class ContactRegistrationAdapter extends BaseListAdapter {
    /**
     * Set to null by release, and a second release call checks for that.
     */
    private CachedAQuery imageQuery;
    /**
     * Decoded once in the constructor and passed to every avatar load as the fallback bitmap.
     */
    private Bitmap defaultHead;

    @Override
    public final void convert(ViewHolder vh, Object item) {
        UserApplyInfo data = (UserApplyInfo) item;
        TextView name = (TextView) vh.findView(R.id.contact_registration_name);
        TextView address = (TextView) vh.findView(R.id.contact_registration_address);
        RoundImageView image = (RoundImageView) vh.findView(R.id.contact_registration_icon);
        final LeftImgText relativeSex = (LeftImgText) vh.findView(R.id.contact_registration_relative_sex);
        TextView educationAndHometownTxt = (TextView) vh.findView(R.id.contact_registration_text);
        TextView job = (TextView) vh.findView(R.id.contact_registration_job);
        TextView jobCompany = (TextView) vh.findView(R.id.contact_registration_job_company);
        TextView type = (TextView) vh.findView(R.id.contact_registration_type);

        if (!TextUtils.isEmpty(data.getHeadThumbUrl())) {
            // When shouldDelay returns true, the image view is cleared, so a reused row does not
            // show the previous row's avatar.
            if (!imageQuery.shouldDelay(vh.getPosition(), vh.getItemView(), vh.getParent(),
                    data.getHeadThumbUrl())) {
                // Requests the thumbnail sized to the image view's display width, with the default
                // head as placeholder and fallback.
                imageQuery.id(image).loadImage(data.getHeadThumbUrl(), true,
                        ImageSizeUtil.getDisplayWidth(image), R.drawable.commu_default_head, defaultHead,
                        MediaTypes.mediaTypes[0]);
            } else {
                imageQuery.id(image).clear();
            }
        } else {
            imageQuery.id(image).image(R.drawable.commu_default_head);
        }

        type.setText(data.getWorkStatus());
        name.setText(data.getRealName());
        // String.valueOf turns a null distance into the text "null" before the time is appended.
        String strAddress = data.getDistance();
        // The time is added only when signUpTime is positive. Example: distance "D" and a positive
        // time give "D " followed by the relative text. The time is passed to formatRelative as
        // its decimal string.
        if (data.getSignUpTime() > 0) {
            strAddress = new StringBuilder(String.valueOf(strAddress)).append(" ").append(
                    TimeFormatter.formatRelative(new StringBuilder(String.valueOf(data.getSignUpTime())).toString()))
                    .toString();
        }
        address.setText(strAddress);

        relativeSex.setText(String.valueOf(data.getAge()));

        int nRes = R.drawable.zp_male_bg;
        // Only gender 2 gets the female drawables. Any other value, including 0, gets the male
        // ones.
        if (2 == data.getGender()) {
            nRes = R.drawable.zp_female_bg;
            relativeSex.setImageResource(R.drawable.zp_female_icon);
        } else {
            relativeSex.setImageResource(R.drawable.zp_male_icon);
        }
        relativeSex.setBackgroundResource(nRes);

        // 学历和家乡
        StringBuffer strBuffer = new StringBuffer();
        if ((!StringUtils2.isEmpty(data.getEducation()))) {
            strBuffer.append(data.getEducation());
        }

        if ((!StringUtils2.isEmpty(data.getHometown()))) {
            strBuffer.append("/" + data.getHometown());
        }

        educationAndHometownTxt.setText(strBuffer.toString());

        // Every branch sets visibility both ways, because recycled rows keep the previous row's
        // state.
        if (data.getYears() > 0) {
            jobCompany.setText("经验" + data.getYears() + "年");
            jobCompany.setVisibility(View.VISIBLE);
        } else {
            jobCompany.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(data.getOldJob())) {
            job.setText(data.getOldJob());
            job.setVisibility(View.VISIBLE);
        } else {
            job.setVisibility(View.GONE);
        }

        ((RelativeLayout) vh.findView(R.id.contact_list_relative)).setOnClickListener(new ApplicantClickListener(this,data));
    }

    public ContactRegistrationAdapter(Context context, List<UserApplyInfo> list) {
        super(context, list, R.layout.contact_listview_item);
        imageQuery = new CachedAQuery(context);
        defaultHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.commu_default_head);
    }

    /**
     * Package-private so the click listeners can open it. retId is the body text and dialogBtn is
     * the confirm button text.
     */
    final void showDialog(final int retId, final int dialogBtn, ConfirmDialog.DialogCallback dialogCallback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(context.getString(R.string.employ_dialog_title));
        dialog.setConfirmText(dialogBtn);
        dialog.setConfirmListener(dialogCallback);
        dialog.setContentText(retId);
        dialog.show();

    }

    public final void release() {
        if (imageQuery != null) {
            imageQuery.clear();
            imageQuery = null;
        }

        // The isRecycled check keeps a repeated release from recycling the bitmap twice.
        if (!defaultHead.isRecycled()) {
            defaultHead.recycle();
        }
    }

}
