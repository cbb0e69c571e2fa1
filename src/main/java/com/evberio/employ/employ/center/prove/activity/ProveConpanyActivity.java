/*
 * Builds the company certification form. The company name comes from the stored login, phone and
 * HR contact are edited on ProveUpdateActivity, and up to eight proof images are picked, uploaded
 * and shown in a grid. Results from the editor, the gallery and the image viewer all come back
 * through onActivityResult, which updates the text views, starts uploads or removes deleted
 * images. Uploads run one file at a time on a background HandlerThread: uploadRunnable sends
 * pendingPaths at uploadIndex, and UploadCallback appends the result to images and posts the next
 * upload. refreshGrid turns images into grid cells and sets canAddMore and imageCount, which the
 * click listeners read.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.prove.adapter.ProveImageAdapter;
import com.evberio.employ.entity.net.AuthUrlInfo;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class ProveConpanyActivity extends SessionActivity implements View.OnClickListener {
  private ActionbarView actionbar;

  TextView phoneText, nameText, contactText;

  private LinearLayout phoneLayout, contactLayout;

  private MyGridView gridView;

  private Button sendButton;

  /**
   * Also sent as EXTRA_TYPE. onActivityResult compares it with the result code, not the request
   * code, so an edit is recognised only when the editor returns this value as its result code.
   */
  public static int REQUEST_EDIT_PHONE = 2;

  public static int REQUEST_EDIT_CONTACT = 3;

  public static String EXTRA_TEXT = "TEXT_OK_TIPS";

  public static String EXTRA_TITLE = "PROVE_TITLE";

  public static String EXTRA_TYPE = "PROVE_TYPE";

  private ProveImageAdapter adapter;

  /**
   * Comma-joined image URLs, rebuilt by SubmitClickListener on each submit press.
   */
  String imageUrls = null;

  EmployBiz proveBiz;

  /**
   * True while fewer than eight images are shown. It decides whether grid position 0 is the add
   * cell.
   */
  boolean canAddMore = true;

  /**
   * Uploaded proof images. UploadCallback appends to this list, removeImages trims it, and
   * SubmitCallback stores it as JSON.
   */
  List<AuthUrlInfo> images = new ArrayList<AuthUrlInfo>();

  LoginInfo loginInfo;

  /**
   * Count of real images in the grid. The gallery picker is limited to 8 minus this count.
   */
  int imageCount;

  /**
   * Index into pendingPaths of the file being uploaded. UploadCallback increments it after each
   * reply.
   */
  int uploadIndex;

  List<String> pendingPaths;

  private HandlerThread uploadThread;

  Handler uploadHandler;

  Runnable uploadRunnable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prove_company_activity);

    // The thread is started here before any upload can be posted, and it is quit in onDestroy.
    uploadThread = new HandlerThread("upload");
    uploadThread.start();
    uploadHandler = new Handler(uploadThread.getLooper());

    uploadRunnable = new UploadRunnable(this);

    actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
    actionbar.setTitle(R.string.company_prove_title);

    proveBiz = new CompanyApiClient(this);

    loginInfo = UserInfoStore.getLoginInfo(this);

    gridView = (MyGridView) findViewById(R.id.prove_gridview);
    // 公司电话
    phoneText = (TextView) findViewById(R.id.prove_phone_txt);
    // 公司名称
    nameText = (TextView) findViewById(R.id.prove_name_txt);
    // HR联系人
    contactText = (TextView) findViewById(R.id.prove_contact_txt);
    // 公司HR联系人布局
    contactLayout = (LinearLayout) findViewById(R.id.prove_company_contact);
    // 公司电话布局
    phoneLayout = (LinearLayout) findViewById(R.id.prove_company_phone);
    // 提交申请按钮
    sendButton = (Button) findViewById(R.id.prove_send_button);
    // 公司全称
    String companyName = UserInfoStore.getLoginInfo(this).getAuthRealName();
    nameText.setText(companyName);

    // With no images, the grid shows only the add cell and canAddMore starts true.
    refreshGrid(null);

    contactLayout.setOnClickListener(new ContactClickListener(this));

    phoneLayout.setOnClickListener(new PhoneClickListener(this));

    sendButton = (Button) findViewById(R.id.prove_send_button);

    sendButton.setOnClickListener(new SubmitClickListener(this));

    gridView.setOnItemClickListener(new ImageItemClickListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (REQUEST_EDIT_PHONE == resultCode && data != null) {
      Bundle extras = data.getExtras();
      String name = extras.getString(EXTRA_TEXT);
      // An empty reply restores the placeholder tip. The click listeners turn that tip back into
      // empty text on the next edit.
      if (TextUtils.isEmpty(name)) {
        phoneText.setText(getString(R.string.prove_company_tips));
      } else {
        phoneText.setText(name);
      }
    } else if (REQUEST_EDIT_CONTACT == resultCode && data != null) {
      Bundle extras = data.getExtras();
      String name = extras.getString(EXTRA_TEXT);
      if (TextUtils.isEmpty(name)) {
        contactText.setText(getString(R.string.prove_company_tips));
      } else {
        contactText.setText(name);
      }
    } else if (requestCode == 1000 && data != null) {
      pendingPaths = new ArrayList<String>();
      pendingPaths = data.getStringArrayListExtra("path");
      if (pendingPaths != null && pendingPaths.size() > 0) {
        // Uploads run one after another. The index restarts at 0 and only the first file is posted
        // here; UploadCallback posts the rest and dismisses this loading dialog after the last
        // reply.
        uploadIndex = 0;
        DialogUtil.showLoading(this, R.string.prove_company_commit_loading);
        DialogUtil.getLoadingDialog().setCanceledOnTouchOutside(false);
        uploadHandler.post(uploadRunnable);
      }
    } else if (resultCode == 3000) {
      ArrayList<String> uploadImages = data.getStringArrayListExtra("image_list");
      if (uploadImages != null && uploadImages.size() > 0) {
        removeImages(uploadImages);
      }
    }
  }

  /**
   * Removes the first image whose authUrl equals each deleted URL, then redraws the grid. For
   * example, images [a, b, c] with deleted [b] become [a, c]; URLs with no match are ignored.
   */
  private void removeImages(ArrayList<String> uploadImages) {
    List<AuthUrlInfo> finalImages = new ArrayList<AuthUrlInfo>();
    finalImages.clear();
    if (images != null && images.size() > 0) {
      finalImages.addAll(images);
      for (String url : uploadImages) {
        for (int i = 0; i < images.size(); i++) {
          if (url.equals(images.get(i).getAuthUrl())) {
            finalImages.remove(images.get(i));
            break;
          }
        }
      }
    }
    // The same list object is refilled, so any later reader of activity.images sees the result.
    images.clear();
    if (finalImages.size() > 0) {
      images.addAll(finalImages);
    }
    refreshGrid(images);
  }

  @Override
  public void onClick(View v) {
    finish();
  }

  /**
   * Builds the grid cells. Null or empty input gives one blank add cell and a count of 0.
   * Otherwise the count is the image count: with 8 or more there is no add cell, and below 8 a
   * blank cell is inserted at index 0. For example, 3 images give 4 cells with the add cell first.
   */
  void refreshGrid(List<AuthUrlInfo> authImages) {
    List<AuthUrlInfo> gridViewData = new ArrayList<AuthUrlInfo>();
    gridViewData.clear();

    if (authImages == null || authImages.size() <= 0) {
      imageCount = 0;
      gridViewData.add(new AuthUrlInfo());
      canAddMore = true;
    } else {
      gridViewData.addAll(authImages);
      imageCount = gridViewData.size();
      if (imageCount >= 8) {
        canAddMore = false;
      } else {
        gridViewData.add(0, new AuthUrlInfo());
        canAddMore = true;
      }
    }
     // Caps the grid at eight cells, e.g. 10 images show only the first 8 and canAddMore is false.
     if (gridViewData.size() > 8) {
       gridViewData = gridViewData.subList(0, 8);
     }
    // The adapter draws position 0 as the add button when canAddMore is true.
    adapter = new ProveImageAdapter(this, gridViewData, canAddMore);
    gridView.setAdapter(adapter);
  }

  /**
   * The position is an index into images, since callers have already removed the add-cell offset.
   * The method does nothing when there are no images. The viewer gets the URLs, the start page,
   * delete mode and the user id as targetId; its result is recognised by result code 3000 rather
   * than by request code 1.
   */
  public final void showImageViewer(int position) {
    List<AuthUrlInfo> mImages = new ArrayList<AuthUrlInfo>();
    if (images != null && images.size() > 0) {
      mImages.addAll(images);
    }
    int count = mImages.size();
    if (count <= 0) {
      return;
    }

    try {
      String cacheFilePath = CacheDirectory.getInstance(this).getTempDir(MediaTypes.mediaTypes[0]);
      ArrayList<String> imageUrls = new ArrayList<String>();
      for (AuthUrlInfo picture : mImages) {
        imageUrls.add(picture.getAuthUrl());
      }
      Intent intent = new Intent(this, ImageViewDeleteActivity.class);
      intent.putStringArrayListExtra("image_urls", imageUrls);
      intent.putExtra("cache_file_path", cacheFilePath);
      intent.putExtra("current_page", position);
      intent.putExtra("delete", true);
      intent.putExtra("targetId", loginInfo.getUserId());
      startActivityForResult(intent, 1);
    } catch (Exception e) {
      LogUtil.e(ProveConpanyActivity.class.getSimpleName(), "预览图片出现异常：" + e);
    }
  }

  @Override
  protected void onDestroy() {
    if (adapter != null) {
      adapter.recycle();
    }
    uploadThread.quit();
    uploadHandler.removeCallbacks(uploadRunnable);
    super.onDestroy();
  }
}
