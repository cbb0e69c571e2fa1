/*
 * Builds one grid cell per application item for a pager page and shows the item's icon and name.
 * Cells are reused through a view holder stored as the view's tag.
 */
package com.evberio.communication.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.communication.R;
import com.evberio.communication.common.marketapplition.ApplicationItem;

import java.util.List;

public class AppPageAdapter extends BasePagerAdapter<ApplicationItem> {

    public AppPageAdapter(Context context, List<ApplicationItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationItem item = data.get(position);
        ViewHolder holder = null;

        if (convertView == null) {
            // A new cell is inflated only when there is none to reuse. The holder caches the
            // cell's two child views so that later binds skip findViewById.
            convertView = inflater.inflate(R.layout.commu_chat_app_item, null, false);
            holder = new ViewHolder();
            holder.appImg = (ImageView) convertView.findViewById(R.id.commu_app_img);
            holder.appText = (TextView) convertView.findViewById(R.id.commu_app_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is cleared on every bind, whether the cell is new or reused.
        convertView.setBackgroundDrawable(null);
        holder.appImg.setImageResource(item.getIcoId());
        holder.appText.setText(item.getApplicationName());
        return convertView;
    }

    /**
     * Holds the icon view and title view of a single cell.
     */
    class ViewHolder {

        ImageView appImg;
        TextView appText;
    }

}
