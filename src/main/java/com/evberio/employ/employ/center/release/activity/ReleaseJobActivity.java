/*
 * Screen for creating a new job posting, or for editing the one passed in the launching intent
 * under "jobDetailInfo", which switches editMode on. onCreate binds the views and loads the picker
 * lists. When editing, it also copies the job's fields and image URLs into the form. Each form row
 * opens either a child activity for result or a ResumeListDialog, and onActivityResult or
 * onItemSelected writes the chosen value back into both a TextView and a backing field. Images are
 * kept as parallel remote thumbnail and full-URL lists plus a list of local file paths, which
 * refreshImages merges for display. The static helpers validateInput, fillJobDetail and
 * uploadNextImage take the activity as a parameter and read or write its package-private fields to
 * check the form, copy it into jobDetail and upload the new image at currentImageIndex.
 */
package com.evberio.employ.employ.center.release.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.data.DegreeLoader;
import com.evberio.commonzp.data.ExperienceLoader;
import com.evberio.commonzp.data.SalaryLoader;
import com.evberio.commonzp.activity.CurrenPositonActivity;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.ResumeListDialog;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.prove.activity.ImageViewDeleteActivity;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobDetailInfo;
import com.evberio.picture.imageloager.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * @ClassName: ReleaseJobActivity 
 * @Description: 发布职位
 */
public class ReleaseJobActivity extends SessionActivity implements View.OnClickListener, ResumeListDialog.ItemSelectListener {
   /**
    * Request codes for the name, introduction, interview-note and head-count editors;
    * onActivityResult tells results apart by these, alongside the literal codes 2000 (gallery),
    * 2001 (preview and delete) and 2010 (work type).
    */
   private final int requestNameCode=1;
   private final int requestIntroCode=2;
   private final int requestAuditionCode=3;
   private final int requestLimitCode=4;
   /*****
    * 自动面试
    * 0代表没打开  1代表打开
    */
   int autoInterview=0;
   /***
    * false 代表新增
    * true代表编辑
    */
   boolean editMode=false;
   /****
    * true 代表增加按钮
    * false代表预览
    */
   private boolean addEnabled=true;
   /**
    * Id of the job being edited, 0 for a new job; it is sent to the image preview as targetId and
    * to every image upload.
    */
   long jobId=0;
   int unusedCount=0;
   // 语音介绍文件（界面未提供录音，始终为空）
   String pendingText;
   //生成jobDetailmodel
    JobDetailInfo  jobDetail;
    private CachedAQuery imageQuery;
    //候选人模板，模板
    private CheckBox auditionTemplateCheck;
    //自动面试
    CheckBox autoInterviewCheck;
    ArrayList<String> imageUrls;//地址
    /**
     * Count of images on screen, remote plus local, recomputed by refreshImages; the add-image
     * click uses it to size the gallery request.
     */
    private int imageCount;//图片数量 
    List<String> imageThumbUrls;//缩略图地址
    //新增
    /***
     * 图片的地址
     */
    List<String> newImagePaths=new ArrayList<String>();
    /***
     * 提交时生成的图片列表
     */
    List<ImageUrlInfo> imageInfos=new ArrayList<ImageUrlInfo>();
    /**
     * 职位原有的图片
     */
    private List<ImageUrlInfo> jobImageList;
    /**
     * Index into newImagePaths of the local image that uploadNextImage sends; reset to 0 whenever
     * new gallery picks arrive.
     */
    int currentImageIndex;
    private Bitmap defaultBitmap;
    /**
     * Background thread whose looper drives downloadHandler; onDestroy removes delayedTask from
     * that handler and quits this thread.
     */
    private HandlerThread downloadThread;
    Handler downloadHandler;
    Runnable delayedTask=new ReleaseJobRunnable(this);
    ActionbarView actionBar;
    String jobName;
    EmployBiz jobPublisher;
    //面试说明
    String auditionTemplate;
    /**
     * originalDescription holds the introduction text as loaded or last returned by the editor,
     * and originalTemplate the interview note in the same way; interviewTemplate is the account's
     * default note.
     */
    String originalDescription;
    String originalTemplate;
    String interviewTemplate;
    //职位介绍的模板
    String jobTemplate;
    /*****
     * 职位介绍
     */
    String introductionText;
    String jobDescription;
    /****
     * 工作类型
     */
    int workTypeId;
    String workTypeName;
    /****
     * 薪资
     */
    int salaryId;
    String salaryName;
    String experienceName;
    /****
     * 招聘限制，人数
     */
    int limitNum;
    /****
     * 1男 2女 0其他
     */
    int gender;
    int experienceId;
    int educationId;
    String educationName;
    //招聘职位名称
    TextView jobNameText;
    //职位介绍
    TextView jobIntroText;
    //限制人数
    TextView limitNumText;
    private String[] genderOptions;
    private List<BaseData> salaryOptions;
    private List<BaseData> experienceOptions;
    private List<BaseData> educationOptions;
    private LinearLayout nameLayout;
    private LinearLayout sexLayout;
    private TextView sexText;
    private LinearLayout salaryLayout;
    TextView  salaryText;
    private LinearLayout workTypeLayout;
    TextView workTypeText;
    private LinearLayout experienceLayout;
    TextView experienceText;
    private LinearLayout educationLayout;
    TextView educationText;
    private LinearLayout limitNumLayout;
    //职位介绍模板
    private CheckBox templateCheck;
    private ImageView spaceImage;
    //上传图片
    private ImageView addImage;
    //图片的显示
    private ImageView imageOne;
    private ImageView imageTwo;
    private LinearLayout auditionIntroLayout;
    TextView auditionIntroText;
    /**
     * The four picker types are passed to ResumeListDialog and come back as itemType in
     * onItemSelected, which uses them to know which list the chosen position indexes.
     */
    private List<BaseData> sexOptionList=new ArrayList<BaseData>();
    private int sexPickerType=1;
    private int salaryPickerType=2;
    
    private int experiencePickerType=5;
    private int educationPickerType=6;
    
    
	/**
	 * Routes clicks from the form rows and image views: text rows open an editor for result seeded
	 * with the current text, and list rows open a ResumeListDialog whose choice returns through
	 * onItemSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//招聘名字
		case R.id.release_job_linear_name:
			{
				//不为空取值，
				Intent requestIntent=new Intent(this,JobUpdateActivity.class);
				// The current name goes out as COMPANY_TIP only when it is non-empty, so otherwise
				// the editor starts blank.
				String nameTip=jobNameText.getText().toString().trim();
				if(!TextUtils.isEmpty(nameTip)){
					requestIntent.putExtra("COMPANY_TIP", nameTip);
				}
				requestIntent.putExtra("COMPANY_TITLE", getString(R.string.release_job_name));
				requestIntent.putExtra("COMPYANY_TYPE", getString(R.string.release_job_name));
				startActivityForResult(requestIntent, requestNameCode);
			}
			break;
	    case R.id.release_job_add_img://添加图片
	    	{
	    		// While addEnabled is true the add view acts as a button; at 50 or more images
	    		// refreshImages draws the first image in it, so a click previews page 0 instead.
	    		if(addEnabled){
                    Intent intent = new Intent();
                    intent.setClass(this,GalleryActivity.class);
                    intent.putExtra("type", 2);
                    //求出相差多少个位置
                    if(imageCount<42){
                    	intent.putExtra("size", 8);
                    }else{
                    	int  remainingCount=50-imageCount;
                    	intent.putExtra("size",remainingCount);
                    }
                    String tempPath=null;
					try {
						// Gallery output goes to the temp directory of the first media type; if
						// that lookup throws, the intent is still sent, just without a "path"
						// extra.
						tempPath = CacheDirectory.getInstance(this).getTempDir(MediaTypes.mediaTypes[0]);
						intent.putExtra("path", tempPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    this.startActivityForResult(intent, 2000);
	    			break;
				}else{
					previewImages(0) ;
				}
	    	}
	        break;
	    case R.id.release_job_one_img:
	    	// With addEnabled true the two small views show images 0 and 1; when it is false the
	    	// add view holds image 0, so these views show images 1 and 2 and the preview page
	    	// shifts by one.
	    	if(addEnabled){
	    		previewImages(0);
	    	}else{
	    		previewImages(1);
	    	}
	        break;
	    case R.id.release_job_two_img:
	    	if(addEnabled){
				previewImages(1) ;
	    	}else{
	    		previewImages(2);
	    	}
	        break;
	    case R.id.release_job_linear_limit_num:
	        //招聘人数
	    	{
	    		Intent requestIntent=new Intent(this,JobUpdateActivity.class);
				String limitTip=limitNumText.getText().toString().trim();
				if(!TextUtils.isEmpty(limitTip)){
					requestIntent.putExtra("COMPANY_TIP", limitTip);
				}
				requestIntent.putExtra("COMPANY_TITLE", getString(R.string.release_job_limit_num));
				requestIntent.putExtra("COMPYANY_TYPE", getString(R.string.release_job_limit_num));
				startActivityForResult(requestIntent, requestLimitCode);
			}
	        break;
	    case R.id.release_job_salary_linear:
	        //薪资待遇
	    	ResumeListDialog resumeListDialog = new ResumeListDialog(this, salaryPickerType, salaryOptions, this);
			resumeListDialog.showDialog(); 
	        break;
	    case R.id.release_job_type_linear:
	        //职位类型
	    	Intent intent = new Intent(this, CurrenPositonActivity.class) ;
			intent.putExtra("title", "职位类别") ;
			intent.putExtra("appId", "2") ;
			// The chosen work type comes back under request code 2010 as an "id" int and a "value"
			// string.
			startActivityForResult(intent,2010) ;
	        break;
	    case R.id.release_job_sex_linear:
	    	 ResumeListDialog sexDialog = new ResumeListDialog(this, sexPickerType, sexOptionList, this);
	    	 sexDialog.showDialog();
	        break;
	    case R.id.release_job_education_linear:
	    	 ResumeListDialog educationDialog = new ResumeListDialog(this, educationPickerType, educationOptions, this);
	    	 educationDialog.showDialog();
	        break;
	    case R.id.release_job_experience_linear:
	    	ResumeListDialog experienceDialog = new ResumeListDialog(this, experiencePickerType, experienceOptions, this);
	    	experienceDialog.showDialog();
	        break;
	    case R.id.release_job_introduction_text:
	    	{
	    	//工作描述
	            Intent intent1=new Intent(this,JobUpIntroducActivity.class);
	            //获取
	            String text=jobIntroText.getText().toString().trim();
	             // The placeholder tip counts as empty text; in that case the editor is seeded
	             // with jobTemplate only when its checkbox is ticked, otherwise with nothing.
	             if(!TextUtils.isEmpty(text)&&!text.equals(getString(R.string.company_release_job_tips))){
	                intent1.putExtra("COMPANY_TIP",text) ;
	            }else if(templateCheck.isChecked()){
	                //为空时使用选中的模板
	                intent1.putExtra("COMPANY_TIP",jobTemplate);
	            } 
                intent1.putExtra("COMPANY_TITLE",getString(R.string.release_job_introduc)) ;
                intent1.putExtra("COMPYANY_TYPE",getString(R.string.release_job_introduc)) ;
	            startActivityForResult(intent1,requestIntroCode);
	       }
	   
	        break;
	    case R.id.release_audition_introduction_linear:
	    	//面试说明
	    	{
	          Intent intent1=new Intent(this,JobUpIntroducActivity.class);
	         
	             String text=auditionIntroText.getText().toString().trim();
	             // Same seeding rule for the interview note, using its own placeholder tip and
	             // interviewTemplate.
	             if(!TextUtils.isEmpty(text)&&!text.equals(getString(R.string.company_release_audition_tips))){
	                intent1.putExtra("COMPANY_TIP",text) ;
	            }else if(auditionTemplateCheck.isChecked()){
	                //为空时使用选中的模板
	                intent1.putExtra("COMPANY_TIP",interviewTemplate);
	            }
                intent1.putExtra("COMPANY_TITLE",getString(R.string.company_release_audition_title)) ;
                intent1.putExtra("COMPYANY_TYPE",getString(R.string.company_release_audition_title)) ;
	            startActivityForResult(intent1,requestAuditionCode);
	    	}
        break;
	    
	        default:
	        	break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局信息
		setContentView(R.layout.release_job_activity);
		jobTemplate=UserInfoStore.getLoginInfo(this).getJobTemp();
		interviewTemplate=UserInfoStore.getLoginInfo(this).getInterviewTemp();
		// getLooper blocks until the started thread has prepared its looper, so the thread must be
		// started before the handler is built.
		downloadThread=new HandlerThread("download");
		downloadThread.start();
		downloadHandler=new Handler(downloadThread.getLooper());
		
		actionBar = (ActionbarView)findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.release_job_send));
		actionBar.setRightText(getString(R.string.release_job_send_job));
		// Sending is not handled in onClick; the action bar's right text carries its own
		// ReleaseJobSubmitListener.
		actionBar.setOnRightClick(new ReleaseJobSubmitListener(this));
		
		
		// The views must be bound before loadDataSources runs, because it writes the default
		// experience and education text into them.
		nameLayout = (LinearLayout) findViewById(R.id.release_job_linear_name);
		sexLayout = (LinearLayout) findViewById(R.id.release_job_sex_linear);
		workTypeLayout = (LinearLayout) findViewById(R.id.release_job_type_linear);
		salaryLayout = (LinearLayout) findViewById(R.id.release_job_salary_linear);
		educationLayout = (LinearLayout) findViewById(R.id.release_job_education_linear);
		experienceLayout = (LinearLayout) findViewById(R.id.release_job_experience_linear);
		limitNumLayout = (LinearLayout) findViewById(R.id.release_job_linear_limit_num);
		//现在的工作介绍
		jobIntroText = (TextView) findViewById(R.id.release_job_introduction_text);
		addImage = (ImageView) findViewById(R.id.release_job_add_img);
		imageOne = (ImageView) findViewById(R.id.release_job_one_img);
		imageTwo = (ImageView) findViewById(R.id.release_job_two_img);
		//职位介绍模板
		templateCheck = (CheckBox) findViewById(R.id.release_job_template_img);
		//面试说明模板
		auditionTemplateCheck = (CheckBox) findViewById(R.id.release_audition_template_img);
		//面试说明
		auditionIntroText = (TextView) findViewById(R.id.release_audition_introduction_text);
		auditionIntroLayout = (LinearLayout) findViewById(R.id.release_audition_introduction_linear);
		autoInterviewCheck=(CheckBox) findViewById(R.id.release_job_send_img);
		spaceImage = (ImageView) findViewById(R.id.release_space_img);
		//招聘职位 文字显示
		jobNameText = (TextView) findViewById(R.id.release_job_name);
		sexText = (TextView) findViewById(R.id.release_job_sex_text);
		workTypeText = (TextView) findViewById(R.id.release_job_type_text);
		salaryText = (TextView) findViewById(R.id.release_job_salary_text);
		limitNumText = (TextView) findViewById(R.id.release_job_limit_num_text);
		experienceText = (TextView) findViewById(R.id.release_job_experience_text);
		educationText = (TextView) findViewById(R.id.release_job_education_text);
		//设置天数
		TextView days= (TextView) findViewById(R.id.release_job_expire_period);
		// The expiry label shows a generic text when the login info has no job period, otherwise
		// prefix + period + suffix.
		if(TextUtils.isEmpty(UserInfoStore.getLoginInfo(this).getJobPeriod())){
			days.setText(getString(R.string.release_job_xml_time));
		}else{
			days.setText(getString(R.string.release_job_xml_time1)+UserInfoStore.getLoginInfo(this).getJobPeriod()+getString(R.string.release_job_xml_time2));
		}

		//事件监听
		spaceImage.setOnClickListener(this);
		//监听
		jobIntroText.setOnClickListener(this);
		addImage.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		templateCheck.setOnClickListener(this);
		autoInterviewCheck.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		workTypeLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		//面试说明
		auditionIntroLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		limitNumLayout.setOnClickListener(this);
	    //加载资源
		loadDataSources();
		// 发布职位
		jobPublisher = new CompanyApiClient(this);
		// Placeholder bitmap decoded once, handed to every remote loadImage call and recycled in
		// onDestroy.
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zp_default_company);
		// 获取图片加载的实例
		imageQuery = new CachedAQuery(this) ;
		// 获取传过来的招聘的model
		Intent requestIntent=getIntent();
		// Only the presence of "jobDetailInfo" selects edit mode; the extra must deserialize to a
		// JobDetailInfo.
		if(requestIntent.hasExtra("jobDetailInfo")){
			// 更新界面
			editMode=true;
			jobDetail=(JobDetailInfo) requestIntent.getSerializableExtra("jobDetailInfo") ;
			jobId=jobDetail.getJobId();
			jobNameText.setText(jobDetail.getJobName());

			// Picker ids are recovered by matching display names; when nothing matches, salaryId
			// stays 0 while experienceId and educationId keep the defaults chosen in
			// loadDataSources.
			for(BaseData salaryItem:salaryOptions){
				if(salaryItem.getName().equals(jobDetail.getSalary())){
					salaryId=salaryItem.getDataId();
					break;
				}
			}
			
			for(BaseData salaryItem:experienceOptions){
				if(salaryItem.getName().equals(jobDetail.getYear())){
					experienceId=salaryItem.getDataId();
					break;
				}
			}
			for(BaseData salaryItem:educationOptions){
				if(salaryItem.getName().equals(jobDetail.getEducation())){
					educationId=salaryItem.getDataId();
					break;
				}
			}
			salaryText.setText(jobDetail.getSalary());
			experienceText.setText(jobDetail.getYear());
			educationText.setText(jobDetail.getEducation());
			//设置最高的数量
			int myNum=Integer.parseInt(jobDetail.getLimitNum());
			//0代表不限不需要赋值
			if(myNum>0){
				// getLimitNum must hold an integer string or parseInt throws; 0 means no limit, so
				// the field stays empty and validateInput then leaves limitNum at its current
				// value.
				limitNumText.setText(jobDetail.getLimitNum());
			}
			templateCheck.setChecked(false);
			jobIntroText.setText(jobDetail.getJobDes());

			gender=jobDetail.getGender();
			// Gender code 1 shows male, 2 female, and any other value shows the "other" text.
			if(gender==1){
				sexText.setText(R.string.employ_gender_male);
			}else if(gender==2){
				sexText.setText(R.string.employ_gender_female);
			}else{
				sexText.setText(R.string.employ_gender_other);
			}


			workTypeText.setText(jobDetail.getWorkType());
			workTypeId=jobDetail.getWorkTypeId();
			autoInterview=jobDetail.getAutoInterview();
			// A value of 1 ticks the box; validateInput reads the box back into autoInterview, so
			// the box is what is finally sent.
			if(autoInterview==1){
				autoInterviewCheck.setChecked(true);
			}else{
				autoInterviewCheck.setChecked(false);
			}


			//图片的链接
			jobImageList=jobDetail.getJobImageList();
			// Thumbnail and full URL lists are filled in step and skip the same null entries, so
			// index i in both is the same image; removeImages and fillJobDetail depend on this
			// pairing.
			imageThumbUrls=new ArrayList<String>();
			imageUrls = new ArrayList<String>();
			if(jobImageList!=null&&jobImageList.size()>0){
				for(ImageUrlInfo imageInfo:jobImageList){
					if(imageInfo!=null){
						String tempThumbStr=imageInfo.getHeadThumbUrl();
						String imageStr=imageInfo.getHeadUrl();
						imageThumbUrls.add(tempThumbStr);
						imageUrls.add(imageStr);
					}
				}	
			}
			// The saved description and interview note are kept so the text setup after this
			// branch can show them instead of the templates.
			originalDescription=jobDetail.getJobDes();
			originalTemplate=jobDetail.getTemplate();
			// 设置图片
			refreshImages();
			//默认不选中
			templateCheck.setChecked(false);
			// Both template boxes get their state before their listeners are registered below, so
			// these initial settings trigger no listener.
			auditionTemplateCheck.setChecked(false);
			
		}else{
			//默认选中
			templateCheck.setChecked(true);
			auditionTemplateCheck.setChecked(true);
		}

		// From here on, any setChecked call that changes templateCheck's state also runs
		// IntroCheckedListener.
		templateCheck.setOnCheckedChangeListener(new IntroCheckedListener(this));
		//设置介绍文字
		jobIntroText.setText(jobTemplate);
		// The job template is shown first; in edit mode a non-blank saved description then
		// replaces it, which also overrides the text set from jobDetail earlier in onCreate.
		if(editMode==true&&!StringUtils2.isBlank(originalDescription)){
			jobIntroText.setText(originalDescription);
		}
		jobIntroText.setGravity(Gravity.LEFT);
		auditionTemplateCheck.setOnCheckedChangeListener(new AuditionCheckedListener(this));
		if (editMode) {
			// Edit mode with no saved note shows the placeholder tip centered; validateInput later
			// turns that tip back into an empty note.
			if(TextUtils.isEmpty(originalTemplate)){
				auditionIntroText.setText(R.string.company_release_audition_tips);
				auditionIntroText.setGravity(Gravity.CENTER);
			}else{
				auditionIntroText.setText(originalTemplate);
				auditionIntroText.setGravity(Gravity.LEFT);
			}
		} else {
			auditionIntroText.setText(interviewTemplate);
			auditionIntroText.setGravity(Gravity.LEFT);
		}

	}
	/***
	 * 设置图片
	 */
	 private void refreshImages() {
		    
			 // 如果是50张不可以继续增加，添加按钮变成显示图片
			 List<String> temptThumbImages=new ArrayList<String>();
			  //加上远程的
			  if(imageThumbUrls!=null&&imageThumbUrls.size()>0){
				  // Remote thumbnails come first, then local paths; previewImages builds its list
				  // in the same order, so a page index points to the same image in both.
				  for(int i=0;i<imageThumbUrls.size();i++){
					 temptThumbImages.add(imageThumbUrls.get(i));
				  }
			 }
			  //加上本地的
			 if(newImagePaths!=null&&newImagePaths.size()>0){
				temptThumbImages.addAll(newImagePaths) ;
			 }
			 // Four layouts by count: 1 image shows only imageOne, 2 to 49 show the first two
			 // beside the add button, and 50 or more turn the add view into a third image and
			 // clear addEnabled.
			 imageCount= temptThumbImages.size();
			if(imageCount==1){
				 addEnabled=true;
				 imageQuery.id(addImage).clear();
				 imageQuery.id(imageOne).clear();
				//如果就一张
				 imageOne.setVisibility(View.VISIBLE);
				imageTwo.setVisibility(View.GONE);
				addImage.setBackgroundResource(R.drawable.zp_add_company_bg);
				loadImage(imageOne,temptThumbImages.get(0));
			}else if((imageCount>=2)&&(imageCount<50)){
				addEnabled=true;
				 imageQuery.id(addImage).clear();
				 imageOne.setVisibility(View.VISIBLE);
				 imageTwo.setVisibility(View.VISIBLE);
				 loadImage(imageOne,temptThumbImages.get(0));
				 loadImage(imageTwo,temptThumbImages.get(1));
				 addImage.setBackgroundResource(R.drawable.zp_add_company_bg);
				 
				// 如果是50张及以上  设置三张
			}else if(imageCount>=50){
				// At 50 or more, image 0 goes in the add view and images 1 and 2 in the small
				// views, which matches the shifted preview pages in onClick.
				addEnabled=false;
				 imageOne.setVisibility(View.VISIBLE);
				 imageTwo.setVisibility(View.VISIBLE);
				 loadImage(imageOne,temptThumbImages.get(1));
				 loadImage(imageTwo,temptThumbImages.get(2));
				 loadImage(addImage,temptThumbImages.get(0));
			}else if(imageCount==0){
				addEnabled=true;
				 imageQuery.id(addImage).clear();
				 imageQuery.id(imageOne).clear();
				 imageQuery.id(imageTwo).clear();
				 imageTwo.setVisibility(View.GONE);
				 imageOne.setVisibility(View.GONE);
				addImage.setBackgroundResource(R.drawable.zp_add_company_bg);
			}
		}
	
	/***
	 * 加载图片
	 * @param imageView
	 * @param imageUrl
	 */
	private void loadImage(ImageView imageView,String imageUrl) {
		// An empty URL clears the view; a URL starting with "http" is fetched remotely with the
		// default placeholder, and anything else is read as a local file scaled to the view's
		// display width.
		if(TextUtils.isEmpty(imageUrl)){
			 imageQuery.id(imageView).clear();
		}else if(imageUrl.startsWith("http")){
	         // 下载图片并放入缓存
			int resId=R.drawable.zp_default_company;
			imageQuery.id(imageView).loadImage(imageUrl,true, 0, resId, defaultBitmap,MediaTypes.mediaTypes[0]);
		}else{
			 imageQuery.id(imageView).image(new File(imageUrl), false, ImageSizeUtil.getDisplayWidth(imageView), null);
		}
			
	}
	
	/**
	 * Builds the four picker lists and picks default experience and education; the loaded salary
	 * list loses its last entry, so it must not be empty or the remove call throws.
	 */
	private void loadDataSources(){
		
		// 读取默认的数据
		salaryOptions = SalaryLoader.loadSalaries(this);
		//去掉最后一项
		salaryOptions.remove(salaryOptions.size()-1) ;
		//获取经验
		experienceOptions=ExperienceLoader.loadExperiences(this);
		educationOptions=DegreeLoader.loadDegrees(this);
		//获取性别，
		genderOptions=getResources().getStringArray(R.array.employ_gender_arr);
		// Gender options get ids equal to their array index; onItemSelected maps a choice to 1, 2
		// or 0 by comparing names, not by these ids.
		for(int i=0;i<genderOptions.length;i++){
			sexOptionList.add(new BaseData(i,genderOptions[i]));
		}
		
		//经验和学历的默认选项
		for(BaseData experienceData: experienceOptions){
			// The default experience is the entry with id 9 and the default education the one with
			// id 20; if no entry matches, the text and id stay unset.
			if(experienceData.getDataId()==9){
				experienceId=experienceData.getDataId();
				experienceText.setText(experienceData.getName());
				break;
			}
		}
		
		for(BaseData educationData: educationOptions){
			if(educationData.getDataId()==20){
				educationId=educationData.getDataId();
				educationText.setText(educationData.getName());
				break;
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without a data intent is ignored for every request code.
		super.onActivityResult(requestCode, resultCode, data);
		// 返回结果

		if(data!=null){
			if (requestLimitCode == requestCode) {
				limitNumText.setText(data.getStringExtra("COMPANY_TIP"));
			}else if(requestNameCode==requestCode){
				jobNameText.setText(data.getStringExtra("COMPANY_TIP"));
			}else if(requestIntroCode==requestCode){
				//与模板相同时选中
				if(data.getStringExtra("COMPANY_TIP").equals(jobTemplate)){
					templateCheck.setChecked(true);
				}else{
					templateCheck.setChecked(false);
				}
				// The checkbox is synced before the text is set, so the returned text is what
				// remains even if IntroCheckedListener changes the text; the editor must return
				// COMPANY_TIP or equals throws.
				originalDescription=data.getStringExtra("COMPANY_TIP");
				jobIntroText.setGravity(Gravity.LEFT);
				jobIntroText.setText(data.getStringExtra("COMPANY_TIP"));
			}else if(requestAuditionCode==requestCode) {
				originalTemplate=data.getStringExtra("COMPANY_TIP");
				// The box is ticked only when the returned note equals the default template; an
				// empty note shows the placeholder tip centered.
				if(originalTemplate.equals(interviewTemplate)){
					auditionTemplateCheck.setChecked(true);
				}else{
					auditionTemplateCheck.setChecked(false);
				}
				if(TextUtils.isEmpty(originalTemplate)){
					auditionIntroText.setText(R.string.company_release_audition_tips);
					auditionIntroText.setGravity(Gravity.CENTER);
				}else{
					auditionIntroText.setGravity(Gravity.LEFT);
					auditionIntroText.setText(originalTemplate);
				}
			}else if(requestCode==2000) {
				
				List<String> fileList = new ArrayList<String>();
				ArrayList<String> files= data.getStringArrayListExtra("path");
				// Picked paths are appended after earlier local picks, and currentImageIndex
				// restarts at 0 for the next upload run.
				newImagePaths.addAll(files);
				refreshImages();
				currentImageIndex=0;
			}else if(requestCode==2001){
				
				ArrayList<String> deletedImageUrls=data.getStringArrayListExtra("image_list");
				
				// The preview screen returns the removed items under "image_list"; nothing is
				// redrawn when that list is missing or empty.
				if(deletedImageUrls!=null&&deletedImageUrls.size()>0){
					//从list中删除
					 removeImages(deletedImageUrls);
					 refreshImages();
				}
			}else if(requestCode==2010){
				if(data!=null){
					// A missing "id" gives work type 0.
					workTypeId = data.getIntExtra("id",0) ;
					workTypeText.setText(data.getStringExtra("value")) ;
				}
			}
		}
	}

    /***
     * 从列表中删除
     * @param deletedImageUrls
     */
    private void removeImages(ArrayList<String> deletedImageUrls) {
        // 遍历 实现删除操作
        for (String imageUrl : deletedImageUrls) {
            // A remote URL is matched against jobImageList by full URL to find its thumbnail, so
            // imageThumbUrls and imageUrls lose the same image; List.remove drops only the first
            // equal entry.
            if (jobImageList != null && jobImageList.size() > 0) {
                for (int i = 0; i < jobImageList.size(); i++) {
                    if (imageUrl.equals(jobImageList.get(i).getHeadUrl())) {
                        // 删除远程的缩略图
                    	imageThumbUrls.remove(jobImageList.get(i).getHeadThumbUrl());
                    }
                }
            }
            // Anything not starting with "http" is a local gallery path, the same test loadImage
            // uses.
            if (!imageUrl.startsWith("http")) {
                //本地的删除
            	newImagePaths.remove(imageUrl);
            } else {
            	imageUrls.remove(imageUrl);
            }
        }
    }
	 private void previewImages(int currentPage) {
			String cacheDir;
			try {
				cacheDir = CacheDirectory.getInstance(this).getTempDir(MediaTypes.mediaTypes[0]);
					   // Full-size remote URLs come first, then local paths, matching
					   // refreshImages; currentPage indexes this merged list, nothing opens when
					   // it is empty, and any exception is only logged.
					   ArrayList<String> imageList = new ArrayList<String>();
						if(imageUrls!=null&&imageUrls.size()>0)
							for (String imageStr : imageUrls) {
								imageList.add(imageStr);
							}
						if(newImagePaths!=null&&newImagePaths.size()>0)
							for (String imageStr : newImagePaths) {
								imageList.add(imageStr);
							}
						if(imageList.size()>0){
				            Intent intent=new Intent(this,ImageViewDeleteActivity.class);
				            intent.putStringArrayListExtra("image_urls", imageList);
				            intent.putExtra("cache_file_path", cacheDir);
				            //需要传递当前的位置
				            intent.putExtra("current_page",currentPage);
				            intent.putExtra("delete", true);
				            intent.putExtra("targetId",jobId);
				            this.startActivityForResult(intent,2001);
							}
			
			} catch (Exception e) {
				  LogUtil.e(ReleaseJobActivity.class.getSimpleName(), "预览图片出现异常：" + e);
			}
			
		}
	@Override
	public final void onItemSelected(AlertDialog dialog, int position, int itemType) {
		// The dialog is dismissed first; itemType tells which picker produced position, which
		// indexes the same list given to that dialog in onClick.
		dialog.dismiss();
		if(itemType==sexPickerType){
			//更新性别
			String sexString=sexOptionList.get(position).getName();
			sexText.setText(sexString);
			//设置name,id的
			if(sexString.equals(getString(R.string.employ_gender_male))){
				gender=1;
			}else if(sexString.equals(getString(R.string.employ_gender_female))){
				gender=2;
			}else{
				gender=0;
			}
			
		}else if(itemType==salaryPickerType){
			
			String salaryString=salaryOptions.get(position).getName();
			salaryText.setText(salaryString);
			//设置name,id的
			salaryId=salaryOptions.get(position).getDataId();
			
		}else if(itemType==experiencePickerType){
			String experienceString=experienceOptions.get(position).getName();
			experienceText.setText(experienceString);
			experienceId=experienceOptions.get(position).getDataId(); 
		}else if(itemType==educationPickerType){
			String educationString=educationOptions.get(position).getName();

			educationText.setText(educationString);
			//设置name,id的
			educationId=educationOptions.get(position).getDataId();
		}
		
	}
	 @Override
	 protected void onDestroy() {
		  // Frees the image query, recycles the shared placeholder bitmap, removes any pending
		  // delayedTask and stops the download thread before the superclass teardown.
		  if(imageQuery!=null){
		  imageQuery.clear();
		  imageQuery=null;
		  }
		  if(!defaultBitmap.isRecycled()){
			  defaultBitmap.recycle();
		  }
		 // 移除任务并结束线程
		 downloadHandler.removeCallbacks(delayedTask);
		 downloadThread.quit();
		 super.onDestroy();
	  }

	/***
	 * 读取输入内容并校验
	 */
	static boolean validateInput(ReleaseJobActivity activity) {
		// Copies every form field into the activity's fields, then checks name, salary, work type
		// and introduction in that order; only the first failure shows a toast, and true comes
		// back only when all pass, with the "select" text and the intro tip counted as unset.
		boolean valid = false;
		activity.jobName = activity.jobNameText.getText().toString().trim();
		activity.introductionText = activity.jobIntroText.getText().toString().trim();
		activity.workTypeName = activity.workTypeText.getText().toString().trim();
		activity.salaryName = activity.salaryText.getText().toString().trim();
		activity.jobDescription = activity.jobIntroText.getText().toString().trim();
		activity.auditionTemplate = activity.auditionIntroText.getText().toString().trim();
		//提示文字不作为面试说明
		if (activity.getString(R.string.company_release_audition_tips).equals(activity.auditionTemplate)
				|| StringUtils2.isBlank(activity.auditionTemplate)) {
			// The placeholder tip or blank text is sent as an empty interview note.
			activity.auditionTemplate = "";
		}
		if (!TextUtils.isEmpty(activity.limitNumText.getText().toString().trim())) {
			// Empty head-count text leaves limitNum at its previous value, 0 unless set earlier;
			// text that is not a number makes parseInt throw.
			activity.limitNum = Integer.parseInt(activity.limitNumText.getText().toString().trim());
		}
		activity.experienceName = activity.experienceText.getText().toString().trim();
		activity.educationName = activity.educationText.getText().toString().trim();
		// The checkbox state overrides the value loaded in edit mode.
		if (activity.autoInterviewCheck.isChecked()) {
			activity.autoInterview = 1;
		} else {
			activity.autoInterview = 0;
		}
		if (TextUtils.isEmpty(activity.jobName)) {
			ToastUtils.showToast(activity, activity.getString(R.string.release_job_name_null));
		} else if (!TextUtils.isEmpty(activity.salaryName)
				&& !activity.salaryName.equals(activity.getString(R.string.release_job_xml_select))) {
			if (!TextUtils.isEmpty(activity.workTypeName)
					&& !activity.workTypeName.equals(activity.getString(R.string.release_job_xml_select))) {
				if (!TextUtils.isEmpty(activity.introductionText)
						&& !activity.introductionText.equals(activity.getString(R.string.company_release_job_tips))) {
					valid = true;
				} else {
					ToastUtils.showToast(activity, activity.getString(R.string.release_job_introuduc_null));
				}
			} else {
				ToastUtils.showToast(activity, activity.getString(R.string.release_job_select_type));
			}
		} else {
			ToastUtils.showToast(activity, activity.getString(R.string.release_job_select_salary));
		}
		return valid;
	}

	/***
	 * 上传当前位置的新增图片
	 */
	static void uploadNextImage(ReleaseJobActivity activity) {
		try {
			// Sends the local file at currentImageIndex together with jobId and the constant 2,
			// handing the result to ImageUploadCallback; any exception, including an index past
			// the end of newImagePaths, is only printed.
			activity.jobPublisher.fetchIntegrity(activity.jobId, activity.newImagePaths.get(activity.currentImageIndex), 2,
					new ImageUploadCallback(activity, activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 把输入内容写回jobDetail
	 */
	static void fillJobDetail(ReleaseJobActivity activity) {
		// Needs validateInput to have filled the fields first, and needs jobDetail and imageUrls
		// to be non-null, which onCreate sets only in edit mode.
		activity.jobDetail.setJobName(activity.jobName);
		activity.jobDetail.setLimitNum(String.valueOf(activity.limitNum));
		activity.jobDetail.setSalary(activity.salaryName);
		activity.jobDetail.setWorkType(activity.workTypeName);
		activity.jobDetail.setGender(activity.gender);
		activity.jobDetail.setEducation(activity.educationName);
		activity.jobDetail.setYear(activity.experienceName);
		activity.jobDetail.setJobDes(activity.jobDescription);
		activity.jobDetail.setTemplate(activity.auditionTemplate);
		activity.jobDetail.setAutoInterview(activity.autoInterview);
		activity.jobDetail.setWorkTypeId(activity.workTypeId);
		// Rebuilds image entries by pairing full and thumbnail URLs at the same index, so
		// imageThumbUrls must be at least as long as imageUrls and in the same order; entries are
		// appended to imageInfos, which keeps earlier contents across calls.
		for (int i = 0; i < activity.imageUrls.size(); i++) {
			ImageUrlInfo imageInfo = new ImageUrlInfo();
			imageInfo.setHeadThumbUrl(activity.imageThumbUrls.get(i));
			imageInfo.setHeadUrl(activity.imageUrls.get(i));
			activity.imageInfos.add(imageInfo);
		}
		activity.jobDetail.setJobImageList(activity.imageInfos);
	}
}
