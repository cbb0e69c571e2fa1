/*
 * Bean for one popup menu entry, holding an image resource id plus text given either as a resource
 * id or as a literal string.
 */
package com.evberio.commonzp.entity;

public class PopupItemInfo {
	private int imageRes;
	/**
	 * Text given as a resource id; txt below holds literal text, and both may be set
	 * independently.
	 */
	private int txtRes;
	
	private String txt;

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public int getTxtRes() {
		return txtRes;
	}

	public void setTxtRes(int txtRes) {
		this.txtRes = txtRes;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
	
}
