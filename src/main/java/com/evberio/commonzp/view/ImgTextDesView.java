/*
 * A LinearLayout that inflates an image, a text view and an edit field from one layout, and
 * exposes the edit field's current text through getDesText. Every constructor runs initView, which
 * also creates a CachedAQuery bound to the view's context.
 */
package com.evberio.commonzp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.commonzp.R;

/**
 * 类说明： 图文描述
 */
public class ImgTextDesView extends LinearLayout {

	private ImageView imageView;
	private TextView contentText;
	private EditText editText;

	private CachedAQuery aQuery;

	public ImgTextDesView(Context context) {
		super(context);
		initView();
	}

	public ImgTextDesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	public ImgTextDesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		aQuery = new CachedAQuery(getContext());
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.zp_imgtextdes_view, this);
		imageView = (ImageView) rootView.findViewById(R.id.zp_imgtxt_img);
		contentText = (TextView) rootView.findViewById(R.id.commu_imgtxt_content_txt);
		editText = (EditText) rootView.findViewById(R.id.commu_imgtxt_edit);
	}

	public String getDesText() {
		// An empty field returns an empty string.
		return (editText.getText().toString());
	}

}
