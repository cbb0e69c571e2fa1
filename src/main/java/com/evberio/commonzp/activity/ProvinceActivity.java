/*
 * Two-level region picker. The first fragment gets a list made of a 附近 entry followed by every
 * province name loaded from a raw resource, plus nearby names from an array resource; the second
 * fragment stays hidden. Listener objects built on the activity handle selections. The static
 * helpers let code outside the activity read city and town names, switch to city level and return
 * the chosen city. level records which list is showing; pressing back at level 2 restores the
 * province list instead of leaving.
 */
package com.evberio.commonzp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.commonzp.R;
import com.evberio.commonzp.data.RegionLoader;
import com.evberio.commonzp.entity.Province;
import com.evberio.commonzp.fragment.ProvinceFilterFragment1;
import com.evberio.commonzp.fragment.ProvinceFilterFragment2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceActivity extends TrackFragmentActivity {
	ProvinceFilterFragment1 provinceFragment;
	ProvinceFilterFragment2 cityFragment;
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	 List<Province> provinces;
	 List<String> nearbyNames;
	 /**
	  * 1 while the province list shows and 2 at city level; onBackPressed reads it to decide what
	  * back does.
	  */
	 int level ;
	 private List<String> provinceNames;

	/** 进入城市级列表 */
	static void setCityLevel(ProvinceActivity activity){
		// Only the flag changes here; no fragment is shown or hidden.
		activity.level=2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zp_province_filter_activity);
		provinces=RegionLoader.loadRegionsFromResource(this, R.raw.region6);//loadRegionsFromResource创建一个List<Province>集合
		List<String> list=new ArrayList<String>();
		// Index 0 is the nearby entry, so name position i maps to provinces.get(i-1).
		list.add(0, "附近");
			for (int i = 1; i< provinces.size()+1; i++) {
				list.add(i, provinces.get(i-1).getName());//提供名字
			}
			provinceNames=list;
			nearbyNames=Arrays.asList(getResources().getStringArray(R.array.zp_nearby));
			fragmentManager=this.getSupportFragmentManager();
			// One transaction shows the province fragment and hides the city fragment.
			transaction=fragmentManager.beginTransaction();
			provinceFragment=(ProvinceFilterFragment1)fragmentManager.findFragmentById(R.id.fragment1);
			provinceFragment.setProvinces(provinceNames);//  provinceNames提供的地区名字	
			provinceFragment.setDistricts(nearbyNames);//附近
			provinceFragment.refresh();
			cityFragment=(ProvinceFilterFragment2)fragmentManager.findFragmentById(R.id.fragment2);
			transaction.show(provinceFragment);
			transaction.hide(cityFragment);
			transaction.commit();
			level=1;				
			provinceFragment.setSelectListener(new ProvinceFilter1Listener(ProvinceActivity.this));
			cityFragment.setAreaListener(new ProvinceTownListener(ProvinceActivity.this));
			cityFragment.setBackListener(new ProvinceBackListener(ProvinceActivity.this));
		
	}

	/** 某省份下的城市名称 */
	static List<String> getCityNames(ProvinceActivity activity,int provinceIndex){
		List<String> list=new ArrayList<String>();
		// provinceIndex counts into provinces, so it is one less than the matching position in
		// provinceNames.
		List<Province.City> cities=activity.provinces.get(provinceIndex).cities;
		for (int i = 0; i < cities.size(); i++) {
			list.add(cities.get(i).getName());
		}
		return list;
	}

	/** 某城市下的区县名称 */
	static List<String> getTownNames(ProvinceActivity activity,int provinceIndex,int cityIndex){
		List<String> list=new ArrayList<String>();
		List<Province.Town> towns=activity.provinces.get(provinceIndex).cities.get(cityIndex).towns;
		for (int i = 0; i < towns.size(); i++) {
			list.add(towns.get(i).getName());
		}
		return list;
	}

	/** 返回所选城市并关闭页面 */
	static void returnCity(ProvinceActivity activity,String cityName,String cityCode,int cityId,int distance){
		// The extras cityName, cityCode, cityId and distance go back to the caller with RESULT_OK.
		Intent data=new Intent();
		data.putExtra("cityName", cityName);
		data.putExtra("cityCode", cityCode);
		data.putExtra("cityId", cityId);
		data.putExtra("distance", distance);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if(level==1){
			super.onBackPressed();
		}else{
			showProvinces();
		}
	}
	
	/** 显示省份列表 */
	final void showProvinces( ){
		// A committed transaction can't be reused, so a fresh one is started each time.
		transaction=fragmentManager.beginTransaction();
		provinceFragment.setProvinces(provinceNames);
		provinceFragment.setDistricts(nearbyNames);
		provinceFragment.refresh();
		transaction.show(provinceFragment);
		transaction.hide(cityFragment);
		transaction.commit();
		level=1;
	}
}
