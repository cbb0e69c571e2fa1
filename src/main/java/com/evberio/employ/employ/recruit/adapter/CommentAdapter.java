/*
 * Binds rating comments into list rows: avatar, nickname, gender icon, relative time, rich-text
 * content, like count and score. convert fills one row from a RatingFromUserInfo, and buildContent
 * converts the text through EmojiManager and adds web, phone and email link spans. Whether a
 * listener was set through setActionListener decides how a row responds. With one, the whole row
 * is clickable and reports onCommentClick through CommentItemClickListener; without one, links
 * inside the text are made tappable instead.
 */
package com.evberio.employ.employ.recruit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.LinkSpans;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.commonzp.view.RatingView;
import com.evberio.communication.communication.emoji.EmojiManager;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.RatingFromUserInfo;

import java.util.List;

public final class CommentAdapter extends BaseListAdapter {

	private CachedAQuery aQuery;
	private Bitmap defaultHead;

	private Context viewContext;
	/**
	 * Package-visible so CommentItemClickListener can read it at click time; null means rows are
	 * not clickable.
	 */
	CommentActionListener actionListener;

	public CommentAdapter(Context context, List<RatingFromUserInfo> resumes) {
		super(context, resumes, R.layout.company_dianpin_item);

		this.viewContext = context;
		this.aQuery = new CachedAQuery(context);
		// Decoded once and reused for every row without a thumbnail and as the fallback bitmap
		// while loading one.
		this.defaultHead = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.commu_default_head);
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		RatingFromUserInfo comment = (RatingFromUserInfo) obj;
		ImageView headImg = (ImageView) holder.findView(R.id.comment_head_img);
		TextView nicknameText = (TextView) holder.findView(R.id.comment_nickname_text);
		ImageView genderImg = (ImageView) holder.findView(R.id.comment_gender_img);
		RatingView ratingBar = (RatingView) holder.findView(R.id.comment_ratingbar);
		TextView contentText = (TextView) holder.findView(R.id.comment_content_text);

		// Official comments get a red nickname and the official badge and hide the gender icon;
		// both branches set every visibility so a recycled row does not keep the previous state.
		if (comment.getOfficial() == 1) {
			nicknameText.setTextColor(viewContext.getResources().getColor(
					R.color.red));
			holder.findView(R.id.comment_official).setVisibility(View.VISIBLE);
			genderImg.setVisibility(View.GONE);
		} else {
			nicknameText.setTextColor(viewContext.getResources().getColor(
					R.color.comment_text_black));
			holder.findView(R.id.comment_official).setVisibility(View.GONE);
			genderImg.setVisibility(View.VISIBLE);
		}
		
		// Any gender value other than 1, including 0, shows the female icon.
		if (comment.getGender() == 1) {
			aQuery.id(genderImg).image(R.drawable.zp_male_icon);
		} else {
			aQuery.id(genderImg).image(R.drawable.zp_female_icon);
		}
		nicknameText.setText(comment.getNickname());
		// Concatenating with an empty string turns the time value into the string that
		// formatRelative takes.
		holder.setText(R.id.comment_publish_time_text, TimeFormatter
				.formatRelative(comment.getCommentTime() + ""));
		if (!TextUtils.isEmpty(comment.getCommentContent())) {
			contentText.setText(buildContent(comment.getCommentContent()));
			// Link tapping is turned on only when no row listener is set.
			if (actionListener == null) {
				contentText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		} else {
			// Cleared explicitly so a recycled row does not show earlier text.
			contentText.setText("");
		}
		if (TextUtils.isEmpty(comment.getUserThumbUrl())) {
			aQuery.id(headImg).image(defaultHead);
		} else {
			// Requests the thumbnail at the view's display width, with defaultHead passed as the
			// fallback bitmap.
			aQuery.id(headImg).loadImage(comment.getUserThumbUrl(),
					ImageSizeUtil.getDisplayWidth(headImg), defaultHead,
					MediaTypes.mediaTypes[0]);
		}
		holder.setText(R.id.comment_praise_text, comment.getCommentLikeNum()
				+ "");
		ratingBar.setRating(comment.getCommentScore());

		// With a listener, each bind attaches a new click listener holding this row's holder.
		if (actionListener != null) {
			holder.getItemView().setClickable(true);
			holder.getItemView().setOnClickListener(new CommentItemClickListener(this, holder));
		} else {
			holder.getItemView().setClickable(false);
		}
	}

	private SpannableString buildContent(CharSequence text) {
		SpannableString span;
		// Null gives an empty span; if adding links throws, the error is printed and the span is
		// returned with the links added so far.
		if (text == null) {
			span = new SpannableString("");
		} else {
			span = EmojiManager.getInstance().toSpannable(viewContext,
					text.toString());
			try {
				LinkSpans.addWebLinks(span, viewContext);
				LinkSpans.addPhoneLinks(span, viewContext);
				LinkSpans.addEmailLinks(span, viewContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return span;
	}

	public final void setActionListener(CommentActionListener listener) {
		this.actionListener = listener;
	}

	public interface CommentActionListener {
		public abstract void onCommentClick();
	}

}
