/*
 * Compound bottom bar showing three labels (browse, share and registration), inflated from
 * job_detail_bottom_view into this LinearLayout.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.employ.R;

public class JobDetailBottomView extends LinearLayout {
    private TextView registrationText;
    private TextView shareText;
    private TextView browseText;

    public JobDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout here, so the returned view is this
        // layout and the lookups find its children.
        View view = View.inflate(getContext(), R.layout.job_detail_bottom_view, this);
        browseText = (TextView) view.findViewById(R.id.workder_details_browse_text);
        shareText = (TextView) view.findViewById(R.id.workder_details_share_text);
        registrationText = (TextView) view.findViewById(R.id.workder_details_registration_text);
    }

    /**
     * Sets the three labels in order, each through the String overload.
     */
    public final void setTexts(String browse, String share, String registration) {
        setBrowse(browse);
        setShare(share);
        setRegistration(registration);
    }

    public void setBrowse(String browse) {
        browseText.setText(browse);
    }

    /**
     * The int overloads here and for share and registration take a string resource id, so a plain
     * count passed to them is looked up as a resource instead of shown as a number.
     */
    public void setBrowse(int id) {
        browseText.setText(id);
    }

    public void setShare(String share) {
        shareText.setText(share);
    }

    public void setShare(int id) {
        shareText.setText(id);
    }

    public void setRegistration(String registration) {
        registrationText.setText(registration);
    }

    public void setRegistration(int id) {
        registrationText.setText(id);
    }

}
