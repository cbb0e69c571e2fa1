/*
 * Shows a list of BaseData entries in an AlertDialog with a custom layout, sized to its content.
 * Clicks go through ResumeItemClickListener to the ItemSelectListener, together with the caller's
 * position value. showDialog builds a new AlertDialog each time it is called.
 */
package com.evberio.employ.common.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evberio.commonzp.entity.BaseData;
import com.evberio.employ.R;
import com.evberio.employ.employ.center.release.adapter.ResumeItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ResumeListDialog {

	private Context context;
	private List<BaseData> items;
	private ListView listView;
	AlertDialog dialog;
	private ResumeItemAdapter adapter;

	ItemSelectListener listener;
	/**
	 * Passed back unchanged to the listener, so the caller can tell which of its views opened the
	 * dialog.
	 */
	int position;

	/**
	 * 简历列表数据
	 * 
	 * @param context
	 * @param position
	 * @param contatcs
	 * @param listener
	 */
	public ResumeListDialog(Context context, int position,
			List<BaseData> contatcs, ItemSelectListener listener) {

		this.context = context;
		this.position = position;
		items = new ArrayList<BaseData>();
		items.clear();
		// Copies the entries, so later changes to the caller's list do not reach the adapter.
		items.addAll(contatcs);
		this.listener = listener;
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before setContentView, and the custom layout is set on its window
		// afterwards.
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.zp_personal_resume_list);

		listView = (ListView) window.findViewById(R.id.contact_contact_listview);

		adapter = new ResumeItemAdapter(context, items);
		listView.setAdapter(adapter);

		// Height is estimated from row 0 times the count, so the list must hold at least one item.
		View item = adapter.getView(0, null, listView);
		item.measure(0, 0);

		int count = adapter.getCount();
		int hight = item.getMeasuredHeight() * count;
		int width = window.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
		int listviewMaxHeight = window.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
		// For a 1080x1920 display, rows 150 px high and 20 items: 3000 is more than 1280, so the
		// height is capped at 1280 and the width is 720.
		int listViewHeight = hight > listviewMaxHeight ? listviewMaxHeight : hight;
		window.setLayout(width, listViewHeight);

		listView.setOnItemClickListener(new ResumeItemClickListener(this));
	}

	public static interface ItemSelectListener {
		public void onItemSelected(AlertDialog dialog, int index, int viewPotions);
	}
}
