/*
 * Forwards a row click to the owning SelectDialog's listener, passing the row position and the
 * name of that item from the dialog's copied list.
 */
package com.evberio.commonzp.data;

import android.view.View;
import android.widget.AdapterView;

final class SelectDialogItemListener implements AdapterView.OnItemClickListener {
    final SelectDialog owner;

    SelectDialogItemListener(SelectDialog selectDialog) {
        owner = selectDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.listener.onItemSelected(position, owner.items.get(position).getName());
    }

}
