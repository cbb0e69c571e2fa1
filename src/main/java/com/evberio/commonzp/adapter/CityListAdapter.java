/*
 * Lists cities under alphabetical letter headers. A row shows the uppercase first letter of the
 * city's spelling only when it differs from the previous row's letter, so each letter appears once
 * at the start of its run. Taps on a city name go through CityItemClickListener to listener, and
 * findPositionByLetter finds the first row for a letter so a list can jump to that section.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.Province;

import java.util.List;

public final class CityListAdapter extends BaseListAdapter {

	public CityListAdapter(Context context, List<Province.City> items) {
		super(context, items, R.layout.zp_province_filter2_item);
	}

	public interface OnCityClickListener {
		void onCityClick(int position);
	}

	OnCityClickListener listener;

	public void setListener(OnCityClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		Province.City c = (Province.City) item;
		// Each city's spelling must be non-null and non-empty. Example: "beijing" gives "B".
		String spelling = String.valueOf(c.getSpelling().toUpperCase()
				.charAt(0));
		TextView tv = (TextView) holder.findView(R.id.zp_province_filter2_item_city);
		tv.setText(c.getName());
		holder.setText(R.id.zp_province_filter2_item_spell, spelling);
		// Each later row compares its letter with the previous item's. The same letter hides the
		// header and spelling line and shows the city divider, while a new letter does the
		// opposite.
		if (holder.getPosition() > 0) {
			String ls = String.valueOf(((Province.City) items.get(holder.getPosition()-1))
					.getSpelling().toUpperCase().charAt(0));
			if (ls.equals(spelling)) {
				holder.findView(R.id.zp_province_filter2_item_spell).setVisibility(
						View.GONE);
				holder.findView(R.id.zp_province_filter2_spell_line).setVisibility(
						View.GONE);
				holder.findView(R.id.zp_province_filter2_city_line)
						.setVisibility(View.VISIBLE);
			} else {
				holder.findView(R.id.zp_province_filter2_item_spell).setVisibility(
						View.VISIBLE);
				holder.findView(R.id.zp_province_filter2_spell_line).setVisibility(
						View.VISIBLE);
				holder.findView(R.id.zp_province_filter2_city_line)
						.setVisibility(View.GONE);
			}
		} else {
			// The first row always shows its letter but neither line.
			holder.findView(R.id.zp_province_filter2_item_spell).setVisibility(
					View.VISIBLE);
			holder.findView(R.id.zp_province_filter2_spell_line).setVisibility(
					View.GONE);
			holder.findView(R.id.zp_province_filter2_city_line).setVisibility(
					View.GONE);
		}
		// A new listener is created on every bind so it captures this holder.
		CityItemClickListener ol = new CityItemClickListener(this, holder);
		tv.setOnClickListener(ol);
	}

	/**
	 * letter is an uppercase character code, for example 'B' (66). Lowercase first characters are
	 * folded by subtracting 32, so "beijing" matches 66.
	 */
	public int findPositionByLetter(int letter) {
		for (int i = 0; i < items.size(); i++) {
			Province.City city = (Province.City) items.get(i);
			String spelling = city.getSpelling();
			// Cities without a spelling are skipped.
			if (spelling == null) {
				continue;
			}
			int ci = spelling.charAt(0);
			if (ci >= 'a') {
				ci -= 'a' - 'A';
			}
			if (ci == letter) {
				return i;
			}
		}
		// Returns -1 when no city starts with that letter.
		return -1;
	}
}
