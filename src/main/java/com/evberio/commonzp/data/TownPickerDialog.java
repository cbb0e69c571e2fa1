/*
 * Shows the towns of one city in an AlertDialog sized to its content and reports the picked town
 * through a TownSelectListener. show() resets the shared name buffer to the city name and installs
 * a TownItemClickListener, which sets selectedName, selectedId and the buffer through package
 * access and then calls the listener.
 */
package com.evberio.commonzp.data;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ResumeItemAdapter;
import com.evberio.commonzp.entity.Province;

import java.util.List;

public final class TownPickerDialog {

    List<Province.Town> towns;
    Province.City city;

    /**
     * Reused across calls: show() clears it, so a listener that keeps the passed buffer sees it
     * change on the next show().
     */
    StringBuffer buffer = new StringBuffer();

    public interface TownSelectListener {
        public void onTownSelected(StringBuffer name, int townId);
    }

    TownSelectListener listener;
    String selectedName;
    int selectedId;

    /**
     * towns is a raw List stored as List<Province.Town>; it must be non-empty for the row
     * measurement, and setListener must be called before a row is clicked.
     */
    public final void show(Context context, Province.City city, List towns) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final AlertDialog dialog = b.create();

        this.towns = towns;
        this.city = city;

        buffer.delete(0, buffer.length());
        buffer.append(this.city.getName());

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.zp_personal_resume_list);

        ListView listView = (ListView) window.findViewById(R.id.contact_contact_listview);

        ResumeItemAdapter adapter = new ResumeItemAdapter(context, towns, R.layout.zp_personl_resume_item);
        listView.setAdapter(adapter);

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

        listView.setOnItemClickListener(new TownItemClickListener(TownPickerDialog.this, dialog));
    }

    public final void setListener(TownSelectListener listener) {
        this.listener = listener;
    }

}
