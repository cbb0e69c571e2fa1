/*
 * Local photo picker. A background ImageScanTask collects image paths, and a grid shows either all
 * of them behind a leading camera tile or the images of one folder picked from a popup. Taps on
 * grid cells come back through ImageClickListener into openCamera or onSinglePicked. In single
 * mode, a pick goes on to a crop screen or a full-size preview, and that screen's path is what
 * gets returned. In multi mode, the adapter tracks the selection and reports counts to
 * onSelectChanged. onActivityResult returns collected paths as an ArrayList<String> under "path"
 * and finishes.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.picture.R;
import com.evberio.picture.info.PictureInfo;
import com.evberio.picture.ui.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 功能说明：本地相册，按文件夹浏览图片，单选或多选
 *         Intent参数：
 *		       	 type: 1 单选（裁剪或查看大图），2 多选
 *		       	 size：最多可选图片数
 *		       	 path：裁剪图片保存的文件夹
 *         返回：ArrayList<String> path
 */
public class GalleryActivity extends Activity implements
		ImageGridAdapter.OnSelectChangeListener, DirListPopup.OnDirSelectListener
{
	/**
	 * Sentinel path for the camera tile. It sits at index 0 of the all-images list, is passed to
	 * the adapter, and is what ImageClickListener compares each path against.
	 */
	private static final String CAMERA = "camera";

	/**
	 * Fields without private are used by helper classes in this package; ImageClickListener, for
	 * example, reads maxSelectCount.
	 */
	ProgressDialog progressDialog;
	ImageGridAdapter imageAdapter;
	ArrayList<String> resultPaths = new ArrayList<String>();
	List<String> selectedPaths;
	int imageWidth;
	int imageHeight;
	Handler handler = new GalleryHandler(this);
	List<String> allImagePaths = new ArrayList<String>();
	HashSet<String> dirPaths = new HashSet<String>();
	List<PictureInfo> dirInfos = new ArrayList<PictureInfo>();
	int maxImageCount;
	File maxImageDir;
	PictureInfo allImagesInfo = new PictureInfo();
	DirListPopup dirPopup;
	View popupAnchor;
	int maxSelectCount;
	private int selectMode;
	private String savePath;
	private Uri cameraUri;
	/**
	 * The list currently shown. A folder change replaces it with a new list instead of editing it
	 * in place.
	 */
	private List<String> showPaths = new ArrayList<String>();
	private TextView chooseDir;
	private TextView choose;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_main_activity);
		// The defaults are multi-select (2) with a limit of 1 image. path stays null when the
		// extra is absent, and then a single pick opens the preview instead of the crop screen.
		selectMode = getIntent().getIntExtra("type", 2);
		maxSelectCount = getIntent().getIntExtra("size", 1);
		savePath = getIntent().getStringExtra("path");
		// 压缩发送的图片不超过屏幕大小
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageWidth = metrics.widthPixels;
		// Screen size in pixels; imageHeight also sizes the folder popup in refreshImages.
		imageHeight = metrics.heightPixels;
		((ActionbarView) findViewById(R.id.pic_action_bar)).setTitle(getString(R.string.pic_title));
		popupAnchor = findViewById(R.id.pic_bottom_ly);
		chooseDir = (TextView) findViewById(R.id.pic_choose_dir);
		choose = (TextView) findViewById(R.id.pic_choose);
		imageAdapter = new ImageGridAdapter(this, showPaths, R.layout.pic_grid_item,
				selectMode, 3, CAMERA);
		imageAdapter.setOnSelectChangeListener(this);
		((GridView) findViewById(R.id.pic_gridView)).setAdapter(imageAdapter);
		// Single mode acts on the tap itself, so the confirm button is hidden. Multi mode wires
		// the button and calls onSelectChanged(0), so it starts disabled and reads (0/size).
		if (selectMode == 1)
		{
			choose.setVisibility(View.GONE);
		}
		else
		{
			choose.setOnClickListener(new SendClickListener(this));
			onSelectChanged(0);
		}
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		// The disk scan runs off the main thread while the progress dialog is showing.
		new Thread(new ImageScanTask(this)).start();
	}

	public static boolean isImageFile(String path)
	{
		// Matches on the lower-cased suffix only: "IMG_1.JPG" and "a.jpeg" pass, while "b.gif" and
		// a name without an extension do not.
		String name = path.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}

	/**
	 * 扫描线程中调用：列表先显示所有图片
	 */
	void onScanFinished()
	{
		// This only assigns the list; the adapter receives it when refreshImages runs.
		showPaths = allImageList();
	}

	void onSendFailed()
	{
		// Clearing resultPaths keeps paths from a failed attempt out of any later result.
		resultPaths.clear();
		ToastUtils.showToast(this, "发送失败");
	}

	void refreshImages()
	{
		imageAdapter.setData(showPaths);
		imageAdapter.notifyDataSetChanged();
		// The popup is built once, on the first refresh, at 70% of the screen height (1920 px
		// gives 1344). Until then, the folder label has no click listener.
		if (dirPopup == null)
		{
			dirPopup = new DirListPopup((int) (imageHeight * 0.7f), dirInfos,
					getLayoutInflater().inflate(R.layout.pic_list_dir_view, null));
			dirPopup.setOnDismissListener(new PopupDismissListener(this));
			dirPopup.setOnDirSelectListener(this);
			chooseDir.setOnClickListener(new ShowDirPopupListener(this));
		}
		// This checks the full scan result, not showPaths, so the warning repeats on every refresh
		// while no image was found.
		if (allImagePaths.isEmpty())
		{
			ToastUtils.showToast(this, R.string.no_pic);
		}
	}

	private List<String> allImageList()
	{
		// Works on a copy so that adding the camera tag never alters the scanned list; for
		// example, [a, b] becomes [camera, a, b].
		List<String> paths = new ArrayList<String>(allImagePaths);
		paths.add(0, CAMERA);
		return paths;
	}

	@Override
	public void onDirSelected(PictureInfo pictureInfo, boolean all)
	{
		if (all)
		{
			showPaths = allImageList();
		}
		else
		{
			// Folder views get no camera tile. Each entry joins the folder path and the file name,
			// so /sdcard/DCIM plus x.jpg gives /sdcard/DCIM/x.jpg.
			showPaths = new ArrayList<String>();
			for (String name : pictureInfo.getSelectedPaths())
			{
				showPaths.add(pictureInfo.getPath() + "/" + name);
			}
		}
		// Every slash is removed for the label, so "/DCIM" shows as DCIM.
		chooseDir.setText(pictureInfo.getFileName().replace("/", ""));
		refreshImages();
	}

	@Override
	public void onSelectChanged(int selectCount)
	{
		// With 2 of 9 chosen, the button shows the confirm text followed by (2/9); at 0 it is
		// disabled.
		choose.setEnabled(selectCount > 0);
		choose.setText(getString(R.string.pic_confirm) + "(" + selectCount + "/"
				+ maxSelectCount + ")");
	}

	/**
	 * 拍照，照片存入系统相册
	 */
	void openCamera()
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// An empty MediaStore row is inserted first so the camera writes straight into it.
		// onActivityResult deletes the row again if the capture does not return RESULT_OK.
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		// Request code 1 marks camera results in onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 单选：有保存文件夹时裁剪，否则查看大图
	 */
	void onSinglePicked(String path)
	{
		if (savePath != null)
		{
			ImageUtils.startCutActivity(path, this, savePath);
		}
		else
		{
			// Request code 4 marks preview results, which come back with the single chosen path.
			Intent intent = new Intent(this, ShowImageActivity.class);
			intent.putExtra("path", path);
			startActivityForResult(intent, 4);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
		{
			if (requestCode == 1 && cameraUri != null)
			{
				getContentResolver().delete(cameraUri, null, null);
				cameraUri = null;
			}
			return;
		}
		if (requestCode == 1)
		{
			// The DATA column gives the file path of the photo stored behind cameraUri.
			Cursor cursor = getContentResolver().query(cameraUri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			String path = cursor.getString(0);
			cursor.close();
			// In single mode, the photo goes through the same crop or preview step as a grid pick,
			// and the activity stays open to receive that result.
			if (selectMode == 1)
			{
				onSinglePicked(path);
				return;
			}
			// In multi mode, the camera photo is appended and returned at once, with no further
			// confirm step.
			resultPaths.add(path);
		}
		else
		{
			// 裁剪和查看大图返回的是单个路径
			resultPaths.add(data.getStringExtra("path"));
		}
		// Every successful result ends the picker and returns all paths collected in resultPaths.
		Intent i = new Intent();
		i.putStringArrayListExtra("path", resultPaths);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		imageAdapter.release();
	}
}
