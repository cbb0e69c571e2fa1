/*
 * Two-column city picker: the left list shows the cities of one province and the right list shows
 * the towns of the tapped city. CityItemClickListener and TownItemClickListener read and write the
 * package-private index and name fields and report picks to the host's OnAreaSelectListener, while
 * BackClickListener forwards title-bar taps to OnBackListener. The host supplies data through
 * setCities and setTowns after the view exists.
 */
package com.evberio.commonzp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.CityNameAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置城市
 */
public class ProvinceFilterFragment2 extends Fragment{
	private ListView cityListView;
	ListView townListView;
	/**
	 * Set by setCities and echoed back in every selection callback.
	 */
	int provinceIndex;
	int cityIndex;
	/**
	 * Written on each town tap from the tapped row.
	 */
	int townIndex;
	List<String> cityNames;
	List<String> townNames; 
	CityNameAdapter cityAdapter;
	private CityNameAdapter townAdapter;
	private TextView titleView;
	private RelativeLayout citiesBar;
	/**
	 * Kept across onCreateView calls so the same view tree is reused.
	 */
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can belong to only one parent, so a reused root is detached from its old
		// container before being returned again.
		if(rootView!=null){
			if(rootView.getParent()!=null){
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}else{
			rootView=inflater.inflate(R.layout.zp_province_filter_fragment2, container, false);
		}
		cityListView = (ListView) rootView.findViewById(R.id.city_listView1);
		townListView = (ListView) rootView.findViewById(R.id.city_listView2);
		titleView=(TextView) rootView.findViewById(R.id.actionbar_title);
		citiesBar=(RelativeLayout) rootView.findViewById(R.id.acionbar_cities);
		// On the first creation cityNames and townNames are still null when the adapters are
		// built.
		cityAdapter = new CityNameAdapter(getActivity(),
				cityNames, R.layout.zp_province_filter_item);
		townAdapter = new CityNameAdapter(getActivity(),
				townNames, R.layout.zp_province_filter_item,R.color.choose_eara_item_press_color);
		cityListView.setAdapter(cityAdapter);
		townListView.setAdapter(townAdapter);
		// Fresh empty lists are assigned after the adapters were built, so the names seen by the
		// click listeners start empty until setCities and setTowns replace them.
		cityNames=new ArrayList<String>();
		townNames=new ArrayList<String>();
		citiesBar.setOnClickListener(new BackClickListener(this));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		townListView.setOnItemClickListener(new TownItemClickListener(this));
		return rootView;
	}
	

	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	OnAreaSelectListener areaListener;
	public final void setAreaListener(OnAreaSelectListener listener) {
		this.areaListener = listener;
	}

	/**
	 * provinceIndex is stored so later city and town callbacks can report which province the lists
	 * belong to; the highlight resets to the first city.
	 */
	public final void setCities(List<String> cities,int provinceIndex){
		this.provinceIndex=provinceIndex;
		cityNames=cities;
		cityAdapter.setSelectedPosition(0);
		cityAdapter.setItems(cities);
	}
	/**
	 * Keeps the list the town listener reads in step with the adapter contents.
	 */
	public final void setTowns(List<String> towns){
		townNames=towns;
		townAdapter.setItems(towns);
	}
	/**
	 * 定义省事件接口
	 *
	 * 
	 */ 
	public interface OnAreaSelectListener{
		/**
		 * Sent when a city row is tapped.
		 */
		void onCitySelected(int provinceIndex,int cityIndex);
		/**
		 * Sent when a town row is tapped, with the name of the current city.
		 */
		void onTownSelected(int provinceIndex,int cityIndex,int townIndex,String cityName);
	}
	/**
	 * Must be set before the title bar is tapped; BackClickListener calls it without a null check.
	 */
	OnBackListener backListener;
	public final void setBackListener(OnBackListener listener) {
		this.backListener = listener;
	}
	public interface OnBackListener{
		void onBack();
	}
	/**
	 * Redraws both columns after the host edits the current lists in place.
	 */
	public final void refresh(){
		cityAdapter.notifyDataSetChanged();
		townAdapter.notifyDataSetChanged();
	}
	/**
	 * Needs the view to exist, since titleView is assigned in onCreateView.
	 */
	public final void setTitle(String title){
		titleView.setText(title);
	}
}
