/*
 * Drives the company-profile screens under Robolectric, with each test first registering a new
 * company through CenterTests.register and then opening CompanyInformationActivity. The tests
 * follow the app's own flow: they click a row, take the next started intent from the shadow
 * activity, and then either build the target activity from that intent or hand a made-up result
 * back with receiveResult. They then poll with waitUntil until the asynchronous server work has
 * landed. Results are checked on the screens, in the login info cached by UserInfoStore, or by
 * fetching the login info again through CompanyApiClient. The QR test decodes the rendered bitmap
 * with ZXing and parses the JSON it carries.
 */
package com.evberio.employ.employ.center.data;

import static com.evberio.employ.employ.center.CenterTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.employ.center.CenterTests;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;
import com.evberio.employ.employ.center.data.activity.CompanyMouldActivity;
import com.evberio.employ.employ.center.data.activity.CompanyUpdateActivity;
import com.evberio.employ.employ.center.data.activity.CompanyWelfareActivity;
import com.evberio.employ.employ.center.data.activity.QrcodeActivity;
import com.evberio.employ.employ.center.prove.activity.ImageViewDeleteActivity;
import com.evberio.employ.employ.home.fragment.CenterFragment;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.picture.imageloager.GalleryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The company profile against the API stand-in: fields, logo, map place, template, photo wall, welfare
 * tags and the QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {

	@Test
	public void nicknameEditedFromTheProfileShowsInTheCenterTab() throws Exception {
		// Registers a new company so the profile screens have an account to load from and save to.
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		info.findViewById(R.id.company_information_name).performClick();
		Intent edit = shadowOf(info).getNextStartedActivity();
		// The name row opens the shared update editor, and the field is chosen through the extra
		// spelled "COMPYANY_TYPE", which must match the activity's spelling exactly.
		assertEquals("nickname", edit.getStringExtra("COMPYANY_TYPE"));

		final CompanyUpdateActivity update = Robolectric.buildActivity(CompanyUpdateActivity.class, edit).setup().get();
		TextView input = (TextView) update.findViewById(R.id.job_name_editTextt);
		// A name containing "!" is expected to be rejected with the nickname-verification toast,
		// and the editor stays open for the valid retry.
		input.setText("星光!");
		update.findViewById(R.id.common_actionbar_right_layout).performClick();
		assertEquals(update.getString(R.string.common_nickname_verity_hint), ShadowToast.getTextOfLatestToast());
		input.setText("星光科技");
		update.findViewById(R.id.common_actionbar_right_layout).performClick();
		// The save is asynchronous, and the editor finishing is the signal that it has completed.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return update.isFinishing();
			}
		});

		// A bare FragmentActivity hosts CenterFragment so the center tab's header can be checked
		// without the app's home screen.
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CenterFragment()).commit();
		// executePendingTransactions attaches the fragment now, and idling the main looper runs
		// posted work, so the company name is bound before it is read.
		home.getSupportFragmentManager().executePendingTransactions();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("星光科技", ((TextView) home.findViewById(R.id.home_company_textview)).getText().toString());
	}

	@Test
	public void companyPhotoIsUploadedAndDeletedInTheViewer() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		final GridView grid = (GridView) info.findViewById(R.id.company_information_mygridview);
		// Position 0 of the photo wall is the add cell, and clicking it must start
		// GalleryActivity.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
		// The gallery result is made up by hand: a one-entry list under "path" holding the image
		// path that CenterTests.photo returns.
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(CenterTests.photo(info, "wall.png"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A count of two means the add cell plus the uploaded photo, so an empty wall of
				// count 1 becomes 2 once the upload has finished.
				return grid.getAdapter().getCount() == 2;
			}
		});
		assertTrue(UserInfoStore.getLoginInfo(info).getImageUrl().contains("http://"));

		// Position 1 now holds the uploaded photo, and clicking it opens the viewer that offers
		// deletion.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent view = shadowOf(info).getNextStartedActivity();
		final ImageViewDeleteActivity viewer = Robolectric.buildActivity(ImageViewDeleteActivity.class, view).setup().get();
		viewer.findViewById(R.id.common_image_delete).performClick();
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.common_confirm_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return viewer.isFinishing();
			}
		});
		assertEquals(3000, shadowOf(viewer).getResultCode());
		assertTrue(shadowOf(viewer).getResultIntent().getStringArrayListExtra("image_list").get(0).startsWith("http://"));
		// Robolectric does not route the viewer's result to the profile screen, so it is handed
		// back manually. Afterwards the grid drops to the add cell alone (count 1) and the cached
		// image URL becomes the empty JSON array.
		shadowOf(info).receiveResult(view, 3000, shadowOf(viewer).getResultIntent());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("[]", UserInfoStore.getLoginInfo(info).getImageUrl());
	}

	@Test
	public void pickedLogoIsUploaded() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		final CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		info.findViewById(R.id.company_information_logo_linear).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		// The logo row starts its picker with "type" 1.
		assertEquals(1, pick.getIntExtra("type", 0));
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(CenterTests.photo(info, "logo.png"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
		// Success is polled on the cached head thumbnail URL, because the upload finishes
		// asynchronously.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfoStore.getLoginInfo(info).getHeadThumbUrl().startsWith("http://");
			}
		});
	}

	@Test
	public void interviewTemplateIsSavedFromItsDefault() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		info.findViewById(R.id.company_information_audition).performClick();
		final CompanyMouldActivity mould = Robolectric.buildActivity(CompanyMouldActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		TextView text = (TextView) mould.findViewById(R.id.job_introduction_edittext);
		// The editor opens pre-filled with a default template, which is kept so it can be saved
		// back unchanged after the short text fails.
		String template = text.getText().toString();
		// A two-character text is expected to fail the length check and show the template-length
		// toast.
		text.setText("太短");
		mould.findViewById(R.id.common_actionbar_right_layout).performClick();
		assertEquals(mould.getString(R.string.company_name_temp_length), ShadowToast.getTextOfLatestToast());
		text.setText(template);
		mould.findViewById(R.id.common_actionbar_right_layout).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return mould.isFinishing();
			}
		});
		assertEquals(template, UserInfoStore.getLoginInfo(info).getInterviewTemp());
	}

	@Test
	public void mapLocationPickedIsSaved() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		final CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		info.findViewById(R.id.company_information_map).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		// The map picker's result is built by hand with coordinates, address, area code, city and
		// district extras, which the profile screen then saves.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("longitude", 121.47).putExtra("latitude", 31.23)
				.putExtra("address", "上海市黄浦区人民大道200号").putExtra("adCode", "310101").putExtra("city", "上海市")
				.putExtra("district", "黄浦区"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "上海市黄浦区人民大道200号".equals(UserInfoStore.getLoginInfo(info).getMapAddress());
			}
		});
		// Once the save comes back, the map row's text shows the address as well as the cache.
		assertEquals("上海市黄浦区人民大道200号", ((TextView) info.findViewById(R.id.company_information_map_text)).getText().toString());
	}

	@Test
	public void welfareTagsAreSavedAndTheServerNamesThem() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		// The first child of the welfare area holds the tags, and its own first child opens the
		// welfare editor.
		ViewGroup tags = (ViewGroup) ((ViewGroup) info.findViewById(R.id.company_information_gridview)).getChildAt(0);
		tags.getChildAt(0).performClick();
		final CompanyWelfareActivity welfare = Robolectric.buildActivity(CompanyWelfareActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		GridView presets = (GridView) welfare.findViewById(R.id.welfare_gridview);
		// The first preset's name is kept so it can be compared with what the server stores.
		String preset = ((Welfare) presets.getAdapter().getItem(0)).name;
		presets.performItemClick(presets.getAdapter().getView(0, null, presets), 0, 0);
		((TextView) welfare.findViewById(R.id.welfare_edit)).setText("包午餐");
		welfare.findViewById(R.id.welfare_add_btn).performClick();
		welfare.findViewById(R.id.common_actionbar_right_layout).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return welfare.isFinishing();
			}
		});

		// A one-slot array lets the anonymous callback pass the fetched data out to the test.
		final LoginInfo[] fetched = new LoginInfo[1];
		// Only onError is overridden and the LoginInfo is taken from its data argument, so the
		// wait below ends only once that callback delivers non-null data.
		new CompanyApiClient(info).getLoginInfo(new ResultCallback<LoginInfo>(info) {
			public void onError(int code, String message, LoginInfo data) {
				fetched[0] = data;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return fetched[0] != null;
			}
		});
		// The preset is expected under the welfare name and the typed tag under the welfare ext,
		// as the server returns them.
		assertEquals(preset, fetched[0].getWelfareName());
		assertEquals("包午餐", fetched[0].getWelfareExt());
	}

	@Test
	public void qrCodeDecodesToTheCompanyId() throws Exception {
		// register returns the new company's LoginInfo, whose user id the decoded QR payload must
		// carry.
		LoginInfo company = CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		CompanyInformationActivity info = Robolectric.buildActivity(CompanyInformationActivity.class).setup().get();
		// On the profile screen, the action bar's right button opens the QR code screen.
		info.findViewById(R.id.common_actionbar_right_layout).performClick();
		Intent open = shadowOf(info).getNextStartedActivity();
		assertEquals(QrcodeActivity.class.getName(), open.getComponent().getClassName());
		QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, open).setup().get();
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_imageview)).getDrawable()).getBitmap();
		// getPixels fills the array row by row with a stride equal to the width, which is the ARGB
		// layout RGBLuminanceSource reads. For example, a 300×300 bitmap gives 90000 ints.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// HybridBinarizer turns the luminance into black and white for QRCodeReader, and decode
		// throws if no code is found, which fails the test.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		JSONObject content = new JSONObject(text);
		assertEquals(company.getUserId(), content.getLong("userId"));
		// The payload is JSON holding the company's user id and an appId the test expects to be 2.
		assertEquals(2, content.getInt("appId"));
		assertFalse(((TextView) qr.findViewById(R.id.qr_code_company_name)).getText().toString().isEmpty());
	}
}
