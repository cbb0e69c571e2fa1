/*
 * Shows a contact filter screen: it restores the last filter from a comma-separated preference
 * string, highlights the matching segment buttons and fills the job, experience and age labels.
 * Segment taps write the index fields directly. Age and experience arrive through onItemSelected
 * from ResumeListDialog, told apart by request code, and the job arrives from
 * CurrenPositonActivity through onActivityResult with code 1000. Confirm writes the fields back
 * under the same preference key, in the same positional order loadSavedFilters reads, passes an
 * int array to the static FilterListener when one is set, and closes the screen.
 */
package com.evberio.employ.employ.home.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StringUtils2;
import com.evberio.commonzp.activity.CurrenPositonActivity;
import com.evberio.commonzp.data.AgeLoader;
import com.evberio.commonzp.data.GongZhongCache;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.ResumeListDialog;
import com.evberio.employ.common.cache.ResumeListDialog.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人 过滤界面
 */
public class ContactSearchDialog extends SessionActivity implements View.OnClickListener, ItemSelectListener {

	
	/**
	 * Static, so one listener is shared by every instance; it must be set through
	 * setFilterListener before this activity starts, or confirm only saves the filter and closes.
	 */
	public static FilterListener filterListener;
	
	private TextView addressAllText,addressOneText,addressTwoText,addressThreeText;
	private TextView timeOneText,timeTwoText,timeThreeText,timeFourText;
	private TextView sexAllText,sexMaleText,sexFemaleText;
	private Button confirmButton,cancelButton;

	private RelativeLayout jobLayout, experienceLayout, ageLayout;
	private TextView jobText, experienceText, ageText;

	/**
	 * The position in this array is the stored experience value, so saved data depends on this
	 * order; for example, a stored 2 is shown as "2-5".
	 */
	private String[] experienceNames = {"不限", "0-2", "2-5", "5-10", "10以上"};
	private List<BaseData> ageList;
	private String[] ageNames;

	private String savedFilterString = "";
	private PrefsStore sharedPrefsHelper;

	/**
	 * These fields hold the current selection and are written into both the preference string and
	 * the results array on confirm; -1 stands for no choice (the "不限" entries) in the fields that
	 * use it.
	 */
	public int addressIndex = 0;
	public int sexIndex = 0;
	/**
	 * Holds 1440, 2880 or 4320 from the second to fourth time buttons, and -1 from the first.
	 */
	public int timeIndex = -1;
	public int levelIndex = -1;
	public int jobId = -1;
	public int experienceIndex = -1;
	public int ageId = -1;
	public int salaryIndex = -1;
	public int categoryId = -1;

	private String jobName = "";
	private String categoryName = "";
	private String experienceName = "";
	private String ageName = "";
	
	
	/**
	 * Holds the same BaseData objects in the same order as ageList, so a dialog index picks the
	 * same entry in either list.
	 */
	private List<BaseData> ageOptions = new ArrayList<>();
	private List<BaseData> experienceOptions = new ArrayList<>();
	/**
	 * The two request codes let the single onItemSelected callback tell the age dialog from the
	 * experience dialog; they must stay different.
	 */
	private int ageRequestCode = 0x2;	
	
	private int experienceRequestCode = 0x3;
	
	private List<BaseData> categoryOptions = new ArrayList<BaseData>();
	private GongZhongCache gongZhongCache;
	
	public static void setFilterListener(FilterListener filterListener) {
		ContactSearchDialog.filterListener = filterListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zp_search_contact_dialog);
		
		gongZhongCache = new GongZhongCache(this);
		
		//年龄段
		ageList = new ArrayList<BaseData>();
		// Position 0 is the -1 "不限" entry, so a saved ageId of -1 resolves back to that label.
		ageList.add(new BaseData(-1,"不限"));
		ageList.addAll(AgeLoader.load(this));
		ageNames = new String[ageList.size()];
		for(int i = 0; i < ageList.size(); ++i ){
			ageNames[i] = ageList.get(i).getName();
			ageOptions.add(ageList.get(i));
		}
		
		//公种
		categoryOptions.add(new BaseData(-1, "不限"));
		categoryOptions.addAll(GongZhongCache.getGongZhongs());
		
		// Each experience option gets its array position as its id, which is why onItemSelected
		// can store the picked index straight into experienceIndex.
		for(int i = 0; i < experienceNames.length; ++i){
			experienceOptions.add(new BaseData(i, experienceNames[i]));
		}
		
		// Must run after ageList is filled, because the age name lookup searches it, and before
		// the highlighting below, which reads the restored indexes.
		loadSavedFilters();
		
		confirmButton = (Button) findViewById(R.id.search_confirm_btn);
		cancelButton = (Button) findViewById(R.id.search_cancel_btn);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		addressAllText = (TextView) findViewById(R.id.zp_search_address);
		addressOneText = (TextView) findViewById(R.id.zp_search_address_one);
		addressTwoText = (TextView) findViewById(R.id.zp_search_address_two);
		addressThreeText = (TextView) findViewById(R.id.zp_search_address_three);
		// Only the selected button is given a pressed background here; the others keep their
		// layout defaults. An address value outside 0 to 3 highlights none.
		if(addressIndex == 0){
			addressAllText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
		}else if (addressIndex == 1) {
			addressOneText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
		}else if (addressIndex == 2) {
			addressTwoText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
		} else if(addressIndex == 3) {
			addressThreeText.setBackgroundResource(R.drawable.zp_search_right_bg);
		} 
		
		timeOneText = (TextView) findViewById(R.id.zp_search_time_one);
		timeTwoText = (TextView) findViewById(R.id.zp_search_time_two);
		timeThreeText = (TextView) findViewById(R.id.zp_search_time_three);
		timeFourText = (TextView) findViewById(R.id.zp_search_time_four);
		// Any value other than the three listed, including the default -1, highlights the first
		// button, but timeIndex itself keeps the stored value.
		if(timeIndex == 1440){
			timeTwoText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
		} else if(timeIndex == 2880){
			timeThreeText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
		} else if(timeIndex == 4320){
			timeFourText.setBackgroundResource(R.drawable.zp_search_right_bg);
		} else {
			timeOneText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
		}
		
		sexAllText = (TextView) findViewById(R.id.zp_search_sex_all);
		sexMaleText = (TextView) findViewById(R.id.zp_search_sex_male);
		sexFemaleText = (TextView) findViewById(R.id.zp_search_sex_remale);
		if(sexIndex == 1){
			sexMaleText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
		} else if(sexIndex == 2) {
			sexFemaleText.setBackgroundResource(R.drawable.zp_search_right_bg);
		} else {
			// An unrecognised sex value is reset to 0, so the highlight and the value saved on
			// confirm agree.
			sexIndex = 0;
			sexAllText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
		}

		jobLayout = (RelativeLayout) this.findViewById(R.id.zp_search_job_relative);
		jobText = (TextView) this.findViewById(R.id.zp_search_job_text);

		experienceLayout = (RelativeLayout) this.findViewById(R.id.zp_search_experience_relative);
		experienceText = (TextView) this.findViewById(R.id.zp_search_experience_text);

		ageLayout = (RelativeLayout) this.findViewById(R.id.zp_search_age_relative);
		ageText = (TextView) this.findViewById(R.id.zp_search_age_text);

		jobLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		
		addressAllText.setOnClickListener(this);
		addressOneText.setOnClickListener(this);
		addressTwoText.setOnClickListener(this);
		addressThreeText.setOnClickListener(this);
		timeOneText.setOnClickListener(this);
		timeTwoText.setOnClickListener(this);
		timeThreeText.setOnClickListener(this);
		timeFourText.setOnClickListener(this);
		sexAllText.setOnClickListener(this);
		sexMaleText.setOnClickListener(this);
		sexFemaleText.setOnClickListener(this);
		
		// The labels are only overwritten when a saved name was found, so the layout's default
		// text stays otherwise.
		if(!StringUtils2.isEmpty(jobName)){
			jobText.setText(jobName);
		}

		if(!StringUtils2.isEmpty(experienceName)){
			experienceText.setText(experienceName);
		}

		if(!StringUtils2.isEmpty(ageName)){
			ageText.setText(ageName);
		}
		
	}
	
	/**
	 * Reads fields by position: 0 address, 1 sex, 2 time, 3 level, 4 job as id&name, 5 experience,
	 * 6 age id, 8 category as id&name. Position 7 is not read, and a non-numeric field makes
	 * Integer.parseInt throw.
	 */
	private void loadSavedFilters(){
		sharedPrefsHelper =	PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS");

		// comma-separated filter values; job and category are stored as id&name
		String filterString = sharedPrefsHelper.getString(this, "screening_contact");
		
		if(!StringUtils2.isEmpty(filterString)){
			// A shorter string only sets the fields it reaches; the rest keep their defaults.
			String[] filterStrings = filterString.split(",");
			for(int i = 0; i < filterStrings.length; ++i){
				if(i == 0){
					addressIndex = Integer.parseInt((filterStrings[0]));
				} else if (i == 1) {
					sexIndex = Integer.parseInt(filterStrings[1]);
				} else if (i == 2) {
					timeIndex = Integer.parseInt(filterStrings[2]);
				} else if (i == 3) {
					levelIndex = Integer.parseInt(filterStrings[3]);
				} else if(i == 4){
					// With no job chosen, confirm writes "-1&", which splits into a single part,
					// so jobId and jobName keep their defaults.
					String[] jobStrings = filterStrings[4].split("&");
					if(jobStrings != null && jobStrings.length > 1){
						jobId = Integer.parseInt(jobStrings[0]);
						jobName = jobStrings[1];
					}
				} else if(i == 5){
					// An index outside the array matches no entry and leaves experienceName empty.
					experienceIndex = Integer.parseInt(filterStrings[5]);
					for(int j = 0; j < experienceNames.length; ++j){
						if(j == experienceIndex){
							experienceName = experienceNames[j];
						}
					}
				} else if(i == 6){
					// The name is found by comparing ids, not positions, so an id missing from the
					// loaded age list leaves ageName empty.
					ageId = Integer.parseInt(filterStrings[6]);
					for(int j = 0; j < ageList.size(); ++j){
						if(ageList.get(j).getDataId() == ageId){
							ageName = ageList.get(j).getName();
						}
					}
				} else if(i == 8){
					// For example, "-1&" splits to ["-1"] and is skipped, while "5&name" sets
					// categoryId 5 and categoryName "name".
					String[] categoryString = filterStrings[8].split("&");
					if(categoryString != null && categoryString.length > 1){
						categoryId = Integer.parseInt(categoryString[0]);
						categoryName = categoryString[1];
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.search_confirm_btn){
			// The array order matches the preference layout: address, sex, time, level, job id,
			// experience, age id, salary, category id.
			int[] results = { addressIndex, sexIndex, timeIndex, levelIndex, jobId,
					experienceIndex, ageId, salaryIndex, categoryId };

			// String.valueOf turns a null job name into the text "null". The full-width comma
			// keeps split(",") on load from cutting the job name into extra fields.
			String jobItem = jobId + "&" + String.valueOf(jobName).replace(",", "，");
			String categoryItem = categoryId + "&" + categoryName;
			// The field order here must match the positions parsed in loadSavedFilters and the
			// order of results above. A comma in the job name is written as a full-width comma so
			// later fields keep their positions; the category name is written as it is.
			savedFilterString = addressIndex + "," + sexIndex + ","
					+ timeIndex + "," + levelIndex + "," + jobItem + ","
					+ experienceIndex + "," + ageId + "," + salaryIndex + ","
					+ categoryItem;
			// Example: address 1, sex 2, time 1440, job 12 named Cook, experience 2 and the rest
			// unset gives "1,2,1440,-1,12&Cook,2,-1,-1,-1&".
			sharedPrefsHelper.putString(this,
					"screening_contact", savedFilterString);

			// The preferences are written before the listener runs, so the saved string is already
			// in place if the listener starts a search.
			if(filterListener != null){
				filterListener.onFilterConfirmed(results);
			}

			finish();
		} else if(id == R.id.search_cancel_btn){
			finish();
		} else if (id == R.id.zp_search_job_relative) {
			Intent intent = new Intent(this, CurrenPositonActivity.class);
			intent.putExtra("title", "职位类别");
			// Request code 1000 must match the check in onActivityResult.
			startActivityForResult(intent, 1000);

		} else if (id == R.id.zp_search_age_relative) {
			// Each dialog reports back through onItemSelected with its request code.
			new ResumeListDialog(this, ageRequestCode, ageOptions, this).showDialog();
		} else if (id == R.id.zp_search_experience_relative) {
			new ResumeListDialog(this, experienceRequestCode, experienceOptions, this).showDialog();
		} 
		else if(id == R.id.zp_search_address || id == R.id.zp_search_address_one
				|| id == R.id.zp_search_address_two || id == R.id.zp_search_address_three){
			// Each tap sets the index and resets all four backgrounds, so exactly one address
			// button looks pressed.
			if(id == R.id.zp_search_address){
				addressIndex = 0;
				addressAllText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
				addressOneText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressThreeText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_address_one){
				addressIndex = 1;
				addressAllText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				addressOneText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
				addressTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressThreeText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_address_two){
				addressIndex = 2;
				addressAllText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				addressOneText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressTwoText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
				addressThreeText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_address_three){
				addressIndex = 3;
				addressAllText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				addressOneText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				addressThreeText.setBackgroundResource(R.drawable.zp_search_right_bg);
			}
		}
		else if(id == R.id.zp_search_sex_all || id == R.id.zp_search_sex_male || id == R.id.zp_search_sex_remale){
			if (id == R.id.zp_search_sex_all) {
				sexIndex = 0;
				sexAllText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
				sexMaleText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				sexFemaleText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_sex_male){
				sexIndex = 1;
				sexAllText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				sexMaleText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
				sexFemaleText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if (id == R.id.zp_search_sex_remale) {
				sexIndex = 2;
				sexAllText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				sexMaleText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				sexFemaleText.setBackgroundResource(R.drawable.zp_search_right_bg);
			}
		}
		else if(id == R.id.zp_search_time_one || id == R.id.zp_search_time_two || id == R.id.zp_search_time_three
				|| id == R.id.zp_search_time_four){
			// The first time button sets -1 rather than a number, matching the fallback used when
			// the screen opens.
			if(id == R.id.zp_search_time_one){
				timeIndex = -1;
				timeOneText.setBackgroundResource(R.drawable.zp_search_left_down_bg);
				timeTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeThreeText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeFourText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_time_two){
				timeIndex = 1440;
				timeOneText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				timeTwoText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
				timeThreeText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeFourText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if(id == R.id.zp_search_time_three){
				timeIndex = 2880;
				timeOneText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				timeTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeThreeText.setBackgroundResource(R.drawable.zp_search_center_down_bg);
				timeFourText.setBackgroundResource(R.drawable.zp_contact_right_bg);
			} else if (id == R.id.zp_search_time_four) {
				timeIndex = 4320;
				timeOneText.setBackgroundResource(R.drawable.zp_contact_left_bg);
				timeTwoText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeThreeText.setBackgroundResource(R.drawable.zp_contact_center_bg);
				timeFourText.setBackgroundResource(R.drawable.zp_search_right_bg);
			}
		}
	}

	//回调接口的实现方法
	@Override
	public final void onItemSelected(AlertDialog dialog, int index, int requestCode) {

		// The dialog is dismissed first, whichever list it belonged to.
		dialog.dismiss();

		if (requestCode == ageRequestCode) {
			String name = ageOptions.get(index).getName();
			ageText.setText(name);
			// ageOptions and ageList share order, so the label and the stored id come from the
			// same entry.
			ageId = ageList.get(index).getDataId();
		} else if (requestCode == experienceRequestCode) {
			String name = experienceOptions.get(index).getName();
			experienceText.setText(name);
			// The index works as the value because each experience option's id equals its
			// position.
			experienceIndex = index;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// resultCode is not checked; any result with data for code 1000 replaces the job. A
		// missing "id" extra gives jobId 0.
		if(requestCode == 1000 && data != null){
			jobId = data.getIntExtra("id", 0);
			jobName = data.getStringExtra("value");	
			
			jobText.setText(data.getStringExtra("value"));

		}
	}
	
	/**
	 * Receives the nine values in the order built on confirm.
	 */
	public interface FilterListener {
		void onFilterConfirmed(int[] filterResults);
	}

}
