/*
 * A horizontal LinearLayout that keeps parallel lists of titles, tab layouts and toggle buttons,
 * plus a popup window shown beneath itself for the tab at currentIndex. The screen size is
 * captured at construction. setTitle and onDismiss act only once the lists and the popup hold
 * entries for the index they use.
 */
package com.evberio.commonzp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	
	private ArrayList<String> titles = new ArrayList<String>();  
    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();  
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();  
	
	private PopupWindow popupWindow;  
	private Context context;
	private int screenWidth;  
	private int screenHeight;
	private int currentIndex;  
	
	private final int initialIndex = 0; // 初始状态下激活位置值  
	
	public ExpandTabView(Context context) {
		super(context);
		initWindow(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWindow(context);
	}
	
	private OnButtonClickListener buttonClickListener;
	
	public void setTitle(String title) {
		// The title is applied only once toggleButtons holds an entry at index 0.
		if (toggleButtons.size() > initialIndex) {
			toggleButtons.get(initialIndex).setText(title);
		}
	}
	
	private void initWindow(Context context) {
		this.context = context;
		// The context is cast to Activity to reach its window manager, so the view must be created
		// with an Activity context.
		screenWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	@Override  
	  public void onDismiss() {  
		int index = currentIndex;  
	    if (popupWindow == null || index >= tabLayouts.size()) {
	        return;
	    }
	    tabLayouts.get(currentIndex).getChildAt(0);  
	    if (popupWindow.getContentView() != tabLayouts.get(index)) {  
	        popupWindow.setContentView(tabLayouts.get(index));  
	    }  
	    // Showing as a drop-down places the popup at the view's left edge, one pixel below its
	    // bottom.
	    popupWindow.showAsDropDown(this, 0, 1);  
	    // The dismiss listener is cleared after showing, so the next dismissal does not call back
	    // into this method.
	    popupWindow.setOnDismissListener(null);  
	}  
	
	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}
	
	public interface OnButtonClickListener {
		
	}
}
