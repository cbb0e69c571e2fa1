/*
 * Tests of the image picker against a local file system and a fake media store. setUp mounts
 * external storage, writes three real images in two folders plus one text file, and registers
 * Media as the MediaStore provider so the gallery's scan finds those paths. openScanned starts
 * GalleryActivity with picker extras and polls until the adapter holds four items: the camera cell
 * followed by the three images. The tests then tap cells, pick folders from the directory popup,
 * or go through CutImageActivity and hand its result back to the gallery.
 */
package com.evberio.picture.imageloager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evberio.picture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	/** The media store of the test: one row per image file, newest first. */
	public static class Media extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance itself; setUp clears and
		 * refills it before registering the provider, so rows never pile up across tests.
		 */
		static final List<String> rows = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and order are ignored: every query returns only the DATA
			// column, with rows in list order a, b, c.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String row : rows) {
				cursor.addRow(new Object[] { row });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private File camera;
	private File screenshots;
	private String a, b, c;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// Gives the storage directory non-zero block counts for any StatFs read of it.
		ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
		camera = new File(sd, "DCIM/Camera");
		screenshots = new File(sd, "Pictures/Screenshots");
		// a is 300 by 200, so the square file in the crop test comes from cropping, not from the
		// source image.
		a = image(camera, "a.jpg", 300, 200);
		b = image(camera, "b.jpg", 40, 40);
		c = image(screenshots, "c.png", 40, 60);
		// This file lies beside the camera images but is no row of Media; the camera folder's
		// count of 2 below must not include it.
		new File(camera, "notes.txt").createNewFile();
		Media.rows.clear();
		Media.rows.addAll(Arrays.asList(a, b, c));
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	private static String image(File dir, String name, int width, int height) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// The quality of 90 only matters for JPEG; PNG compression ignores it.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
				name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 500 rounds of 10 ms, idling the main looper each round so results posted from a
		// background scan are delivered; after about 5 s the final assert fails the test.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Opens the gallery with the extras the claim screen gives and waits for the scan. */
	private GalleryActivity openScanned(int type, String path) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("size", 8);
		intent.putExtra("path", path);
		ActivityController<GalleryActivity> controller =
				Robolectric.buildActivity(GalleryActivity.class, intent).setup();
		final GalleryActivity gallery = controller.get();
		// 4 is the camera cell plus the three images a, b and c.
		waitFor(() -> gallery.imageAdapter.getCount() == 4);
		return gallery;
	}

	private static void clickCell(GalleryActivity gallery, int position) {
		GridView grid = (GridView) gallery.findViewById(R.id.pic_gridView);
		// getView builds a new cell, and the click goes to its image view's listener just as a
		// user's tap would.
		View cell = gallery.imageAdapter.getView(position, null, grid);
		cell.findViewById(R.id.pic_item_image).performClick();
	}

	@Test
	public void picksTwoImagesAndReturnsTheirPaths() throws Exception {
		final GalleryActivity gallery = openScanned(2, new File(camera.getParentFile(), "tmp").getPath());
		assertEquals(Arrays.asList("camera", a, b, c), Arrays.asList(
				gallery.imageAdapter.getItem(0), gallery.imageAdapter.getItem(1),
				gallery.imageAdapter.getItem(2), gallery.imageAdapter.getItem(3)));

		// Taps a, then c, then b, then b again, so the selection ends as a then c, the order
		// asserted below.
		clickCell(gallery, 1);
		clickCell(gallery, 3);
		clickCell(gallery, 2);
		clickCell(gallery, 2); // a second tap takes b out again
		gallery.findViewById(R.id.pic_choose).performClick();
		// The wait ends once the gallery has called finish after the choose tap.
		waitFor(gallery::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(Arrays.asList(a, c), shadowOf(gallery).getResultIntent().getStringArrayListExtra("path"));
	}

	@Test
	public void folderListShowsOnlyThatFoldersImages() throws Exception {
		GalleryActivity gallery = openScanned(2, null);
		// the scan-done message is no failed send
		assertNull(ShadowToast.getTextOfLatestToast());
		// "all images" first, then one entry per folder; notes.txt is no image
		assertEquals(3, gallery.dirInfos.size());
		// The values 3 and 2 match the three images in all and the two in DCIM/Camera.
		assertEquals(3, gallery.dirInfos.get(0).getPosition());
		assertEquals(2, gallery.dirInfos.get(1).getPosition());

		ListView dirs = (ListView) gallery.dirPopup.getContentView().findViewById(R.id.pic_list_dir);
		// Entry 2 is the Screenshots folder, whose only image is c; a folder's view has no camera
		// cell, so the count is 1.
		dirs.performItemClick(null, 2, 2);
		assertEquals(1, gallery.imageAdapter.getCount());
		assertEquals(c, gallery.imageAdapter.getItem(0));

		// Going back to entry 0 brings back the camera cell plus all three images.
		dirs.performItemClick(null, 0, 0);
		assertEquals(4, gallery.imageAdapter.getCount());
	}

	@Test
	public void singlePickCropsToASquareAndReturnsItAsAList() throws Exception {
		File out = new File(camera.getParentFile(), "heads");
		GalleryActivity gallery = openScanned(1, out.getPath());
		clickCell(gallery, 1);

		// With type 1 the tap does not pick straight away but starts CutImageActivity for a
		// result.
		Intent cut = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(CutImageActivity.class.getName(), cut.getComponent().getClassName());
		CutImageActivity cutter = Robolectric.buildActivity(CutImageActivity.class, cut).setup().get();
		cutter.findViewById(R.id.common_actionbar_right_layout).performClick();
		assertTrue(cutter.isFinishing());
		Intent cropped = shadowOf(cutter).getResultIntent();
		String path = cropped.getStringExtra("path");
		// The cropped file must be written inside the directory given as the path extra.
		assertEquals(out.getPath(), new File(path).getParent());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the size, so equal width and height shows the 300 by 200
		// source came back square.
		BitmapFactory.decodeFile(path, size);
		assertTrue(size.outWidth > 0);
		assertEquals(size.outWidth, size.outHeight);

		// receiveResult hands the cutter's result to the gallery's onActivityResult, which must
		// return that single path wrapped in a list.
		shadowOf(gallery).receiveResult(cut, Activity.RESULT_OK, cropped);
		assertEquals(Arrays.asList(path), shadowOf(gallery).getResultIntent().getStringArrayListExtra("path"));
	}
}
