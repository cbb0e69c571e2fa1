/*
 * Editor for a company's welfare tags. Preset tags come from BenefitLoader into allWelfares and
 * are offered in a grid. The tags already chosen are read from the cached login info as
 * comma-separated preset names and custom names; they go into selectedWelfares and are shown as
 * clickable chips in a FlowLayout. Custom tags borrow placeholder Welfare objects from
 * unusedWelfares, so the size of that pool bounds how many custom tags can exist. Removing a tag
 * returns it to the grid or to the pool. Saving and grid selection are handed to
 * WelfareSaveClickListener and WelfareItemClickListener.
 */
package com.evberio.employ.employ.center.data.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.data.BenefitLoader;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.data.welfare.WelfareAdapter;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/***************************************************************
 * 描述		: 企业福利编辑页面
 *
 *****************************************************************/

public class CompanyWelfareActivity extends SessionActivity implements View.OnClickListener{
	private ActionbarView actionBar;
	private MyGridView welfareGrid;
	private LinearLayout tipsContainer;
	private EditText inputEdit;
	private Button addButton;
	WelfareAdapter welfareAdapter;
	FlowLayout flowLayout;
	private LinearLayout gridContainer;
	/**
	 * Preset tags not currently selected; welfareAdapter is backed by this list, so changes need
	 * notifyDataSetChanged.
	 */
	List<Welfare> allWelfares=new ArrayList<Welfare>();
	/**
	 * Pool of placeholder Welfare objects with distinct ids. One is turned into a custom tag when
	 * the user adds a name and is returned to the pool on removal.
	 */
	private List<Welfare> unusedWelfares=new ArrayList<Welfare>();
	/**
	 * Tags currently chosen, preset and custom together; the add path caps this list at 8.
	 */
	List<Welfare> selectedWelfares=new ArrayList<Welfare>();
	private TextView tailView;
	private TextView tipsText;
	private int remainingSlots;//剩余自定义个数
	String nameText="";
	String extText="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_welfare_activity);
		allWelfares.addAll(BenefitLoader.load(this));
		LoginInfo loginInfo= UserInfoStore.getLoginInfo(this);
		// Eight placeholders get consecutive ids starting here, 12306 through 12313, so custom
		// chip views never share an id with each other.
		int unid=12306;
		for (int i=0;i<8;i++){
			unusedWelfares.add(new Welfare(unid++,""));
		}
		tipsText=(TextView)findViewById(R.id.company_welfare_text_tips);
		tipsContainer=(LinearLayout)findViewById(R.id.company_welfare_linear);
		String welfareName =  loginInfo.getWelfareName();
		String welfareExt = loginInfo.getWelfareExt();
		// Each stored preset name is matched against the loaded presets to copy its dataId, and
		// that preset is then dropped from the grid list so it cannot be picked twice.
		if(welfareName!=null&&welfareName.length()>0){
			String[] tagArr = welfareName.split(",");
			for(int i=0;i<tagArr.length;i++){
				String tagName = tagArr[i];
				Welfare welfare = new Welfare();
				for(int j=0;j<allWelfares.size();j++){
					if(tagName.equals(allWelfares.get(j).name)){
						welfare.dataId = allWelfares.get(j).dataId;
					}
				}
				welfare.name = tagName;
				selectedWelfares.add(welfare);
				for(int y=0;y<allWelfares.size();y++){
					if(welfare.dataId==allWelfares.get(y).dataId){
						allWelfares.remove(y);
					}
				}
			}
		}
		// Each stored custom name takes over the first placeholder in the pool and removes it from
		// the pool; for example, two names leave six placeholders.
		if(welfareExt!=null&&welfareExt.length()>0){
			String[] tagArr = welfareExt.split(",");
			for(int i=0;i<tagArr.length;i++){
				String tagName = tagArr[i];
				Welfare welfare = unusedWelfares.get(0);
				welfare.name = tagName;
				welfare.isDiy = true;
				selectedWelfares.add(welfare);
				unusedWelfares.remove(0);
			}
		}
		// Mirrors the pool size and is recomputed after every add and every remove.
		remainingSlots=unusedWelfares.size();
		if(remainingSlots>0&&selectedWelfares.size()<8){
			tipsText.setText(getString(R.string.company_welfare_yes_two));
		}
		tipsContainer.setVisibility(View.VISIBLE);
		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.center_company_wefare_title));
		actionBar.setRightText(getString(R.string.center_company_sumbit));
		actionBar.setOnRightClick(new WelfareSaveClickListener(this));
		welfareGrid=(MyGridView)findViewById(R.id.welfare_gridview);
		addButton=(Button)findViewById(R.id.welfare_add_btn);
		inputEdit=(EditText)findViewById(R.id.welfare_edit);
		inputEdit.clearFocus();
		addButton.setOnClickListener(this);

		gridContainer= (LinearLayout) findViewById(R.id.company_welfare_gridview);
		flowLayout=new FlowLayout(this);
		welfareAdapter=new WelfareAdapter(this, allWelfares);
		welfareGrid.setAdapter(welfareAdapter);
		welfareGrid.setOnItemClickListener(new WelfareItemClickListener(this));

		tailView=new TextView(this);

		// Each chip carries the tag's dataId as its view id and the name as its view tag;
		// removeWelfare reads these back to find the entry.
		for (int i = 0; i <selectedWelfares.size(); i++) {

			View v= LayoutInflater.from(CompanyWelfareActivity.this).inflate(R.layout.welfare_adapter_one_item, null);
			v.setId(selectedWelfares.get(i).dataId);
			v.setTag(selectedWelfares.get(i).name);
			TextView welfateTxt=(TextView)v.findViewById(R.id.welfate_adapter_item_one);
			welfateTxt.setText(selectedWelfares.get(i).name);
			flowLayout.addView(v);
			v.setOnClickListener(new WelfareViewRemoveListener(this));

		}
		// An empty, tiny trailing TextView is kept at the end of the flow layout; addWelfare moves
		// it back to the end when the first tag is added.
		tailView.setText("");
		tailView.setId(1000000);
		tailView.setGravity(Gravity.CENTER);
		tailView.setTextSize(1.0F);
		tailView.setPadding(0, 0, 0, 0);
		flowLayout.addView(tailView);
		gridContainer.addView(flowLayout);

		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		String customName=inputEdit.getText().toString().trim();
		// Only the add button is handled here; any other clicked view finishes the screen.
		if(id==R.id.welfare_add_btn){
			if(customName.length()>0){
				// After trimming, a custom name must be 2 to 6 ASCII letters, digits or CJK
				// ideographs. For example, "ab" passes, while a one-character name or a name with
				// punctuation is rejected with a toast.
				if(customName.length()<2||customName.length()>6){
					ToastUtils.showToast(this, getString(R.string.center_company_wefare_customs));
					return;
				}else if(!customName.matches("^[a-zA-Z0-9\u4E00-\u9FA5]{2,6}$")){
					ToastUtils.showToast(this, R.string.center_company_wefare_customs_tips);
					return;
				}else{
					// Adding needs fewer than 8 selected tags and a free placeholder. The
					// placeholder is renamed, marked as custom and shown; only then is it removed
					// from the pool and the slot count refreshed.
					if (selectedWelfares.size()<8) {
						if(remainingSlots>0){
							if(unusedWelfares.size()>0){
								Welfare welfare=unusedWelfares.get(0);
								welfare.isDiy=true;
								welfare.name=customName;
								addWelfare(welfare);
								unusedWelfares.remove(0);
								inputEdit.setText("");
								//剩余个数
								remainingSlots=unusedWelfares.size();
								if(remainingSlots>0&&selectedWelfares.size()<8){
									tipsText.setText(getString(R.string.company_welfare_yes_two));
									tipsContainer.setVisibility(View.VISIBLE);
								}else{
									tipsContainer.setVisibility(View.VISIBLE);
								}
							}
						}else{
							ToastUtils.showToast(this,getString(R.string.company_welfare_two));
						}
					}else{
						ToastUtils.showToast(this, getString(R.string.center_company_wefare_tips));
					}
				}

			}else{
				ToastUtils.showToast(this, getString(R.string.center_company_wefare_null));
			}

		}else{
			finish();
		}
	}

	//添加标签到已选列表
	void addWelfare(Welfare welfare){

		//已经选择到了组里面
		selectedWelfares.add(welfare);
		//添加视图
		View v=LayoutInflater.from(this).inflate(R.layout.welfare_adapter_one_item, null);
		v.setId(welfare.dataId);
		v.setTag(welfare.name);
		TextView welfateTxt=(TextView)v.findViewById(R.id.welfate_adapter_item_one);
		welfateTxt.setText(welfare.name);
		v.setOnClickListener(new WelfareTagRemoveListener(this));
		flowLayout.addView(v);
		// When this is the first selected tag, the trailing view is removed and re-added so it
		// sits after the new chip.
		if(selectedWelfares.size()==1){
			flowLayout.removeView(tailView);
			flowLayout.addView(tailView);
		}
		gridContainer.setVisibility(View.VISIBLE);
		if(remainingSlots>0&&selectedWelfares.size()<8){
			tipsText.setText(getString(R.string.company_welfare_yes_two));
		}
		tipsContainer.setVisibility(View.VISIBLE);
	}

	//移除标签从原有选择的列表中
	final void removeWelfare(View v){
		// A fresh Welfare is rebuilt from the view's id and tag rather than reusing the selected
		// object, and selected entries are matched by dataId.
		Welfare welfare=new Welfare();
		welfare.dataId=v.getId();
		welfare.name=(String)v.getTag();
		for (int i = 0; i < selectedWelfares.size(); i++) {//先从已选的列表中移除
			if(welfare.dataId==selectedWelfares.get(i).dataId){

				if (selectedWelfares.get(i).isDiy) {
					unusedWelfares.add(welfare);//自定义项目移除到原有格子中（未知的）
				}else{
					allWelfares.add(welfare);//普通的移除，移动到可选列表中
					welfareAdapter.notifyDataSetChanged();
				}

				selectedWelfares.remove(i);
			}
		}
		//从新获取剩余个数
		remainingSlots=unusedWelfares.size();
		if(remainingSlots>0&&selectedWelfares.size()<8){
			tipsText.setText(getString(R.string.company_welfare_yes_two));
		}
		tipsContainer.setVisibility(View.VISIBLE);
	}

}
