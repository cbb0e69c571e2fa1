/*
 * Shows the job catalogue as three tables of tappable items, three per row, with a hidden
 * expandable panel after each row, and returns the subtype the user picks. onCreate builds the
 * rows and gives every item its own ItemClickListener. A tap fills that row's panel with a paged
 * grid of subtypes and animates it open, or collapses the panel that is open. The open panel, the
 * last tapped item and the indicator row are activity fields shared by every listener. The
 * activity handles page scrolls by moving the highlighted circle, and a tapped subtype reaches
 * onTextClick.
 */
package com.evberio.commonzp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ExpandGridAdapter;
import com.evberio.commonzp.adapter.ExpandGridAdapter.OnTextClickListener;
import com.evberio.employ.employ.nearby.adapter.ImgMoveAdapter;
import com.evberio.commonzp.data.ZhaoPinLoader;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.commonzp.entity.ZhaoPin;
import com.evberio.commonzp.view.MyView;

import java.util.ArrayList;
import java.util.List;

public class RecruitActivity extends TrackActivity implements
		OnPageChangeListener, OnTextClickListener {
	/**
	 * One table per catalogue group; onCreate adds the rows and panels.
	 */
	private TableLayout tableOne;
	private TableLayout tableTwo;
	private TableLayout tableThree;
	private LayoutInflater inflater;
	/**
	 * Set to this activity; every grid adapter reports subtype taps to it.
	 */
	private OnTextClickListener itemListener;
	/**
	 * Item currently showing its arrow.
	 */
	private MyView selectedView;
	/**
	 * Indicator row of the panel filled last; onPageScrolled reads it.
	 */
	private LinearLayout circleLayout;
	private TextView textOne;
	private TextView textTwo;
	private TextView textThree;
	private List<ZhaoPin> positions = null;
	private ActionbarView actionbar;
	/**
	 * Panel currently tracked; null until the first item tap.
	 */
	private RelativeLayout expandPanel = null;
	/**
	 * Milliseconds for each expand and collapse animation.
	 */
	private Integer animDuration = 200;
	/**
	 * Global number of the last tapped item, or -1 before any tap.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zp_recruit_activity);
		itemListener = this;

		inflater = LayoutInflater.from(this);
		// At least three groups are needed, because the three headings read indexes 0 to 2.
		positions = ZhaoPinLoader.loadZhaoPin(this);
		actionbar = (ActionbarView) findViewById(R.id.zhaopin_actionbar);
		tableOne = (TableLayout) findViewById(R.id.table_one);
		tableTwo = (TableLayout) findViewById(R.id.table_two);
		tableThree = (TableLayout) findViewById(R.id.table_three);
		tableOne.setStretchAllColumns(true);
		tableTwo.setStretchAllColumns(true);
		tableThree.setStretchAllColumns(true);

		textOne = (TextView) findViewById(R.id.text_one);
		textTwo = (TextView) findViewById(R.id.text_two);
		textThree = (TextView) findViewById(R.id.text_three);
		textOne.setText(positions.get(0).getName());
		textTwo.setText(positions.get(1).getName());
		textThree.setText(positions.get(2).getName());

		actionbar.setTitle(this.getIntent().getStringExtra("title"));
		// Running item number across all groups. Each item gets a unique value, which is used to
		// tell repeated taps from new ones.
		int index = 0;
		for (int g = 0; g < positions.size(); g++) {
			// Rows per group are the items divided by three, rounded up: 8 items give 2, plus 1
			// for the remainder, so 3 rows.
			int rows = positions.get(g).getJobtype().size() / 3;
			int lastIndex = positions.get(g).getJobtype().size() % 3;
			if (lastIndex != 0) {
				rows = rows + 1;
			}
			for (int j = 1; j <= rows; j++) {
				TableRow row = new TableRow(this);
				// Full rows hold 3 items and the last row holds the remainder, so 8 items end with
				// a row of 2.
				int loop = (j == rows && lastIndex != 0)?lastIndex:3;
					// Index into the group's items of this row's first item: row 3 starts at 6.
					int id = (j - 1) * 3;
					for (int i = 0; i < loop; i++) {
						MyView view = (MyView) inflater.inflate(
								R.layout.zp_row_view, null);
						view.setText(positions.get(g).getJobtype().get(id).getName());
						// Item tags are row+100, which differ from the panel tag row, so
						// findViewWithTag(row) on the table finds the panel.
						view.setTag(j + 100);
						// Each listener keeps the item's global number, its row, its group and its
						// index within the group.
						view.setOnClickListener(new ItemClickListener(index,j,g,id,view));
						row.addView(view);
						id++;
						index++;
					}
					View expand = inflater.inflate(R.layout.expand_item, null);
					// The panel under each row is tagged with the 1-based row number. Row numbers
					// restart at 1 in every group, so lookups go through the group's own table.
					expand.setTag(j);
					expand.setVisibility(View.GONE);
					// Group 0 fills tableOne, group 1 fills tableTwo, and every later group goes
					// into tableThree.
					if(g==0){
						tableOne.addView(row);
						tableOne.addView(expand);
					}else if(g==1){
						tableTwo.addView(row);
						tableTwo.addView(expand);
					}else{
						tableThree.addView(row);
						tableThree.addView(expand);
					}
				}
		}
	}

	/**
	 * 职位
	 * 
	 */
	final class ItemClickListener implements OnClickListener {
		/**
		 * index is the global item number, row the 1-based row in its table, and typeIndex the
		 * item's position within its group.
		 */
		private int index;
		private int row;
		private MyView itemView;
		private int groupIndex;
		private int typeIndex;
		public ItemClickListener(int index, int row,int groupIndex,int typeIndex,MyView view) {
			this.index=index;
			this.row=row;
			this.groupIndex=groupIndex;
			this.typeIndex=typeIndex;
			itemView=view;
		}

		@Override
		public final void onClick(View v) {
			// On the very first tap, the panel under this item's row is located in its group's
			// table, filled and opened.
			if (expandPanel == null) {
				if(groupIndex==0){
					expandPanel = (RelativeLayout) tableOne.findViewWithTag(row);
				}else if(groupIndex==1){
					expandPanel = (RelativeLayout) tableTwo.findViewWithTag(row);
				}else{
					expandPanel = (RelativeLayout) tableThree.findViewWithTag(row);
				}
				View expand = expandPanel;
				List<View>gridViews=new ArrayList<View>();
				ViewPager viewPager=(ViewPager)expand.findViewById(R.id.expand_item);
				circleLayout=(LinearLayout)expand.findViewById(R.id.circle_layout);
				// Drops circles left from an earlier fill of the same panel.
				circleLayout.removeAllViews();
				int size=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size, size);
				params.setMargins(0, 0, 10, 0);
				// Visible rows are the subtypes divided by 3, rounded up and capped at 4: with 10
				// subtypes 3 becomes 4, with 12 the 4 stays, and with 30 the 10 is cut to 4.
				int rowSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/3;
				if(rowSize>4){
					rowSize=4;
				}else if(rowSize<4&&(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%3)!=0){
						rowSize=rowSize+1;;
				}
				// Pages hold 12 subtypes each: 13 subtypes give 1 + 1 = 2 pages, [0,12) and
				// [12,13). Zero subtypes build no page.
				int itemSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/12;
				if(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%12>0){
					itemSize=itemSize+1;
				}
				for (int j = 1; j <=itemSize; j++) {
						GridView layout=(GridView)inflater.inflate(R.layout.zp_viewpager, null).findViewById(R.id.expand_grid);
						List<BaseData> datas=null;
						if(itemSize==0){
							datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype();
						}else if(j<itemSize){
							datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, ((j-1)*12)+12);
						}else{
							int end=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size();
							datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, end);
						}
						ExpandGridAdapter  adapter=new ExpandGridAdapter(RecruitActivity.this, datas,R.layout.expand_grid_item);
						adapter.setListener(itemListener);
						layout.setAdapter(adapter);
						gridViews.add(layout);
						// Circles appear only when there are at least two pages; a single page
						// hides the indicator row.
						if(itemSize>1){
							circleLayout.setVisibility(View.VISIBLE);
							ImageView imageView=new ImageView(RecruitActivity.this);
							// Page j gets tag j+10, matching the position+1+10 lookup in
							// onPageScrolled.
							imageView.setTag(j+10);
							imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
							circleLayout.addView(imageView,params);
						}else{
							circleLayout.setVisibility(View.GONE);
						}

				}
				
				ImgMoveAdapter pagerAdapter=new ImgMoveAdapter(gridViews);
				// Each row is 42dp rounded to pixels: at density 1.5, 63.5 truncates to 63 px, so
				// 4 rows make a 252 px pager.
				int height = (int) (42 * getResources().getDisplayMetrics().density + 0.5f);
				viewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, height*rowSize));
				viewPager.setAdapter(pagerAdapter);
				// Page scrolls come back to this activity, which updates circleLayout.
				viewPager.setOnPageChangeListener(RecruitActivity.this);
				
				    View expandParent=(View)expand.getParent();
				    // Measured at the parent's inner width with an unspecified height, the panel
				    // reports its full height. The height is then set to 0 and the panel shown,
				    // and that measured height is passed to the animation.
				    int expandWidth=expandParent.getWidth()-expandParent.getPaddingLeft()-expandParent.getPaddingRight();
				    expand.measure(View.MeasureSpec.makeMeasureSpec(expandWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
					final int numberOfItemsToShow = expand.getMeasuredHeight(); 
					(expand.getLayoutParams()).height = 0;
					expand.setVisibility(View.VISIBLE); 
					Animation animation = new RecruitExpandAnimation(RecruitActivity.this, expand, numberOfItemsToShow); 
					animation.setDuration(animDuration); 
					expand.startAnimation(animation); 
					
					itemView.setShowArrow(true);
			} else {
				// A visible panel is collapsed first, whichever item was tapped, using its last
				// measured height.
				if (expandPanel.getVisibility() == View.VISIBLE) {
					View expand = expandPanel;
					int numberOfItemsToShow = expand.getMeasuredHeight(); 
					
					Animation animation = new RecruitCollapseAnimation(RecruitActivity.this, expand, numberOfItemsToShow); 
					animation.setDuration(animDuration); 
					expand.startAnimation(animation);
					itemView.setShowArrow(false);
				} else {
					// When the hidden panel is tapped again from the same item, its pages are
					// rebuilt and it reopens the same way.
					if(selectedGroup==index){
						View expand = expandPanel;
						List<View>gridViews=new ArrayList<View>();
						ViewPager viewPager=(ViewPager)expand.findViewById(R.id.expand_item);
						circleLayout=(LinearLayout)expand.findViewById(R.id.circle_layout);
						circleLayout.removeAllViews();
						int size=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size, size);
						params.setMargins(0, 0, 10, 0);
						int rowSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/3;
						if(rowSize>4){
							rowSize=4;
						}else if(rowSize<4&&(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%3)!=0){
								rowSize=rowSize+1;;
						}
						int itemSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/12;
						if(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%12>0){
							itemSize=itemSize+1;
						}
						for (int j = 1; j <=itemSize; j++) {
								GridView layout=(GridView)inflater.inflate(R.layout.zp_viewpager, null).findViewById(R.id.expand_grid);
								List<BaseData> datas=null;
								if(itemSize==0){
									datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype();
								}else if(j<itemSize){
									datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, ((j-1)*12)+12);
								}else{
									int end=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size();
									datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, end);
								}
								ExpandGridAdapter  adapter=new ExpandGridAdapter(RecruitActivity.this, datas,R.layout.expand_grid_item);
								adapter.setListener(itemListener);
								layout.setAdapter(adapter);
								gridViews.add(layout);
								if(itemSize>1){
									circleLayout.setVisibility(View.VISIBLE);
									ImageView imageView=new ImageView(RecruitActivity.this);
									imageView.setTag(j+10);
			                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
									circleLayout.addView(imageView,params);
								}else{
									circleLayout.setVisibility(View.GONE);
								}

						}
						
						ImgMoveAdapter pagerAdapter=new ImgMoveAdapter(gridViews);
						int height = (int) (42 * getResources().getDisplayMetrics().density + 0.5f);
						viewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, height*rowSize));
						viewPager.setAdapter(pagerAdapter);
						viewPager.setOnPageChangeListener(RecruitActivity.this);
						
						View expandParent=(View)expand.getParent();
						int expandWidth=expandParent.getWidth()-expandParent.getPaddingLeft()-expandParent.getPaddingRight();
						expand.measure(View.MeasureSpec.makeMeasureSpec(expandWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
					     final int numberOfItemsToShow = expand.getMeasuredHeight(); 
					     (expand.getLayoutParams()).height = 0;
					       expand.setVisibility(View.VISIBLE); 
					       Animation animation = new RecruitExpandAnimation(RecruitActivity.this, expand, numberOfItemsToShow); 
					       animation.setDuration(animDuration); 
					       expand.startAnimation(animation); 
					}
					// The arrow turns on whether or not the panel was refilled.
					itemView.setShowArrow(true);
				}
				// For a different item, the code switches to the panel under that item's row in
				// its group's table, rebuilds and opens it, and moves the arrow from the previous
				// item. If the old panel was visible, it was collapsed just above.
				if(selectedGroup!=index){
	
					if(groupIndex==0){
						expandPanel = (RelativeLayout) tableOne.findViewWithTag(row);
					}else if(groupIndex==1){
						expandPanel = (RelativeLayout) tableTwo.findViewWithTag(row);
					}else{
						expandPanel = (RelativeLayout) tableThree.findViewWithTag(row);
					}
					View expand = expandPanel;
					List<View>gridViews=new ArrayList<View>();
					ViewPager viewPager=(ViewPager)expand.findViewById(R.id.expand_item);
					circleLayout=(LinearLayout)expand.findViewById(R.id.circle_layout);
					circleLayout.removeAllViews();
					int size=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size, size);
					params.setMargins(0, 0, 10, 0);
					int rowSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/3;
					if(rowSize>4){
						rowSize=4;
					}else if(rowSize<4&&(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%3)!=0){
							rowSize=rowSize+1;;
					}
					int itemSize=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()/12;
					if(positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size()%12>0){
						itemSize=itemSize+1;
					}
					for (int j = 1; j <=itemSize; j++) {
							GridView layout=(GridView)inflater.inflate(R.layout.zp_viewpager, null).findViewById(R.id.expand_grid);
							List<BaseData> datas=null;
							if(itemSize==0){
								datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype();
							}else if(j<itemSize){
								datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, ((j-1)*12)+12);
							}else{
								int end=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().size();
								datas=positions.get(groupIndex).getJobtype().get(typeIndex).getJobtype().subList((j-1)*12, end);
							}
							ExpandGridAdapter  adapter=new ExpandGridAdapter(RecruitActivity.this, datas,R.layout.expand_grid_item);
							adapter.setListener(itemListener);
							layout.setAdapter(adapter);
							gridViews.add(layout);
							if(itemSize>1){
								circleLayout.setVisibility(View.VISIBLE);
								ImageView imageView=new ImageView(RecruitActivity.this);
								imageView.setTag(j+10);
		                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
								circleLayout.addView(imageView,params);
							}else{
								circleLayout.setVisibility(View.GONE);
							}

					}
					
					ImgMoveAdapter pagerAdapter=new ImgMoveAdapter(gridViews);
					int height = (int) (42 * getResources().getDisplayMetrics().density + 0.5f);
					viewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, height*rowSize));
					viewPager.setAdapter(pagerAdapter);
					viewPager.setOnPageChangeListener(RecruitActivity.this);
					
					View expandParent=(View)expand.getParent();
					int expandWidth=expandParent.getWidth()-expandParent.getPaddingLeft()-expandParent.getPaddingRight();
					expand.measure(View.MeasureSpec.makeMeasureSpec(expandWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
				     final int numberOfItemsToShow = expand.getMeasuredHeight(); 
				     (expand.getLayoutParams()).height = 0;
					 expand.setVisibility(View.VISIBLE); 
				     Animation animation = new RecruitExpandAnimation(RecruitActivity.this, expand, numberOfItemsToShow); 
					 animation.setDuration(animDuration); 
				     expand.startAnimation(animation); 
				     
					// Every earlier tap sets selectedView, and this branch needs a prior tap, so
					// selectedView is non-null here.
					selectedView.setShowArrow(false);
					itemView.setShowArrow(true);
					
					
				}
			}
			// Recorded after every tap so that the next tap can compare against it.
			selectedGroup=index;
			selectedChild=row;
			selectedView = itemView;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * Zero-based page last highlighted, or -1 until the first scroll callback.
	 */
	private int currentPage=-1;
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The old circle is reset to black only when the page actually changed.
		if(currentPage!=position&&currentPage!=-1){
			ImageView circle=(ImageView)circleLayout.findViewWithTag(currentPage+1+10);
			if(circle!=null){
		    circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
			}
		}
		// Highlights the current page: position 2 maps to tag 13.
		ImageView circle=(ImageView)circleLayout.findViewWithTag(position+1+10);
		if(circle!=null){
	    circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_circle));
		}
		currentPage=position;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public final void onTextClick(int id, String value) {
		// Hands back the subtype's id and value under "id" and "value" with RESULT_OK, then closes
		// the screen.
		Intent data =new Intent();
		data.putExtra("id", id);
		data.putExtra("value", value);
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}

}
