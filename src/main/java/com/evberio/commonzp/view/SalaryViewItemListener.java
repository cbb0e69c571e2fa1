/*
 * Records which salary string the user picked in a ChoiceAdapter list onto its SalaryView, but
 * only while that view has a selection listener set.
 */
package com.evberio.commonzp.view;

import com.evberio.commonzp.adapter.ChoiceAdapter;

final class SalaryViewItemListener implements ChoiceAdapter.OnItemSelectListener {

    SalaryViewItemListener(SalaryView view) {
        this.view = (view);
    }

    @Override
    public final void onItemSelected(int position) {
        // Without a listener the pick is dropped and selectedSalary keeps its old value.
        if (this.view.selectionListener == null) {
            return;
        }
        // position indexes view.salaries directly, so it must lie within that array.
        this.view.selectedSalary = view.salaries[position];
        SalaryView.SalarySelectionListener salarySelectionListener = this.view.selectionListener;
        String[] salaryValues = this.view.salaryValues;
        String salary = view.salaries[position];
        salary.replace("元", "");
    }

    final SalaryView view;
}
