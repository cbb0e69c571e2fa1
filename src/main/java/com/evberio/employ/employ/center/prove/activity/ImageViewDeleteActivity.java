/*
 * Image browser that lets the user delete images and reports which ones were deleted. Each delete
 * asks for confirmation through ImageDeleteCallback, which adds to deletedImages, and finish()
 * always returns that list under result code 3000.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;

import java.util.ArrayList;

public class ImageViewDeleteActivity extends ImageBrowseActivity {
  ArrayList<String> deletedImages = new ArrayList<String>();
  EmployBiz proveBiz;
  
  long targetId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    proveBiz = new CompanyApiClient(this);
    
    Intent startIntent = getIntent();
    if (startIntent.hasExtra("targetId")) {
      // The form passes the user id here, and it is forwarded to deleteItem for remote deletions.
      targetId = startIntent.getLongExtra("targetId", -1);
    }
    
    deletedImages.clear();
  }

  @Override
  public final void deleteImage(int position, String url) {
    ConfirmDialog dialog = DialogUtil.newAlertDialog(this);
    dialog.setContentText(getString(R.string.employ_dialog_delete_content));
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setConfirmListener(new ImageDeleteCallback(this, url, position));
    try {
      dialog.show();
    } catch (Exception e) {
    }
  }

  @Override
  public void finish() {
    Intent data = new Intent();
    data.putStringArrayListExtra("image_list", deletedImages);
    // ProveConpanyActivity reads image_list when it sees result code 3000. Because this is set in
    // finish(), leaving the viewer by any path returns the deletions.
    setResult(3000, data);
    super.finish();
  }
}
