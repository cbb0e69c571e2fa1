/*
 * Click handler for a footmark row: it keeps the row position fixed at bind time and passes it to
 * the owning FootmarkAdapter's listener.
 */
package com.evberio.employ.employ.home.adapter;

import android.view.View;

final class FootmarkClickListener implements View.OnClickListener{

	private final int position;
	final FootmarkAdapter outer;
	FootmarkClickListener(FootmarkAdapter outer, int position){
		this.outer  = outer;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		outer.listener.onItemClick(position);
	}


}
