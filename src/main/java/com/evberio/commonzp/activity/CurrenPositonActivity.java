/*
 * Lets the user pick a job subtype from a grouped catalogue and returns the choice to the caller.
 * onCreate loads the groups and stacks one CurrenPositionView per group; it loads the part-time
 * catalogue when the appId extra is "2". OnItemClick handles taps on a group's items by filling a
 * hidden panel in that group's TableLayout with a paged grid and animating the panel open or shut.
 * The panel, the last tag, the view showing its arrow, the indicator row and the page number are
 * activity fields shared by every OnItemClick, so only one panel is tracked at a time. A tapped
 * subtype reaches onTextClick.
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

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.R;
import com.evberio.commonzp.adapter.ExpandGridAdapter;
import com.evberio.commonzp.adapter.ExpandGridAdapter.OnTextClickListener;
import com.evberio.employ.employ.nearby.adapter.ImgMoveAdapter;
import com.evberio.commonzp.data.ZhaoPinLoader;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.commonzp.entity.ZhaoPin;
import com.evberio.commonzp.view.CurrenPositionView;
import com.evberio.commonzp.view.MyView;

import java.util.ArrayList;
import java.util.List;

public class CurrenPositonActivity extends TrackActivity implements OnTextClickListener{
	private ActionbarView actionbar;
	private LinearLayout positionContainer=null;
	private RelativeLayout expandPanel;
	/**
	 * Length in milliseconds of both the expand and the collapse animations.
	 */
	private Integer animDuration = 200;
	 /**
	  * Grid columns per page; a page holds columnCount times four, that is 12, subtypes.
	  */
	 private final int columnCount=3;
	 private String filterId=null;
	 /**
	  * Receives subtype taps from every grid adapter; onCreate sets it to this activity.
	  */
	 private OnTextClickListener itemListener;
	 /**
	  * Item whose arrow was last shown, so that a later tap on another item can clear it.
	  */
	 private MyView selectedView;
	 /**
	  * Tag of the last tapped item; empty until the first tap.
	  */
	 private String lastTag="";
	 /**
	  * Indicator row of the most recently filled panel; onPageScrolled looks up circles here.
	  */
	 private LinearLayout circleLayout;
	 /**
	  * Zero-based page last highlighted, or -1 before any scroll callback.
	  */
	 private int currentPage=-1;
	 /**
	  * Catalogue groups: each group's getJobtype() lists its items, and each item's getJobtype()
	  * lists that item's subtypes.
	  */
	 private List<ZhaoPin> positions =null;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.zp_curren_position_activity);
			if(itemListener==null){
				itemListener=this;
			}
			if(positions==null){
				// Only an appId of "2" loads the part-time catalogue; any other value loads the
				// general one.
				String ad=this.getIntent().getStringExtra("appId");
				if(StringUtils2.isEmpty(ad)||!ad.equals("2")){
					positions =ZhaoPinLoader.loadZhaoPin(this);
				}else{
					positions =ZhaoPinLoader.loadZhaoPinParttime(this);
				}
			}
	        positionContainer=(LinearLayout)findViewById(R.id.zp_curr_potion_linear);
			actionbar=(ActionbarView)findViewById(R.id.zp_curr_potion_actionbar);
			actionbar.setTitle(this.getIntent().getStringExtra("title"));
			for (int i = 0; i < positions.size(); i++) {
				ZhaoPin basezp=positions.get(i);
				CurrenPositionView view=new CurrenPositionView(this);
				view.setData(basezp);
				view.setViewId(i);
				view.initLayout();
				// The first view takes default layout params and each later one gets a 10dp top
				// margin. The last one also gets a 50dp bottom margin, so a single-group list gets
				// neither margin.
				if(i>0){
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					p.topMargin =(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
					if(i==positions.size()-1){
						p.bottomMargin =(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));	
					}
					positionContainer.addView(view, p);
				}else{
					positionContainer.addView(view);
				}
			}
		}
		/**
		 *职位
		 *
		 */
		 public class OnItemClick implements  OnPageChangeListener,OnClickListener {
		      
			 /**
			  * Table that holds the panel tagged tagId for this item's group.
			  */
			 private TableLayout container;
			 private MyView itemView;
			 /**
			  * Position of this item in zhaoPin.getJobtype(); it selects which subtypes fill the
			  * panel.
			  */
			 private int groupIndex;
			 private int tagId;
			 private ZhaoPin zhaoPin;
			 public OnItemClick(ZhaoPin zhaoPin,int groupIndex,int tagId,TableLayout container,MyView itemView) {
				this.groupIndex=groupIndex;
				this.tagId=tagId;
				this.itemView=itemView;
				this.container=container;
				this.zhaoPin=zhaoPin;
			}
		        @Override
		        public void onPageScrollStateChanged(int state) {
		        }
		        @Override
		        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		        	// When the page changes, the previously highlighted circle goes back to black;
		        	// -1 means no circle was highlighted yet.
		        	if(currentPage!=position&&currentPage!=-1){
		        		ImageView circle=(ImageView)circleLayout.findViewWithTag(currentPage+1+10);
		        		if(circle!=null){
		        			circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
		        		}
		        	}
		        	// Circle tags are the page number plus 10, with pages counted from 1, so
		        	// zero-based position 0 maps to tag 11.
		        	ImageView circle=(ImageView)circleLayout.findViewWithTag(position+1+10);
		        	if(circle!=null){
	        			circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_circle));
		        	}
		        	currentPage=position;
		        }
		        @Override
		        public void onPageSelected(int position) {
		        }
		        private void fillExpandPanel(View expand,int i) {
		            // Builds one GridView page per 12 subtypes and adds indicator circles when
		            // there is more than one page. It then sizes the ViewPager, measures the panel
		            // and animates it from zero to its natural height.
		            List<View>gridViews=new ArrayList<View>();
		            ViewPager viewPager=(ViewPager)expand.findViewById(R.id.expand_item);
		              circleLayout =(LinearLayout)expand.findViewById(R.id.circle_layout);
		              // Clears circles left over from an earlier fill of this panel.
		              circleLayout.removeAllViews();
		              int size=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
		              LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size, size);
		              params.setMargins(0, 0, 10, 0);
		              // Visible rows are the subtypes divided by three, rounded up and capped at
		              // four: 7 subtypes give 2, bumped to 3, and 20 give 6, cut to 4.
		              int rowSize=zhaoPin.getJobtype().get(i).getJobtype().size()/columnCount;
		              if(rowSize>4){
		            	  rowSize=4;
		              	}else if(rowSize<4&&(zhaoPin.getJobtype().get(i).getJobtype().size()%columnCount)!=0){
		              		rowSize=rowSize+1;;
		              	}
		              // Pages are the subtypes divided by 12, rounded up: 25 subtypes give 3 pages
		              // holding [0,12), [12,24) and [24,25). With no subtypes, no page is built.
		              int itemSize=zhaoPin.getJobtype().get(i).getJobtype().size()/(columnCount*4);
		              if(zhaoPin.getJobtype().get(i).getJobtype().size()%12>0){
		            	  itemSize=itemSize+1;
		            	}
		            for (int j = 1; j <=itemSize; j++) {
		                    GridView layout=(GridView)LayoutInflater.from(CurrenPositonActivity.this).inflate(R.layout.zp_viewpager, null).findViewById(R.id.expand_grid);
		                    List<BaseData> datas=null;
		                    if(itemSize==0){
		                    	datas=zhaoPin.getJobtype().get(i).getJobtype();
		                    }else if(j<itemSize){
		                    	datas=zhaoPin.getJobtype().get(i).getJobtype().subList((j-1)*12, ((j-1)*12)+12);
		                    }else{
		                    	int index=zhaoPin.getJobtype().get(i).getJobtype().size();
		                    	datas=zhaoPin.getJobtype().get(i).getJobtype().subList((j-1)*12, index);
		                    }
		                    ExpandGridAdapter  adapter=new ExpandGridAdapter(CurrenPositonActivity.this, datas,R.layout.expand_grid_item);
		                    adapter.setListener(itemListener);
		                    layout.setAdapter(adapter);
		                    gridViews.add(layout);
		                    // Circles are added only for two or more pages; otherwise the
		                    // indicator row is hidden.
		                    if(itemSize>1){
		                    	circleLayout.setVisibility(View.VISIBLE);
		                    	  ImageView imageView=new ImageView(CurrenPositonActivity.this);
			                        // Tag j+10 for page j is the tag onPageScrolled searches for.
			                        imageView.setTag(j+10);
			                        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_circle));
			                        circleLayout.addView(imageView,params);
		                    	}else{
		                    		circleLayout.setVisibility(View.GONE);
		                    	}
		              }
		              ImgMoveAdapter pagerAdapter=new ImgMoveAdapter(gridViews);
		              // Each row is 42dp rounded to pixels: at density 2, 84.5 truncates to 84 px,
		              // so 3 rows give a 252 px pager.
		              int height = (int) (42 * getResources().getDisplayMetrics().density + 0.5f);
		              viewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, height*rowSize));
		             viewPager.setAdapter(pagerAdapter);
		             // This OnItemClick is the listener, so page scrolls update the shared
		             // circleLayout.
		             viewPager.setOnPageChangeListener(OnItemClick.this);
		             //计算高度
		             View expandParent=(View)expand.getParent();
		             // Measuring at the parent's inner width with an unspecified height gives the
		             // panel's full height. That height is passed to the animation after the
		             // panel's height is reset to 0 and the panel is made visible.
		             int expandWidth=expandParent.getWidth()-expandParent.getPaddingLeft()-expandParent.getPaddingRight();
		             expand.measure(View.MeasureSpec.makeMeasureSpec(expandWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
		             final int numberOfItemsToShow = expand.getMeasuredHeight(); 
		             expand.getLayoutParams().height = 0;
		             expand.setVisibility(View.VISIBLE); 
		             Animation animation = new ExpandAnimation(this, expand, numberOfItemsToShow); 
		             animation.setDuration(animDuration); 
		             expand.startAnimation(animation);
		         }
		        @Override
		        public void onClick(View v) {
		        	// The tapped view's tag must be a String; it identifies the item and is
		        	// compared with lastTag.
		        	String tag=((String)v.getTag());
					// On the very first tap, this item's panel is looked up by tagId and opened.
					if(expandPanel==null){
								   expandPanel=(RelativeLayout) container.findViewWithTag(tagId);
								   fillExpandPanel((View)expandPanel,groupIndex);
								   itemView.setShowArrow(true);
					}else{
						// A visible panel is collapsed, whichever item was tapped.
						if(expandPanel.getVisibility()==View.VISIBLE){
							View expand=expandPanel;
							int numberOfItemsToShow = expand.getMeasuredHeight(); 
							Animation animation = new CollapseAnimation(this, expand, numberOfItemsToShow); 
							animation.setDuration(animDuration); 
							expand.startAnimation(animation);
							itemView.setShowArrow(false);
						}else{
							// For a hidden panel tapped from the same item as last time, the panel
							// is refilled and reopened.
							if(tag.equals(lastTag)){
								fillExpandPanel(expandPanel, groupIndex);
							}
							itemView.setShowArrow(true);
						}
						// For a different item, the code switches to that item's panel, opens it
						// and moves the arrow from the previous item; an old panel that was
						// visible has already been collapsed above.
						if(!tag.equals(lastTag)){
							   expandPanel=(RelativeLayout) container.findViewWithTag(tagId);
						   fillExpandPanel((View)expandPanel,groupIndex);
						   selectedView.setShowArrow(false);
						   itemView.setShowArrow(true);
						}
					}
					// Recorded after every tap so that the next tap can tell the same item from a
					// different one.
					lastTag=tag;
					selectedView=itemView;
		       }
		    }

		@Override
		public final void onTextClick(int id, String value) {
			Intent data =new Intent();
			data.putExtra("id", id);
			data.putExtra("value", value);
			setResult(Activity.RESULT_OK, data);
			this.finish();
		}
}
