/*
 * Two-column area picker: the left list shows provinces and the right list shows the districts (or
 * distance choices) for the chosen province. Row taps are handled by ProvinceItemClickListener and
 * DistrictItemClickListener, which read and write this fragment's package-private fields directly
 * and call the host's OnProvinceSelectListener. The host fills the columns through setProvinces
 * and setDistricts, typically answering onProvinceSelected with the matching district list. The
 * adapters exist only after onCreateView, so the setters must be called after the view is created.
 */
package com.evberio.commonzp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.CityNameAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 * 
 */
public class ProvinceFilterFragment1 extends Fragment {
	private ListView provinceListView;
	private ListView districtListView;
	/**
	 * Package-private so the click listener classes can update the highlighted row.
	 */
	CityNameAdapter provinceAdapter;
	private CityNameAdapter districtAdapter;
	/**
	 * Replaced by setProvinces; the click listeners look names up here, so it must match what the
	 * adapter shows.
	 */
	List<String> provinceNames;
	List<String> districtNames;
	/**
	 * May stay null; both click listeners check it before calling.
	 */
	OnProvinceSelectListener selectListener;
	private ActionbarView actionBar;
	int provinceIndex;
	int districtIndex;
	/**
	 * Name of the province last tapped; passed as the title in non-nearby district callbacks.
	 */
	String selectedProvince;
	/**
	 * 0 selects the distance mode in DistrictItemClickListener; any other value treats the right
	 * list as districts.
	 */
	int mode = 0;
	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.zp_province_filter_fragment1, container, false);
		provinceListView = (ListView) view.findViewById(R.id.province_listview1);
		districtListView = (ListView) view.findViewById(R.id.province_listview2);
		actionBar=(ActionbarView) view.findViewById(R.id.actionbar_provinces);
		actionBar.setTitle(R.string.zp_province_filter_title1);
		// Selection restarts at the first row each time the view is created.
		provinceIndex=0;
		districtIndex=0;
		// Start with empty lists so the adapters and listeners have data before the host supplies
		// any.
		provinceNames=new ArrayList<String>();
		districtNames=new ArrayList<String>();
		provinceAdapter = new CityNameAdapter(getActivity(),
				provinceNames, R.layout.zp_province_filter_item);
		// The district adapter takes an extra color resource the province adapter does not get.
		districtAdapter = new CityNameAdapter(getActivity(),
				districtNames, R.layout.zp_province_filter_item,R.color.choose_eara_item_press_color);
		provinceListView.setAdapter(provinceAdapter);
		districtListView.setAdapter(districtAdapter);
		// Each listener keeps a reference to this fragment to reach its fields.
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
		districtListView.setOnItemClickListener(new DistrictItemClickListener(this));
		return view;
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * 设置选择监听器
	 * @param selectListener
	 */
	public final void setSelectListener(OnProvinceSelectListener selectListener) {
		this.selectListener = selectListener;
	}
	
	/**
	 * 设置省份信息
	 * @param provinces
	 */
	public final void setProvinces(List<String> provinces){
		// Swaps the list used for name lookups, resets the highlight to the first row and makes
		// sure the district column is visible before handing the new items to the adapter.
		provinceNames=provinces;
		provinceAdapter.setSelectedPosition(0);
		showDistrictList();
		provinceAdapter.setItems(provinces);
	}
	
	/**
	 * Reveals the district column if it is hidden; called on every province tap as well as from
	 * setProvinces.
	 */
	final void showDistrictList() {
		if(districtListView.getVisibility()==View.GONE){
			districtListView.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 设置城市信息
	 * @param cities
	 */
	public final void setDistricts(List<String> cities){
		// Keeps the list used by DistrictItemClickListener for subtitles in step with the adapter
		// contents.
		districtNames=cities;
		districtAdapter.setItems(cities);
	}
	
	
	/**
	 * 刷新
	 */
	public final void refresh(){
		// Redraws both columns after the host edits the current lists in place.
		provinceAdapter.notifyDataSetChanged();
		districtAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 定义省事件接口
	 *
	 * 
	 */ 
	public interface OnProvinceSelectListener{
		/**
		 * Called with the tapped row index and that province's name.
		 */
		void onProvinceSelected(int position, String provinceTitle);
		/**
		 * Receives, in order, the province index (-1 in mode 0), the tapped row, the title, the
		 * row's subtitle and a distance level (-1 outside mode 0).
		 */
		void onDistrictSelected(int cityIndex, int distance, String provinceTitle, String districtTitle, int actionType);
	}

	/**
	 * 初始化模式
	 * @param mode
	 */
	public final void setMode(int mode){
		// Read on each district tap, so changing it takes effect on the next tap.
		this.mode=mode;
	}
}
