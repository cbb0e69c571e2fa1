/*
 * Adds a confirm step before an image is deleted in the inherited browser and reports a list back
 * when the screen closes: deleteImage hands the URL and position to ImageViewDelAction, and finish
 * returns selectedImages.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;

import java.util.ArrayList;

public class ImageViewDelActivity extends ImageBrowseActivity {
    EmployBiz jobService;
    long targetId;
    /**
     * Returned to the caller under "image_list" when the screen closes.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobService = new CompanyApiClient(this);
        Intent intent = getIntent();
        if (intent.hasExtra("targetId")) {
            // Without the extra, targetId stays 0.
            targetId = intent.getLongExtra("targetId", -1);
        }
        selectedImages.clear();
    }

    @Override
    public final void deleteImage(int position, String imageUrl) {
        ConfirmDialog dialog = DialogUtil.newAlertDialog(this);
        // 设置内容
        dialog.setContentText(getString(R.string.employ_dialog_delete_content));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new ImageViewDelAction(this, imageUrl, position));
        dialog.show();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("image_list", selectedImages);
        // Result code 3000 is set on every close, including the back key, because the default back
        // handling calls finish.
        setResult(3000, intent);
        super.finish();
    }
}
