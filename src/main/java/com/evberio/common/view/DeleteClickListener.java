/*
 * Forwards a row's delete tap to the adapter's item-delete listener, passing the position captured
 * when the row was bound; nothing happens when no listener is set.
 */
package com.evberio.common.view;

final class DeleteClickListener implements SlideView.OnDeleteClickListener {
	final SlideAdapter owner;
	private final int position;

	DeleteClickListener(SlideAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onDeleteClick() {
		if (owner.itemDeleteListener != null) {
			owner.itemDeleteListener.onItemDelete(position);
		}
	}
}
