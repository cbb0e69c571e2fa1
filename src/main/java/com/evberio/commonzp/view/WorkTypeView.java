/*
 * ListView that lists the given work-type labels through a ChoiceAdapter; item selections go to a
 * WorkTypeItemListener bound to this view. The labels, the oldWorkTypes array passed with them,
 * selectionListener and selectedWorkType are package-visible, so that listener can read and set
 * them.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ChoiceAdapter;

/**
 * 工作类型筛选列表
 */
public class WorkTypeView extends ListView {
	WorkTypeSelectionListener selectionListener;
	String[] workTypes;
	String[] oldWorkTypes;
	String selectedWorkType;

	public WorkTypeView(Context context, String[] workTypes, String[] oldWorkTypes) {
		super(context);
		this.workTypes = workTypes;
		this.oldWorkTypes = oldWorkTypes;
		ChoiceAdapter adapter = new ChoiceAdapter(context, workTypes, R.drawable.zp_choose_item_selected,
				R.drawable.zp_choose_eara_item_selector);
		adapter.setListener(new WorkTypeItemListener(this));
		setAdapter(adapter);
	}

	public interface WorkTypeSelectionListener {
	}
}
