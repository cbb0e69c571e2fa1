/*
 * Adapter for a list of nearby jobs. Both view types inflate job_normal_item and are bound the
 * same way, with a ViewHolder cached in each row's tag. The first image's thumbnail or a default
 * company bitmap is shown. The map address is cut at "@#" to show the location. Jobs marked as
 * footmarks are greyed out and show a footmark icon. release clears the image query and recycles
 * the default bitmap.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobNearbyInfo;

import java.util.List;

public final class JobNearbyAdapter extends BaseAdapter {

    private List<JobNearbyInfo> jobs;
    private LayoutInflater inflater;
    private CachedAQuery imageQuery;
    private float density;
    private Context context;
    private Bitmap defaultBitmap;

    private JobNearbyInfo getJobAt(final int position) {
        return jobs.get(position);
    }

    @Override
    public final Object getItem(final int position) {
        return getJobAt(position);
    }

    public JobNearbyAdapter(final List<JobNearbyInfo> jobs, final Context context) {
        this.jobs = jobs;
        inflater = LayoutInflater.from(context);
        imageQuery = new CachedAQuery(context);
        density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zp_default_company);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return (jobs != null) ? jobs.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which is 0 or 1.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Checked before calling get, so a position past the end gets type 0 instead of an
        // exception.
        if (position >= jobs.size()) {
            return 0;
        }

        if (jobs.get(position).getImageList() == null) {
            return 0;
        }

        // Example: a list with 3 or more images gives type 1. A list with 2 images gives type 0.
        if (jobs.get(position).getImageList().size() >= 3) {
            return 1;
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        JobNearbyInfo job = getJobAt(position);
        // A row is inflated only when no recycled view is given. Otherwise the holder is read back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.job_normal_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.normal_image);

            viewHolder.companyName = (TextView) convertView.findViewById(R.id.normal_comname_txt);
            viewHolder.jobName = (TextView) convertView.findViewById(R.id.normal_jobname_txt);
            viewHolder.salary = (TextView) convertView.findViewById(R.id.normal_salary_txt);
            viewHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.normal_recomm_image);
            viewHolder.authIcon = (ImageView) convertView.findViewById(R.id.normal_auth_image);
            viewHolder.footMark = (ImageView) convertView.findViewById(R.id.normal_foot); //足迹标签
            viewHolder.distance = (TextView) convertView.findViewById(R.id.normal_distanse_txt); //距离
            viewHolder.location = (TextView) convertView.findViewById(R.id.normal_location_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        job.getGender();

        int viewType = getItemViewType(position);

        // Always true for the values getItemViewType returns, so both types are filled the same
        // way.
        if (viewType == 0 || viewType == 1) {
            viewHolder.salary.setText(job.getSalary());
            viewHolder.companyName.setText(job.getCompanyName());
            viewHolder.jobName.setText(job.getJobName());
            viewHolder.distance.setText("距离 " + job.getDistance());

            if (job.getRecommendStatus() == 1) {
                viewHolder.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recommendIcon.setVisibility(View.GONE);
            }

            if (job.getCompanyAuth() == 1) {
                viewHolder.authIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.authIcon.setVisibility(View.GONE);
            }

            // Only the first image's thumbnail is used. A missing list, an empty list or an empty
            // URL all fall back to defaultBitmap.
            if ((job.getImageList() != null) && (job.getImageList().size() > 0)) {
                ImageView imageView = viewHolder.image;
                if (!StringUtils2.isEmpty(job.getImageList().get(0).getHeadThumbUrl())) {
                    imageQuery.id(imageView).loadImage(job.getImageList().get(0).getHeadThumbUrl(), true, 150,
                            R.drawable.zp_default_company, defaultBitmap, MediaTypes.mediaTypes[0]);
                } else {
                    imageQuery.id(imageView).image(defaultBitmap);
                }
            } else {
                imageQuery.id(viewHolder.image).image(defaultBitmap);
            }

            // Cleared first because a recycled row would otherwise keep the old location text.
            viewHolder.location.setText("");
            if (!TextUtils.isEmpty(job.getMapAddress())) {
                // Only the part after the first "@#" is shown. Example: "A@#B" shows "B". "A@#"
                // splits to a single element, because split drops trailing empty strings, so the
                // text stays empty.
                if (job.getMapAddress().contains("@#")) {
                    String strAddress[] = job.getMapAddress().split("@#");
                    if (strAddress.length>1) {
                        viewHolder.location.setText(  strAddress[1]);
                    }
    
                } else {
                    viewHolder.location.setText("");
                }
            }

            // Any other isfootmark value restores the normal colours, so recycled rows do not stay
            // grey.
            if (job.getIsfootmark() == 1) {
                viewHolder.jobName.setTextColor(context.getResources().getColor(R.color.zp_text_hint_gray));
                viewHolder.companyName.setTextColor(context.getResources().getColor(R.color.zp_text_hint_gray));
                viewHolder.salary.setTextColor(context.getResources().getColor(R.color.zp_text_hint_gray));
                viewHolder.distance.setTextColor(context.getResources().getColor(R.color.zp_text_hint_gray));
                viewHolder.location.setTextColor(context.getResources().getColor(R.color.zp_text_hint_gray));
                viewHolder.footMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.jobName.setTextColor(context.getResources().getColor(R.color.zp_black));
                viewHolder.companyName.setTextColor(context.getResources().getColor(R.color.zp_text_gray));
                viewHolder.salary.setTextColor(context.getResources().getColor(R.color.zp_orange));
                viewHolder.distance.setTextColor(context.getResources().getColor(R.color.zp_job_locantion_text));
                viewHolder.location.setTextColor(context.getResources().getColor(R.color.zp_job_locantion_text));
                // INVISIBLE, not GONE, keeps the icon's space in the layout.
                viewHolder.footMark.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up only once per inflated row.
     */
    final class ViewHolder {

        ImageView image;

        TextView companyName;

        TextView jobName;

        TextView salary;

        ImageView recommendIcon;

        ImageView authIcon;

        TextView distance;

        TextView location;

        ImageView footMark;
    }

    public final void release() {
        if (imageQuery != null) {
            imageQuery.clear();
            imageQuery = null;
        }

        // Guards against recycling the shared bitmap a second time.
        if (!defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
        }
    }

}
