/*
 * Shows a list of BaseData names in an AlertDialog sized to its content and reports the clicked
 * row to an ItemSelectListener. show() builds the window and installs a SelectDialogItemListener,
 * which reads items and listener through package access.
 */
package com.evberio.commonzp.data;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ResumeItemAdapter;
import com.evberio.commonzp.entity.BaseData;

import java.util.ArrayList;
import java.util.List;

public final class SelectDialog {

    private AlertDialog dialog;
    private ListView listView;

    private Context context;
    List<BaseData> items;
    ItemSelectListener listener;

    public interface ItemSelectListener {
        public void onItemSelected(int position, String name);
    }

    private ResumeItemAdapter adapter;

    /**
     * Copies the items into its own list, so later adds or removes on the caller's list do not
     * reach the dialog.
     */
    public SelectDialog(Context context, List<BaseData> items, ItemSelectListener listener) {
        this.context = context;
        this.items = new ArrayList<BaseData>();
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;
    }

    public final void show() {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.zp_personal_resume_list);

        listView = (ListView) window.findViewById(R.id.contact_contact_listview);

        adapter = new ResumeItemAdapter(context, items, R.layout.zp_personl_resume_item);
        listView.setAdapter(adapter);

        // Measures the first row to estimate the row height, so items must hold at least one
        // entry.
        View item = adapter.getView(0, null, listView);
        item.measure(0, 0);

        // Division comes before the multiply: a 1000 px wide display gives 333 * 2 = 666.
        int dialogWidth = window.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;

        // Assumes every row is as tall as the first; for example, 10 rows of 100 px ask for 1000
        // px before the cap.
        int dialogheight = adapter.getCount() * item.getMeasuredHeight();

        int maxDialoHeight = window.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;

        // 列表高度最多为屏幕高度的三分之二
        if (dialogheight > maxDialoHeight) {
            dialogheight = maxDialoHeight;
        }

        window.setLayout(dialogWidth, dialogheight);

        listView.setOnItemClickListener(new SelectDialogItemListener(SelectDialog.this));

    }

}
