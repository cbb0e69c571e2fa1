/*
 * A LinearLayout holding two lists: the cities of one province on the left and the towns of the
 * selected city on the right. initView first loads provinces through RegionLoader. It then builds
 * the city names and a SparseArray that maps each city position to its town names. Finally it
 * binds both lists to ChoiceAdapters with listener objects that are given this view, and derives
 * showText from the selected town.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ChoiceAdapter;
import com.evberio.commonzp.data.RegionLoader;
import com.evberio.commonzp.entity.Province;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NearbyView extends LinearLayout {

	private ListView cityListView;
	private ListView townListView;

	private ArrayList<String> cityNames = new ArrayList<String>(); // 存放城市名
	ArrayList<String> townNames = new ArrayList<String>(); // 当前城市下的地区名

	SparseArray<LinkedList<String>> townsByCity = new SparseArray<LinkedList<String>>(); // key - 城市序号

	private ChoiceAdapter cityAdapter;
	ChoiceAdapter townAdapter;

	private int cityIndex = 0;
	private int townIndex = 0;

	OnSelectListener onSelectListener;

	int savedIndex;

	private List<String> names = new ArrayList<String>();
	List<Province> provinces = new ArrayList<Province>(); // 各省列表

	int provinceIndex; // 省序号
	String showText = "不限";

	private List<Province.City> cityList = new ArrayList<Province.City>(); // 城市的列表
	private List<Province.Town> townList = new ArrayList<Province.Town>(); // 地区的列表

	public NearbyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The loop below reads provinces, so loading must come first, and the loaded list needs an
		// entry at provinceIndex.
		getLocation();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zp_view_region, this, true);

		cityListView = (ListView) findViewById(R.id.listView);
		townListView = (ListView) findViewById(R.id.listView2);

		// 收集城市名及各城市下的地区名
		for (int i = 0; i < provinces.get(provinceIndex).cities.size(); i++) {
			cityNames.add(provinces.get(provinceIndex).cities.get(i).getName());
			// This local list shadows the townNames field, which is filled separately once all
			// cities are read.
			LinkedList<String> townNames = new LinkedList<String>();
			for (int j = 0; j < provinces.get(provinceIndex).cities.get(i).towns.size(); j++) {
				townNames.add(provinces.get(provinceIndex).cities.get(i).towns.get(j).getName());
			}
			// Keys are city positions from 0 up to the city count, matching indexes in cityNames.
			townsByCity.put(i, townNames);
		}
		cityAdapter = new ChoiceAdapter(context, cityNames, R.drawable.zp_choose_item_selected,
				R.drawable.zp_choose_eara_item_selector);
		cityAdapter.setLargeText();
		cityAdapter.updateSelection(cityIndex);
		cityListView.setAdapter(cityAdapter);
		cityAdapter.setListener(new NearbyCityListener(this));

		// 初始化右侧List，加载当前城市的地区
		if (cityIndex < townsByCity.size()) {
			townNames.addAll(townsByCity.get(cityIndex));
		}
		townAdapter = new ChoiceAdapter(context, townNames, R.drawable.zp_choose_item_right,
				R.drawable.zp_choose_plate_item_selector);
		townAdapter.setLargeText();
		townListView.setAdapter(townAdapter);
		townAdapter.setListener(new NearbyTownListener(this));

		// With no towns, showText keeps its default, which the next step turns into an empty
		// string.
		if (townIndex < townNames.size()) {
			showText = townNames.get(townIndex);
		}
		if (showText.contains("不限")) {
			// replace removes every occurrence, so a town named exactly 不限 yields an empty string.
			showText = showText.replace("不限", "");
		}
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public void getLocation() {
		provinces = RegionLoader.loadRegions(this.getContext());
	}

	public interface OnSelectListener {
	}

}
