/*
 * Forwards list row clicks in a ResumeListDialog to that dialog's ItemSelectListener.
 */
package com.evberio.employ.common.cache;

import android.view.View;
import android.widget.AdapterView;

/**
 * 简历列表点击监听
 */
final class ResumeItemClickListener implements AdapterView.OnItemClickListener {

	final ResumeListDialog owner;

	ResumeItemClickListener(ResumeListDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Passes the open dialog, the clicked row and the position given to the dialog's
		// constructor. Nothing here dismisses the dialog.
		owner.listener.onItemSelected(owner.dialog, position, owner.position);
	}

}
