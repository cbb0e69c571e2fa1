/*
 * Shows the logged-in company's profile and lets the user edit each part of it. Values come from
 * the login info kept in UserInfoStore. onCreate binds the views, starts a "download"
 * HandlerThread, loads the scale and property lists and asks companyService for the login info.
 * onResume calls refreshInfo, so the screen is redrawn from stored data every time it comes back
 * into view. Edits go out to other screens: CompanyUpdateActivity and CompanyMouldActivity for
 * text and templates, ResumeListDialog for scale and property, GalleryActivity for the logo,
 * SendPositionAcitivity for the map. Results return through onActivityResult, keyed by request
 * code 2 for the logo, 3 for the map and 1000 for a photo batch, and by result code 3000 for
 * deletions. imageUrls mirrors the stored "imageUrl" JSON, and pendingPaths with uploadIndex track
 * the photo batch that is being uploaded.
 */
package com.evberio.employ.employ.center.data.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.RoundImageView;
import com.evberio.commonzp.data.CompanyPropertyLoader;
import com.evberio.commonzp.data.ScalesLoader;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.communication.communication.activity.SendPositionAcitivity;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.adapter.RoundImageAdapter;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.ResumeListDialog;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.prove.activity.ImageViewDeleteActivity;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.picture.imageloager.GalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInformationActivity extends SessionActivity implements
		View.OnClickListener, ResumeListDialog.ItemSelectListener {
	private ActionbarView actionBar;
	
	private RelativeLayout logoLayout;
	
	RoundImageView logoImage;
	
	private RelativeLayout nameLayout;
	
	private RelativeLayout allNameLayout;
	
	private RelativeLayout scaleLayout;
	
	private RelativeLayout signLayout;
	
	private RelativeLayout contactLayout;
	
	private RelativeLayout phoneLayout;
	
	private RelativeLayout addressLayout;
	
	private RelativeLayout mapLayout;
	
	private RelativeLayout auditionLayout;
	
	private RelativeLayout settingLayout;
	
	private RelativeLayout propertyLayout;
	
	private TextView nameText;
	
	private TextView longNameText;
	
	private TextView scaleText;
	
	private TextView signText;
	
	private TextView introductionText;
	
	private TextView contactText;
	
	private TextView phoneText;
	
	private TextView addressText;
	
	TextView mapText;
	
	private TextView propertyText;
	/**
	 * Image loader for the logo; onDestroy clears it and sets it to null.
	 */
	CachedAQuery aQuery;
	/**
	 * Snapshot of the stored login info; refreshInfo replaces it, while the two template clicks
	 * read the store directly.
	 */
	LoginInfo loginInfo;
	
	private List<BaseData> scaleList;
	private List<BaseData> propertyList;
	/**
	 * Tags given to ResumeListDialog and handed back to onItemSelected as mType, so the two values
	 * must differ for a pick to reach the right list.
	 */
	private int scaleType = 1;
	private int propertyType = 2;
	private String jobTemp;
	private String interviewTemp;
	
	private LinearLayout welfareContainer;
	private FlowLayout flowLayout;
	/**
	 * Rebuilt from scratch on every loadWelfareTags call; the last entry is always the unnamed add
	 * placeholder.
	 */
	private List<Welfare> welfares = new ArrayList();
	
	/**
	 * Field name and chosen item, both set in onItemSelected just before the value is sent.
	 */
	String fieldKey;
	BaseData selectedData;
	/**
	 * imageCount is the number of real photos counted in showImageGrid, not capped by the grid
	 * size; uploadIndex is the position in pendingPaths to upload next.
	 */
	int imageCount, uploadIndex;
	
	private MyGridView gridView;
	private RoundImageAdapter imageAdapter;
	
	/**
	 * Background thread for refreshRunnable; it is started in onCreate and quit in onDestroy.
	 */
	private HandlerThread workThread;
	Handler workHandler;
	Runnable refreshRunnable = new RefreshRunnable(this);
	
	/**
	 * Local paths returned by the picker for request 1000.
	 */
	List<String> pendingPaths;
	/**
	 * Fallback bitmap passed to loadImage; onDestroy recycles it.
	 */
	Bitmap defaultBitmap;
	/**
	 * False once there are 50 or more photos, which hides the grid's add cell.
	 */
	boolean canAddImage = true;
	/**
	 * Parsed form of the stored "imageUrl" JSON; removeImages writes it back.
	 */
	List<ImageUrlInfo> imageUrls = new ArrayList();
	EmployBiz companyService;
	/**
	 * Address text from the last map pick.
	 */
	String location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_information_activity);
		actionBar = ((ActionbarView) findViewById(R.id.login_actionbar));
		actionBar.setTitle(R.string.company_information_title);
		// The company's QR code opens from the title bar; nothing else starts QrcodeActivity.
		actionBar.setRightText(R.string.company_qrcode_qr);
		actionBar.setOnRightClick(this);
		this.aQuery = new CachedAQuery(this);
		this.flowLayout = new FlowLayout(this);
		// The thread must be started before getLooper, or there is no looper to build workHandler
		// on.
		this.workThread = new HandlerThread("download");
		this.workThread.start();
		this.workHandler = new Handler(this.workThread.getLooper());
		logoLayout = ((RelativeLayout) findViewById(R.id.company_information_logo_linear));
		nameLayout = ((RelativeLayout) findViewById(R.id.company_information_name));
		allNameLayout = ((RelativeLayout) findViewById(R.id.company_information_allname));
		scaleLayout = ((RelativeLayout) findViewById(R.id.company_information_scale));
		signLayout = ((RelativeLayout) findViewById(R.id.company_information_sign));
		contactLayout = ((RelativeLayout) findViewById(R.id.company_information_contact));
		phoneLayout = ((RelativeLayout) findViewById(R.id.company_information_phone));
		addressLayout = ((RelativeLayout) findViewById(R.id.company_information_addres));
		mapLayout = ((RelativeLayout) findViewById(R.id.company_information_map));
		auditionLayout = ((RelativeLayout) findViewById(R.id.company_information_audition));
		settingLayout = ((RelativeLayout) findViewById(R.id.company_information_setting));
		introductionText = ((TextView) findViewById(R.id.company_information_introduction_text));
		logoImage = ((RoundImageView) findViewById(R.id.company_information_logo_img));
		propertyLayout = ((RelativeLayout) findViewById(R.id.company_information_property));
		gridView = ((MyGridView) findViewById(R.id.company_information_mygridview));
		logoLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		allNameLayout.setOnClickListener(this);
		scaleLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		auditionLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		introductionText.setOnClickListener(this);
		propertyLayout.setOnClickListener(this);
		nameText = ((TextView) findViewById(R.id.company_information_name_text));
		longNameText = ((TextView) findViewById(R.id.company_information_longname));
		scaleText = ((TextView) findViewById(R.id.company_information_scale_text));
		signText = ((TextView) findViewById(R.id.company_information_sign_text));
		contactText = ((TextView) findViewById(R.id.company_information_contact_text));
		phoneText = ((TextView) findViewById(R.id.company_information_phone_text));
		addressText = ((TextView) findViewById(R.id.company_information_addres_text));
		mapText = ((TextView) findViewById(R.id.company_information_map_text));
		propertyText = ((TextView) findViewById(R.id.company_information_property_text));
		// Must be loaded before loadWelfareTags, which reads the welfare strings from it.
		this.loginInfo = UserInfoStore.getLoginInfo(this);
		this.companyService = new CompanyApiClient(this);
		this.defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.zp_company);
		this.scaleList = ScalesLoader.load(this);
		this.propertyList = CompanyPropertyLoader.load(this);
		this.welfareContainer = ((LinearLayout) this
				.findViewById(R.id.company_information_gridview));
		this.loadWelfareTags();
		this.gridView
				.setOnItemClickListener(new PhotoItemClickListener(this));
		// Requests the login info from the server; the result goes to CompanyInfoCallback.
		this.companyService
				.getLoginInfo(new CompanyInfoCallback(this, this));
	}

	@Override
	protected void onResume() {
		// This also runs on the first start, right after onCreate, so the views fill from stored
		// data before the server replies.
		this.refreshInfo();
		super.onResume();
	}

	/**
	 * Splits both comma lists into tags and trims each one, dropping any that end up empty. For
	 * example, "A, ,B" gives A and B. Company tags get dataId set to their index in the split,
	 * counting skipped blanks, so B gets 2. Extra tags keep the default dataId. The views are then
	 * rebuilt inside the reused flowLayout.
	 */
	private void loadWelfareTags() {
		String balanceTag = this.loginInfo.getWelfareName();
		String personalizeTag = this.loginInfo.getWelfareExt();
		String balanceTags[] = null;
		String personalizeTags[] = null;
		this.welfares.clear();
		if (!StringUtils2.isEmpty(balanceTag)) {
			balanceTags = balanceTag.split(",");
			for (int i = 0; i < balanceTags.length; ++i) {
				String mTag = balanceTags[i].trim();
				Welfare mElement = new Welfare();
				mElement.dataId = i;
				mElement.name = mTag;
				if (!TextUtils.isEmpty(mTag)) {
					this.welfares.add(mElement);
				}
			}
		}
		if (!StringUtils2.isEmpty(personalizeTag)) {
			personalizeTags = personalizeTag.split(",");
			for (int i = 0; i < personalizeTags.length; ++i) {
				String mTag = personalizeTags[i].trim();
				Welfare mElement = new Welfare();
				mElement.name = mTag;
				if (!TextUtils.isEmpty(mTag)) {
					this.welfares.add(mElement);
				}
			}
		}
		// the trailing entry without a name is shown as the "add" button
		this.welfares.add(new Welfare());
		// Clearing both containers lets repeated calls from onCreate and refreshInfo start again
		// without duplicating tags or adding flowLayout twice.
		this.welfareContainer.removeAllViewsInLayout();
		this.flowLayout.removeAllViewsInLayout();
		for (int i = 0; i < this.welfares.size(); ++i) {
			if (StringUtils2.isEmpty(this.welfares.get(i).name)) {
				View addView = LayoutInflater.from(this).inflate(
						R.layout.welfare_add_view, null);
				addView.setPadding(10, 5, 10, 5);
				this.flowLayout.addView(addView);
				addView.setOnClickListener(new WelfareOpenListener(this));
			} else {
				TextView balanceTV = new TextView(this);
				balanceTV.setText(this.welfares.get(i).name);
				balanceTV.setGravity(Gravity.CENTER);
				balanceTV.setTextSize(12.0f);
				balanceTV.setPadding(10, 5, 10, 5);
				balanceTV.setTextColor(this.getResources().getColor(
						R.color.zp_text_gray));
				balanceTV
						.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
				this.flowLayout.addView(balanceTV);
			}
		}

		// A size of one means only the add placeholder is left, with no real tags, so a hint is
		// shown beside it.
		if (this.welfares.size() == 1) {
			TextView tipsTV = new TextView(this);
			tipsTV.setGravity(Gravity.CENTER);
			tipsTV.setText(R.string.please_input_company_welfare);
			tipsTV.setTextSize(16.0f);
			this.flowLayout.addView(tipsTV);
		}

		this.welfareContainer.addView(this.flowLayout);
	}

	/**
	 * Reloads the login info from the store and copies each non-empty field into its view. An
	 * empty value leaves whatever text the view already shows.
	 */
	final void refreshInfo() {
		this.loginInfo = UserInfoStore.getLoginInfo(this);
		// With no thumbnail URL, the default drawable is shown; otherwise the image loads through
		// the heads cache.
		if (TextUtils.isEmpty(this.loginInfo.getHeadThumbUrl()))
			this.logoImage.setImageResource(R.drawable.zp_company);
		else
			this.aQuery
					.id(this.logoImage)
					.loadImage(
							this.loginInfo.getHeadThumbUrl(),
							0,
							R.drawable.zp_company,
							defaultBitmap,
							CacheType.Cache.heads);
		if (!TextUtils.isEmpty(this.loginInfo.getNickname()))
			this.nameText.setText(this.loginInfo.getNickname());
		if (!TextUtils.isEmpty(this.loginInfo.getRealName()))
			this.longNameText.setText(this.loginInfo.getRealName());
		if (!TextUtils.isEmpty(this.loginInfo.getScale()))
			this.scaleText.setText(this.loginInfo.getScale());
		if (!TextUtils.isEmpty(this.loginInfo.getSignature()))
			this.signText.setText(this.loginInfo.getSignature());
		if (!TextUtils.isEmpty(this.loginInfo.getDescription())) {
			this.introductionText.setText(this.loginInfo.getDescription());
			// Left alignment is applied only once a real description replaces the centred
			// placeholder.
			this.introductionText.setGravity(Gravity.LEFT);
		}
		if (!TextUtils.isEmpty(this.loginInfo.getContacts()))
			this.contactText.setText(this.loginInfo.getContacts());
		if (!TextUtils.isEmpty(this.loginInfo.getPhone()))
			this.phoneText.setText(this.loginInfo.getPhone());
		if (!TextUtils.isEmpty(this.loginInfo.getAddress()))
			this.addressText.setText(this.loginInfo.getAddress());
		if (!TextUtils.isEmpty(this.loginInfo.getMapAddress()))
			this.mapText.setText(this.loginInfo.getMapAddress());
		if (!TextUtils.isEmpty(this.loginInfo.getCompanyProperty())) {
			this.propertyText.setText(this.loginInfo.getCompanyProperty());
		}

		// imageUrl holds a JSON array of ImageUrlInfo, parsed by Gson with the type from
		// ImageListTypeToken.
		if (!TextUtils.isEmpty(this.loginInfo.getImageUrl())) {
			String urlString = this.loginInfo.getImageUrl();
			List tempList = new Gson().fromJson(urlString, new ImageListTypeToken(this).getType());
			// Cleared before refilling, so each refresh replaces the list instead of appending to
			// it.
			this.imageUrls.clear();
			if (tempList != null && tempList.size() > 0) {
				this.imageUrls.addAll(tempList);
				if (this.imageUrls != null && this.imageUrls.size() > 0)
					showImageGrid(this.imageUrls);
			} else {
				// Invalid or empty parse results still draw a grid holding only the add cell.
				showImageGrid(null);
			}
		} else {
			showImageGrid(null);
		}
		this.loadWelfareTags();
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// The logo opens the gallery with type 1 and the heads cache directory; the chosen file
		// returns under request code 2.
		if (i == R.id.company_information_logo_linear) {
			Intent intent = new Intent();
			intent.setClass(this, GalleryActivity.class);
			intent.putExtra("type", 1);
			try {
				intent.putExtra("path", CacheDirectory.getInstance(
								this).getCacheDir(CacheType.Cache.heads, null));
			} catch (Exception e) {
				// If the cache directory can't be resolved, the gallery still opens, just without
				// a path extra.
				e.printStackTrace();
			}
			startActivityForResult(intent, 2);
		} else {
			if (i == R.id.company_information_name) {
				// Each text field goes to openUpdateEditor with the server key it updates.
				openUpdateEditor(this.nameText, "nickname",
						this.getString(R.string.company_information_name));
			} else if (i == R.id.company_information_scale) {
				new ResumeListDialog(this, scaleType, scaleList, this)
						.showDialog();
			} else if (i == R.id.company_information_sign) {
				openUpdateEditor(this.signText, "signature", this.getString(R.string.company_information_sing));
			} else if (i == R.id.company_information_contact) {
				openUpdateEditor(this.contactText, "contacts", this.getString(R.string.company_information_contact));
			} else if (i == R.id.company_information_phone) {
				openUpdateEditor(this.phoneText, "phone", this.getString(R.string.company_information_phone));
			} else if (i == R.id.company_information_addres) {
				openUpdateEditor(this.addressText, "address", this.getString(R.string.company_information_addres));
			} else if (i == R.id.company_information_map) {
				Intent intent = new Intent(this,
						SendPositionAcitivity.class);
				intent.putExtra("actiontitle", this.getString(R.string.company_inform_sendposition_title));
				startActivityForResult(intent, 3);
			} else if (i == R.id.company_information_audition) {
				// Uses the stored interview template; when it is empty, a default is built from
				// two strings with today's date between them.
				this.interviewTemp = UserInfoStore.getLoginInfo(
						this).getInterviewTemp();
				if (this.interviewTemp == null
						|| this.interviewTemp.length() <= 0) {
					String time = DateUtils.formatDate(
							System.currentTimeMillis(), DateUtils.DATE_FORMAT);
					this.interviewTemp = this.getString(R.string.company_information_notityTemp1)
							+ time
							+ this.getString(R.string.company_information_notityTemp2);
				}
				openMouldEditor(this.getString(R.string.company_information_notice), "interviewTemp", this.interviewTemp);
			} else if (i == R.id.company_information_setting) {
				// Uses the stored job template, or a fixed default string when none is saved.
				this.jobTemp = UserInfoStore.getLoginInfo(
						this).getJobTemp();
				if (this.jobTemp == null || this.jobTemp.length() <= 0) {
					this.jobTemp = this.getString(R.string.company_information_jobTemp);
				}
				openMouldEditor(this.getString(R.string.company_information_job), "jobTemp", this.jobTemp);
			} else if (i == R.id.company_information_introduction_text) {
				String introductionContent = this.introductionText.getText()
						.toString().trim();
				Intent intent = new Intent(this,
						CompanyIntroductionActivity.class);
				// The placeholder tip is not passed on, so the editor opens empty instead of
				// showing the hint as content.
				if (TextUtils.isEmpty(introductionContent)
						|| introductionContent
								.equals(this
										.getString(R.string.company_information_information_tips))) {
				} else {
					intent.putExtra("COMPANY_TIP", introductionContent);
				}
				intent.putExtra("COMPANY_TITLE",
						this.getString(R.string.company_information_introduction));
				intent.putExtra("COMPYANY_TYPE", "description");
				startActivity(intent);
			}else if (i == R.id.company_information_property) {
				new ResumeListDialog(this, propertyType, propertyList, this)
						.showDialog();
			} else if (i == R.id.common_actionbar_right_layout) {
				startActivity(new Intent(this, QrcodeActivity.class));
			}
		}
	}

	/**
	 * Starts CompanyUpdateActivity with the title, the field key and the current text. The text is
	 * left out when it is blank or equals the placeholder string. The extra key names must match
	 * what the receiving screens read; CompanyIntroductionActivity reads the same three.
	 */
	private void openUpdateEditor(TextView tipsTV, String type, String title) {
		Intent intent = new Intent(this, CompanyUpdateActivity.class);
		if (TextUtils.isEmpty(tipsTV.getText().toString().trim())
				|| tipsTV.getText().toString()
						.equals(this.getString(R.string.company_information_tips))) {
		} else {
			intent.putExtra("COMPANY_TIP", tipsTV.getText().toString().trim());
		}

		intent.putExtra("COMPANY_TITLE", title);
		intent.putExtra("COMPYANY_TYPE", type);
		startActivity(intent);
	}

	/**
	 * Unlike openUpdateEditor, the template content is always passed, because callers fill in a
	 * default first.
	 */
	private void openMouldEditor(String title, String type, String content) {
		Intent intent = new Intent(this, CompanyMouldActivity.class);
		intent.putExtra("COMPANY_TITLE", title);
		intent.putExtra("COMPYANY_TYPE", type);
		intent.putExtra("COMPANY_TIP",content);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first picked path is uploaded as the head image, with targetId set to the user
		// id, and a loading dialog is shown first.
		if (2 == requestCode && data != null) {
			List paths = new ArrayList();
			paths = data.getStringArrayListExtra("path");
			if (paths != null && paths.size() > 0) {
				ApiQuery query = new ApiQuery(this, "2",
						this.loginInfo.getToken(),
						this.loginInfo.getUserId());
				try {
					DialogUtil.showLoading(this, R.string.company_information_loading_img);
					Map params = new HashMap();
					params.put("targetId", this.loginInfo.getUserId());
					FileUploader fileUploader = new FileUploader(query);
					fileUploader.uploadHead("http://api.example/zhaopin/usercenter/upload-photo.jspx@#1.1.0", params, (String) paths.get(0), "headUrl", new HeadUploadCallback(this, this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (3 == requestCode && data != null) {
			// 500.0 is returned when an extra is missing, a value outside any real latitude or
			// longitude range; the coordinates are stored as floats.
			double longitude = data.getDoubleExtra("longitude", 500.0);
			double latitude = data.getDoubleExtra("latitude", 500.0);
			UserInfoStore.saveUserData(this, "lat", Float.valueOf((float) latitude));
			UserInfoStore.saveUserData(this, "lon", Float.valueOf((float) longitude));
			this.location = data.getStringExtra("address");
			String adCode = data.getStringExtra("adCode");
			String city = data
					.getStringExtra("city");
			String district = data.getStringExtra("district");
			// address@#district$longitude$latitude$adCode$city$district
			String param = this.location + "@#" + district + "$"
					+ longitude + "$" + latitude + "$" + adCode + "$"
					+ city + "$" + district;
			DialogUtil.showLoading(this, R.string.company_information_loading);
			this.companyService.sendCode("mapLocation", param,
					new MapAddressCallback(this, this));
		} else if (requestCode == 1000 && data != null) {
			// A new batch restarts at index 0, and refreshRunnable runs on the work thread.
			// Outside touches can't dismiss the loading dialog while the batch runs.
			this.pendingPaths = new ArrayList();
			this.pendingPaths = data
					.getStringArrayListExtra("path");
			if (this.pendingPaths != null && this.pendingPaths.size() > 0) {
				this.uploadIndex = 0;
				DialogUtil
						.showLoading(
								this,
								R.string.prove_company_commit_loading);
				DialogUtil.getLoadingDialog()
						.setCanceledOnTouchOutside(false);
				this.workHandler.post(this.refreshRunnable);
			}
		} else if (resultCode == 3000) {
			ArrayList imageUrls = data.getStringArrayListExtra("image_list");
			if (imageUrls != null && imageUrls.size() > 0)
				removeImages(imageUrls);
		}
	}

	/**
	 * Copies imageUrls and, for each deleted URL, removes only the first entry whose headUrl
	 * matches. It then replaces the list, saves it as JSON under "imageUrl" and redraws the grid.
	 * For example, [a,b,c] with [b] deleted gives [a,c].
	 */
	private void removeImages(ArrayList<String> delUrls) {
		List tempList = new ArrayList();
		tempList.clear();
		if (imageUrls != null && imageUrls.size() > 0) {
			tempList.addAll(imageUrls);
			for (String url : delUrls)
				for (int i = 0; i < imageUrls.size(); i++)
					if (url.equals(imageUrls.get(i).getHeadUrl())) {
						tempList.remove(imageUrls.get(i));
						break;
					}
		}
		imageUrls.clear();
		if (tempList.size() > 0)
			imageUrls.addAll(tempList);
		UserInfoStore.saveUserData(this, "imageUrl", new Gson().toJson(imageUrls));
		showImageGrid(imageUrls);
	}

	/**
	 * mType picks which list the position indexes. The label is updated locally, then the item's
	 * dataId is sent as a string under fieldKey; for example, dataId 3 is sent as "3".
	 */
	@Override
	public final void onItemSelected(AlertDialog dialog, int position,
			int mType) {
		if (mType == scaleType) {
			fieldKey = "scale";
			selectedData = scaleList.get(position);
			scaleText.setText(scaleList.get(position).getName());
		} else if (mType == propertyType) {
			fieldKey = "companyProperty";
			selectedData = propertyList.get(position);
			propertyText.setText(propertyList.get(position).getName());
		}
		dialog.dismiss();
		this.companyService.sendCode(this.fieldKey,
				new StringBuilder(String.valueOf(this.selectedData.getDataId())).toString(),
				new CompanyNameCallback(this, this));
	}

	/**
	 * Builds a fresh adapter list. An empty ImageUrlInfo at index 0 is the add cell, left out when
	 * there are 50 or more photos. The list is capped at 8 cells, so 10 photos give 11 entries and
	 * show the add cell plus the first 7. With no photos there is only the add cell.
	 */
	void showImageGrid(List<ImageUrlInfo> urls) {
		List tempList = new ArrayList();
		tempList.clear();
		if (urls != null && urls.size() > 0) {
			tempList.addAll(urls);
			imageCount = tempList.size();
			if (imageCount >= 50) {
				this.canAddImage = false;
			} else {
				tempList.add(0, new ImageUrlInfo());
				canAddImage = true;
			}
		} else {
			imageCount = 0;
			tempList.add(new ImageUrlInfo());
			canAddImage = true;
		}
		if (tempList.size() > 8)
			tempList = tempList.subList(0, 8);
		imageAdapter = new RoundImageAdapter(this, tempList,
				canAddImage);
		gridView.setAdapter(imageAdapter);
	}

	/**
	 * Passes every photo's headUrl, the temp directory for the first media type and the start page
	 * to the viewer under request code 1. Nothing opens when there are no photos, and any failure
	 * is logged and the log rotated.
	 */
	public final void showImageViewer(int position) {
		List imageUrls = new ArrayList();
		if (this.imageUrls != null && this.imageUrls.size() > 0) {
			imageUrls.addAll(this.imageUrls);
		}

		int mSize = imageUrls.size();
		try {
			if (mSize > 0) {
				String cacheDir = CacheDirectory.getInstance(this).
						getTempDir(MediaTypes.mediaTypes[0]);
				ArrayList paths = new ArrayList();
				for (ImageUrlInfo imageUrlInfo : (List<ImageUrlInfo>) imageUrls)
					paths.add(imageUrlInfo.getHeadUrl());
				Intent intent = new Intent(this, ImageViewDeleteActivity.class);
				intent.putStringArrayListExtra("image_urls", paths);
				intent.putExtra("cache_file_path", cacheDir);
				intent.putExtra("current_page", position);
				intent.putExtra("delete", true);
				intent.putExtra("targetId", this.loginInfo.getUserId());
				startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			LogUtil.e(CompanyInformationActivity.class.getSimpleName(), "预览图片出现异常：" + e);
			LogUtil.rotate();
		}
	}

	// uploads the picked image at uploadIndex
	void uploadPendingImage() {
		try {
			// Sends the user id, the path at uploadIndex and 1; this method does not move
			// uploadIndex itself.
			this.companyService.fetchIntegrity(this.loginInfo.getUserId(),
					this.pendingPaths.get(this.uploadIndex), 1,
					new ImagesUploadCallback(this, this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the loader, bitmap and adapter, then removes any queued refreshRunnable and
		// quits the thread, which drops messages still waiting, so no batch work runs after
		// destroy.
		if (this.aQuery != null) {
			this.aQuery.clear();
			this.aQuery = null;
		}
		if (!this.defaultBitmap.isRecycled())
			this.defaultBitmap.recycle();
		if (this.imageAdapter != null)
			this.imageAdapter.release();
		this.workHandler.removeCallbacks(this.refreshRunnable);
		this.workThread.quit();
		super.onDestroy();
	}
}
