/*
 * A LinearLayout showing a title and a table of job-type cells built from a ZhaoPin entity. The
 * constructors inflate nothing: callers set data and the view id used in tags, then call
 * initLayout, which inflates the layout, sets the title from the data and adds the rows. Each row
 * of MyView cells is followed by a hidden expand_item view tagged with the 1-based row number, so
 * the table's children alternate between cell rows and expand views. Every cell's click handler
 * comes from the CurrenPositonActivity hosting the view.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.activity.CurrenPositonActivity;
import com.evberio.commonzp.entity.GongZhong;
import com.evberio.commonzp.entity.ZhaoPin;

/**
 * 类说明：当前职位
 */
public class CurrenPositionView extends LinearLayout {
	private final int columns = 3;// 展开部分的列数
	private LayoutInflater inflater;
	private TextView titleText;
	private TableLayout jobTable;
	private int viewId;
	private ZhaoPin data;
	
	public CurrenPositionView(Context context) {
		super(context);
	}

	public CurrenPositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurrenPositionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZhaoPin getData() {
		return data;
	}

	public void setData(ZhaoPin data) {
		this.data = data;
	}

	public final void initLayout() {
		inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.zp_curren_position_view, this);
		titleText = (TextView) rootView.findViewById(R.id.job_name_text);
		jobTable = (TableLayout) rootView.findViewById(R.id.job_name_table);
		jobTable.setStretchAllColumns(true);
		setTitleStr(data.getName());
		TableRow tr = null;
		// Seven job types give fullRow 2 and left 1, so allRow is 3 and the rows hold 3, 3 and 1
		// cells; an empty list gives no rows.
		int fullRow = data.getJobtype().size() / columns;// 满行的行数，即每行都有3列
		int left = data.getJobtype().size() % columns;// 如果不足3列,最后一行有left列
		int allRow = fullRow;
		if (left != 0) {
			allRow++;
		}
		// typeIndex is the flat index into the job type list and keeps counting across rows.
		int typeIndex = 0;// 标识位
		for (int i = 1; i <= allRow; i++) {
			int count = columns;// 本行列数
			if (i == allRow && left != 0) {
				count = left;// 剩余的列
			}
			tr = new TableRow(getContext());// 新建一行
			for (int j = 0; j < count; j++) {
				MyView view = (MyView) inflater.inflate(R.layout.zp_row_view, null);// view代表了一列
				view.setText(data.getJobtype().get(typeIndex).getName());
				// The tag joins viewId and typeIndex as text, e.g. viewId 2 and typeIndex 13 give "213".
				view.setTag(viewId + "" + typeIndex);
				// The context must be a CurrenPositonActivity. typeIndex++ passes the current index, then
				// advances it.
				view.setOnClickListener(((CurrenPositonActivity) getContext()).new OnItemClick(data,
						typeIndex++, i, jobTable, view));
				tr.addView(view);
			}
			// The row number i given to each cell's click handler is the same value tagged on this
			// expand view.
			View childView = inflater.inflate(R.layout.expand_item, null);// 展开部分
			childView.setTag(Integer.valueOf(i));// 给view设置标识i是行数
			childView.setVisibility(View.GONE);
			jobTable.addView(tr);
			jobTable.addView(childView);
		}
	}

	/**
	 * titleText is assigned only in initLayout, so this works only once that has run.
	 */
	public void setTitleStr(CharSequence title) {
		titleText.setText(title);
	}
	
	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}
}
