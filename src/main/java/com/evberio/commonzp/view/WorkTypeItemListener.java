/*
 * Handles a row picked in a ChoiceAdapter list for a WorkTypeView. When that view has a selection
 * listener, it stores the work type at the picked position as the view's selected one and then
 * branches on positions 0 to 3.
 */
package com.evberio.commonzp.view;

import com.evberio.commonzp.adapter.ChoiceAdapter;

final class WorkTypeItemListener implements ChoiceAdapter.OnItemSelectListener {

    WorkTypeItemListener(WorkTypeView view) {
        this.view = view;
    }

    @Override
    public final void onItemSelected(int position) {
        // With no listener the pick is ignored entirely, and selectedWorkType keeps its previous
        // value.
        if (this.view.selectionListener == null) {
            return;
        }

        // position indexes view.workTypes directly, so it must lie within that array.
        this.view.selectedWorkType = this.view.workTypes[position];
        // Each case only copies the listener and the workTypes array into locals, and cases 1 to 3
        // also copy oldWorkTypes. Any position above 3 matches no case, so nothing more happens
        // for it.
        switch (position) {
            case 0:
                WorkTypeView.WorkTypeSelectionListener workTypeSelectionListener1 = this.view.selectionListener;
                String[] type = this.view.workTypes;
                break;
            case 1:
                WorkTypeView.WorkTypeSelectionListener workTypeSelectionListener3 = this.view.selectionListener;
                String[] typeold = this.view.oldWorkTypes;
                type = this.view.workTypes;
                break;
            case 2:
                WorkTypeView.WorkTypeSelectionListener workTypeSelectionListener2 = this.view.selectionListener;
                typeold = this.view.oldWorkTypes;
                type = this.view.workTypes;
                break;
            case 3:
                WorkTypeView.WorkTypeSelectionListener workTypeSelectionListener4 = this.view.selectionListener;
                typeold = this.view.oldWorkTypes;
                type = this.view.workTypes;
        }
    }

    final WorkTypeView view;
}
