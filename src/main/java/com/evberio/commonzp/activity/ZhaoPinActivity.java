/*
 * Shows three grids of job categories, one for each of the first three loaded zhaoPins entries,
 * each headed by that entry's name. Tapping a grid item makes its listener store selectedGroup and
 * selectedIndex here and open a SelectDialog of that item's sub-types. The dialog then calls
 * onItemSelected with the chosen sub-type's position. That method combines the three indexes into
 * a data id and returns it, with the name, as this activity's result.
 */
package com.evberio.commonzp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.GongZhongAdapter;
import com.evberio.commonzp.data.SelectDialog;
import com.evberio.commonzp.data.ZhaoPinLoader;
import com.evberio.commonzp.entity.ZhaoPin;

import java.util.List;

public class ZhaoPinActivity extends TrackActivity implements
		SelectDialog.ItemSelectListener {

	private ActionbarView actionbar;

	List<ZhaoPin> zhaoPins;

	private GridView gridOne;
	private GridView gridTwo;
	private GridView gridThree;
	private GongZhongAdapter gridOneAdapter;
	private GongZhongAdapter gridTwoAdapter;
	private GongZhongAdapter gridThreeAdapter;

	private TextView textOne;
	private TextView textTwo;
	private TextView textThree;

	/**
	 * selectedGroup and selectedIndex are written by the grid listeners before the dialog opens,
	 * and they must hold a valid pair when onItemSelected runs.
	 */
	int selectedGroup;
	int selectedIndex;

	SelectDialog.ItemSelectListener callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zhaopin_activity);

		// callback lets the separate grid listener classes hand this activity to SelectDialog as
		// its ItemSelectListener.
		callback = this;
		zhaoPins = ZhaoPinLoader.loadZhaoPin(this);

		actionbar = (ActionbarView) findViewById(R.id.zhaopin_actionbar);

		gridOne = (GridView) findViewById(R.id.grid_one);
		gridTwo = (GridView) findViewById(R.id.grid_two);
		gridThree = (GridView) findViewById(R.id.grid_three);

		textOne = (TextView) findViewById(R.id.text_one);
		textTwo = (TextView) findViewById(R.id.text_two);
		textThree = (TextView) findViewById(R.id.text_three);

		// Indexes 0 to 2 are read without checks, so the loaded list needs at least three entries.
		gridOneAdapter = new GongZhongAdapter(this, zhaoPins.get(0)
				.getJobtype(), R.layout.zhaopin_grid_item);
		gridTwoAdapter = new GongZhongAdapter(this, zhaoPins.get(1)
				.getJobtype(), R.layout.zhaopin_grid_item);
		gridThreeAdapter = new GongZhongAdapter(this, zhaoPins.get(2)
				.getJobtype(), R.layout.zhaopin_grid_item);

		gridOne.setAdapter(gridOneAdapter);
		gridTwo.setAdapter(gridTwoAdapter);
		gridThree.setAdapter(gridThreeAdapter);

		textOne.setText(zhaoPins.get(0).getName());
		textTwo.setText(zhaoPins.get(1).getName());
		textThree.setText(zhaoPins.get(2).getName());

		// The title comes from the launching intent's "title" extra.
		actionbar.setTitle(getIntent().getStringExtra("title"));

		gridOne.setOnItemClickListener(new FirstGridClickListener(this));
		gridTwo.setOnItemClickListener(new SecondGridClickListener(this));
		gridThree.setOnItemClickListener(new ThirdGridClickListener(this));
	}

	@Override
	public void onItemSelected(int position, String name) {

		Intent result = new Intent();

		// Example: group 1, index 2 and dialog position 3 put the data id of sub-type 3 of item 2
		// in group 1 under "id".
		result.putExtra(
				"id",
				zhaoPins.get(selectedGroup).getJobtype().get(selectedIndex)
						.getJobtype().get(position).getDataId());
		result.putExtra("value", name);

		// The result carries the extras "id" and "value", and finish closes the picker right away.
		setResult(RESULT_OK, result);
		finish();
	}
}
