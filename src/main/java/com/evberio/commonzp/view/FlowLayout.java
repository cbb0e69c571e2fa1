/*
 * A ViewGroup that flows its children left to right into lines, wrapping when the next child would
 * overflow the available width, up to a maximum line count. onMeasure groups measured children
 * into Line objects held in lines, using currentLine and currentLineWidth as scratch state.
 * onLayout reads that same list, so it depends on a preceding measure pass. Changing spacing or
 * maximum lines goes through requestLayoutSafe, which runs the relayout task at once on the main
 * thread and posts it from any other thread.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	private int horizontalSpacing = 20; // 每个view之间的横向间距
	private int verticalSpacing = 20; // 每行之间的竖向间距
	
	boolean needLayout = true; // 为true且布局未变化时跳过onLayout
	private int currentLineWidth = 0; // 当前的行宽(onMeasure()过程中临时保存)
	
	// 持有所有的行
	private final List<Line> lines = new ArrayList<Line>();
	/**
	 * A Line's width is the sum of its views' measured widths without spacing, and its height is
	 * that of its tallest view.
	 */
	final class Line {
		int width = 0;
		int height = 0;
		List<View> views = new ArrayList<View>();
		public final void addView(View aView) {
			views.add(aView);
			width += aView.getMeasuredWidth();
			int atemp = aView.getMeasuredHeight();
			height = (height < atemp ? atemp : height); // 行高等于该行中最高View的高度
		}
		public final int getViewCount() {
			return views.size();
		}
	}
	
	
	private Line currentLine = null; // 当前的行(onMeasure()过程中临时保存)
	private int maxLines = Integer.MAX_VALUE; // 最大行数

	public FlowLayout(Context context) {
		super(context);
	}
	public FlowLayout(Context aContext, int aMaxLines) {
		super(aContext);
		maxLines = aMaxLines;
	}
	public int getmMaxLinesCount() {
		return maxLines;
	}
	public void setmMaxLinesCount(int maxLinesCount) {
		this.maxLines = maxLinesCount;
	}
	public void setHorizontalSpacing(int horizontalSpacing) {
		if (this.horizontalSpacing != horizontalSpacing) {
			this.horizontalSpacing = horizontalSpacing;
			requestLayoutSafe();
		}
	}
	public void setVerticalSpacing(int verticalSpacing) {
		if (this.verticalSpacing != verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			requestLayoutSafe();
		}
	}
	public void setMaxLines(int maxLines) {
		if (this.maxLines != maxLines) {
			this.maxLines = maxLines;
			requestLayoutSafe();
		}
	}
	private void requestLayoutSafe() {
		Runnable onReLayout = new FlowLayoutRelayoutTask(this);
		if (Thread.currentThread() == Looper.getMainLooper()
			.getThread()) {
			onReLayout.run();
		} else {
			post(onReLayout);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec); // wrap_content,指定值,fill_parent
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		lines.clear(); 		// 先清除已经持有的行,因为onMeasure可能会被多次调用
        currentLine = new Line();
        currentLineWidth = 0;
        
        final int count = getChildCount();
		// 遍历所有子元素,确定各自View的尺寸并分行
		for (int iC = 0; iC < count; iC++) {
			final View aV = getChildAt(iC);
			if (aV.getVisibility() == GONE) {
				continue; // 跳过不显示的View
			}
			// 先确定view的尺寸
			aV.measure(MeasureSpec.makeMeasureSpec(widthSize,
				widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode),
				MeasureSpec.makeMeasureSpec(heightSize,
					heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode));

            // 至少有第一行
            if (currentLine == null) {
            	currentLine = new Line();
            }
            final int childSize = aV.getMeasuredWidth(); // 当前View的尺寸
            currentLineWidth += childSize; // 该行的现有尺寸(onMeasure()过程中临时保存)
            // With width 300, spacing 20 and three 100-wide children: the first brings the running
            // width to 100, and adding spacing makes 120; the second brings it to 240; the third
            // would reach 340, so a new line starts, holds it, and the running width becomes 120.
            if (currentLineWidth <= widthSize) {
            	currentLine.addView(aV); // 将新View加入该行
            	currentLineWidth += horizontalSpacing; // 保存现有间隙
            	if (currentLineWidth >= widthSize) { // 加完之后即已满,强制加入下一行!
                	if (!nextLine()) { // 加入下一行有问题
                		break;
                	}
            	}
            } else { // 该行放不下这个View
            	// A child wider than the whole line still gets a line of its own, which is closed
            	// straight away.
            	if (currentLine.getViewCount() == 0) { // 可能该View本身就过大!!
            		currentLine.addView(aV);
                	if (!nextLine()) {
                		break;
                	}
            	} else { // 已经有View的时候,可以直接加入下一行
            		// The running width already counts this child; nextLine resets it to 0 before
            		// the child is counted again on the new line.
            		if (!nextLine()) { // 先加入新行
                		break;
                	} else {
                		currentLine.addView(aV); // 只有加入新行成功才加入aV
                		currentLineWidth += childSize + horizontalSpacing;
                	}
            	}
            }
		}
		
		// 将最后一个currentLine加入lines中
		if (currentLine != null && (currentLine.getViewCount() > 0) && !lines.contains(currentLine)) {
			lines.add(currentLine); // 如果没有加入到lines中的话
		}
		
		
		// 该ViewGroup的宽度受父元素影响（如果父类的ScrollView,则该对象受父对象约束,那么该ViewGroup的尺寸以宽默认,高随父类伸缩)
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int aH = 0; // 整个FlowLayout的高度
		final int linesCount = lines.size();
		for (int iL = 0; iL < linesCount; iL++) {
			final Line line = lines.get(iL);
			aH += line.height;
		}
		// Three 40-high lines with spacing 20 give 120 plus 40 plus the vertical padding; the
		// width is taken straight from the spec whatever its mode.
		aH += verticalSpacing * Math.max(0, linesCount - 1) + getPaddingTop() + getPaddingBottom(); ;
		final int height = resolveSize(aH, heightMeasureSpec); 
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While needLayout is still true, a pass with changed false returns without placing
		// children; any other pass clears the flag and lays out.
		if (needLayout && !changed) {
			return;
		} else {
			needLayout = false;
		}
		final int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		int width = 0;
		final int linesCount = lines.size();
		for (int iLine = 0; iLine < linesCount; iLine++) {
			final Line aL = lines.get(iLine);
			final int viewCount = aL.getViewCount();
			// onMeasure adds a view to a line only while the widths plus spacing fit, so a line
			// with several views passes this test; only a line holding a single oversized view
			// fails it.
			boolean canCenter = ((this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - aL.width
				- horizontalSpacing * (viewCount - 1)) >= 0);
			if (canCenter) {
				width = paddingLeft; // 左侧对齐
				for (int iView = 0; iView < viewCount; iView++) {
					final View aView = aL.views.get(iView);
					final int childWidth = aView.getMeasuredWidth();
					final int childHeight = aView.getMeasuredHeight();
					// 居中显示的处理:算出两个高度的差,除以2做修正,使中间就是top
					int viewTop = (int)((aL.height - childHeight) / 2.0 + 0.5);
					viewTop = (viewTop < 0 ? 0 : viewTop);
					if (canCenter) {
						aView.layout(width, paddingTop + viewTop, width + childWidth, paddingTop + viewTop + childHeight);
						width += horizontalSpacing + childWidth; // 下一个View的横坐标
					}
				}
			} else {
				if (viewCount == 1) {
					// 撑不下,但是只有一个View,用该View的高度作为高度,居左侧显示
					final View aView = aL.views.get(0);
					final int childWidth = aView.getMeasuredWidth();
					final int childHeight = aView.getMeasuredHeight();
					aView.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);
				}
			}
			
			paddingTop += aL.height + verticalSpacing; // 下一行的纵坐标
		}
	}

	private boolean nextLine() {
		lines.add(currentLine); // 先将老行加入到lines中
		// With maxLines 2, the second call stores the second line and returns false, so measuring
		// stops and any remaining children get no line.
		if (lines.size() < maxLines) {
			currentLine = new Line();
			currentLineWidth = 0;
			return true;
		}
		return false;
	}
}
