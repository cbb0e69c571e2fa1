/*
 * Forwards a row click from CommentAdapter to its action listener, which is read when the click
 * happens, not when the row was bound. The callback takes no arguments, so the row position is not
 * passed on.
 */
package com.evberio.employ.employ.recruit.adapter;

import android.view.View;

import com.evberio.common.adapter.ViewHolder;

final class CommentItemClickListener implements View.OnClickListener {

		final CommentAdapter adapter;
		private final ViewHolder holder;
		
		CommentItemClickListener(CommentAdapter adapter, ViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			CommentAdapter.CommentActionListener listener = adapter.actionListener;
			holder.getPosition();
			listener.onCommentClick();
		}
		
	}
