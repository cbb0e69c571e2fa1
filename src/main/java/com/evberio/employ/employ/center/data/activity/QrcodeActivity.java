/*
 * Shows the logged-in company's name, avatar and address from the stored LoginInfo, along with a
 * QR code that holds its user id and an app id as JSON. The QR bitmap is encoded synchronously in
 * onCreate at a size argument of 400. The image loader created for the avatar is released in
 * onDestroy, and a click on any view registered with this listener closes the screen.
 */
package com.evberio.employ.employ.center.data.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.employ.entity.net.QrCodeInfo;
import com.zxing.encoding.QrCodeEncoder;

public class QrcodeActivity extends SessionActivity implements View.OnClickListener {
	private ActionbarView actionBar;
	private TextView companyNameText;
	private TextView addressText;
	private ImageView qrImageView;
	private RoundImageView iconImage;
	private CachedAQuery imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_activity);
		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.company_qrcode_qr));
		companyNameText = (TextView) findViewById(R.id.qr_code_company_name);
		addressText = (TextView) findViewById(R.id.qr_code_addres);
		qrImageView = (ImageView) findViewById(R.id.qr_code_imageview);
		iconImage = (RoundImageView) findViewById(R.id.qr_code_icon);
		LoginInfo loginInfo = UserInfoStore.getLoginInfo(QrcodeActivity.this);
		companyNameText.setText(loginInfo.getNickname());
		imageLoader = new CachedAQuery(this);
		// An empty or null thumbnail URL shows the bundled company drawable directly; otherwise
		// the thumbnail is fetched through the heads cache, with the same drawable passed along.
		if (TextUtils.isEmpty(loginInfo.getHeadThumbUrl())) {
			iconImage.setImageResource(R.drawable.zp_company);
		} else {
			imageLoader.id(iconImage)
					.loadImage(loginInfo.getHeadThumbUrl(), 0, R.drawable.zp_company, null,
							CacheType.Cache.heads, null, null);

		}
		String address = loginInfo.getAddress();
		// An empty or null address shows the company_qrcode_cancel string in its place.
		if (address != null && address.length() > 0) {
			addressText.setText(loginInfo.getAddress());
		} else {
			addressText.setText(getString(R.string.company_qrcode_cancel));
		}
		
		QrCodeInfo qrCodeInfo = new QrCodeInfo();
		if (loginInfo != null) {
			qrCodeInfo.setUserId(loginInfo.getUserId());
			qrCodeInfo.setAppId(Integer.parseInt("2"));
		}
		// Gson turns the QrCodeInfo fields into the JSON text that becomes the QR code's content.
		String content = new Gson().toJson(qrCodeInfo);// json数据封装
		Bitmap bt = null;

		try {
			// If encoding throws, bt stays null, so the setImageBitmap call below leaves the QR
			// view empty and a toast reports the error.
			bt = QrCodeEncoder.createQrCode(content, 400);
		} catch (WriterException e) {
			e.printStackTrace();
			ToastUtils.showToast(this, getString(R.string.qr_code_error));
		}
		qrImageView.setImageBitmap(bt);

	}

	@Override
	protected void onDestroy() {
		// Nulling the loader after clearing it means a second pass through here skips the clear.
		if (imageLoader != null) {
			imageLoader.clear();
			imageLoader = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		finish();
	}
}
