/*
 * Handles a click in TownPickerDialog: closes the dialog, stores the chosen name and id on the
 * owner, extends the owner's name buffer and passes it to the owner's listener.
 */
package com.evberio.commonzp.data;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class TownItemClickListener implements AdapterView.OnItemClickListener {
    private final AlertDialog dialog;
    final TownPickerDialog owner;

    TownItemClickListener(TownPickerDialog townPickerDialog, AlertDialog dialog) {
        owner = townPickerDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        owner.selectedName = owner.towns.get(position).getName();
        owner.selectedId = owner.towns.get(position).getDataId();
        // 选中的不是城市本身时，才拼接区县名称
        if (owner.city.getDataId() != owner.selectedId) {
            owner.buffer.append(owner.selectedName);
        }
        owner.listener.onTownSelected(owner.buffer, owner.selectedId);
    }
}
