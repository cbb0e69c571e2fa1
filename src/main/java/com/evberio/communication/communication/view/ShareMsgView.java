/*
 * Renders a shared-content message as a card with title, image and text, parsed from the message
 * XML by bindData. The parsed info is kept for getContent and for the long-press menu, which uses
 * a ShareMenuListener.
 */
package com.evberio.communication.communication.view;

import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.net.ShareMessageInfo;

/**
 * The chat view for share message.
 *
 */
public class ShareMsgView extends MessageView {
	private TextView titleView;
	private ImageView imageView;
	private TextView contentView;
	private ShareMessageInfo shareInfo;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.evberio.communication.communication.view.MessageView#showMenuDialog()
	 */
	@Override
	protected final boolean showMenuDialog() {
		// The menu is built from the inherited menuItems and title.
		ListDialog menu = new ListDialog(getContext(), menuItems, title);
		menu.setOnItemClickListener(new ShareMenuListener(this, menu));
		menu.show();
		return true;
	}

	@Override
	protected final Object getContent() {
		return shareInfo;
	}

	public ShareMsgView(Context context) {
		super(context);
		init();
	}

	public ShareMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShareMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.commu_chat_share_view, this);
		titleView = (TextView) view.findViewById(R.id.commu_share_title_txt);
		imageView = (ImageView) view.findViewById(R.id.commu_share_img);
		contentView = (TextView) view.findViewById(R.id.commu_share_content_txt);
	}

	/**
	 * Bind share information with a view.
	 */
	public final Object bindData(CachedAQuery aQuery, String... bindingObj) {
		// If the first entry is null, the view keeps whatever it showed for its previous message.
		if (bindingObj != null && bindingObj[0] != null) {
			shareInfo = new ShareMessageInfo();
			int chatType = 0;
			String id = null;
			try {
				// Expects the XML at index 0, the chat type at 1 and the id at 2. If parsing
				// fails, shareInfo stays partly filled. A failure here leaves all fields null, so
				// the title and text are blank and the image is hidden.
				chatType = Integer.parseInt(bindingObj[1]);
				id = bindingObj[2];
				ContentValues xml2ContentValues = ChatMessageXml.parseXmlToContentValues(bindingObj[0]);
				shareInfo.setShareId(getStringValue(xml2ContentValues,
						"shareId"));
				shareInfo.setImageUrl(getStringValue(xml2ContentValues,
						"imageUrl"));
				shareInfo.setShareContent(getStringValue(xml2ContentValues,
						"shareContent"));
				shareInfo.setShareTitle(getStringValue(xml2ContentValues,
						"shareTitle"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			titleView.setText(shareInfo.getShareTitle() != null ? shareInfo
					.getShareTitle() : "");
			contentView
					.setText(shareInfo.getShareContent() != null ? shareInfo
							.getShareContent() : "");
			// A missing image URL hides the image rather than showing the default drawable.
			if (shareInfo.getImageUrl() == null) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				CacheType.SubCache subCache;
				// chatType stays 0 when parsing failed, so such images are cached under users.
				if (chatType == 1) {
					subCache = CacheType.SubCache.groups;
				} else {
					subCache = CacheType.SubCache.users;
				}
				// The image is loaded through the cache with a default placeholder, keyed by chat
				// type and id.
				aQuery.id(imageView).loadImage(
						shareInfo.getImageUrl(), true, 0,
						R.drawable.common_deafault_img, null,
						CacheType.Cache.images, subCache, id);
			}
		}
		return null;
	}

	/**
	 * Converts whatever type is stored to a string. A missing key gives null.
	 */
	private static String getStringValue(ContentValues values, String key) {
		Object object = values.get(key);
		return object != null ? object.toString() : null;
	}
}
