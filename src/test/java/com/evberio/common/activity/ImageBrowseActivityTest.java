/*
 * Robolectric tests that write two small PNG files and open ImageBrowseActivity on their paths at
 * page 1. They check the page indicator, the pager position and the hidden delete control, and
 * that tapping an image finishes the activity.
 */
package com.evberio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.view.HackyViewPager;
import com.evberio.common.view.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes an 8x8 solid PNG into the temporary folder and returns its absolute path, so images
	 * load from local files.
	 */
	private String image(String name, int color) throws Exception {
		File file = folder.newFile(name);
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	private ImageBrowseActivity open() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(image("a.png", Color.RED));
		urls.add(image("b.png", Color.BLUE));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class);
		intent.putStringArrayListExtra("image_urls", urls);
		intent.putExtra("current_page", 1);
		ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
		// Runs work the activity posted during setup before the assertions look at the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTwoLocalImagesFromTheCallersPage() throws Exception {
		ImageBrowseActivity activity = open();
		TextView indicator = (TextView) activity.findViewById(R.id.common_indicator);
		HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.common_image_browse_viewpage);

		assertEquals("2/2", indicator.getText().toString());
		// Pager items run one ahead of current_page: page 1 shows at item 2 as "2/2", and item 1
		// shows "1/2".
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.GONE, activity.findViewById(R.id.common_image_delete).getVisibility());

		// Swiping onto the trailing edge page steps back to the last image; the first image shows "1/2".
		pager.setCurrentItem(3);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals("1/2", indicator.getText().toString());
	}

	@Test
	public void tappingAnImageClosesTheBrowser() throws Exception {
		ImageBrowseActivity activity = open();
		HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.common_image_browse_viewpage);
		TouchImageView page = null;
		// Keeps the last TouchImageView among the pager's current children; if none exists, page
		// stays null and performClick throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof TouchImageView) {
				page = (TouchImageView) pager.getChildAt(i);
			}
		}
		page.performClick();
		// isFinishing being true shows the tap called finish.
		assertTrue(activity.isFinishing());
	}
}
