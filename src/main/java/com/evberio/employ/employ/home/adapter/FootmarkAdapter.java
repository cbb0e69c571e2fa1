/*
 * Binds a list of FootmarkInfo job entries into a ListView with two row layouts, chosen per item
 * by getItemViewType: a normal row with one thumbnail, and a recommend row with a strip of up to
 * three images. getView inflates a row or reuses one, fills its holder from the item, and routes
 * each main-layout click through FootmarkClickListener to the listener given to the constructor.
 * One CachedAQuery and one default company bitmap, both built in the constructor, are shared by
 * every row until release() frees them. A row shows its date only when its calendar day differs
 * from the previous item's.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.FootmarkInfo;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class FootmarkAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<FootmarkInfo> footmarks;
	
	private float density;

	private CachedAQuery imageQuery;
	
	private Context context;
	
	private Bitmap defaultBitmap;
	
	/**
	 * Scratch calendar shared by every getDayDifference call; its time is overwritten on each
	 * call.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Package-private so FootmarkClickListener can read it on click; it is used there without a
	 * null check.
	 */
	OnItemClickListener listener;

	public interface OnItemClickListener {

		void onItemClick(int position);
	}

	@Override
	public final int getCount() {

		// A null list is treated as empty, giving zero rows.
		return footmarks != null ? footmarks.size() : 0;
	}

	@Override
	public final Object getItem(int position) {

		return getFootmark(position);
	}
	
	private FootmarkInfo getFootmark(int position) {

		return footmarks.get(position);
	}

	@Override
	public final long getItemId(int position) {

		// The id is just the position, so ids follow rows rather than items when the list is
		// reordered.
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Android recycles convertViews per view type, so a reused row always has the holder type
		// that matches the item's type.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Positions past the end count as type 0; getView relies on this when it looks ahead at
		// position + 1 for the last row.
		if (position >= footmarks.size()) {
			return 0;
		}
		if (footmarks.get(position).getImageList() == null) {
			return 0;
		}
		// Only items with three or more images get the recommend layout: two images give 0, three
		// give 1.
		return footmarks.get(position).getImageList().size() >= 3 ? 1 : 0;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		// The field is replaced by what recycle returns for this row's view before any image of
		// the row is bound.
		imageQuery = imageQuery.recycle(convertView);

		NormalHolder normalHolder = null;

		RecommendHolder recommendHolder = null;

		FootmarkInfo footmarkInfo = getFootmark(position);

		// New row: inflate the layout for this type, cache every child lookup in a holder, and
		// store the holder as the view tag so later binds can skip findViewById.
		if (convertView == null) {

			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(R.layout.foot_normal_item, null);

				normalHolder = new NormalHolder();

				normalHolder.image = (ImageView) convertView
						.findViewById(R.id.normal_image);

				normalHolder.companyName = (TextView) convertView
						.findViewById(R.id.normal_comname_txt);

				normalHolder.jobName = (TextView) convertView
						.findViewById(R.id.normal_jobname_txt);

				normalHolder.exRequest = (TextView) convertView
						.findViewById(R.id.normal_ex_request_txt);

				normalHolder.eduRequest = (TextView) convertView
						.findViewById(R.id.normal_edu_request_txt);
				
				normalHolder.genderRequest = (TextView) convertView
						.findViewById(R.id.normal_gender_request_txt);

				normalHolder.salary = (TextView) convertView
						.findViewById(R.id.normal_salary_txt);

				normalHolder.recommendImage = (ImageView) convertView
						.findViewById(R.id.normal_recomm_image);

				normalHolder.authImage = (ImageView) convertView
						.findViewById(R.id.normal_auth_image);

				normalHolder.distance = (TextView) convertView
						.findViewById(R.id.normal_distanse_txt);

				normalHolder.location = (TextView) convertView
						.findViewById(R.id.normal_location_txt);

				normalHolder.line = convertView.findViewById(R.id.normal_line);

				normalHolder.straightLine = convertView
						.findViewById(R.id.normal_straight_line);

				normalHolder.secLine = convertView
						.findViewById(R.id.normal_sec_line);

				normalHolder.space = convertView
						.findViewById(R.id.normal_space);
				
				normalHolder.chooseIcon = (CheckBox) convertView
						.findViewById(R.id.foot_normal_choose_icon);
				
				normalHolder.jobTime = (TextView) convertView.findViewById(R.id.foot_job_time);

				normalHolder.mainLayout = (RelativeLayout) convertView
						.findViewById(R.id.normal_main_layout);

				convertView.setTag(normalHolder);

			} else {

				convertView = inflater
						.inflate(R.layout.foot_recommand_item, null);

				recommendHolder = new RecommendHolder();

				recommendHolder.jobName = (TextView) convertView
						.findViewById(R.id.recomm_jobname_txt);

				recommendHolder.companyName = (TextView) convertView
						.findViewById(R.id.recomm_comname_txt);
				
				recommendHolder.exRequest = (TextView) convertView
						.findViewById(R.id.recomm_ex_request_txt);
				
				recommendHolder.eduRequest = (TextView) convertView
						.findViewById(R.id.recomm_edu_request_txt);
				
				recommendHolder.genderRequest = (TextView) convertView
						.findViewById(R.id.recomm_gender_request_txt);
				
				recommendHolder.straightLine = convertView.findViewById(R.id.recomm_straight_line);

				recommendHolder.salary = (TextView) convertView
						.findViewById(R.id.recomm_salary_txt);

				recommendHolder.distance = (TextView) convertView
						.findViewById(R.id.recomm_distanse_txt);

				recommendHolder.image = (ImageView) convertView
						.findViewById(R.id.recomm_image);

				recommendHolder.imageOne = (ImageView) convertView
						.findViewById(R.id.recomm_image_one);

				recommendHolder.imageTwo = (ImageView) convertView
						.findViewById(R.id.recomm_image_two);

				recommendHolder.imageThree = (ImageView) convertView
						.findViewById(R.id.recomm_image_three);

				recommendHolder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.recomm_imge_layout);

				recommendHolder.authImage = (ImageView) convertView
						.findViewById(R.id.recomm_auth_image);

				recommendHolder.location = (TextView) convertView
						.findViewById(R.id.recomm_location_txt);

				recommendHolder.mainLayout = (RelativeLayout) convertView
						.findViewById(R.id.recomm_main_layout);
				
				recommendHolder.chooseIcon = (CheckBox) convertView
						.findViewById(R.id.foot_normal_choose_icon);

				recommendHolder.jobTime = (TextView) convertView.findViewById(R.id.foot_job_time);
				
				convertView.setTag(recommendHolder);
			}
		}

		else {
			// Reused row: the tag is cast to the holder class that matches the current view type.
			if (getItemViewType(position) == 0) {
				normalHolder = (NormalHolder) convertView.getTag();
			} else {
				recommendHolder = (RecommendHolder) convertView.getTag();
			}
		}
		
		int gender = footmarkInfo.getGender();
		if (getItemViewType(position) == 0) {
			// A value of 0 clears the text, while 1 and 2 show the male and female strings; each
			// of these hides straightLine. Any other value leaves the text and the line as the
			// reused view had them.
			if (gender == 0) {
				normalHolder.genderRequest.setText("");
				normalHolder.straightLine.setVisibility(View.GONE);
			}else if(gender == 1){
				normalHolder.genderRequest.setText(context.getResources().getString(R.string.employ_gender_male));
				normalHolder.straightLine.setVisibility(View.GONE);
			}else if(gender == 2){
				normalHolder.genderRequest.setText(context.getResources().getString(R.string.employ_gender_female));
				normalHolder.straightLine.setVisibility(View.GONE);
			}

			normalHolder.exRequest.setText(footmarkInfo.getExperience());

			normalHolder.eduRequest.setText(footmarkInfo.getDegree());

			normalHolder.salary.setText(footmarkInfo.getSalary());

			normalHolder.companyName.setText(footmarkInfo.getCompanyName());

			normalHolder.jobName.setText(footmarkInfo.getJobName());

			// The distance value is shown after a fixed label.
			normalHolder.distance
					.setText("距离 " + footmarkInfo.getDistance());

			// The recommend badge shows only for status 1, and the auth badge below only for
			// companyAuth 1.
			if (footmarkInfo.getRecommendStatus() == 1) {
				normalHolder.recommendImage.setVisibility(View.VISIBLE);
			} else {
				normalHolder.recommendImage.setVisibility(View.GONE);
			}

			if (footmarkInfo.getCompanyAuth() == 1) {
				normalHolder.authImage.setVisibility(View.VISIBLE);
			} else {
				normalHolder.authImage.setVisibility(View.GONE);
			}

			// Shows the first image's thumbnail, or the default bitmap when the item has no
			// images.
			if (footmarkInfo.getImageList() != null
					&& footmarkInfo.getImageList().size() > 0) {
				loadImage(normalHolder.image, footmarkInfo, 0);
			} else {
				imageQuery.id(normalHolder.image).image(defaultBitmap);
			}

			// Cleared first so a reused row never keeps the previous item's address.
			normalHolder.location.setText("");
			if (!TextUtils.isEmpty(footmarkInfo.getMapAddress())) {
				// Only the part after the first "@#" is shown. For example, "A@#B" shows "B". For
				// "A@#", split drops the trailing empty string, so the text stays empty.
				if (footmarkInfo.getMapAddress().contains("@#")) {
					String[] addr = footmarkInfo.getMapAddress().split("@#");
					if (addr.length > 1) {
						normalHolder.location
								.setText(addr[1]);
					}

				} else {
					normalHolder.location.setText("");
				}
			}

			// Looks one row ahead: when the next row uses the recommend layout, line is hidden and
			// secLine plus space are shown instead. For the last row the look-ahead is past the
			// end, which counts as type 0, so the plain line shows.
			if (getItemViewType(position + 1) == 1) {
				normalHolder.line.setVisibility(View.GONE);

				normalHolder.secLine.setVisibility(View.VISIBLE);

				normalHolder.space.setVisibility(View.VISIBLE);
			} else {
				normalHolder.line.setVisibility(View.VISIBLE);

				normalHolder.secLine.setVisibility(View.GONE);

				normalHolder.space.setVisibility(View.GONE);
			}
			
			// Rows are reused, so the checkbox is set from isSelect on every bind.
			if(footmarkInfo.isSelect()){
				normalHolder.chooseIcon.setChecked(true);
			}else{
				normalHolder.chooseIcon.setChecked(false);
			}
			

			// A new listener on each bind captures this row's position and replaces the one the
			// reused view carried.
			normalHolder.mainLayout.setOnClickListener(new FootmarkClickListener(FootmarkAdapter.this, position));
			
			// Sets the date text; the visibility set here is only provisional, because the block
			// below decides it at every position.
			if(footmarkInfo.getUpdateTime() > 0){
				normalHolder.jobTime.setText(DateUtils.formatDate(footmarkInfo.getUpdateTime(), new SimpleDateFormat("yyyy-MM-dd")));
				normalHolder.jobTime.setVisibility(View.VISIBLE);
			}else{
				normalHolder.jobTime.setVisibility(View.GONE);
			}
			
			// Hides the date when this item falls on the same calendar day as the previous one.
			// getDayDifference returns the previous item's day start minus this item's day start,
			// in ms. With the previous item on day D+1 and this one on day D, the result is
			// 86,400,000, which is not below the limit, so the date shows. With both on day D the
			// result is 0 and the date hides. The first row always shows its date.
			if(position > 0){
				FootmarkInfo previousFootmark= footmarks.get(position - 1);
				
				Date curDate = new Date(previousFootmark.getUpdateTime());							
				Date compareDate = new Date(footmarkInfo.getUpdateTime());

				// A result of 0 from a parse failure, or any negative result, is also below the
				// limit and hides the date.
				if(getDayDifference(compareDate, curDate) < 1000 * 60 * 60 * 24){
					normalHolder.jobTime.setVisibility(View.GONE);
				}else{
					normalHolder.jobTime.setVisibility(View.VISIBLE);
				}
			}
			else{
				normalHolder.jobTime.setVisibility(View.VISIBLE);
			}
			
			// The selection checkbox is shown only while the item is flagged by isDel.
			if(footmarkInfo.isDel()){
				normalHolder.chooseIcon.setVisibility(View.VISIBLE);
			}else{
				normalHolder.chooseIcon.setVisibility(View.GONE);
			}

		} else {
			// Same gender rule as the normal row.
			if (gender == 0) {
				recommendHolder.genderRequest.setText("");
				recommendHolder.straightLine.setVisibility(View.GONE);
			}else if(gender == 1){
				recommendHolder.genderRequest.setText(context.getResources().getString(R.string.employ_gender_male));
				recommendHolder.straightLine.setVisibility(View.GONE);
			}else if(gender == 2){
				recommendHolder.genderRequest.setText(context.getResources().getString(R.string.employ_gender_female));
				recommendHolder.straightLine.setVisibility(View.GONE);
			}
			recommendHolder.salary.setText(footmarkInfo.getSalary());

			recommendHolder.companyName.setText(footmarkInfo.getCompanyName());

			recommendHolder.jobName.setText(footmarkInfo.getJobName());

			recommendHolder.distance
					.setText("距离 " + footmarkInfo.getDistance());

			recommendHolder.exRequest.setText(footmarkInfo.getExperience());

			recommendHolder.eduRequest.setText(footmarkInfo.getDegree());

			// In this layout the recommend badge is the holder's image field.
			if (footmarkInfo.getRecommendStatus() == 1) {
				recommendHolder.image.setVisibility(View.VISIBLE);
			} else {
				recommendHolder.image.setVisibility(View.GONE);
			}

			if (footmarkInfo.getCompanyAuth() == 1) {
				recommendHolder.authImage.setVisibility(View.VISIBLE);
			} else {
				recommendHolder.authImage.setVisibility(View.GONE);
			}
			
			if(footmarkInfo.isDel()){				
				recommendHolder.chooseIcon.setVisibility(View.VISIBLE);
			}else{
				recommendHolder.chooseIcon.setVisibility(View.GONE);
			}

			// Same address rule as the normal row: only the text after the first "@#" is shown.
			recommendHolder.location.setText("");
			if (!TextUtils.isEmpty(footmarkInfo.getMapAddress())) {
				if (footmarkInfo.getMapAddress().contains("@#")) {
					String[] addr = footmarkInfo.getMapAddress().split("@#");
					if (addr.length > 1) {
						recommendHolder.location
								.setText(addr[1]);
					}

				} else {
					recommendHolder.location.setText("");
				}
			}
			
			if(footmarkInfo.isSelect()){
				recommendHolder.chooseIcon.setChecked(true);
			}else{
				recommendHolder.chooseIcon.setChecked(false);
			}
			

			recommendHolder.mainLayout.setOnClickListener(new FootmarkClickListener(FootmarkAdapter.this, position));
			
			// Same date rules as the normal row: provisional text here, then visibility set by the
			// comparison with the previous item.
			if(footmarkInfo.getUpdateTime() > 0){
				recommendHolder.jobTime.setText(DateUtils.formatDate(footmarkInfo.getUpdateTime(), new SimpleDateFormat("yyyy-MM-dd")));
				recommendHolder.jobTime.setVisibility(View.VISIBLE);
			}else{
				recommendHolder.jobTime.setVisibility(View.GONE);
			}
			
			if(position > 0){

				FootmarkInfo previousFootmark= footmarks.get(position - 1);
				
				Date curDate = new Date(previousFootmark.getUpdateTime());							
				Date compareDate = new Date(footmarkInfo.getUpdateTime());

				if(getDayDifference(compareDate, curDate) < 1000 * 60 * 60 * 24){
					recommendHolder.jobTime.setVisibility(View.GONE);
				}else{
					recommendHolder.jobTime.setVisibility(View.VISIBLE);
				}
			}
			else{
				recommendHolder.jobTime.setVisibility(View.VISIBLE);
			}

			ImageView imageOne = recommendHolder.imageOne;
			ImageView imageTwo = recommendHolder.imageTwo;
			ImageView imageThree = recommendHolder.imageThree;

			RelativeLayout imageLayout = recommendHolder.imageLayout;

			List<ImageUrlInfo> listImages = footmarkInfo.getImageList();
			// The strip shows only when there are images. Unused slots are INVISIBLE, not GONE, so
			// they still take their space. With three or more images, the first three fill the
			// slots and the rest are ignored.
			if (listImages != null && listImages.size() > 0) {
				imageLayout.setVisibility(View.VISIBLE);
				switch (listImages.size()) {
				case 1:
					imageTwo.setVisibility(View.INVISIBLE);

					imageThree.setVisibility(View.INVISIBLE);

					imageOne.setVisibility(View.VISIBLE);

					loadImage(imageOne, footmarkInfo, 0);

					break;
				case 2:
					imageTwo.setVisibility(View.VISIBLE);

					imageThree.setVisibility(View.INVISIBLE);

					imageOne.setVisibility(View.VISIBLE);

					loadImage(imageOne, footmarkInfo, 0);

					loadImage(imageTwo, footmarkInfo, 1);

					break;
				default:
					imageTwo.setVisibility(View.VISIBLE);

					imageThree.setVisibility(View.VISIBLE);

					imageOne.setVisibility(View.VISIBLE);

					loadImage(imageOne, footmarkInfo, 0);

					loadImage(imageTwo, footmarkInfo, 1);

					loadImage(imageThree, footmarkInfo, 2);
					break;
				}

			} else {
				imageLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Binds image i's head thumbnail URL through the shared query, or the default bitmap when that
	 * URL is empty; i must be below the size of the item's image list.
	 */
	private void loadImage(ImageView view, FootmarkInfo footmarkInfo,
			int i) {
		if(!StringUtils2.isEmpty(footmarkInfo.getImageList().get(i).getHeadThumbUrl())){
			imageQuery.id(view).loadImage(footmarkInfo.getImageList().get(i).getHeadThumbUrl(),
					true, 150, R.drawable.zp_default_company, defaultBitmap, MediaTypes.mediaTypes[0]);
		}else{
			imageQuery.id(view).image(defaultBitmap);
		}
		
	}
	
	// Milliseconds between the calendar days of the two dates
	private long getDayDifference(Date main, Date end) {

		long days = 0;

		// Any exception while formatting or parsing leaves the result at 0.
		try {
			// Formatting and then parsing with a date-only pattern drops the time of day, leaving
			// local midnight of each date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			Date date = sdf.parse(sdf.format(main));

			Date date2 = sdf.parse(sdf.format(end));

			calendar.setTime(date);

			long time = calendar.getTimeInMillis();

			calendar.setTime(date2);

			long time2 = calendar.getTimeInMillis();

			// The result is end minus main, so it is positive when end is the later day; for
			// example, a one-day gap gives 86,400,000.
			long between_days = (time2 - time);

			days = between_days;
		} catch (Exception e) {

		}

		return days;
	}

	public FootmarkAdapter(List<FootmarkInfo> footmarks, Context context,
			OnItemClickListener listener) {
		super();

		// The caller's list is held by reference, so changes to it appear after the adapter is
		// told the data changed.
		this.footmarks = footmarks;

		this.inflater = LayoutInflater.from(context);

		this.density = context.getResources().getDisplayMetrics().density;

		imageQuery = new CachedAQuery(context);
		
		this.context =  context;
		
		// Decoded once and shared by every row as the fallback image.
		defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.zp_default_company);
		
		this.listener = listener;
	}

	/**
	 * Caches the child views of a normal row so that rebinding needs no lookups.
	 */
	final class NormalHolder {

		ImageView image;
		// 公司名称
		TextView companyName;
		// 职位名称
		TextView jobName;
		// 经验要求
		TextView exRequest;
		// 学历要求
		TextView eduRequest;
		//性别要求
		TextView genderRequest;
		// 薪资
		TextView salary;

		// 推荐
		ImageView recommendImage;

		// 认证
		ImageView authImage;

		RelativeLayout mainLayout;

		TextView distance;

		TextView location;

		View line;

		View straightLine;

		View secLine;

		View space;
		
		CheckBox chooseIcon;
		
		TextView jobTime;

	}

	/**
	 * Caches the child views of a recommend row, including the three image slots and their
	 * container.
	 */
	final class RecommendHolder {

		// 公司名称
		TextView companyName;
		// 职位名称
		TextView jobName;

		// 经验要求
		TextView exRequest;
		// 学历要求
		TextView eduRequest;
		//性别要求
		TextView genderRequest;
		// 薪资
		TextView salary;

		RelativeLayout imageLayout;

		// 图片1
		ImageView imageOne;

		// 图片2
		ImageView imageTwo;

		// 图片3
		ImageView imageThree;
		// 推荐
		ImageView image;

		// 认证
		ImageView authImage;

		RelativeLayout mainLayout;

		TextView distance;

		TextView location;

		View straightLine;
		
		CheckBox chooseIcon;
		
		TextView jobTime;
	}

	/**
	 * Call only once no more rows will be bound: getView and loadImage use imageQuery and
	 * defaultBitmap without checking for null or for a recycled bitmap.
	 */
	public final void release() {
		if (this.imageQuery != null) {
			this.imageQuery.clear();
			this.imageQuery = null;
		}
		if (!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}

}
