/*
 * ListView that lists the given salary labels through a ChoiceAdapter; item selections go to a
 * SalaryViewItemListener bound to this view. The labels, the salaryValues array passed with them,
 * selectionListener and selectedSalary are package-visible, so that listener can read and set
 * them.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ChoiceAdapter;

/**
 * 薪资筛选列表
 */
public class SalaryView extends ListView {
	SalarySelectionListener selectionListener;
	String[] salaries;
	String[] salaryValues;
	String selectedSalary;

	public SalaryView(Context context, String[] salaries, String[] salaryValues) {
		super(context);
		this.salaries = salaries;
		this.salaryValues = salaryValues;
		ChoiceAdapter adapter = new ChoiceAdapter(context, salaries, R.drawable.zp_choose_item_selected,
				R.drawable.zp_choose_eara_item_selector);
		adapter.setListener(new SalaryViewItemListener(this));
		setAdapter(adapter);
	}

	public interface SalarySelectionListener {
	}
}
