/*
 * Builds the emoji grid cells for a pager page, one image per emoji item. Cells are reused through
 * a view holder kept in the view's tag.
 */
package com.evberio.communication.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evberio.communication.R;
import com.evberio.communication.communication.emoji.EmojiItem;

import java.util.List;

public class FacePageAdapter extends BasePagerAdapter<EmojiItem> {

    public FacePageAdapter(Context context, List<EmojiItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiItem emojiItem = data.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commu_chat_face_item,
                    null, false);
            holder = new ViewHolder();
            holder.emojiImg = (ImageView) convertView
                    .findViewById(R.id.commu_emoji_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An icon id above zero that is not the blank drawable is shown and the cell is enabled. A
        // zero or negative id, or the blank id itself, shows the blank drawable and marks the cell
        // disabled.
        if (emojiItem.getIconId() > 0
                && emojiItem.getIconId() != R.drawable.commu_emoji_blank) {
            holder.emojiImg.setImageResource(emojiItem.getIconId());
            convertView.setEnabled(true);
        } else {
            holder.emojiImg.setImageResource(R.drawable.commu_emoji_blank);
            // Both branches set the enabled state because a reused cell keeps whatever state the
            // emoji it showed before left on it.
            convertView.setEnabled(false);
        }
        return convertView;
    }

    class ViewHolder {

        ImageView emojiImg;
    }

}
