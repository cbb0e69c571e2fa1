/*
 * Collects a company-claim request: it shows the company name and address passed in the Intent,
 * takes a contact, mobile number and SMS code, and keeps a list of uploaded proof images shown in
 * a grid with an add cell. Picked image paths come back in onActivityResult and are uploaded by a
 * task posted to a private HandlerThread, with uploadPaths and uploadIndex as the shared state.
 * Deletions from the preview screen also come back through onActivityResult and prune authImages.
 * submit checks the fields in a fixed order and only then calls claimCompany with the image URLs
 * joined by commas.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.activity.WebViewActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApi;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.employ.center.prove.activity.ImageViewDeleteActivity;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;
import com.evberio.employ.employ.center.prove.adapter.ProveImageAdapter;
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 认领企业申请
 *
 */
public class ClaimApplyActivity extends TrackActivity  implements View.OnClickListener{
	/**
	 * 标题导航栏
	 */
	ActionbarView actionbar;
	/**
	 * 企业名称
	 */
	private TextView realNameText;
	/**
	 * 详细地址
	 */
	private TextView addressText;
	/**
	 * 联系人
	 */
	private ClearEditText contactEdit;
	/**
	 * 手机号码
	 */
	private ClearEditText mobileEdit;
	/**
	 * 验证码
	 */
	private EditText securityCodeEdit;
	/**
	 * 获取验证码
	 */
	Button securityCodeBtn;
	/**
	 * 企业认证图片列表
	 */
	private MyGridView imageGrid;
	/**
	 * 同意协议复选框
	 */
	private CheckBox agreementCheckBox;
	/**
	 * 用户协议文本
	 */
	private TextView agreementText;

	
	/**
	 * 手机号码
	 */
	private String mobile;
	/**
	 * 账号逻辑处理（注册、认领）
	 */
	AccountApi claimBiz;
	/**
	 * 企业ID
	 */
	long companyId;
	/**
	 * 可否继续添加图片
	 */
	boolean canAddImage = true;
	/**
	 * 已认证图片数量
	 */
	int imageCount;
	/**
	 * 已认证图片列表
	 */
	List<AuthUrlInfo> authImages = new ArrayList<AuthUrlInfo>();
	/**
	 * 图片适配器
	 */
	private ProveImageAdapter imageAdapter;
	/**
	 * 将要上传的图片列表
	 */
	List<String> uploadPaths;
	/**
	 * 将要上传的图片下标
	 */
	int uploadIndex;
	/**
	 * 上传图片的工作
	 */
	Handler uploadHandler;
	/**
	 * 上传的线程
	 */
	private HandlerThread uploadThread;
	/**
	 * 上传的任务体
	 */
	Runnable uploadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_claim_activity);
		// The thread is created here and quit in onDestroy; uploadTask runs on this thread's
		// looper, not on the UI thread.
		uploadThread = new HandlerThread("upload");
		uploadThread.start();
		uploadHandler = new Handler(uploadThread.getLooper());
		uploadTask = new ClaimApplyUpdater(this);
		actionbar = (ActionbarView) findViewById(R.id.claim_actionbar);
		realNameText = (TextView) findViewById(R.id.regist_claim_realname_text);
		addressText = (TextView) findViewById(R.id.regist_claim_address_text);
		contactEdit = (ClearEditText) findViewById(R.id.regist_claim_contact_edit);
		mobileEdit = (ClearEditText) findViewById(R.id.regist_claim_mobile_edit);
		securityCodeEdit = (EditText)findViewById(R.id.regist_security_code_edit);
		securityCodeBtn = (Button) findViewById(R.id.get_security_code_btn);
		
		imageGrid = (MyGridView) findViewById(R.id.regist_claim_gridview);
		agreementCheckBox = (CheckBox) findViewById(R.id.regist_claim_select_checkbox);
		agreementText = (TextView) findViewById(R.id.regist_claim_agreement_text);
		actionbar.setTitle(R.string.regist_claim_apply);
		actionbar.setRightText(R.string.common_commit_str);
		
		securityCodeBtn.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		actionbar.setOnRightClick(new ClaimApplyClickListener(this));
		agreementCheckBox.setOnCheckedChangeListener(new ClaimApplyCheckListener(this));
		imageGrid.setOnItemClickListener(new ClaimApplyItemClickListener(this));
		// A null list gives a grid holding only the add cell, with imageCount 0.
		refreshImageGrid((List<AuthUrlInfo>)null);
		claimBiz = new AccountApiClient(this);
		// Length caps are 4 for the code, 11 for the mobile and 10 for the contact; the contact
		// cap equals the upper bound of the contact pattern checked in submit.
		securityCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		
		Intent intent = getIntent();
		if (intent.hasExtra("realName")) {
			realNameText.setText(intent.getStringExtra("realName"));
		}
		
		if (intent.hasExtra("address")) {
			addressText.setText(intent.getStringExtra("address"));
		}
		
		// companyId stays 0 when the extra is absent; it is sent with each upload, with the final
		// claim and as targetId to the preview screen.
		if (intent.hasExtra("companyId")) {
			companyId = intent.getLongExtra("companyId", -1);
		}
	}

	/**
	 * 提交认证信息
	 * 
	 * 1.验证联系人
	 * 2.验证手机号
	 * 3.验证验证码
	 * 4.验证认证图片
	 * 5.调用认领企业接口
	 */
	protected final void submit(){
		// Each field is trimmed before checking, so input made only of spaces counts as empty.
		final String contact = contactEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();
		final String securityCode = securityCodeEdit.getText().toString().trim();
		// 认证图片地址集合
		List<String> imgs = new ArrayList<String>();
		for(AuthUrlInfo info : this.authImages) {
			imgs.add(info.getAuthUrl());
		}
		// From here on, the local string authImages hides the field of the same name; it holds the
		// image URLs joined with commas.
		String authImages = StorageUtils.join(imgs, ",");
		 if (TextUtils.isEmpty(contact)) {
			ToastUtils.showToast(this, R.string.common_contact_input_hint);
		}else if(!contact.matches("^[A-Za-z0-9\u4e00-\u9fa5]{2,10}$")){ //  验证联系人是否符合规则
			ToastUtils.showToast(this, R.string.common_contact_verity_hint);
		}else if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showToast(this, R.string.common_mobile_input_hint);
		}else if(!StorageUtils.isMobile(mobile)){ // 验证手机号是否符合规则
			ToastUtils.showToast(this, R.string.common_mobile_hint);
		}else if (TextUtils.isEmpty(securityCode)) {
			ToastUtils.showToast(this, R.string.common_security_code_input_hint);
		}else if(TextUtils.isEmpty(authImages)) {
			ToastUtils.showToast(this, R.string.regist_claim_apply_authimg_hint);
		}else{
			try {
				//提交认证信息
				DialogUtil.showLoading(this,R.string.common_commit_loading);
				// The loading dialog opened just before is handed over to this request;
				// ClaimApplyResultCallback receives the outcome, and an exception thrown while
				// starting the call is only printed.
				claimBiz.claimCompany(companyId,contact, mobile, securityCode, authImages, new ClaimApplyResultCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_claim_agreement_text: //查看协议
			// Opens the user agreement page bundled in the app assets in the shared web view
			// screen.
			Intent intent = new Intent(ClaimApplyActivity.this,WebViewActivity.class);
			intent.putExtra("webview_title", getString(R.string.regist_agreement_title));
			intent.putExtra("webview_url", "file:///android_asset/UserAgreement.html");
			startActivity(intent);
			break;
		case R.id.get_security_code_btn: //获取验证码
			// The number is read again here so that the code goes to the number currently typed;
			// submit later reads the field once more.
			mobile = mobileEdit.getText().toString().trim();
			 if (TextUtils.isEmpty(mobile)) {
				ToastUtils.showToast(this, R.string.common_mobile_input_hint);
			}else if(!StorageUtils.isMobile(mobile)){ // 验证手机号是否符合规则
				ToastUtils.showToast(this, R.string.common_mobile_hint);
			}else {
				// param is a final copy handed to the callback, so later writes to mobile do not
				// change which number the callback sees.
				final String param = mobile;
				DialogUtil.showLoading(ClaimApplyActivity.this,R.string.common_send_security_loading);
				claimBiz.getVerifyCode(mobile, 2, new  ClaimApplySubmitCallback(this, param));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 手机号已注册提示框
	 * @param str
	 */
	protected final void showPhoneRegisteredDialog(String str) {
		// The confirm action goes to ClaimApplyConfirmListener together with the caller's str.
		ConfirmDialog dialog = new ConfirmDialog(this, "\u91cd\u8981\u63d0\u793a",
				"\u8be5\u624b\u673a\u53f7\u5df2\u5728\u8fd1\u591a\u591a\u6c42\u804c\u7aef\uff08\u627e\u5de5\u7248\uff09\u6ce8\u518c\uff0c\u82e5\u7ee7\u7eed\u9886\u56de\u4f01\u4e1a\uff0c\u6c42\u804c\u7aef\u8d26\u53f7\u5c06\u5931\u6548\u3002",
				new ClaimApplyConfirmListener(ClaimApplyActivity.this,str));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2000 with data carries picked image paths under "path"; otherwise a result
		// code of 3000 carries deleted image URLs under "image_list".
		if(requestCode == 2000 && data != null) {
			// 上传相册图片
			uploadPaths = new ArrayList<String>();
			uploadPaths = data.getStringArrayListExtra("path");
			if(uploadPaths != null && uploadPaths.size() > 0) {
					// uploadCurrentImage reads uploadPaths at uploadIndex, so both are set before
					// the task is posted, and the upload starts from the first path.
					uploadIndex = 0;
					DialogUtil.showLoading(ClaimApplyActivity.this, R.string.prove_company_commit_loading);
					// Touching outside must not close the loading dialog while the upload runs.
					DialogUtil.getLoadingDialog().setCanceledOnTouchOutside(false);
					uploadHandler.post(uploadTask);
			}
		} else if(resultCode == 3000) {
			ArrayList<String> deletedImages = data.getStringArrayListExtra("image_list");
			if(deletedImages != null && deletedImages.size() > 0) {
				// 删除的图片
				removeAuthImages(deletedImages);
			}
		} 
	}

	@Override
	protected void onDestroy() {
		// The latest adapter is recycled and VerifyCodeTimer is cancelled; the upload looper is
		// quit and the pending task is removed, so no queued upload starts after the screen is
		// gone.
		if(imageAdapter != null) imageAdapter.recycle();
		VerifyCodeTimer.cancel();
		uploadThread.quit();
		uploadHandler.removeCallbacks(uploadTask);
		super.onDestroy();
	}
	
	/**
	 * 从已认证图片集合中移除被删除的图片
	 * @param sdPaths
	 */
	private void removeAuthImages(ArrayList<String> sdPaths){
		// The method works on a copy, so authImages can be scanned by index while matches are
		// removed from the copy.
		List<AuthUrlInfo> infos = new ArrayList<AuthUrlInfo>();
		infos.clear();
		if(this.authImages != null && this.authImages.size() > 0){
			infos.addAll(this.authImages);
			// Each deleted URL removes at most one entry, the first one in authImages whose
			// getAuthUrl matches. For example, authImages a, b, c with b deleted leaves a, c, and
			// the grid then shows the add cell plus a and c.
			for(String option : sdPaths){
				for(int i=0;i<this.authImages.size(); i++){
					if(option.equals(this.authImages.get(i).getAuthUrl())){
						infos.remove(this.authImages.get(i));
						break;
					}
				}
			}
		}
		//刷新图片列表
		this.authImages.clear();
		// authImages is cleared and refilled in place rather than replaced, so the same list
		// object is kept.
		if(infos.size() > 0) authImages.addAll(infos);
		refreshImageGrid(this.authImages);
	}

	/**
	 * 供其他类刷新图片列表
	 */
	static void refreshImages(ClaimApplyActivity activity, List<AuthUrlInfo> infos) {
		// Lets other classes in this package redraw the grid; authImages itself is not changed by
		// this call.
		activity.refreshImageGrid(infos);
	}
	
	/**
	 * 刷新附件grid
	 */
	private void refreshImageGrid(List<AuthUrlInfo> infos) {
		List<AuthUrlInfo> tmp = new ArrayList<AuthUrlInfo>();
		tmp.clear();
		// With 1 to 7 images an empty AuthUrlInfo is put at index 0 as the add cell, so 3 images
		// give 4 cells and 7 give 8. With 8 or more images no add cell is added and canAddImage
		// turns false.
		if(infos != null && infos.size() > 0) {
			tmp.addAll(infos);
			imageCount = tmp.size();
			if(imageCount >= 8){
				canAddImage = false;
			}else{
				// 在第一个位置上加一个图片实体
				AuthUrlInfo info = new AuthUrlInfo();
				tmp.add(0, info);
				canAddImage = true;
			}
		}else{
			imageCount = 0;
			AuthUrlInfo info = new AuthUrlInfo();
			tmp.add(info);
			canAddImage = true;
		}
		//限制显示8张图片
		if(tmp.size() > 8) tmp = tmp.subList(0, 8);
		// A new adapter is built on each refresh and receives the cells along with canAddImage.
		imageAdapter = new ProveImageAdapter(this, tmp, canAddImage);
		imageGrid.setAdapter(imageAdapter);
	}
	
	/**
	 * 打开图片预览
	 * @param position 跳转图片的位置
	 */
	public final void openImageViewer(int position){
		// The list holds only real images, without the grid's add cell, and position is passed
		// through unchanged as current_page.
		List<AuthUrlInfo> viewerImages = new ArrayList<AuthUrlInfo>();
		if(this.authImages != null && this.authImages.size() > 0){
			viewerImages.addAll(this.authImages);
		}
		
		final int imagesSize = viewerImages.size();
		try {
			// Nothing opens when there are no images.
			if(imagesSize > 0){
				// The cache directory is taken for the first entry of MediaTypes.mediaTypes.
				String cache_path = CacheDirectory.getInstance(ClaimApplyActivity.this).getTempDir(MediaTypes.mediaTypes[0]);
				ArrayList<String> urls = new ArrayList<String>();
				for(AuthUrlInfo info : viewerImages){
					urls.add(info.getAuthUrl());
				}
				Intent intent = new Intent(ClaimApplyActivity.this, ImageViewDeleteActivity.class);
				intent.putStringArrayListExtra("image_urls", urls);
				intent.putExtra("cache_file_path", cache_path);
				intent.putExtra("current_page", position);
				// Deleting is enabled in the preview, and the result comes back through
				// onActivityResult with request code 1.
				intent.putExtra("delete", true);
				intent.putExtra("targetId", companyId);
				startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			LogUtil.e(ClaimApplyActivity.class.getSimpleName(), "预览图片出现异常：" + e);
			return;
		}
		
	}

	/**
	 * 上传当前下标对应的图片
	 */
	static void uploadCurrentImage(ClaimApplyActivity activity) {
		try {
			// Sends the path at uploadIndex; an index outside uploadPaths, or a null list, throws,
			// and the exception is only printed.
			activity.claimBiz.uploadClaimPhoto(activity.companyId, activity.uploadPaths.get(activity.uploadIndex),
					new ClaimApplyUploadCallback(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
