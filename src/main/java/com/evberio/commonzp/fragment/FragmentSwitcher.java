/*
 * Makes exactly one fragment of a fixed list visible by showing it and hiding every other one in a
 * single committed transaction.
 */
package com.evberio.commonzp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentSwitcher {
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	
	public FragmentSwitcher(List<Fragment> fragments, FragmentManager fragmentManager) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
	}
	
	/**
	 * 显示特定的片段并隐藏其他的片段
	 * 
	 * @param position
	 */
	public final void showOnly(int position){
		// Without a FragmentManager the call does nothing.
		if (fragmentManager != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// A position outside 0..size-1 matches no index, so every fragment gets hidden; with 3
			// fragments and position 1, fragments 0 and 2 are hidden and 1 is shown.
			for (int i = 0; i < fragments.size(); i++) {
				if (i == position){
					transaction.show(fragments.get(i));
				}else{
					transaction.hide(fragments.get(i));
				}
			}
			transaction.commit();
		}
	}
}
