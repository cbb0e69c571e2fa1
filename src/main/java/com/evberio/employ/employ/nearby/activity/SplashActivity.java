/*
 * Shows a three-page introduction with one dot per page. The dot for the current page is
 * highlighted, and the last page shows a start button that leads to UnLoginActivity. The
 * splash_launch preference, true by default, decides whether the introduction appears.
 * UnLoginActivity stores it as false, so on later launches this screen forwards straight to
 * UnLoginActivity and finishes.
 */
package com.evberio.employ.employ.nearby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.R;
import com.evberio.employ.employ.nearby.adapter.ImgMoveAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends TrackActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Each entry becomes one page and one indicator dot.
	 */
	private int[]							splashImages	= { R.drawable.splash_01, R.drawable.splash_02, R.drawable.splash_03 };

	private List<View>						pageViews;

	private ArrayList<ImageView>			pointViews;

	private ImgMoveAdapter				adapter;

	private ViewPager						viewPager;

	private LinearLayout					pointContainer;

	private TextView					startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		PrefsStore store = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");

		if (store.getBooleanWithDefault(this, "splash_launch", true))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
			pointContainer = (LinearLayout) findViewById(R.id.splash_circle_pic);

			if (pageViews == null)
			{
				pageViews = new ArrayList<View>();
			}

			if (pointViews == null)
			{
				pointViews = new ArrayList<ImageView>();
			}

			View layoutView;
			ImageView img;
			for (int i = 0; i < splashImages.length; i++)
			{
				layoutView = View.inflate(this, R.layout.splash_item, null);
				img = (ImageView) layoutView.findViewById(R.id.splash_img);
				// Each page has its own start button; after the loop this field holds the last
				// page's button, which is the one onPageSelected reveals.
				startButton = (TextView) layoutView.findViewById(R.id.splash_start_img);
				img.setImageResource(splashImages[i]);
				pageViews.add(layoutView);
				// Add point
				ImageView point = new ImageView(this);
				point.setImageResource(R.drawable.zp_point);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// With 10 px on each side, neighbouring dots are 20 px apart.
				params.leftMargin = 10;
				params.rightMargin = 10;

				pointContainer.addView(point, params);
				pointViews.add(point);
			}

			if (null == adapter)
			{
				adapter = new ImgMoveAdapter(pageViews);
			}

			// Highlights the first dot here because the page-change listener does not report the
			// starting page.
			updateIndicator(0);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(this);
		}
		else
		{
			this.startActivity(new Intent(SplashActivity.this, UnLoginActivity.class));
			SplashActivity.this.finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		updateIndicator(position);
		// Index 2 is the last of the three images, so this number has to follow the length of
		// splashImages.
		if (position == 2)
		{
			startButton.setVisibility(View.VISIBLE);
			startButton.setOnClickListener(new SkipClickListener(this));
		}
	}

	/**
	 * The selected dot gets alpha 0.6 and every other dot 0.1; for example, position 1 dims dots 0
	 * and 2.
	 */
	@SuppressLint("NewApi")
	private void updateIndicator(int position)
	{
		for (int i = 0; i < pointViews.size(); i++)
		{
			if (i == position)
			{
				pointViews.get(i).setAlpha(0.6F);
			}
			else
			{
				pointViews.get(i).setAlpha(0.1F);
			}
		}
	}

}
